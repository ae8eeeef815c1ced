/*
 * Filter screen for flea-market listings: area, business district, category, price range,
 * condition, source and supply/demand are picked in dialogs, then run as a search or saved as a
 * subscription. Most picks update the row text, the code in values and the label in menus_for_save
 * together. Category is the exception: it replaces secID instead of a value. getSendData turns
 * this state into a SOAP request, send posts it from a worker thread through HttpConnect, and
 * mHandler brings the XML back to the main thread, which opens the list page and finishes. Both
 * buttons also store the request strings in SQLite.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.h2h.zjx.R;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.sqlite.SQLiteEngine;
import com.h2h.zjx.util.Filter;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

/***
 * 跳蚤市场筛选界面
 */
public class Near_Market_shaixuan_Activity extends Activity implements View.OnClickListener {
    private TextView button_cancel, button_shaixuan, button_dingyue;

    // 区域，商圈，类别，价格，成色，来源，供求
    private LinearLayout layout_quyu, layout_shangquan, layout_leibie, layout_jiage, layout_chengse,
            layout_laiyuan, layout_gongqiu;
    private TextView textview_quyu, textview_shangquan, textview_leibie, textview_jiage, textview_chengse,
            textview_laiyuan, textview_gongqiu;
    // 所有选择对话框共用，弹出前重建
    private String[] menu = null;
    /**
     * firID is set only in onCreate. secID starts from the intent but is replaced by
     * listener_leibie with the chosen category code. send parses both with Integer.parseInt, so
     * both must stay numeric.
     */
    String firID = "", secID = "";
    // values中保存提交查询的条件值：0 区域，1 商圈，2 价格区间（最低-最高），4 成色，5 来源，6 供求（3 不用）
    String[] values = {"-1", "-1", "-1", "-1", "-1", "-1", "-1"};
    // 当前城市的下级区域
    List<TItem> listlevel2 = Filter.getCitys_level2(Static.getInstance().getCurrentCitytItem().id);
    /**
     * listlevel3 is loaded on the business-district tap and listIndustry on the category tap; each
     * listener indexes the list loaded just before its dialog opened.
     */
    List<TItem> listlevel3 = null, listIndustry;
    /**
     * Defaults to 0, so before an area is picked the district list belongs to the first entry of
     * listlevel2.
     */
    int indexlistlevel2;
    // 0-6分别是区域，商圈，类别，价格，成色，来源，供求的显示文字
    String[] menus_for_save = new String[7];

    // 区域对话框的点击事件
    DialogInterface.OnClickListener listener_quyu = new DialogInterface.OnClickListener() {
        // Picking an area clears the business district, both its code and its label, because the
        // old district does not belong to the new area.
        public void onClick(DialogInterface dialog, int which) {
            textview_quyu.setText(menu[which]);
            values[0] = listlevel2.get(which).areaid;
            values[1] = "-1";
            textview_shangquan.setText("");
            menus_for_save[1] = "";
            indexlistlevel2 = which;
            menus_for_save[0] = textview_quyu.getText().toString();
        }
    };
    // 商圈的点击事件，listlevel3在商圈点击时刷新
    DialogInterface.OnClickListener listener_shangquan = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_shangquan.setText(menu[which]);
            values[1] = listlevel3.get(which).areaid;
            menus_for_save[1] = textview_shangquan.getText().toString();
        }
    };
    // 类别（二级分类）的点击事件，选中的二级分类替换secID
    DialogInterface.OnClickListener listener_leibie = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_leibie.setText(menu[which]);
            // menu was built from listIndustry in the same order; the chosen item's id becomes
            // secID for the next request, and its name is saved as label 2.
            secID = listIndustry.get(which).id;
            menus_for_save[2] = listIndustry.get(which).name;
        }
    };
    // 成色的点击事件
    DialogInterface.OnClickListener listener_chengse = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_chengse.setText(menu[which]);
            List<Map<String, String>> list = Filter.getQUALITY();
            values[4] = list.get(which).get("id");
            menus_for_save[4] = textview_chengse.getText().toString();
        }
    };
    // 信息来源的点击事件
    DialogInterface.OnClickListener listener_laiyuan = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_laiyuan.setText(menu[which]);
            List<Map<String, String>> list = Filter.getSOURCE();
            values[5] = list.get(which).get("id");
            menus_for_save[5] = textview_laiyuan.getText().toString();
        }
    };
    // 供求的点击事件，列表须与弹出时一致
    DialogInterface.OnClickListener listener_gongqiu = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_gongqiu.setText(menu[which]);
            // getSUPPLY takes firID, which this screen never changes, so this list is the one the
            // dialog was built from.
            List<Map<String, String>> list = Filter.getSUPPLY(firID);
            values[6] = list.get(which).get("id");
            menus_for_save[6] = textview_gongqiu.getText().toString();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.shaixuan_market);

        // get returns an Object, so toString accepts a string or a number extra; both keys must be
        // present.
        firID = getIntent().getExtras().get("firID").toString();
        secID = getIntent().getExtras().get("secID").toString();

        // init must run before setmenus_for_save, which writes into the views that init looks up.
        init();
        // 恢复之前选过的条件
        if (getIntent().getExtras().containsKey("menus")) {
            // setmenus_for_save reads indices 0 to 6, so the incoming array needs at least seven
            // entries in the row order above.
            menus_for_save = getIntent().getExtras().getStringArray("menus");
            setmenus_for_save();
        }
        //  是否从条件中点击过来
        if (getIntent().getExtras().containsKey("Filter")) {
            // Hiding search leaves cancel and subscribe as the only actions on the screen.
            button_shaixuan.setVisibility(View.GONE);
        }
    }

    // 所有控件的实例化
    public void init() {
        // 标题
        TextView title = (TextView) findViewById(R.id.shaixuan_title_textview);
        // item_title is reused as the stored record title and passed on to the list page.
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
        layout_quyu = (LinearLayout) this.findViewById(R.id.market_shaixuan_condition_layout_quyu);
        layout_quyu.setOnClickListener(this);
        textview_quyu = (TextView) findViewById(R.id.market_shaixuan_condition_value_quyu);
        // The row shows the city name, but values[0] stays "-1" until an area is picked.
        textview_quyu.setText(Static.getInstance().getCurrentCitytItem().name);

        // 商圈
        layout_shangquan = (LinearLayout) findViewById(R.id.market_shaixuan_condition_layout_shangquan);
        layout_shangquan.setOnClickListener(this);
        textview_shangquan = (TextView) findViewById(R.id.market_shaixuan_condition_value_shangquan);

        // 类别
        layout_leibie = (LinearLayout) findViewById(R.id.market_shaixuan_condition_layout_leibie);
        layout_leibie.setOnClickListener(this);
        textview_leibie = (TextView) findViewById(R.id.market_shaixuan_condition_value_leibie);

        // 价格
        layout_jiage = (LinearLayout) findViewById(R.id.market_shaixuan_condition_layout_jiage);
        layout_jiage.setOnClickListener(this);
        textview_jiage = (TextView) findViewById(R.id.market_shaixuan_condition_value_jiage);

        // 成色
        layout_chengse = (LinearLayout) findViewById(R.id.market_shaixuan_condition_layout_chengse);
        layout_chengse.setOnClickListener(this);
        textview_chengse = (TextView) findViewById(R.id.market_shaixuan_condition_value_chengse);

        // 来源
        layout_laiyuan = (LinearLayout) findViewById(R.id.market_shaixuan_condition_layout_laiyuan);
        layout_laiyuan.setOnClickListener(this);
        textview_laiyuan = (TextView) findViewById(R.id.market_shaixuan_condition_value_laiyuan);

        // 供求
        layout_gongqiu = (LinearLayout) findViewById(R.id.market_shaixuan_condition_layout_gongqiu);
        layout_gongqiu.setOnClickListener(this);
        textview_gongqiu = (TextView) findViewById(R.id.market_shaixuan_condition_value_gongqiu);
    }

    /**
     * 返回二级分类
     *
     * @param 行业索引
     * @param 一级分类索引
     */
    private List<TItem> getData二级分类(int 行业索引, int 一级分类索引) {
        // Copies the subitems under industry 行业索引 and first-level item 一级分类索引 of the global
        // classification into new TItems, with code as id and name as name. An industry with no
        // items yields an empty list; an index past the end throws, and onClick turns that into
        // the toast.
        List<TItem> list = new ArrayList<TItem>();
        TClassify tClassify = Static.getInstance().gettClassify();
        Vector<TItem> tItems = tClassify.tIndustries.elementAt(行业索引).tItems;
        if (!tItems.isEmpty()) {
            Vector<TSubitem> tSubitems = tItems.elementAt(一级分类索引).tSubitems;
            int size = tSubitems.size();
            for (int i = 0; i < size; ++i) {
                TItem item = new TItem();
                item.id = tSubitems.elementAt(i).code;
                item.name = tSubitems.elementAt(i).name;
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity; any exception in a branch is swallowed, and only the
        // failure toast shows.
        try {
            if (button_cancel == v) {
                finish();
            } else if (button_shaixuan == v) {
                // send returns at once, so the record below is written while the request is still
                // running.
                send();
                // 写入筛选数据库
                String[] str = getSendData();
                SQLiteEngine sqLiteEngine = Static.getInstance().getSqLiteEngine(this);
                // The stored text joins str[0] to str[6] with [*#], giving seven parts and six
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
                // menu follows listlevel2 order, so the dialog index equals the list index in
                // listener_quyu.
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
            } else if (layout_leibie == v) {// 类别
                // 跳蚤市场是第5个行业，一级分类按列表页类型取
                listIndustry = getData二级分类(4,
                        Near_Market_ListPage_Activity.ListPageType - 1);
                // ListPageType 1 selects first-level index 0, and so on; menu follows listIndustry
                // order for listener_leibie.
                menu = new String[listIndustry.size()];
                for (int i = 0; i < menu.length; i++) {
                    menu[i] = listIndustry.get(i).name;
                }
                new AlertDialog.Builder(this).setItems(menu, listener_leibie).show();
            } else if (layout_jiage == v) {// 价格
                // 弹出对话框输入价格的最低值和最高值
                LayoutInflater factory = LayoutInflater.from(this);
                // The two inputs are stored in activity fields so that the OK listener can read
                // them after the dialog closes.
                final View DialogView = factory.inflate(
                        R.layout.ticket_shaixuan_dialog, null);
                editText_lowest = ((EditText) DialogView
                        .findViewById(R.id.ticket_shaixuan_dialog_lowest));
                editText_highest = ((EditText) DialogView
                        .findViewById(R.id.ticket_shaixuan_dialog_highest));

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(DialogView);
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialoginterface, int i) {
                                // 点击确定按钮之后，获取输入框内的内容，空的一端不限
                                String editText_lowestValue = editText_lowest
                                        .getText().toString();
                                String editText_highestValue = editText_highest
                                        .getText().toString();
                                // An empty lowest becomes "0" and an empty highest becomes "Z", so
                                // one open end still gives a range, e.g. only a highest of 500
                                // gives 0-500, and only a lowest of 100 gives 100-Z.
                                if (editText_lowestValue.equals("")) {
                                    editText_lowestValue = "0";
                                }
                                if (editText_highestValue.equals("")) {
                                    editText_highestValue = "Z";
                                }
                                // Both ends open means no price filter, so values[2] goes back to
                                // "-1". The label lives in menus_for_save[3] because slot 2 there
                                // holds the category label.
                                if (editText_lowestValue.equals("0")
                                        && editText_highestValue.equals("Z")) {
                                    values[2] = "-1";
                                    textview_jiage.setText("");
                                    menus_for_save[3] = "";
                                } else {
                                    // The inputs are joined as typed, e.g. 100 and 500 give
                                    // 100-500, which is both sent and saved as the label.
                                    values[2] = editText_lowestValue + "-" + editText_highestValue;
                                    textview_jiage.setText(values[2]);
                                    menus_for_save[3] = textview_jiage.getText().toString();
                                }
                            }
                        });
                builder.create().show();
            } else if (layout_chengse == v) {// 成色
                List<Map<String, String>> list = Filter.getQUALITY();
                // Labels come from the value key; listener_chengse takes the id key of the entry
                // at the same index.
                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this).setItems(menu, listener_chengse).show();
            } else if (layout_gongqiu == v) {// 供求
                List<Map<String, String>> list = Filter.getSUPPLY(firID);
                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                // The list depends on firID, the same argument listener_gongqiu passes to
                // getSUPPLY.
                new AlertDialog.Builder(this)
                        .setTitle("请选择").setItems(menu, listener_gongqiu).show();
            } else if (layout_laiyuan == v) {// 信息来源
                List<Map<String, String>> list = Filter.getSOURCE();
                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this).setItems(menu, listener_laiyuan).show();
            }
        } catch (Exception ignored) {
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 价格对话框控件的声明
    EditText editText_lowest, editText_highest;

    /**
     * Shows the wait dialog, then posts the request from a new thread and forwards the reply, even
     * "" or "/404". The dialog is closed in startActivity after the handler has run.
     */
    public void send() {
        WaitUI.Show(this, "加载中...");
        new Thread() {
            public void run() {
                // Reads values, secID and menus_for_save from the worker thread as they stand now.
                String[] str = getSendData();
                String resultString = HttpConnect.sendDataByHttpPost(str[0],
                        str[1], str[2]);
                startParserData(resultString, Integer.parseInt(firID),
                        Integer.parseInt(secID));
            }
        }.start();
    }

    /**
     * Restores rows from saved labels by matching them against the current lists. A null or empty
     * label leaves its row blank with value "-1". An unmatched label is shown but its value stays
     * "-1".
     */
    public void setmenus_for_save() {
        if (menus_for_save[0] != null && !menus_for_save[0].equals("")) {
            textview_quyu.setText(menus_for_save[0]);
            // There is no break, so if two areas share a name the last match wins.
            for (int i = 0; i < listlevel2.size(); i++) {
                if (menus_for_save[0].equals(listlevel2.get(i).name)) {
                    values[0] = listlevel2.get(i).areaid;
                    indexlistlevel2 = i;
                }
            }
        }
        if (menus_for_save[1] != null && !menus_for_save[1].equals("")) {
            textview_shangquan.setText(menus_for_save[1]);
            // The district list comes from the area restored just above, or index 0 if none
            // matched; an empty listlevel2 is reused as the empty list.
            List<TItem> list = listlevel2.isEmpty() ? listlevel2
                    : Filter.getCitys_level3(listlevel2.get(indexlistlevel2).areaid);
            for (int i = 0; i < list.size(); i++) {
                if (menus_for_save[1].equals(list.get(i).name)) {
                    values[1] = list.get(i).areaid;
                }
            }
        }
        // Only the category text is restored; secID keeps the value from the intent, since no code
        // is looked up from the label.
        if (menus_for_save[2] != null && !menus_for_save[2].equals("")) {
            textview_leibie.setText(menus_for_save[2]);
        }
        if (menus_for_save[3] != null && !menus_for_save[3].equals("")) {
            textview_jiage.setText(menus_for_save[3]);
            // The saved price label is the range itself, e.g. 100-500, so it goes straight back
            // into values[2].
            values[2] = menus_for_save[3];
        }
        if (menus_for_save[4] != null && !menus_for_save[4].equals("")) {
            textview_chengse.setText(menus_for_save[4]);
            values[4] = Filter.getId(Filter.getQUALITY(), menus_for_save[4], values[4]);
        }
        if (menus_for_save[5] != null && !menus_for_save[5].equals("")) {
            textview_laiyuan.setText(menus_for_save[5]);
            values[5] = Filter.getId(Filter.getSOURCE(), menus_for_save[5], values[5]);
        }
        if (menus_for_save[6] != null && !menus_for_save[6].equals("")) {
            textview_gongqiu.setText(menus_for_save[6]);
            values[6] = Filter.getId(Filter.getSUPPLY(firID), menus_for_save[6], values[6]);
        }
    }

    /**
     * Returns seven slots: URL, SOAP body, quoted SOAPAction, firID, secID, list page type, joined
     * labels. The request takes values 0, 1, 2, 4, 5, 6 in that order.
     */
    public String[] getSendData() {
        String[] str = new String[7];
        str[0] = "http://api.example/InfoList.asmx";
        // 参数顺序：区域，商圈，价格区间，成色，来源，供求，发票"-1"，页码"-1"
        str[1] = CreateData.GetMarketList(firID, secID, Static.getInstance()
                .getCurrentCitytItem().id, values[0], values[1], values[2],
                values[4], values[5], values[6], "-1", "-1",
                Static.getInstance().addtime);
        // Quoted here because HttpConnect puts soapAction into the header unchanged.
        str[2] = "\"http://api.example/GetMarketList\"";
        str[3] = firID;
        str[4] = secID;
        str[5] = Near_Market_ListPage_Activity.ListPageType + "";

        // 各条件的显示文字以$连接
        StringBuffer s = new StringBuffer();
        if (menus_for_save != null) {
            int size = menus_for_save.length;
            // Null labels are replaced with "" in place. Seven labels give six $, e.g. only area a
            // and price 0-500 give a$$$0-500$$$.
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
     * Runs on the worker thread and hands the reply and ids to mHandler in one Message.
     */
    protected void startParserData(String resultString, int firID, int secID) {// 将返回的xml数据交给主线程
        Message msg = new Message();
        msg.obj = resultString;
        msg.arg1 = firID;
        msg.arg2 = secID;
        this.mHandler.sendMessage(msg);
    }

    /**
     * Built during construction on the main thread, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startActivity(msg);
        }
    };

    /**
     * arg2 is secID as it was parsed in send, so the list page receives the chosen category id if
     * one was picked. finish then removes this screen from the back stack.
     */
    private void startActivity(Message msg) {
        WaitUI.Cancel();
        Intent intent = new Intent(this, Near_Market_ListPage_Activity.class);
        intent.putExtra("pagetype", 1);
        intent.putExtra("item_title", getIntent().getExtras().getString("item_title"));
        // Never null, because HttpConnect returns "" or "/404" on failure.
        intent.putExtra("xml", msg.obj.toString());
        intent.putExtra("menus", getSendData());
        intent.putExtra("firID", msg.arg1 + "");
        intent.putExtra("secID", msg.arg2 + "");
        startActivity(intent);
        finish();
    }

}
