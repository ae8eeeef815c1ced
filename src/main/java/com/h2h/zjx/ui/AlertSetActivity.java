/*
 * Lets the user pick an alert interval and a start and end time of day, prefilled from the global
 * tSet settings. The spinner is filled from Filter.getintervalS, and its listener records the
 * chosen id in intervalV; the two buttons open time pickers that write HH:mm into their own text.
 * Confirm saves the interval and both button texts for the default user through the SQLite engine,
 * then reloads tSet from the database and closes.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Filter;
import com.h2h.zjx.util.Static;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AlertSetActivity extends Activity {
	Button timebeforeS,timeafterS;
	private Spinner intervalS;
	private TextView btnConfirm;
	private TextView title_button_back;
	/**
	 * Id of the spinner's current choice; it stays empty until the spinner first reports a
	 * selection.
	 */
	String intervalV="";
	private Calendar c;
	private int hour;
	private int minute;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.alert_set);
		// Adds a TUI for this activity to the app's list, as the other screens do.
		App app=((App) (AlertSetActivity.this.getApplication()));
		app.getTuis().add(new TUI(this));
		getneixieViews();
		setData();
	}
	
	private void getneixieViews(){
		intervalS=(Spinner)this.findViewById(R.id.spinner_interval);
		timebeforeS=(Button)this.findViewById(R.id.button_timebefore);
		timeafterS=(Button)this.findViewById(R.id.button_timeafter);
		btnConfirm=(TextView)this.findViewById(R.id.textView_btn_confirm);
		title_button_back=(TextView)this.findViewById(R.id.title_button_back);
		btnConfirm.setOnClickListener(btnConfirmL);
		timebeforeS.setOnClickListener(timebeforeSL);
		timeafterS.setOnClickListener(timeafterSL);
		title_button_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Back closes without saving, with result code 0, the same code confirm uses.
				AlertSetActivity.this.setResult(0);
				AlertSetActivity.this.finish();
			}
		});
	}
	
	private void setData(){
		final List<Map<String,String>> list=Filter.getintervalS();
		int length=list.size();
		String listdata[]=new String[length];
		int selectindex=0;
		for(int i=0;i<length;i++){
			// The spinner shows each entry's value while intervalV stores its id, so the list
			// order is what links display and id.
			listdata[i]=list.get(i).get("value");
			// Preselects the entry whose id matches the saved interval; with no match, index 0
			// stays selected.
			if(Static.getInstance().tSet.timeJG.equals(list.get(i).get("id"))){
				selectindex=i;
			}
		}
		
		ArrayAdapter<String> adapter_sbsj_ssqy_value=new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,listdata);
		adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		intervalS.setAdapter(adapter_sbsj_ssqy_value);
		intervalS.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				/* 取得用戶所選中的下拉選項值 */
				intervalV=list.get(arg2).get("id");
			}
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		intervalS.setSelection(selectindex);
		//设置您已设置过的东东
		if(!Static.getInstance().tSet.timeJG.equals("")){
			
		}
		// Only saved non-empty times replace the buttons' layout text, so an unset time keeps the
		// default label, and confirm saves that label as it is.
		if(!Static.getInstance().tSet.sTime.equals("")){
			timebeforeS.setText(Static.getInstance().tSet.sTime);
		}
		if(!Static.getInstance().tSet.eTime.equals("")){
			timeafterS.setText(Static.getInstance().tSet.eTime);
		}
	}
	
	private View.OnClickListener timebeforeSL=new View.OnClickListener() {
		public void onClick(View arg0) {
			time_control(0);
		}
	};
	
	private View.OnClickListener timeafterSL=new View.OnClickListener() {
		public void onClick(View arg0) {
			time_control(1);
		}
	};
	
	private View.OnClickListener btnConfirmL=new View.OnClickListener() {
		public void onClick(View arg0) {
			Static.getInstance().sqLiteEngine.SQLiteUpdateSet(Static.defaultUser,intervalV,
					timebeforeS.getText().toString(),timeafterS.getText().toString());
			//设置全局变量
			Static.getInstance().tSet=Static.getInstance().getSqLiteEngine(AlertSetActivity.this).SQLiteRetrieveSet(Static.defaultUser);
			Toast.makeText(AlertSetActivity.this, "设置成功", 1).show();
			AlertSetActivity.this.setResult(0);
			AlertSetActivity.this.finish();
		}
	};
	
	private void time_control(final int flag){
		try{
			c = Calendar.getInstance();
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
			// The picker opens at the current time in 24-hour mode; flag 0 writes to the start
			// button and 1 to the end button.
			TimePickerDialog dialog = new TimePickerDialog(
					AlertSetActivity.this,
					new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker view,
								int hourOfDay, int minute) {
							if(flag==0){
								timebeforeS.setText(formatDate(hourOfDay + "") + ":"
										+ formatDate(minute + ""));
							}else if(flag==1){
								timeafterS.setText(formatDate(hourOfDay + "") + ":"
										+ formatDate(minute + ""));
							}
						}
					}, hour, minute, true);
			dialog.show();
		}catch(Exception e){}
	}
	
	/**
	 * Pads a one-digit number with a leading zero, so hour 9 and minute 5 give 09:05.
	 */
	private String formatDate(String date) {
		if (date.length() == 1) {
			date = "0" + date;
		}
		return date;
	}
}
