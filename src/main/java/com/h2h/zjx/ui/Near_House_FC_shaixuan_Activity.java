/*
 * Lets the user pick house-listing filter conditions (area, business district, rent or price
 * range, room type, source, supply/demand intent and second-level category) from pop-up choice
 * dialogs, then either run a search or save the conditions as a subscription. Each pick writes a
 * query id into values and its display text into menus_for_save, both indexed by condition slot.
 * The shared menu array holds the labels of the dialog that is open, so that dialog's listener can
 * map the chosen position back to an id. A search posts a request built by getSendData on a worker
 * thread, passes the reply to the main thread through mHandler, and opens the list page with the
 * result. Search and subscribe both store the conditions in SQLite, and the rows shown depend on
 * Near_House_ListPage_Activity.ListPageType, which init reads.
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
import com.h2h.zjx.object.TIndustry;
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
 * 房产筛选界面
 */
public class Near_House_FC_shaixuan_Activity extends Activity implements View.OnClickListener {
    /**
     * Title-bar close button, search button and subscribe button; all three send their clicks to
     * onClick on this activity.
     */
    private TextView button_cancel, button_shaixuan, button_dingyue;

    // 区域，商圈，租金、房屋类型、期望户型、信息来源、二级分类、供求意向、户型
    private LinearLayout layout_quyu, layout_shangquan, layout_zujin, layout_fangwuleixing,
            layout_qiwanghuxing, layout_laiyuan, layout_ejfl, layout_gongqiu, layout_huxing;
    /**
     * Value views that show the chosen text of each condition. setmenus_for_save also writes
     * restored text into them, so init must bind them before it runs.
     */
    private TextView textview_quyu, textview_shangquan, textview_zujin, textview_huxing,
            textview_qiwanghuxing, textview_laiyuan,
            textview_fangwuleixing, fc_cz_shaixuan_condition_value_ejfl, fc_cz_shaixuan_condition_value_gongqiu;
    /**
     * Labels of the dialog currently open. onClick fills it just before it shows a dialog, and the
     * matching listener reads menu[which]. The list a listener later reads ids from must therefore
     * have the same order as the list the labels came from.
     */
    private String[] menu = null;
    /**
     * Category ids read from the launching intent in onCreate. listener_ejfl replaces secID with
     * the picked second-level category. Both ids go out with every query and must parse as
     * integers in send.
     */
    String firID = "", secID = "";
    // values中保存提交查询的条件值，位置如下
    // 0 区域，1 商圈，2 租金，3 户型，4 来源，5 房屋类型，7 供求意向
    String[] values = {"-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1"};
    // 当前城市的下级区域
    List<TItem> listlevel2 = Filter.getCitys_level2(Static.getInstance().getCurrentCitytItem().id);
    /**
     * listlevel3 holds the business districts of the chosen area and is reloaded each time that
     * row is tapped. listIndustry holds the second-level categories loaded when that row is
     * tapped, and listener_ejfl indexes into it.
     */
    List<TItem> listlevel3 = null,
            listIndustry;
    /**
     * Title taken from the intent. It selects which supply/demand options Filter.getSUPPLYhouse
     * returns, both when the dialog is built and when a pick or a restored text is mapped back to
     * an id.
     */
    String item_title;
    /**
     * Position in listlevel2 of the chosen area. It starts at 0, so if the business-district row
     * is tapped before any area is picked, the districts of the first area are listed.
     */
    int indexlistlevel2;
    // 0-8分别是区域，商圈，租金，户型，信息来源，
    // 房屋类型，期望户型，供求意向，二级分类的显示文字
    String[] menus_for_save = new String[9];

    // 这里把所有的菜单对应选项的click的listener全部列出来吧
    // 区域对话框的点击事件
    DialogInterface.OnClickListener listener_quyu = new DialogInterface.OnClickListener() {
        // Positions in menu match listlevel2 because the area branch of onClick builds menu from
        // that list in the same order.
        public void onClick(DialogInterface dialog, int which) {
            // 先把选的那个地名取出来
            textview_quyu.setText(menu[which]);
            // 区域值
            values[0] = listlevel2.get(which).areaid;
            indexlistlevel2 = which;
            // A district belongs to a single area, so changing the area drops the old district id
            // and its text. Otherwise a district from the previous area would still go out with
            // the query.
            values[1] = "-1";
            textview_shangquan.setText("");
            menus_for_save[1] = "";
            menus_for_save[0] = textview_quyu.getText().toString();
        }
    };
    // 商圈的点击事件，listlevel3在商圈点击时刷新
    DialogInterface.OnClickListener listener_shangquan = new DialogInterface.OnClickListener() {
        // listlevel3 was reloaded for the current area when this dialog opened, so which indexes
        // the same list the labels came from.
        public void onClick(DialogInterface dialog, int which) {
            textview_shangquan.setText(menu[which]);
            // 商圈列表
            values[1] = listlevel3.get(which).areaid;
            menus_for_save[1] = textview_shangquan.getText().toString();
        }
    };
    // 户型的点击事件
    DialogInterface.OnClickListener listener_huxing = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_huxing.setText(menu[which]);
            List<Map<String, String>> list = Filter.getroomType();
            // Page type 4 takes the room-type list from getroomType1, the same list the dialog
            // built its labels from in onClick; every other page type uses getroomType. The two
            // choices must stay in step, or a picked position maps to the wrong id.
            switch (Near_House_ListPage_Activity.ListPageType) {

                case 4:

                    list = Filter.getroomType1();
                    break;

            }
            values[3] = list.get(which).get("id");
            menus_for_save[3] = textview_huxing.getText().toString();
        }
    };
    // 信息来源的点击事件
    DialogInterface.OnClickListener listener_laiyuan = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_laiyuan.setText(menu[which]);
            // laiyuan
            List<Map<String, String>> list = Filter.getSOURCE();
            // Ids are taken from getSOURCE by position, matching the labels the source branch of
            // onClick copied from that same list.
            values[4] = list.get(which).get("id");
            menus_for_save[4] = textview_laiyuan.getText().toString();
        }
    };
    // 供求意向的点击事件
    DialogInterface.OnClickListener listener_gongqiu = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            fc_cz_shaixuan_condition_value_gongqiu.setText(menu[which]);
            // The list is fetched again with the same item_title the dialog used, so the positions
            // line up.
            List<Map<String, String>> list = Filter.getSUPPLYhouse(item_title);
            values[7] = list.get(which).get("id");
            menus_for_save[7] = fc_cz_shaixuan_condition_value_gongqiu.getText().toString();
        }
    };
    // 二级分类的点击事件
    DialogInterface.OnClickListener listener_ejfl = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            fc_cz_shaixuan_condition_value_ejfl.setText(menu[which]);
            // This pick changes secID itself rather than an entry in values. The new id reaches
            // the query through getSendData and reaches the list page through the message
            // arguments set in send.
            secID = listIndustry.get(which).id;
            menus_for_save[8] = listIndustry.get(which).name;
        }
    };
    // 房屋类型的点击事件
    DialogInterface.OnClickListener listener_fangwuleixing = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_fangwuleixing.setText(menu[which]);
            // getroomType3 supplies both the house-type labels shown in the dialog and the ids
            // read here.
            List<Map<String, String>> list = Filter.getroomType3();
            values[5] = list.get(which).get("id");
            menus_for_save[5] = textview_fangwuleixing.getText().toString();
        }
    };
    // 期望户型的点击事件
    DialogInterface.OnClickListener listener_qiwanghuxing = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            textview_qiwanghuxing.setText(menu[which]);
            // 期望户型
            List<Map<String, String>> list = Filter.getroomType();
            values[4] = list.get(which).get("id");
            menus_for_save[6] = textview_qiwanghuxing.getText().toString();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.shaixuan_fc_cz);

        // The extras must contain firID and secID. If a key is missing, get returns null and
        // toString throws, which makes onCreate fail.
        firID = getIntent().getExtras().get("firID").toString();
        secID = getIntent().getExtras().get("secID").toString();

        // init binds the views and applies the page-type layout. It has to come before
        // setmenus_for_save, which writes into those views.
        init();
        System.out.println("fc");
        item_title = getIntent().getExtras().getString("item_title");
        // 恢复之前选过的条件
        if (getIntent().getExtras().containsKey("menus")) {
            // The saved texts arrive in the slot order of menus_for_save, and setmenus_for_save
            // turns them back into query ids.
            menus_for_save = getIntent().getExtras().getStringArray("menus");
            setmenus_for_save();
        }
        //  是否从条件中点击过来
        if (getIntent().getExtras().containsKey("Filter")) {
            // When opened from an existing condition, the search button is hidden, which leaves
            // close and subscribe.
            button_shaixuan.setVisibility(View.GONE);
        }
    }


    // 所有控件的实例化
    public void init() {
        // 标题
        TextView title = (TextView) findViewById(R.id.shaixuan_title_textview);
        // Reads the same item_title extra that onCreate stores later, because the item_title field
        // is not yet set while init runs.
        title.setText(getIntent().getExtras().getString("item_title"));

        // 关闭按钮
        button_cancel = (TextView) this.findViewById(R.id.shaixuan_title_button);
        button_cancel.setOnClickListener(this);

        // 筛选按钮
        button_shaixuan = (TextView) this.findViewById(R.id.shaixuan_textView_btn_shaixuan);
        button_shaixuan.setOnClickListener(this);

        button_dingyue = (TextView) findViewById(R.id.shaixuan_textView_btn_subscibe);
        button_dingyue.setOnClickListener(this);

        layout_quyu = (LinearLayout) this.findViewById(R.id.fc_cz_shaixuan_condition_layout_quyu);
        layout_quyu.setOnClickListener(this);
        // 区域
        textview_quyu = (TextView) findViewById(R.id.fc_cz_shaixuan_condition_value_quyu);
        // The area row shows the current city's name until an area is picked.
        textview_quyu.setText(Static.getInstance().getCurrentCitytItem().name);

        layout_shangquan = (LinearLayout) findViewById(R.id.fc_cz_shaixuan_condition_layout_shangquan);
        layout_shangquan.setOnClickListener(this);
        // 商圈
        textview_shangquan = (TextView) findViewById(R.id.fc_cz_shaixuan_condition_value_shangquan);

        layout_huxing = (LinearLayout) findViewById(R.id.fc_cz_shaixuan_condition_layout_huxing);
        layout_huxing.setOnClickListener(this);
        // 户型
        textview_huxing = (TextView) findViewById(R.id.fc_cz_shaixuan_condition_value_huxing);

        layout_zujin = (LinearLayout) findViewById(R.id.fc_cz_shaixuan_condition_layout_zujin);
        layout_zujin.setOnClickListener(this);
        // 租金
        textview_zujin = (TextView) findViewById(R.id.fc_cz_shaixuan_condition_value_zujin);

        layout_laiyuan = (LinearLayout) findViewById(R.id.fc_cz_shaixuan_condition_layout_laiyuan);
        layout_laiyuan.setOnClickListener(this);
        // 来源
        textview_laiyuan = (TextView) findViewById(R.id.fc_cz_shaixuan_condition_value_laiyuan);

        // 二级分类、供求意向
        layout_ejfl = (LinearLayout) findViewById(R.id.fc_cz_shaixuan_condition_layout_ejfl);
        layout_ejfl.setOnClickListener(this);

        layout_gongqiu = (LinearLayout) findViewById(R.id.fc_cz_shaixuan_condition_layout_gongqiu);
        layout_gongqiu.setOnClickListener(this);
        // 供求意向、二级分类
        fc_cz_shaixuan_condition_value_ejfl = (TextView) findViewById(R.id.fc_cz_shaixuan_condition_value_ejfl);
        fc_cz_shaixuan_condition_value_gongqiu = (TextView) findViewById(R.id.fc_cz_shaixuan_condition_value_gongqiu);
        // 房屋类型
        layout_fangwuleixing = (LinearLayout) findViewById(R.id.fc_cz_shaixuan_condition_layout_fangwuleixing);
        layout_fangwuleixing.setOnClickListener(this);
        textview_fangwuleixing = (TextView) findViewById(R.id.fc_cz_shaixuan_condition_value_fangwuleixing);

        layout_qiwanghuxing = (LinearLayout) findViewById(R.id.fc_cz_shaixuan_condition_layout_qiwanghuxing);
        layout_qiwanghuxing.setOnClickListener(this);
        textview_qiwanghuxing = (TextView) findViewById(R.id.fc_cz_shaixuan_condition_value_qiwanghuxing);

        // UI个别细节修改
        switch (Near_House_ListPage_Activity.ListPageType) {

            // Types 1 and 2 hide the house-type and expected-room-type rows and leave the other
            // rows as the layout defines them.
            case 1:
                layout_fangwuleixing.setVisibility(View.GONE);
                layout_qiwanghuxing.setVisibility(View.GONE);
                textview_quyu.setText(Static.getInstance().getCurrentCitytItem().name);
                break;
            case 2:
                layout_fangwuleixing.setVisibility(View.GONE);
                layout_qiwanghuxing.setVisibility(View.GONE);
                textview_quyu.setText(Static.getInstance().getCurrentCitytItem().name);
                break;
            // Type 3 hides rent and relabels the room-type row as expected room type. That row
            // still opens the room-type dialog and uses listener_huxing.
            case 3: {
                LinearLayout layout_zujin = (LinearLayout) findViewById(R.id.fc_cz_shaixuan_condition_layout_zujin);
                layout_zujin.setVisibility(View.GONE);
                layout_fangwuleixing.setVisibility(View.GONE);
                layout_qiwanghuxing.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.fc_cz_shaixuan_condition_title_huxing)).setText("期望户型");
                break;
            }
            // Type 4 relabels the room-type row as house type. For this type the room-type dialog
            // and listener_huxing both switch to getroomType1.
            case 4: {
                LinearLayout layout_zujin1 = (LinearLayout) findViewById(R.id.fc_cz_shaixuan_condition_layout_zujin);
                layout_zujin1.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.fc_cz_shaixuan_condition_title_huxing)).setText("房屋类型");
                layout_fangwuleixing.setVisibility(View.GONE);
                layout_qiwanghuxing.setVisibility(View.GONE);
                break;
            }
            // Type 5 reuses the rent row for the sale price, and the entered range still goes to
            // values[2].
            case 5:
                ((TextView) findViewById(R.id.fc_cz_shaixuan_condition_title_zujin)).setText("售价");
                layout_qiwanghuxing.setVisibility(View.GONE);
                break;
            // Any other type shows the supply/demand and second-level category rows and hides
            // rent, room type, house type and expected room type.
            default:
                layout_gongqiu.setVisibility(View.VISIBLE);
                layout_ejfl.setVisibility(View.VISIBLE);
                layout_fangwuleixing.setVisibility(View.GONE);
                layout_qiwanghuxing.setVisibility(View.GONE);
                layout_zujin.setVisibility(View.GONE);
                layout_huxing.setVisibility(View.GONE);
                break;
        }
    }

    private void setDataerjigenlei(int indusIndex, int leibieIndex) {
        List<TItem> listIndustry = getData二级分类(indusIndex, leibieIndex);
        String[] str = new String[listIndustry.size()];// 二级分类各个选项值
        String[] erifenleii = new String[listIndustry.size()];// 二级值
        for (int i = 0; i < str.length; i++) {
            str[i] = listIndustry.get(i).name;
            erifenleii[i] = listIndustry.get(i).id;
        }
    }

    /**
     * 返回行业列表
     */
    private List<TItem> getDataIndustyr() {
        List<TItem> list = new ArrayList<TItem>();
        TClassify tClassify = Static.getInstance().gettClassify();
        int size = tClassify.tIndustries.size();
        for (int i = 0; i < size; ++i) {
            TIndustry tIndustry = tClassify.tIndustries.elementAt(i);
            TItem item = new TItem();
            item.name = tIndustry.name;

            // id 从 1 开始
            item.id = new StringBuilder(String.valueOf(i + 1)).toString();
            if (i == 0 || i == 1 || i == 2 || i == 4) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 返回一级分类
     */
    private List<TItem> getDataclassify(int indusIndex) {
        // indusIndex 行业索引
        List<TItem> list = new ArrayList<TItem>();
        TClassify tClassify = Static.getInstance().gettClassify();

        Vector<TItem> tItems = tClassify.tIndustries.elementAt(indusIndex).tItems;
        int size = tItems.size();
        for (int i = 0; i < size; ++i) {
            TItem item = new TItem();
            item.name = tItems.elementAt(i).name;
            item.id = tItems.elementAt(i).code;
            list.add(item);
        }
        return list;
    }

    /**
     * 返回二级分类
     *
     * @param 行业索引
     * @param 一级分类索引
     */
    private List<TItem> getData二级分类(int 行业索引, int 一级分类索引) {
        List<TItem> list = new ArrayList<TItem>();
        TClassify tClassify = Static.getInstance().gettClassify();
        // 行业索引 picks the industry and 一级分类索引 picks a first-level item under it. An index out of
        // range throws from elementAt.
        Vector<TItem> tItems = tClassify.tIndustries.elementAt(行业索引).tItems;
        // An industry with no first-level items yields an empty list instead of indexing into it.
        if (!tItems.isEmpty()) {
            Vector<TSubitem> tSubitems = tItems.elementAt(一级分类索引).tSubitems;
            int size = tSubitems.size();
            for (int i = 0; i < size; ++i) {
                TItem item = new TItem();
                // Each entry takes its id from the subitem code, which listener_ejfl later stores
                // as secID.
                item.id = tSubitems.elementAt(i).code;
                item.name = tSubitems.elementAt(i).name;
                list.add(item);
            }
            return list;
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Every branch runs inside this try. Any exception, such as a bad index, missing extras or
        // a parse error, is caught, and a short message is shown to the user.
        try {
            if (button_cancel == v) {
                finish();
            } else if (button_shaixuan == v) {
                // send returns as soon as it has started the worker thread, so the record below is
                // written while the request is still running.
                send();
                // 写入筛选数据库
                String[] str = getSendData();
                SQLiteEngine sqLiteEngine = Static.getInstance().getSqLiteEngine(this);
                // The first seven strings of getSendData are joined with the [*#] separator:
                // endpoint, request body, action, firID, secID, page type and the $-joined display
                // texts. str[7] is not set by getSendData and is not stored.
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
                // An rssid extra marks an existing subscription, which is updated under that id.
                // Without it, a new record is inserted under a random UUID.
                if (getIntent().getExtras().containsKey("rssid")) {
                    // 如果已经有rssid，说明已经订阅过了，这里是修改
                    SQLiteEngine sqLiteEngine = Static.getInstance().getSqLiteEngine(this);
                    sqLiteEngine.SQLiteUpdateRssRecord(
                            Static.loginUser,
                            getIntent().getExtras().getString("rssid"),
                            getIntent().getExtras().getString("item_title"),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .format(new Date()),
                            SetListPageType.industryId,
                        str[0] + "[*#]" + str[1] + "[*#]" + str[2] + "[*#]" + str[3] + "[*#]" + str[4]
                                + "[*#]" + str[5] + "[*#]" + str[6],
                            true, SetListPageType.typeid1);
                } else {
                    SQLiteEngine sqLiteEngine = Static.getInstance().getSqLiteEngine(this);
                    // Slot 4 is written from secID directly. getSendData also puts secID in
                    // str[4], so the stored text matches what the update path writes.
                    sqLiteEngine.SQLiteInsertRssRecord(
                            Static.loginUser,
                            UUID.randomUUID().toString(),
                            getIntent().getExtras().getString("item_title"),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .format(new Date()),
                            SetListPageType.industryId,
                            str[0] + "[*#]" + str[1] + "[*#]" + str[2] + "[*#]" + str[3] + "[*#]" + secID
                                + "[*#]" + str[5] + "[*#]" + str[6],
                            true, SetListPageType.typeid1);
                }
                WaitUI.showMsg("订阅成功", this, true, this);
            } else if (layout_quyu == v) {// 区域
                // The area labels are the names in listlevel2, in list order, which listener_quyu
                // relies on.
                int size = listlevel2.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = listlevel2.get(i).name;
                }
                new AlertDialog.Builder(this).setItems(menu, listener_quyu).show();
                return;
            } else if (layout_shangquan == v) {// 商圈
                // 当前选中区域的下级就是商圈的列表
                listlevel3 = Filter.getCitys_level3(listlevel2.get(indexlistlevel2).areaid);
                int size = listlevel3.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = listlevel3.get(i).name;
                }
                // listener_shangquan reads ids from this same listlevel3, which is reloaded only
                // when the row is tapped again.
                new AlertDialog.Builder(this).setItems(menu, listener_shangquan).show();
                return;
            } else if (layout_ejfl == v) {// 二级分类
                // 按列表页类型取对应一级分类下的二级分类
                listIndustry = getData二级分类(1,
                        Near_House_ListPage_Activity.ListPageType - 1);
                // The industry index is fixed at 1, and the first-level index is ListPageType
                // minus one, so page type 3 lists the subitems of first-level item 2. A type whose
                // index is out of range throws, and the catch shows the failure toast.
                menu = new String[listIndustry.size()];// 二级分类个数
                for (int i = 0; i < menu.length; i++) {
                    menu[i] = listIndustry.get(i).name;
                }
                new AlertDialog.Builder(this).setItems(menu, listener_ejfl).show();
                return;
            } else if (layout_gongqiu == v) { // 供求意向
                List<Map<String, String>> list = Filter.getSUPPLYhouse(item_title);
                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    // Labels come from each map's value key, and listener_gongqiu reads the id key
                    // at the same position.
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this)
                        .setTitle("请选择").setItems(menu, listener_gongqiu).show();
                return;
            } else if (layout_zujin == v) {// 租金
                // 弹出对话框输入租金的最低值和最高值
                menu = new String[]{"不限", "500以下", "500-1000", "1000-1500", "1500-2000",
                        "2000-2500", "2500-3000", "3000-3500", "3500-4000", " 4000-4500",
                        "4500-5000", "5000以上"};

                LayoutInflater factory = LayoutInflater.from(this);
                // Inflates a view with fields for the lowest and highest amount. The fields are
                // stored in editText_lowest and editText_highest so the OK listener can read them
                // after the dialog closes.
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
                                // 点击确定按钮之后，获取输入框内的内容
                                String editText_lowestValue = editText_lowest
                                        .getText().toString();
                                String editText_highestValue = editText_highest
                                        .getText().toString();
                                // Blank bounds are filled in: a blank lowest becomes 0 and a blank
                                // highest becomes Z, marking an open end.
                                if (editText_lowestValue.equals("")) {
                                    editText_lowestValue = "0";
                                }
                                if (editText_highestValue.equals("")) {
                                    editText_highestValue = "Z";
                                }

                                // If both ends are open, there is no rent filter, so the slot goes
                                // back to -1 and the text clears. Otherwise the ends are joined
                                // with a dash: 500 with a blank highest gives 500-Z, and 1000 with
                                // 2000 gives 1000-2000. The same text is shown and kept for
                                // restoring.
                                if (editText_lowestValue.equals("0")
                                        && editText_highestValue.equals("Z")) {
                                    values[2] = "-1";
                                    textview_zujin.setText("");
                                    menus_for_save[2] = "";
                                } else {
                                    values[2] = editText_lowestValue + "-"
                                            + editText_highestValue;
                                    textview_zujin.setText(values[2]);
                                    menus_for_save[2] = values[2];
                                }

                            }
                        });
                builder.create().show();
            } else if (layout_huxing == v) {// 户型
                List<Map<String, String>> list = Filter.getroomType();
                // Must pick the same list as listener_huxing for this page type, so that labels
                // and ids line up.
                switch (Near_House_ListPage_Activity.ListPageType) {

                    case 4:
                        list = Filter.getroomType1();
                        break;

                }

                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this)
                        .setTitle("请选择").setItems(menu, listener_huxing).show();
                return;

            } else if (layout_laiyuan == v) {// 信息来源

                // The labels are overwritten from getSOURCE in order, matching the positions
                // listener_laiyuan reads ids from.
                menu = new String[]{"个人", "商家"};
                List<Map<String, String>> list = Filter.getSOURCE();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this).setItems(menu, listener_laiyuan).show();
                return;

            } else if (layout_fangwuleixing == v) {// 房屋类型
                // House-type labels come from getroomType3, the list listener_fangwuleixing maps
                // back to ids.
                List<Map<String, String>> list = Filter.getroomType3();
                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this).setItems(menu, listener_fangwuleixing).show();
                return;
            } else if (layout_qiwanghuxing == v) {// 期望户型
                // Labels come from getroomType, matching listener_qiwanghuxing.
                List<Map<String, String>> list = Filter.getroomType();
                int size = list.size();
                menu = new String[size];
                for (int i = 0; i < size; i++) {
                    menu[i] = list.get(i).get("value");
                }
                new AlertDialog.Builder(this)
                        .setItems(menu, listener_qiwanghuxing).show();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }


    // 租金对话框控件的声明
    EditText editText_lowest, editText_highest;

    /**
     * Shows the wait indicator, then builds and posts the request on a new thread so the network
     * call stays off the main thread. The reply comes back through startParserData.
     */
    public void send() {
        WaitUI.Show(this, "加载中...");
        new Thread() {
            public void run() {
                String[] str = getSendData();
                // str[0] is the endpoint, str[1] the request body built by
                // CreateData.GetHouseList, and str[2] the quoted action string.
                String resultString = HttpConnect.sendDataByHttpPost(str[0],
                        str[1], str[2]);
                // firID and secID are parsed here on the worker thread. A non-numeric id throws in
                // this thread, where onClick's catch does not apply.
                startParserData(resultString, Integer.parseInt(firID),
                        Integer.parseInt(secID));
            }
        }.start();
    }

    /**
     * Turns saved display texts back into query ids by matching them against the lists the dialogs
     * use. Null or empty slots leave their defaults untouched.
     */
    public void setmenus_for_save() {
        if (menus_for_save[0] != null && !menus_for_save[0].equals("")) {
            textview_quyu.setText(menus_for_save[0]);
            // If several areas share a name, the last match wins, and its position becomes
            // indexlistlevel2 for the district lookup below.
            for (int i = 0; i < listlevel2.size(); i++) {
                if (menus_for_save[0].equals(listlevel2.get(i).name)) {
                    values[0] = listlevel2.get(i).areaid;
                    indexlistlevel2 = i;
                }
            }
        }
        if (menus_for_save[1] != null && !menus_for_save[1].equals("")) {
            textview_shangquan.setText(menus_for_save[1]);
            // The area is restored first because the district list comes from the area at
            // indexlistlevel2. With no areas, the empty list is searched and values[1] stays as it
            // was.
            List<TItem> list = listlevel2.isEmpty() ? listlevel2
                    : Filter.getCitys_level3(listlevel2.get(indexlistlevel2).areaid);
            for (int i = 0; i < list.size(); i++) {
                if (menus_for_save[1].equals(list.get(i).name)) {
                    values[1] = list.get(i).areaid;
                }
            }
        }
        if (menus_for_save[2] != null && !menus_for_save[2].equals("")) {
            textview_zujin.setText(menus_for_save[2]);
            // Rent is kept as its display text, which is already in the low-high form sent to the
            // server, for example 500-Z.
            values[2] = menus_for_save[2];
        }
        if (menus_for_save[3] != null && !menus_for_save[3].equals("")) {
            textview_huxing.setText(menus_for_save[3]);
            // Room-type ids are looked up in the same list the dialog uses for the current page
            // type, with the current value passed along to Filter.getId.
            values[3] = Filter.getId(Near_House_ListPage_Activity.ListPageType == 4
                    ? Filter.getroomType1() : Filter.getroomType(), menus_for_save[3], values[3]);
        }
        if (menus_for_save[4] != null && !menus_for_save[4].equals("")) {
            textview_laiyuan.setText(menus_for_save[4]);
            values[4] = Filter.getId(Filter.getSOURCE(), menus_for_save[4], values[4]);
        }
        if (menus_for_save[5] != null && !menus_for_save[5].equals("")) {
            textview_fangwuleixing.setText(menus_for_save[5]);
            values[5] = Filter.getId(Filter.getroomType3(), menus_for_save[5], values[5]);
        }
        if (menus_for_save[6] != null && !menus_for_save[6].equals("")) {
            textview_qiwanghuxing.setText(menus_for_save[6]);
            values[4] = Filter.getId(Filter.getroomType(), menus_for_save[6], values[4]);
        }
        if (menus_for_save[7] != null && !menus_for_save[7].equals("")) {
            fc_cz_shaixuan_condition_value_gongqiu.setText(menus_for_save[7]);
            values[7] = Filter.getId(Filter.getSUPPLYhouse(item_title), menus_for_save[7], values[7]);
        }
        // Only the text of the second-level category is restored. secID keeps the value read from
        // the intent.
        if (menus_for_save[8] != null && !menus_for_save[8].equals("")) {
            fc_cz_shaixuan_condition_value_ejfl.setText(menus_for_save[8]);
        }
    }

    /**
     * Builds the request strings and the saved description from the current state. send calls it
     * on the worker thread, and onClick and startActivity call it on the main thread.
     */
    public String[] getSendData() {
        String[] str = new String[8];
        str[0] = "http://api.service.example/InfoList.asmx";
        // Ids are passed by slot: area values[0], district values[1], room type values[3], rent
        // values[2], source values[4] and intent values[7]. The literal -1 arguments are sent as
        // -1 no matter what was picked.
        str[1] = CreateData.GetHouseList(firID, secID, Static.getInstance()
                .getCurrentCitytItem().id, values[0], values[1], "-1", "-1",
                values[3], values[2], values[4], values[7], "-1", Static
                        .getInstance().addtime);

        str[2] = "\"http://api.service.example/GetHouseList\"";
        str[3] = firID;
        str[4] = secID;
        str[5] = Near_House_ListPage_Activity.ListPageType + "";

        // 各条件的显示文字以$连接
        StringBuffer s = new StringBuffer();
        // The nine texts are joined with $, which gives eight separators; if only an area text A
        // is set, the result is A followed by eight $. Null slots are replaced by empty strings in
        // menus_for_save itself, so later checks see an empty string instead of null.
        if (menus_for_save != null) {
            int size = menus_for_save.length;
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
     * Runs on the worker thread. It packs the reply and the two ids into a Message so that
     * mHandler can carry on with them on its own thread.
     */
    protected void startParserData(String resultString, int firID, int secID) {// 将返回的xml数据交给主线程
        Message msg = new Message();
        msg.obj = resultString;
        msg.arg1 = firID;
        msg.arg2 = secID;
        this.mHandler.sendMessage(msg);
    }

    /**
     * Created when the activity is constructed on the main thread, so it binds to that thread's
     * looper, and handleMessage can touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startActivity(msg);
        }
    };

    /**
     * Takes a Message and is separate from Activity.startActivity(Intent), which it calls below.
     */
    private void startActivity(Message msg) {
        WaitUI.Cancel();
        Intent intent = new Intent(this, Near_House_ListPage_Activity.class);
        intent.putExtra("pagetype", 1);
        intent.putExtra("item_title", getIntent().getExtras().getString("item_title"));
        // msg.obj is the response text from send and must be non-null for toString.
        intent.putExtra("xml", msg.obj.toString());
        // The menus extra carries the getSendData array, whose str[6] holds the $-joined display
        // texts.
        intent.putExtra("menus", getSendData());
        intent.putExtra("firID", msg.arg1 + "");
        intent.putExtra("secID", msg.arg2 + "");
        startActivity(intent);
        // This screen closes after it opens the list page, so going back skips it.
        finish();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

}
