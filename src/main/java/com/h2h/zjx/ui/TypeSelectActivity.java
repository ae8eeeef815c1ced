/*
 * Lets the user choose an industry and one of its categories, then opens that industry's filter
 * screen. setData fills the first spinner from the global classification in Static. Each industry
 * selection refills the second spinner through setDataclassify. Each category selection writes the
 * chosen ids into SetListPageType statics. The confirm control then calls toFilterActivity, which
 * picks the screen from typeId, passes the choice as extras and finishes this activity.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TIndustry;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.SendDataUtil;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 首页-我找活儿-【你关注的行业】
 */
public class TypeSelectActivity extends Activity{
    
    private Spinner erjifenleiS;
    private Spinner leibieS;
    
    private TextView btnConfirm;
    
    /**
     * Holds the selected industry's id as a string. "-1" means no industry selection has been
     * delivered yet.
     */
    String typeId = "-1";// 一级分类
    String typeName = "";// 二级分类
    String typeId2 = "-1";// 二级分类
    String item_title;
    
    /**
     * firID is the selected industry id and secID the selected category id. Both are null until
     * the spinners deliver a selection.
     */
    String firID,secID;
    Map<String, Object> item;
    TItem tItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.type_select);

        
        App app = ((App)this.getApplication());
        app.getTuis().add(new TUI(this));
        //获取控件
        getneixieViews();
        //给控件做填充
        setData();
    }
    
    private void getneixieViews(){
        leibieS = (Spinner) findViewById(R.id.spinner_leibie);
        erjifenleiS = (Spinner) findViewById(R.id.spinner_erjifenlei);
        
        btnConfirm = (TextView) findViewById(R.id.textView_btn_confirm);
        
        btnConfirm.setOnClickListener(btnConfirmL );
    }
    
    private View.OnClickListener btnConfirmL = new View.OnClickListener() {
        public void onClick(View v) {
            toFilterActivity(typeName, firID, secID);
        }
    };
    
    /**
     * 设置数据
     */
    private void setData(){
        // 获取若干个行业
        final List<TItem> listIndustry = getDataIndustyr();
        String[] names = new String[listIndustry.size()];
        for(int i=0;i<names.length;i++){// 遍历若干个行业
            names[i] = listIndustry.get(i).name;
            // Only the last industry name survives this loop; a later selection overwrites it.
            item_title = names[i];
            
        }
        ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, names);
        adapter_sbsj_ssqy_value
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        leibieS.setAdapter(adapter_sbsj_ssqy_value);
        leibieS.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                typeId = listIndustry.get(position).id;
                
                firID = listIndustry.get(position).id;
                item_title = listIndustry.get(position).name;
                
                // Industry ids are the vector index plus one, so subtracting one gets back the
                // index into tIndustries. Example: id "3" reads the categories at index 2.
                setDataclassify(Integer.parseInt(typeId)-1);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                
            }
        });
    }
    /**
     * 设置数据_分类
     */
    private void setDataclassify(final int indusIndex){
        // 获取若干个分类
        final List<TItem> listIndustry = getDataclassify(indusIndex);
        String[] names = new String[listIndustry.size()];
        for(int i=0;i<names.length;i++){// 遍历若干个分类
            names[i] = listIndustry.get(i).name;
            
        }
        ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, names);
        adapter_sbsj_ssqy_value
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        erjifenleiS.setAdapter(adapter_sbsj_ssqy_value);
        erjifenleiS.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // Each industry change rebuilds this adapter, so the category list always belongs
                // to the industry currently selected.
                parent.setVisibility(View.VISIBLE);
                typeName = listIndustry.get(position).name;
                
                secID = listIndustry.get(position).id;
                
                SetListPageType.industrySubId = secID;
                // The category's position is stored as text next to its code, so later list pages
                // get both.
                SetListPageType.industrySubIndex = position+"";
                typeId2 = listIndustry.get(position).id;
                SetListPageType.set_ListPage_childType(Integer.parseInt(typeId),listIndustry.get(position).name);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    
    /**
     * 得到所有行业的结果
     * return
     */
    private List<TItem> getDataIndustyr(){
        List<TItem> list = new ArrayList<TItem>();
        TClassify tClassify = Static.getInstance().gettClassify();
        TIndustry tIndustry;
        TItem item;
        int size = tClassify.tIndustries.size();
        for(int i=0;i<size;i++){
            // Index 0 of tIndustries is never offered. Ids are index plus one, so the first listed
            // industry (index 1) gets id "2".
            if(i != 0){
                tIndustry = tClassify.tIndustries.elementAt(i);
                item = new TItem();
                item.name = tIndustry.name;
                item.id = i+1+"";
                list.add(item);
            }
        }
        return list;
    }
    
    /**
     * 得到某个行业的所有一级分类
     * @param indusIndex
     * @return
     */
    private List<TItem> getDataclassify(int indusIndex){
        List<TItem> list = new ArrayList<TItem>();
        TClassify tClassify = Static.getInstance().gettClassify();
        // indusIndex must be a valid index into tIndustries, or elementAt throws.
        Vector<TItem> tItems = tClassify.tIndustries.elementAt(indusIndex).tItems;
        TItem item;
        int size = tItems.size();
        for(int i=0;i<size;i++){
            item = new TItem();
            item.name = tItems.elementAt(i).name;
            // Each category's code becomes its id, and that code is what later travels as secID
            // and firID.
            item.id = tItems.elementAt(i).code;
            list.add(item);
        }
        return list;
    }
    /**
     * 得到某个行业的所有二级分类
     * @param 行业索引
     * @param 一级分类索引
     * @return
     */
    private List<TItem> getData二级分类(int 行业索引, int 一级分类索引){
        List<TItem> list = new ArrayList<TItem>();
        
        TClassify tClassify = Static.getInstance().gettClassify();
        Vector<TItem> tItems =  tClassify.tIndustries.elementAt(行业索引).tItems;
        // An industry with no categories gives an empty list. Otherwise 一级分类索引 must be a valid
        // index into tItems.
        if(!tItems.isEmpty()){
            Vector<TSubitem> tSubitems =  tItems.elementAt(一级分类索引).tSubitems;
            TItem item;
            int size = tSubitems.size();
            for(int i=0;i<size;i++){
                item = new TItem();
                item.id = tSubitems.elementAt(i).code;
                item.name = tSubitems.elementAt(i).name;
                list.add(item);
            }
        }
            return list;
    }
    
    /**
     * 进入筛选页
     */
    private void toFilterActivity(final String title,final String firID,final String secID){
        // Writes the choice into global statics before leaving, for the filter and list screens to
        // read. Example: typeId "2" stores industryIndex "1" and ListPageType 2.
        SetListPageType.industryIndex = (Integer.parseInt(typeId)-1)+"";
        SetListPageType.industryName = title;
        SetListPageType.typeid1 = secID;
        SetListPageType.industryId = typeId;
        SendDataUtil.ListPageType = Integer.parseInt(typeId);
        Intent intent;
        // Ids 1 to 5 each have their own filter screen; anything else, including "-1" before any
        // selection, opens the common one.
        switch (Integer.parseInt(typeId)) {
            case 1://招聘
                intent = new Intent(this,Near_Job_shaixuan_Activity.class);
                break;
            case 2://房产
                intent = new Intent(this,Near_House_FC_shaixuan_Activity.class);
                break;
            case 3:
                intent = new Intent(this,Near_Ticket_shaixuan_Activity.class);
                break;
            case 4:
                intent = new Intent(this,Near_Friend_shaixuan_Activity.class);
                break;
            case 5://商城
                intent = new Intent(this,Near_Market_shaixuan_Activity.class);
                break;
            
            default:
                intent = new Intent(this,Near_Common_shaixuan_Activity.class);
                break;
        }

        intent.putExtra("item_title",title);
        // The "firID" extra carries the category id, not the industry id, and "secID" is fixed at
        // "-1".
        intent.putExtra("firID",secID);
        intent.putExtra("secID","-1");
        intent.putExtra("secID","-1");
        intent.putExtra("Filter","false");
        startActivity(intent);
        // Finishing here takes this picker off the back stack, so going back from the filter
        // screen skips it.
        finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press first sets a canceled result. When the default handling then closes the
        // screen on back, the caller sees RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        return super.onKeyDown(keyCode, event);
    }
    
}
