/*
 * Home tab that lists industries from the global classify data and runs an ad gallery for the
 * chosen home city. Tapping an industry stores its name, id and index in SetListPageType and asks
 * the main tab activity for the news tab. A background thread started in onCreate fetches ads
 * every 20 seconds while AdaRUN is set and posts them to mHandler, which changes listBitMaps on
 * the main thread. If no home city is set at start, a 10 second timer (or, with no network, an
 * immediate message) opens the city picker through the handler; back asks before ending the
 * process.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.ListFAdapter;
import com.h2h.zjx.adapter.FormAdapter_FC;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TADVERT;
import com.h2h.zjx.object.TAdavertRECORD;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TIndustry;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.ImageEngine;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends Activity implements OnClickListener {
    public final int HandleType_LoadData = 0;
    public final int HandleType_Activity = 1;
    /**
     * Event code passed to MainTabActivity.onButtonEvent both from the city label and from the
     * handler.
     */
    public static final byte Button_Current_City = 0;
    /**
     * Has the same value 1 as HandleType_Activity, so posting it runs the HandleType_Activity case
     * of mHandler.
     */
    public final int HandleType_CheckItem = 1;
    private Gallery gallery = null;
    /**
     * Last parsed ad response, overwritten by the ad thread on each fetch.
     */
    TADVERT tad;
    /**
     * Backing list of the gallery adapter; the handler keeps it at three entries at most and
     * setCurrentCityName empties it.
     */
    List<Map<String, Object>> listBitMaps = new ArrayList<Map<String, Object>>();
    /**
     * Loop flag for the ad thread; cleared on destroy and on exit, and set again in onStart.
     */
    public boolean AdaRUN = true;
    /**
     * Text of the last industry tapped.
     */
    public String currentIndustry = "";
    // 当前城市名称
    public TextView currentCity, currentCityInfo;
    FormAdapter_FC adapter_FC;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.setContentView(R.layout.list_toolbar_fenlei);
        App app = ((App) (HomeActivity.this.getApplication()));
        app.getTuis().add(new TUI(this));
        ListView lv = (ListView) findViewById(R.id.list_toollistview_f);
        lv.setAdapter(new ListFAdapter(this, getData()));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id) {
                Map<String, Object> item = (Map<String, Object>) parent
                        .getItemAtPosition(pos);
                // For the third row, pos 2, industryId becomes 3 and industryIndex 2; the id is
                // one-based and the index zero-based.
                currentIndustry = item.get("text").toString();
                SetListPageType.industryName = currentIndustry;
                SetListPageType.industryId = (pos + 1) + "";
                SetListPageType.industryIndex = pos + "";
                App a = (App) HomeActivity.this.getApplication();
                MainTabActivity mainTabActivity = a.getMainTabActivity();
                if (mainTabActivity != null) {
                    mainTabActivity.setTitleCaption(item.get("text").toString());
                    mainTabActivity.onChangeEvent("tab_tag_news");
                }
            }
        });

        // init must run first, because it assigns gallery before the listener below is set on it.
        this.init();
        // Starts the ad thread with typeid1 -1, which is passed unchanged into the ad request.
        this.startAdvert("-1");

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                    long id) {
                TAdavertRECORD item = (TAdavertRECORD) ((Map<String, Object>) parent.getItemAtPosition(pos)).get("ad");
                // A link containing http anywhere opens the in-app WebViewUI; any other link is
                // passed with the ad's industry and type to a Near_S_Activity progress thread
                // behind a wait dialog.
                if (item.LINK.indexOf("http") > -1) {
                    // 打开内置浏览器
                    Intent intent = new Intent(HomeActivity.this, WebViewUI.class);
                    intent.putExtra("url", item.LINK);
                    startActivity(intent);
                } else {
                    WaitUI.Show(HomeActivity.this, "连接中...");
                    new Near_S_Activity.ProgressThread(HomeActivity.this, item.INDUSTRY, item.TYPEID1, item.LINK)
                            .start();
                }
            }
        });

        // Adapter over listBitMaps; notify it only after listBitMaps changes on the main thread.
        adapter_FC = new FormAdapter_FC(this, this.listBitMaps);
        gallery.setAdapter(adapter_FC);
        // With network, locating starts only if no home city is set; without network the city
        // picker message is posted at once.
        if (Static.getInstance().isNetworkConnected(this)) {
            // 进入立即执行gps定位
            if (Static.getInstance().getCurrentCityItemForHome() == null) {
                WaitUI.Show(this, "正在定位...");
                checkTime();
            }
        } else {
            sendHandler(HandleType_CheckItem);
        }
    }

    /**
     * One-shot timer: after 10 s it closes the wait dialog on the timer thread and, if there is
     * still no home city, posts HandleType_CheckItem, which the handler runs as the
     * HandleType_Activity case.
     */
    public void checkTime() {
        try {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    WaitUI.Cancel();
                    if (Static.getInstance().getCurrentCityItemForHome() == null) {
                        sendHandler(HandleType_CheckItem);
                    }
                }
            }, 10000);
        } catch (Exception e) {
        }
    }

    /**
     * 发送异步信息
     * 
     * @param handelEventCode
     */
    public void sendHandler(int handelEventCode) {
        // Posts a message carrying only a what code; mHandler runs it on the main thread.
        Message message = new Message();
        message.what = handelEventCode;
        mHandler.sendMessage(message);
    }

    private void init() {
        gallery = (Gallery) findViewById(R.id.list_fenlei_gallery);
        currentCity = (TextView) findViewById(R.id.list_toolbar_fenlei_currentcity);
        currentCity.setOnClickListener(this);
        // Shows the current city item's name at start, if one is set.
        if (Static.getInstance().getCurrentCitytItem() != null) {
            this.setCurrentCityName(Static.getInstance().getCurrentCitytItem().name);
        }
    }

    /**
     * Switching city drops the shown ads, so the gallery stays empty until the ad thread's next
     * fetch, up to 20 s later.
     */
    public void setCurrentCityName(String name) {
        try {
            currentCity.setText(name);
            currentCity.invalidate();
            listBitMaps.clear();
            adapter_FC.notifyDataSetChanged();
        } catch (Exception c) {
        }
    }

    /**
     * Copies the near city to the label and makes it the home city by name; nothing happens when
     * no near city is set.
     */
    public void setCurrentCityName() {
        if (Static.getInstance().getCurrentCitytItemNear() != null) {
            currentCity.setText(Static.getInstance()
                    .getCurrentCitytItemNear().name);
            currentCity.invalidate();
            Static.getInstance().setCurrentCityItemHome(
                    Static.getInstance().getCurrentCitytItemNear().name);
        }
    }

    /**
     * Tapping the city label sends the city event to the main tab activity and refreshes
     * City_Activity's header.
     */
    public void onClick(View v) {
        if (currentCity == v) {
            App b = (App) (HomeActivity.this.getApplication());

            MainTabActivity mainTabActivity = b.getMainTabActivity();
            mainTabActivity.onButtonEvent(this, Button_Current_City);
            City_Activity city_Activity = b.getCity_Activity();
            city_Activity.init();
        }
    }

    /**
     * The ad thread stops when it next checks the flag, after its current sleep of up to 20 s.
     */
    protected void onDestroy() {
        super.onDestroy();
        this.AdaRUN = false;
    }

    private List<Map<String, Object>> getData() {
        TClassify cl = Static.getInstance().gettClassify();
        if (cl != null) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            // icons has 11 entries and is indexed by position, so this list supports at most 11
            // industries.
            int count = cl.tIndustries.size();
            for (int i = 0; i < count; i++) {
                TIndustry item = cl.tIndustries.elementAt((int) i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("text", item.name);
                map.put("img", R.drawable.jt);
                map.put("img_pre", icons[i]);

                list.add(map);
            }
            return list;
        }
        // Null when no classify data is loaded yet.
        return null;
    }

    static final int[] icons = new int[] { R.drawable.classico1, R.drawable.classico2, R.drawable.classico3,
            R.drawable.classico4, R.drawable.classico5, R.drawable.classico6, R.drawable.classico7,
            R.drawable.classico8, R.drawable.classico9, R.drawable.classico10, R.drawable.classico11, };

    /**
     * The first press of back opens the exit dialog and is consumed; other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.AlertDialog_Exit();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    protected void AlertDialog_Exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("提示");
        builder.setMessage("确定退出？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Exit order: stop the ad loop, close the shared database, finish, stop and clear
                // the GPS service, then System.exit ends the process.
                AdaRUN = false;
                Static.getInstance().sqLiteEngine.mSQLiteDatabase.close();
                HomeActivity.this.finish();
                if (Static.getInstance().gpsService != null) {
                    Static.getInstance().gpsService.stopSelf();
                    Static.getInstance().gpsService = null;
                }
                System.exit(0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Only sets the flag again; an ad thread that already ended is not restarted here, since only
     * startAdvert starts one.
     */
    protected void onStart() {
        super.onStart();
        AdaRUN = true;
    }

    /**
     * Downloads each ad image and scales it to the screen width by 96, into a new list that the
     * handler adds to listBitMaps on the main thread. A null or empty tad gives an empty list,
     * and an exception keeps whatever was already added.
     */
    private List<Map<String, Object>> getData(TADVERT tad) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            if (tad == null || tad.list.isEmpty()) {
            } else {
                // All images are fetched before any map is built, so an exception during a
                // download or zoom returns an empty list.
                Bitmap[] bitmap = new Bitmap[tad.list.size()];
                int i;
                for (i = 0; i < tad.list.size(); i++) {
                    TAdavertRECORD item = tad.list.get(i);
                    bitmap[i] = ImageEngine.getBitmapByUrl(item.IMG);
                    bitmap[i] = ImageEngine.ZoomImage(bitmap[i],Static.getInstance().GetScreen().width, 96);
                }
                Map<String, Object> map;
                for (i = 0; i < tad.list.size(); i++) {
                    map = new HashMap<String, Object>();
                    map.put("item_img", bitmap[i]);
                    map.put("ad", tad.list.get(i));
                    list.add(map);
                }
            }
        } catch (Exception c) {
        }
        return list;
    }

    /**
     * Like sendHandler, but also carries data in obj; the ad thread uses it to pass the ad list to
     * the main thread.
     */
    protected void startHandler(int handelType, Object data) {
        Message message = new Message();
        message.what = handelType;
        message.obj = data;
        mHandler.sendMessage(message);
    }

    /**
     * Created with the activity on the main thread, so its messages run there and may touch views
     * and listBitMaps.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Also reached by HandleType_CheckItem, which has the same value.
            case HandleType_Activity: {
                App b = (App) (HomeActivity.this.getApplication());
                MainTabActivity mainTabActivity = b.getMainTabActivity();
                mainTabActivity.onButtonEvent(HomeActivity.this,Button_Current_City);
                City_Activity city_Activity = b.getCity_Activity();
                city_Activity.init();
            }
                break;
            // 广告栏填充数据
            case HandleType_LoadData:
                // Runs on the main thread with the ad thread's new ads. Only the three newest
                // are kept, so five ads leave ads 3 to 5.
                for (Map<String, Object> map : (List<Map<String, Object>>) msg.obj) {
                    listBitMaps.add(map);
                    if (listBitMaps.size() > 3)
                        listBitMaps.remove(0);
                }
                adapter_FC.notifyDataSetChanged();
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Each call starts a new thread; onCreate calls it once.
     */
    public void startAdvert(final String typeid1) {
        new Thread() {
            public void run() {
                // While AdaRUN is set, fetches ads for the home city (once one exists) every 20 s
                // on this thread. It then posts HandleType_LoadData so the adapter refresh happens
                // on the main thread.
                while (AdaRUN) {
                    if (Static.getInstance().getCurrentCityItemForHome() != null) {// 当前城市为选择的城市
                        String webresult = HttpConnect
                                .sendDataByHttpPost(
                                        "http://face.vendor.example/Advert.asmx",
                                        CreateData
                                                .GetAdvert(
                                                        Static.getInstance()
                                                                .getCurrentCityItemForHome().id,
                                                        typeid1), "\"http://face.vendor.example/GetAdvert\"");
                        // Parsing and getData(tad) run on this thread, so image downloads stay off
                        // the main thread.
                        tad = DomPaserXML.getInstance().getTADVERT(
                                webresult, "utf-8");
                        // The adapter's list is changed by the handler, on the main thread.
                        startHandler(HandleType_LoadData, getData(tad));
                    }
                    try {
                        Thread.sleep(20000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
