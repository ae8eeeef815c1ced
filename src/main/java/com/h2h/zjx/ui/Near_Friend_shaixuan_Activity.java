/*
 * Filter screen for the dating list: the user picks area, business district, sex, age, height,
 * education, monthly income and marital status from dialogs, then either runs the search or saves
 * it as a subscription. Each pick updates three things together: the row's TextView, the code in
 * values that is sent to the server, and the label in menus_for_save that is passed on and later
 * used to restore the screen. getSendData builds the SOAP request, send posts it from a worker
 * thread through HttpConnect, and mHandler brings the XML back to the main thread, which opens the
 * list page and closes this one. Both buttons also store the request strings in SQLite.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.h2h.zjx.R;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.sqlite.SQLiteEngine;
import com.h2h.zjx.util.Filter;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/***
 * 婚恋交友筛选界面
 */
public class Near_Friend_shaixuan_Activity extends Activity implements View.OnClickListener {
    private TextView button_cancel, button_shaixuan, button_dingyue;

    // 区域，商圈，性别，年龄，身高，学历，月收入，婚姻状况
    private LinearLayout layout_quyu, layout_shangquan, layout_sex, layout_age, layout_shengao,
            layout_xueli, layout_yueshouru, layout_hunyinzhuangkuang;
    private TextView textview_quyu, textview_shangquan, textview_sex, textview_age, textview_shengao,
            textview_xueli, textview_yueshouru, textview_hunyinzhuangkuang;
    // 所有选择对话框共用，弹出前重建
    private String[] menu = null;
    /**
     * Filled from the intent in onCreate and never changed afterwards; send parses both with
     * Integer.parseInt, so both must be numeric strings.
     */
    String firID = "", secID = "";
    // values中保存提交查询的条件值：0 区域，1 商圈，2 性别，3 年龄，4 身高，5 学历，6 月收入，7 婚姻状况
    String[] values = {"-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1"};
    // 婚姻状况没有对应的编码表，提交的就是显示文字
    String[] hunyin = {"未婚", "离异", "丧偶"};
    // 当前城市的下级区域
    List<TItem> listlevel2 = Filter.getCitys_level2(Static.getInstance().getCurrentCitytItem().id);
    /**
     * Stays null until the business-district row is tapped; listener_shangquan indexes it, and
     * that dialog only opens after this list has been loaded.
     */
    List<TItem> listlevel3 = null;
    /**
     * Defaults to 0, so before any area is picked the business-district list belongs to the first
     * entry of listlevel2.
     */
    int indexlistlevel2;
    // 0-7分别是区域，商圈，性别，年龄，身高，学历，月收入，婚姻状况的显示文字
    String[] menus_for_save = new String[8];

    // 区域对话框的点击事件
    DialogInterface.OnClickListener listener_quyu = new DialogInterface.OnClickListener() {
        // menu was built from listlevel2 in the same order, so listlevel2.get(which) is the area
        // whose name was tapped.
        public void onClick(DialogInterface dialog, int which) {
            textview_quyu.setText(menu[which]);
            values[0] = listlevel2.get(which).areaid;
            indexlistlevel2 = which;
            menus_for_save[0] = textview_quyu.getText().toString();
            // 区域变化后之前选的商圈不再属于该区域，清空
            values[1] = "-1";
            textview_shangquan.setText("");
            menus_for_save[1] = "";
        }
    };
    // 商圈的点击事件，listlevel3在商圈点击时刷新
    DialogInterface.OnClickListener listener_shangquan = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_shangquan.setText(menu[which]);
            // menu and listlevel3 were filled on the same tap, so which indexes both.
            values[1] = listlevel3.get(which).areaid;
            menus_for_save[1] = textview_shangquan.getText().toString();
        }
    };
    // 性别的点击事件
    DialogInterface.OnClickListener listener_sex = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_sex.setText(menu[which]);
            // The list is fetched again instead of kept from the tap, so it must come back in the
            // same order the menu was built from, or a different id is stored.
            List<Map<String, String>> list = Filter.getSEX();
            values[2] = list.get(which).get("id");
            menus_for_save[2] = textview_sex.getText().toString();
        }
    };
    // 年龄的点击事件
    DialogInterface.OnClickListener listener_age = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_age.setText(menu[which]);
            List<Map<String, String>> list = Filter.getAGE();
            values[3] = list.get(which).get("id");
            menus_for_save[3] = textview_age.getText().toString();
        }
    };
    // 身高的点击事件
    DialogInterface.OnClickListener listener_shengao = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_shengao.setText(menu[which]);
            List<Map<String, String>> list = Filter.getStature();
            values[4] = list.get(which).get("id");
            menus_for_save[4] = textview_shengao.getText().toString();
        }
    };
    // 学历的点击事件
    DialogInterface.OnClickListener listener_xueli = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_xueli.setText(menu[which]);
            List<Map<String, String>> list = Filter.getDegree();
            values[5] = list.get(which).get("id");
            menus_for_save[5] = textview_xueli.getText().toString();
        }
    };
    // 月收入的点击事件
    DialogInterface.OnClickListener listener_yueshouru = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_yueshouru.setText(menu[which]);
            List<Map<String, String>> list = Filter.getPRICE();
            values[6] = list.get(which).get("id");
            menus_for_save[6] = textview_yueshouru.getText().toString();
        }
    };
    // 婚姻状况的点击事件
    DialogInterface.OnClickListener listener_hunyinzhuangkuang = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_hunyinzhuangkuang.setText(menu[which]);
            // Marital status stores the label itself, e.g. which 1 puts 离异 into values[7].
            values[7] = hunyin[which];
            menus_for_save[7] = textview_hunyinzhuangkuang.getText().toString();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.shaixuan_friend);

        // getExtras() must carry firID and secID; get returns an Object, so toString accepts
        // either a string or a number extra.
        firID = getIntent().getExtras().get("firID").toString();
        secID = getIntent().getExtras().get("secID").toString();

        // init must run first, because setmenus_for_save writes into the views that init looks up.
        init();
        // 恢复之前选过的条件
        if (getIntent().getExtras().containsKey("menus")) {
            // The incoming array replaces menus_for_save entirely; setmenus_for_save reads indices
            // 0 to 7, so it needs at least eight entries in the row order above.
            menus_for_save = getIntent().getExtras().getStringArray("menus");
            setmenus_for_save();
        }
        //  是否从条件中点击过来
        if (getIntent().getExtras().containsKey("Filter")) {
            // With the search button gone, cancel and subscribe are the only actions left on the
            // screen.
            button_shaixuan.setVisibility(View.GONE);
        }
    }

    // 所有控件的实例化
    public void init() {
        // 标题
        TextView title = (TextView) findViewById(R.id.shaixuan_title_textview);
        // The same item_title extra later becomes the title of the stored record and is passed on
        // to the list page.
        title.setText(getIntent().getExtras().getString("item_title"));

        // 关闭按钮
        button_cancel = (TextView) this.findViewById(R.id.shaixuan_title_button);
        button_cancel.setOnClickListener(this);

        // 筛选按钮
        button_shaixuan = (TextView) this.findViewById(R.id.shaixuan_textView_btn_shaixuan);
        button_shaixuan.setOnClickListener(this);

        button_dingyue = (TextView) findViewById(R.id.shaixuan_textView_btn_subscibe);
        button_dingyue.setOnClickListener(this);

        // 区域
        layout_quyu = (LinearLayout) this.findViewById(R.id.friend_shaixuan_condition_layout_quyu);
        layout_quyu.setOnClickListener(this);
        textview_quyu = (TextView) findViewById(R.id.friend_shaixuan_condition_value_quyu);
        // The area row starts out showing the current city's name, while values[0] stays "-1", so
        // no area code is sent until an area is picked.
        textview_quyu.setText(Static.getInstance().getCurrentCitytItem().name);

        // 商圈
        layout_shangquan = (LinearLayout) findViewById(R.id.friend_shaixuan_condition_layout_shangquan);
        layout_shangquan.setOnClickListener(this);
        textview_shangquan = (TextView) findViewById(R.id.friend_shaixuan_condition_value_shangquan);

        // 性别
        layout_sex = (LinearLayout) findViewById(R.id.friend_shaixuan_condition_layout_sex);
        layout_sex.setOnClickListener(this);
        textview_sex = (TextView) findViewById(R.id.friend_shaixuan_condition_value_sex);

        // 年龄
        layout_age = (LinearLayout) findViewById(R.id.friend_shaixuan_condition_layout_age);
        layout_age.setOnClickListener(this);
        textview_age = (TextView) findViewById(R.id.friend_shaixuan_condition_value_age);

        // 身高
        layout_shengao = (LinearLayout) findViewById(R.id.friend_shaixuan_condition_layout_shengao);
        layout_shengao.setOnClickListener(this);
        textview_shengao = (TextView) findViewById(R.id.friend_shaixuan_condition_value_shengao);

        // 学历
        layout_xueli = (LinearLayout) findViewById(R.id.friend_shaixuan_condition_layout_xueli);
        layout_xueli.setOnClickListener(this);
        textview_xueli = (TextView) findViewById(R.id.friend_shaixuan_condition_value_xueli);

        // 月收入
        layout_yueshouru = (LinearLayout) findViewById(R.id.friend_shaixuan_condition_layout_yueshouru);
        layout_yueshouru.setOnClickListener(this);
        textview_yueshouru = (TextView) findViewById(R.id.friend_shaixuan_condition_value_yueshouru);

        // 婚姻状况
        layout_hunyinzhuangkuang = (LinearLayout) findViewById(R.id.friend_shaixuan_condition_layout_hunyinzhuangkuang);
        layout_hunyinzhuangkuang.setOnClickListener(this);
        textview_hunyinzhuangkuang = (TextView) findViewById(R.id.friend_shaixuan_condition_value_hunyinzhuangkuang);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by identity against the views bound in init. Any exception in a branch, such
        // as an empty list or a missing extra, is printed and shown as a failure toast.
        try {
            if (button_cancel == v) {
                finish();
            } else if (button_shaixuan == v) {
                // send starts its own thread and returns at once, so the database write below runs
                // while the request is still in flight.
                send();
                // 写入筛选数据库
                String[] str = getSendData();
                SQLiteEngine sqLiteEngine = Static.getInstance().getSqLiteEngine(this);
                // The stored text joins str[0] to str[6] (URL, SOAP body, SOAPAction, firID,
                // secID, list page type, joined labels) with [*#], giving seven parts and six
                // separators.
                sqLiteEngine.SQLiteInsertFilterRecord(
                        Static.loginUser,
                        UUID.randomUUID().toString(),
                        getIntent().getExtras().getString("item_title"),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        SetListPageType.industryId,
                        str[0] + "[*#]" + str[1] + "[*#]" + str[2] + "[*#]" + str[3] + "[*#]" + str[4]
                                + "[*#]" + str[5] + "[*#]" + str[6],
                        true, SetListPageType.typeid1);
            } else if (button_dingyue == v) {
                // 订阅之后写入数据库
                String[] str = getSendData();
                SQLiteEngine sqLiteEngine = Static.getInstance().getSqLiteEngine(this);
                if (getIntent().getExtras().containsKey("rssid")) {
                    // 如果已经有rssid，说明已经订阅过了，这里是修改
                    sqLiteEngine.SQLiteUpdateRssRecord(
                            Static.loginUser,
                            getIntent().getExtras().getString("rssid"),
                            getIntent().getExtras().getString("item_title"),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                            SetListPageType.industryId,
                            str[0] + "[*#]" + str[1] + "[*#]" + str[2] + "[*#]" + str[3] + "[*#]" + str[4]
                                    + "[*#]" + str[5] + "[*#]" + str[6],
                            true, SetListPageType.typeid1);
                } else {
                    sqLiteEngine.SQLiteInsertRssRecord(
                            Static.loginUser,
                            UUID.randomUUID().toString(),
                            getIntent().getExtras().getString("item_title"),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                            SetListPageType.industryId,
                            str[0] + "[*#]" + str[1] + "[*#]" + str[2] + "[*#]" + str[3] + "[*#]" + str[4]
                                    + "[*#]" + str[5] + "[*#]" + str[6],
                            true, SetListPageType.typeid1);
                }
                WaitUI.showMsg("订阅成功", this, true, this);
            } else if (layout_quyu == v) {// 区域
                // menu is rebuilt in listlevel2 order, so the dialog index equals the list index
                // in listener_quyu.
                int size = listlevel2.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = listlevel2.get(i).name;
                }
                new AlertDialog.Builder(this).setItems(menu, listener_quyu).show();
            } else if (layout_shangquan == v) {// 商圈
                // 当前选中区域的下级就是商圈的列表
                listlevel3 = Filter.getCitys_level3(listlevel2.get(indexlistlevel2).areaid);
                int size = listlevel3.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = listlevel3.get(i).name;
                }
                new AlertDialog.Builder(this).setItems(menu, listener_shangquan).show();
            } else if (layout_sex == v) {// 性别
                // Labels come from each entry's value key; listener_sex later takes the id key of
                // the entry at the same index.
                List<Map<String, String>> list = Filter.getSEX();
                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this).setItems(menu, listener_sex).show();
            } else if (layout_age == v) {// 年龄
                List<Map<String, String>> list = Filter.getAGE();
                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this).setItems(menu, listener_age).show();
            } else if (layout_shengao == v) {// 身高
                List<Map<String, String>> list = Filter.getStature();
                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this).setItems(menu, listener_shengao).show();
            } else if (layout_xueli == v) {// 学历
                List<Map<String, String>> list = Filter.getDegree();
                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this).setItems(menu, listener_xueli).show();
            } else if (layout_yueshouru == v) {// 月收入
                List<Map<String, String>> list = Filter.getPRICE();
                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this).setItems(menu, listener_yueshouru).show();
            } else if (layout_hunyinzhuangkuang == v) {// 婚姻状况
                // menu is the hunyin array itself, so the tapped index maps directly to hunyin in
                // the listener.
                menu = hunyin;
                new AlertDialog.Builder(this).setItems(menu, listener_hunyinzhuangkuang).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the wait dialog, builds the request on a new thread, posts it and forwards the reply,
     * even "" or "/404", to startParserData. The wait dialog is closed only in startActivity,
     * after the handler has run.
     */
    public void send() {
        WaitUI.Show(this, "加载中...");
        new Thread() {
            public void run() {
                // values and menus_for_save are read from the worker thread as they stand at this
                // moment.
                String[] str = getSendData();
                String resultString = HttpConnect.sendDataByHttpPost(str[0],
                        str[1], str[2]);
                startParserData(resultString, Integer.parseInt(firID),
                        Integer.parseInt(secID));
            }
        }.start();
    }

    /**
     * Restores each row from its saved label by matching it against the current lists. A null or
     * empty label leaves that row blank and its value "-1". A label with no match is still
     * displayed, but its value keeps "-1", e.g. an area name that is missing from listlevel2.
     */
    public void setmenus_for_save() {
        if (menus_for_save[0] != null && !menus_for_save[0].equals("")) {
            textview_quyu.setText(menus_for_save[0]);
            // The loop has no break, so if two areas share a name the last match sets both
            // values[0] and indexlistlevel2.
            for (int i = 0; i < listlevel2.size(); i++) {
                if (menus_for_save[0].equals(listlevel2.get(i).name)) {
                    values[0] = listlevel2.get(i).areaid;
                    indexlistlevel2 = i;
                }
            }
        }
        if (menus_for_save[1] != null && !menus_for_save[1].equals("")) {
            textview_shangquan.setText(menus_for_save[1]);
            // Districts are looked up under the area restored just above, or under index 0 if none
            // matched. An empty listlevel2 is reused as the empty list, so the lookup cannot go
            // out of range.
            List<TItem> list = listlevel2.isEmpty() ? listlevel2
                    : Filter.getCitys_level3(listlevel2.get(indexlistlevel2).areaid);
            for (int i = 0; i < list.size(); i++) {
                if (menus_for_save[1].equals(list.get(i).name)) {
                    values[1] = list.get(i).areaid;
                }
            }
        }
        if (menus_for_save[2] != null && !menus_for_save[2].equals("")) {
            textview_sex.setText(menus_for_save[2]);
            values[2] = Filter.getId(Filter.getSEX(), menus_for_save[2], values[2]);
        }
        if (menus_for_save[3] != null && !menus_for_save[3].equals("")) {
            textview_age.setText(menus_for_save[3]);
            values[3] = Filter.getId(Filter.getAGE(), menus_for_save[3], values[3]);
        }
        if (menus_for_save[4] != null && !menus_for_save[4].equals("")) {
            textview_shengao.setText(menus_for_save[4]);
            values[4] = Filter.getId(Filter.getStature(), menus_for_save[4], values[4]);
        }
        if (menus_for_save[5] != null && !menus_for_save[5].equals("")) {
            textview_xueli.setText(menus_for_save[5]);
            values[5] = Filter.getId(Filter.getDegree(), menus_for_save[5], values[5]);
        }
        if (menus_for_save[6] != null && !menus_for_save[6].equals("")) {
            textview_yueshouru.setText(menus_for_save[6]);
            values[6] = Filter.getId(Filter.getPRICE(), menus_for_save[6], values[6]);
        }
        if (menus_for_save[7] != null && !menus_for_save[7].equals("")) {
            textview_hunyinzhuangkuang.setText(menus_for_save[7]);
            // As in listener_hunyinzhuangkuang, the label itself is the value sent.
            values[7] = menus_for_save[7];
        }
    }

    /**
     * Returns seven slots: 0 endpoint URL, 1 SOAP body, 2 quoted SOAPAction, 3 firID, 4 secID, 5
     * list page type, 6 joined labels. The same array feeds the HTTP call, both database records
     * and the menus extra for the list page.
     */
    public String[] getSendData() {
        String[] str = new String[7];
        str[0] = "http://api.example/InfoList.asmx";
        // 参数顺序：区域，商圈，性别，年龄，身高，学历，月收入，婚姻状况，三个空条件，页码"-1"
        str[1] = CreateData.GetFriendList(firID, secID, Static.getInstance()
                .getCurrentCitytItem().id, values[0], values[1], values[2],
                values[3], values[4], values[5], values[6], values[7], "-1",
                "-1", "-1", "-1", Static.getInstance().addtime);
        // Wrapped in double quotes here because HttpConnect copies soapAction into the header
        // unchanged.
        str[2] = "\"http://api.example/GetFriendList\"";
        str[3] = firID;
        str[4] = secID;
        // ListPageType is a static field of the list activity, read at call time.
        str[5] = Near_Friend_ListPage_Activity.ListPageType + "";

        // 各条件的显示文字以$连接
        StringBuffer s = new StringBuffer();
        if (menus_for_save != null) {
            int size = menus_for_save.length;
            // Null entries are replaced with "" inside menus_for_save itself. Eight labels give
            // seven $, e.g. area a and sex c with the rest empty gives a$$c$$$$$.
            for (int i = 0; i < size; i++) {
                if (menus_for_save[i] == null) {
                    menus_for_save[i] = "";
                }
                s.append(menus_for_save[i]);
                if (i != size - 1) {
                    s.append("$");
                }
            }
        }
        str[6] = s.toString();

        return str;
    }

    /**
     * Runs on the worker thread; the reply and both ids travel in one Message to mHandler.
     */
    protected void startParserData(String resultString, int firID, int secID) {// 将返回的xml数据交给主线程
        Message msg = new Message();
        msg.obj = resultString;
        msg.arg1 = firID;
        msg.arg2 = secID;
        this.mHandler.sendMessage(msg);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * views and start activities.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startActivity(msg);
        }
    };

    private void startActivity(Message msg) {
        // Closes the wait dialog that send opened, then passes the reply and the current request
        // array to the list page. finish keeps this screen off the back stack.
        WaitUI.Cancel();
        Intent intent = new Intent(this, Near_Friend_ListPage_Activity.class);
        intent.putExtra("pagetype", 1);
        intent.putExtra("item_title", getIntent().getExtras().getString("item_title"));
        // msg.obj is never null, because HttpConnect returns "" or "/404" on failure.
        intent.putExtra("xml", msg.obj.toString());
        intent.putExtra("menus", getSendData());
        intent.putExtra("firID", msg.arg1 + "");
        intent.putExtra("secID", msg.arg2 + "");
        startActivity(intent);
        finish();
    }

}
