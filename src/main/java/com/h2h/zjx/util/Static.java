/*
 * Holds app-wide state in one shared instance reached through getInstance. That state covers the
 * current city selections, location strings, the loaded city and yellow-page lists, login flags
 * and a lazily built SQLiteEngine. Callers load the lists with settCity, setYellowPageCitys and
 * setYellowPages before the lookup methods walk them by name. hthActivity must be set before
 * GetScreen, which Str also relies on to scale text sizes. Which city item counts as current
 * depends on MainTabActivity.isTabTagNear. The remaining helpers show dialogs, launch intents for
 * images, calls, SMS and sharing, check connectivity, and format prices and dates.
 */
package com.h2h.zjx.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.h2h.zjx.HthActivity;
import com.h2h.zjx.R;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TRecentSite;
import com.h2h.zjx.object.TScanRecord;
import com.h2h.zjx.object.TScanRecords;
import com.h2h.zjx.object.TScreen;
import com.h2h.zjx.object.TSet;
import com.h2h.zjx.object.TYellowPageCitys;
import com.h2h.zjx.object.TYellowPageTypes;
import com.h2h.zjx.object.Tcity;
import com.h2h.zjx.sqlite.SQLiteEngine;
import com.h2h.zjx.ui.Image_info_Activity;
import com.h2h.zjx.ui.MainTabActivity;
import com.h2h.zjx.ui.PersonLoginActivity;
import com.h2h.zjx.ui.PersonRegistActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 
 * 功能描述： system config
 */
public class Static {

	/**
	 * Created at class load, so getInstance normally returns this object without building one.
	 */
	private static Static instance = new Static();

	public String appDir = "";
	public HthActivity hthActivity = null;
	public File file;
	public String fileName;
	/**
	 * Source list for getCityIDByName and both setCurrentCityItem methods, which need it set
	 * first.
	 */
	private Tcity tCity;
	private TClassify tClassify;
	public TSet tSet;
	/**
	 * City item returned by getCurrentCitytItem while the near tab is active; starts as an empty
	 * TItem rather than null.
	 */
	private TItem currentCitytItem = new TItem();
	/**
	 * City item for the other tab, reached through getCurrentCityItemForHome; null until set.
	 */
	private TItem currentCityItemForNear;
	private TRecentSite tRecentSite = new TRecentSite();
	/**
	 * Decimal degree strings read by getPoint; an empty string in either means no position is
	 * known.
	 */
	public String LongitudeString = "";
	public String LatitudeString = "";
	public boolean isLogin = false;
	public GPSService gpsService;
	private TYellowPageTypes yellowPages;
	private TYellowPageCitys yellowPageCitys;
	/**
	 * Created on the first getSqLiteEngine call and reused afterwards.
	 */
	public SQLiteEngine sqLiteEngine=null;
	public String addtime = "1990-07-20T00:00:00";
	// 登录用户名
	public static String loginUser = "";
	// 默认用户名
	public static String defaultUser = "";
	public String lastSendTime = "";
	/**
	 * Set to true by the setCurrentCityItem methods when a name matches; nothing in this class
	 * resets it to false.
	 */
	public boolean iscity=false;
	
	/**
	 * 得到 TItem. <BR>
	 * 
	 * @return
	 */
	public TItem getCurrentCityItemForHome() {
		return currentCityItemForNear;
	}


	/**
	 * 设置 TItem. <BR>
	 */
	public void setCurrentCityItemForHome(TItem item) {
		currentCityItemForNear = item;
	}

	/**
	 * SqLiteEngine的获取. <BR>
	 * 
	 * @return
	 */

	public SQLiteEngine getSqLiteEngine(Context c) {
		// Only the first caller's Context builds the engine; Contexts passed on later calls are
		// ignored.
		if (sqLiteEngine == null) {
			sqLiteEngine = new SQLiteEngine(c);
		}
		return sqLiteEngine;
	}
	/**
	 * 显示无结果提示
	 * 
	 * @param
	 */

	public void setnoresults(Activity c){
		// The activity's current layout must contain noresultsBox, otherwise findViewById returns
		// null and this throws.
		c.findViewById(R.id.noresultsBox).setVisibility(View.VISIBLE);
	}
	/**
	 * 判断是否查询过.
	 * @param
	 */
	
	public boolean checkScan(String userid,Context context){
		// Returns false only when userid matches the id of a scan record stored for loginUser; no
		// records, no match or any exception all give true.
		try {
		      SQLiteEngine scanengine=Static.getInstance().getSqLiteEngine(context);
			  TScanRecords tdatas=scanengine.SQLiteRetrieveScanRecord(Static.loginUser);
 	          if(tdatas !=null){
 	        	  for (TScanRecord ritem:tdatas.scanRecords) {
 	     			if (userid.equals(ritem.id)) 
 	     				return false;
                   }
 	          }

		   }catch (Exception e) {
			   return true;
		    }
			return true;
	}
	
	public boolean closeSqLiteEngine(Context c) {
		boolean isDbOk = false;
		if (sqLiteEngine != null) {
			// Closes the underlying database but keeps the engine reference, so a later
			// getSqLiteEngine hands back this same engine.
			sqLiteEngine.mSQLiteDatabase.close();
			isDbOk = true;
		}
		return isDbOk;
	}
	/**
	 * 检查网络.
	 * 
	 * @param c
	 */
	public void CheckNet(Context c) {
		// isNetworkConnected performs a network fetch, so this call lasts as long as that request.
		if (!isNetworkConnected(c)) {
			showMsg(c,"提示","网络错误，请检查网络！");
		}
	}
	/**
	 * 显示对话框.
	 * 
	 * @param c
	 *            上下文
	 * @param title
	 *            标题
	 * @param caption
	 *            提示内容
	 */
	public void showMsg(Context c, String title, String caption) {
		// The button listener does nothing, so tapping it only dismisses the dialog.
		Dialog dialog = new AlertDialog.Builder(c).setTitle(title).setIcon(
				android.R.drawable.ic_dialog_alert).setMessage(caption)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					// 确定按钮
			            public void onClick(DialogInterface dialog,int whichButton) {
				}
		}).create();
		
		// 显示
		dialog.show();
	}
	/**
	 * 返回坐标值
	 * 
	 * @return
	 */
	public GeoPoint getPoint() {
		GeoPoint point = null;
		// Both strings must be non-empty, otherwise null is returned; non-numeric text makes
		// parseDouble throw NumberFormatException.
		if (!this.LongitudeString.equals("")&& !this.LatitudeString.equals("")) {
			double Longitude = Double.parseDouble(this.LongitudeString);
			double Latitude = Double.parseDouble(this.LatitudeString);
			// GeoPoint takes integer microdegrees, latitude first: a latitude of "39.9" becomes
			// 39900000.
			point = new GeoPoint((int) (Latitude * 1E6),(int) (Longitude * 1E6));
		}
		return point;
	}

	public void setPoint(String longitude, String latitude) {
		this.LongitudeString = longitude;
		this.LatitudeString = latitude;
	}

	public TYellowPageCitys getYellowPageCitys() {
		return yellowPageCitys;
	}

	public void setYellowPageCitys(TYellowPageCitys yellowPageCitys) {
		this.yellowPageCitys = yellowPageCitys;
	}

	public TYellowPageTypes getYellowPages() {
		return yellowPages;
	}

	public void setYellowPages(TYellowPageTypes yellowPages) {
		this.yellowPages = yellowPages;
	}

	public TRecentSite gettRecentSite() {
		return tRecentSite;
	}

	public void settRecentSite(TRecentSite tRecentSite) {
		this.tRecentSite = tRecentSite;
	}

	public TItem getCurrentCitytItem() {
		// The near tab gives currentCitytItem; any other tab gives the item from
		// getCurrentCityItemForHome.
		if(MainTabActivity.isTabTagNear())
			return currentCitytItem;			
		else 
			return getCurrentCityItemForHome();
	}

	/**
	 * 得到当前城市 TItem. <BR>
	 */
	public TItem getCurrentCitytItemNear() {
		return currentCitytItem;
	}

	public void setCurrentCitytItem(TItem item) {
		this.currentCitytItem = item;
	}

	/**
	 * 根据地区名称取id. <BR>
	 */
	public String getCityIDByName(String name) {
		// Stays "-1" when no city in tCity has exactly this name; the first match wins.
		String cityId = "-1";
		int count = Static.getInstance().gettCity().tItems.size();
		for (int k = 0; k < count; k++) {
			if (name.equals(Static.getInstance().gettCity().tItems.elementAt(k).name)) {
				cityId = Static.getInstance().gettCity().tItems.elementAt(k).id;
				break;
			}
		}
		return cityId;
	}

	public String getCurrentCitySpell() {
		String SpellRS = "";
		// Needs setYellowPageCitys called first; returns "" when no entry matches.
		int len = yellowPageCitys.tYellowPageCitys.size();
		for (int i = 0; i < len; i++) {
			TItem itemT = yellowPageCitys.tYellowPageCitys.elementAt(i);
			// The tab is checked for each element to choose which current item's name is matched.
			if(MainTabActivity.isTabTagNear()){
				if (itemT.name.equals(getCurrentCitytItem().name)) {
				SpellRS = itemT.spell;
				break;
			}	
			}else {
				if (itemT!=null&&itemT.name.equals(getCurrentCityItemForHome().name)){
				SpellRS = itemT.spell;
				break;
			}	
			}
		}
		return SpellRS;
	}

	public String getAreaSpell(String areaName) {
		String SpellRS = "";
		int len = yellowPageCitys.tYellowPageCitys.size();
		for (int i = 0; i < len; i++) {
			TItem itemT = yellowPageCitys.tYellowPageCitys.elementAt(i);
			if (itemT.name.equals(areaName)) {
				SpellRS = itemT.spell;
				break;
			}
		}
		return SpellRS;
	}

	public String getCurrentSecListTypeSpell(String typeName) {
		String SpellRS = "";

		// Needs setYellowPages called first; "" means no type of that name was found.
		int len = yellowPages.tYellowPages.size();
		for (int i = 0; i < len; i++) {
			TItem itemT = yellowPages.tYellowPages.elementAt(i);
			if (itemT.name.equals(typeName)) {
				SpellRS = itemT.spell;
				break;
			}
		}
		return SpellRS;
	}

	/**
	 * 选择city. <BR>
	 */
	public void setCurrentCityItem(String cityName) {
		try {
			// Any exception here, such as tCity not yet set, is swallowed and leaves the current
			// item unchanged.
			List<TItem> titems = gettCity().tItems;
			for (int i = 0, count = titems.size(); i < count; i++) {
				TItem item = titems.get(i);
				// The loop does not stop at a match, so with duplicate names the last one becomes
				// current.
				if (item.name.equals(cityName)) {
					setCurrentCitytItem(item);
					iscity=true;
				}
			}
		} catch (Exception e) {
		}
	}
	public void setCurrentCityItemHome(String cityName) {
			// Unlike setCurrentCityItem there is no catch, so an unset tCity makes this throw.
			List<TItem> titems = gettCity().tItems;
			for (int i = 0, count = titems.size(); i < count; i++) {
				TItem item = titems.get(i);
				if (item.name.equals(cityName)) {
					setCurrentCityItemForHome(item);
					iscity=true;
				}
			}
	}
	public Tcity gettCity() {
		return tCity;
	}

	public void settCity(Tcity tCity) {
		this.tCity = tCity;
	}

	public static Static getInstance() {
		if (instance == null) {
			instance = new Static();
		}
		return instance;
	}

	public TClassify gettClassify() {
		return tClassify;
	}

	public void settClassify(TClassify tClassify) {
		this.tClassify = tClassify;
	}

	/**
	 * 屏幕信息. <BR>
	 */
	public TScreen GetScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		// hthActivity must already be assigned; Str's font measurements call this on every use.
		hthActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		TScreen screen = new TScreen();
		screen.width = dm.widthPixels;
		screen.height = dm.heightPixels;
		// densityDpi is a bucket value such as 160 or 240, which Str divides by 160 to scale pixel
		// sizes.
		screen.DPI = dm.densityDpi;
		screen.xDPI = (int) dm.xdpi;// x方向像素密度
		screen.yDPI = (int) dm.ydpi;// y方向像素密度
		return screen;
	}

	/**
	 * 生成唯一标识. <BR>
	 */
	public String GenerateGUID() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * 图片
	 * 
	 * @param context
	 * @param file
	 */
	public void callImageView(Context context, File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Hands the file to an installed image viewer through a file Uri.
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		context.startActivity(intent);
	}
	
	public void callImageView(Context context,String[] img_urls,int position) {
		Intent intent=new Intent(context,Image_info_Activity.class);
		// Image_info_Activity receives the URL array and the index of the image to show first.
		intent.putExtra("img_urls", img_urls);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}


	public static void showChooseMsg(Activity context, String title, String caption,final int select) {
		Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setIcon(
				android.R.drawable.ic_dialog_alert).setMessage(caption).setPositiveButton("登录",
				new DialogInterface.OnClickListener() {
					// 登录按钮
					public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent=new Intent(context,PersonLoginActivity.class);
                            // Request codes 100 for login and 101 for register let the caller's
                            // onActivityResult tell the two apart; pagetype passes select on to
                            // the login screen.
                            intent.putExtra("pagetype",select);
                            context.startActivityForResult(intent, 100);

					}
				}).setNegativeButton("注册",
						new DialogInterface.OnClickListener() {
							// 注册按钮
							public void onClick(DialogInterface dialog,int which) {
								Intent intent=new Intent(context,PersonRegistActivity.class);
								context.startActivityForResult(intent, 101);
							}
						}).create();
		// 显示
		dialog.show();
	}

	/**
	 * 打电话，短信.
	 * 
	 * @param linktype
	 *            : 0=短信，1=电话
	 */
	public void toLink(int linktype, String teladdress, Context context,
			String title) {
		// 0 opens the SMS composer with a prefilled message quoting title; 1 dials at once; any
		// other value does nothing.
		if (linktype == 0) {
			Uri smsUri = Uri.parse("smsto:" + teladdress);
			Intent it1 = new Intent(Intent.ACTION_SENDTO, smsUri);
			it1.putExtra("sms_body", "我对您在手递手网站发布的" + "\"" + title + "\"很感兴趣"
					+ ",想和您详细了解一下。");
			context.startActivity(it1);
		} else if (linktype == 1) {
			// 直接拨打
			Uri uriPhone = Uri.parse("tel:" + teladdress);
			// ACTION_CALL places the call without a confirmation screen and needs the CALL_PHONE
			// permission.
			Intent it1 = new Intent(Intent.ACTION_CALL, uriPhone);
			context.startActivity(it1);
		}
	}

	/**
	 * 格式化价格.
	 * 
	 * @param tempStringPRIce
	 * @return
	 */
	public static String FormatPrice(String tempStringPRIce) {
		// An empty string is returned as is; a null argument throws.
		if (!tempStringPRIce.equals("")) {
			// Keeps only the part before the first ';', and only when ';' is not the first
			// character. For example "1200元/月;x" becomes "1200元/月" and then "1200" after the unit
			// removals below; "面议" becomes "0".
			if (tempStringPRIce.indexOf(";") > 0)
				tempStringPRIce = tempStringPRIce.split(";")[0];
			tempStringPRIce = tempStringPRIce.replace("/", "");
			tempStringPRIce = tempStringPRIce.replace("元", "");
			tempStringPRIce = tempStringPRIce.replace("万", "");
			tempStringPRIce = tempStringPRIce.replace("月", "");
			tempStringPRIce = tempStringPRIce.replace("天", "");
			tempStringPRIce = tempStringPRIce.replace("平米", "");
			tempStringPRIce = tempStringPRIce.replace("面议", "0");
		}
		return tempStringPRIce;
	}

	/**
	 * 返回日期的友好转化
	 * 
	 * @param addtime
	 *            原日期
	 * @param endT
	 *            结束日期
	 * @return addtime的友好转化
	 */

	public static String compareDate(String addtime, String endT) {

		// Both strings must match this pattern; on a ParseException the stack trace is printed and
		// addtime is returned unchanged.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String resulString = addtime;
		try {
			// Integer division truncates: a gap of 125 minutes gives result_H 2 and result_M 125.
			long result_H = (format.parse(endT).getTime() - format.parse(addtime)
					.getTime()) / (1000 * 60 * 60);
			long result_M = (format.parse(endT).getTime() - format.parse(addtime)
					.getTime()) / (60 * 1000);
			
			long result_S = (format.parse(endT).getTime() - format.parse(addtime)
					.getTime()) / 1000;

			System.out.println("当前时间减去测试时间" + addtime + "=" + result_M + "分");
			System.out.println("当前时间减去测试时间" + addtime + "=" + result_S + "秒");

			// Buckets are chosen by minutes: 25 gives "半小时内", 90 gives "1小时前", 125 gives "2小时前"
			// and 300 gives "24小时内". A negative gap, with endT before addtime, falls under
			// result_M < 1 and gives "1分钟内".
			if (result_M < 10) {
				resulString = result_M + "分钟前";
				if (result_M < 1) {
					resulString = "1分钟内";
				}
			} else if (result_M >= 10 && result_M < 30) {
				resulString = "半小时内";
			} else if (result_M >= 30 && result_M < 60) {
				resulString = "半小时前";
			}
			else if (result_M >=60 && result_M < 120) {
				resulString = "1小时前";
			}
			else if (result_H >= 2 && result_M < 240) {
				resulString = "2小时前";
			}
			else if (result_M >= 4 * 60 && result_M < 24 * 60) {
				resulString = "24小时内";
			}

			// A gap of a day or more matches no bucket, so addtime is kept and cut to the text
			// before its first space, which drops the time part.
			if(resulString.contains(" ")){
				resulString = Str.split(resulString.trim(), " ")[0];
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return resulString;
	}

	public void writeLog(String strContent) {
		return;
	}
	
	public static String getCurrentDateTime(){
		SimpleDateFormat simplf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestr = simplf.format(new Date());
        return timestr;
	}
	
	public static String FormatDate(String rawdt, String format)
	{
		// Parsing and formatting with the same pattern normalizes rawdt; text that does not parse
		// yields "".
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String tempString = "";
		Date tempDate;
		try {
			tempDate = formatter.parse(rawdt);
			tempString = formatter.format(tempDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return tempString;
	}
	
	// 判断网络连接状态.
	public boolean isNetworkConnected(Context context) {
		boolean mNetworkInfo = false;
		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnectivityManager != null) {
				NetworkInfo activeNetInfo = mConnectivityManager
						.getActiveNetworkInfo();
				if (activeNetInfo != null && activeNetInfo.isConnected()) {
					// True requires a connected active network and a fetched response other than
					// "1"; any exception, including a failed or null fetch, yields false.
					if (activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
						String ret = HttpConnect
								.sendDataByHttpGet("http://config.example/h2h.txt");
						if (!(ret.equals("1"))) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return false;
	}

	public void onClickShare(Context context, String title) {

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The shared text quotes title, which is also used as the chooser's caption.
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the chooser.
		intent.putExtra(Intent.EXTRA_TEXT, "我对您发布在手递手网站的\"" + title + "\"很感兴趣,想和您详细了解一下。");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, title));
	}
	
	public void Imagedialog(File file,Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View DialogView = inflater.inflate(R.layout.showimagel, null);
		ImageView imageview=(ImageView)DialogView.findViewById(R.id.showimage_imageview);
		// decodeFile returns null for a file it cannot decode, which leaves the ImageView empty.
		Bitmap bitmap = BitmapFactory.decodeFile( file.getAbsolutePath()); 
		imageview.setImageBitmap(bitmap);
		AlertDialog dlg = new AlertDialog.Builder(context).setTitle("查看").
	    setView(DialogView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	    	//确定按钮
			public void onClick(DialogInterface dialog,int whichButton) {
				
			}}).create();
			dlg.show();
	}

}
