/*
 * Holds one housing listing as public string fields, most of which default to a marker text
 * meaning not filled. Callers fill the fields they have and then call filtration. filtration
 * replaces each remaining marker with "-" or "" and splits IMG into imgs. Fields that start as ""
 * (INDUSTRY, TYPEID1, TYPEID2) have no marker and pass through filtration unchanged. As in the
 * friend listing, filtration cleans only markers present at call time, so it belongs after all
 * assignments.
 */
package com.h2h.zjx.object;

import com.h2h.zjx.util.Str;

import java.util.ArrayList;
import java.util.List;

public class THouseinfo {
    public String ID = "ID";//信息ID
    public String TITLE = "TITLE";//标题信息
    public String CONTENTS = "CONTENTS";//正文
    public String CITY = "CITY";//城市
    public String DISTRICT = "DISTRICT";//区 县
    public String STREET = "STREET";//街道
    public String PROOF_IDCARD = "PROOF_IDCARD";//身份证验证 0：未验证1：验证
    public String PROOF_EMAIL = "PROOF_EMAIL";//邮箱验证 N
    public String PROOF_TEL = "PROOF_TEL";//手机验证 N
    public String PROOF_LICENSE = "PROOF_LICENSE";//营业执照验证 N
    public String PRICE = "PRICE";//价格
    public String PAY = "PAY";//押付方式
    public String ROOM = "ROOM";//室
    public String TYPE = "TYPE";//厅
    public String AREA = "AREA";//面积
    public String IQUIPMENT = "IQUIPMENT";//装修设施
    public String FLOOR = "FLOOR";//楼层
    public String TOTALFLOOR = "TOTALFLOOR";//总楼层
    public String HOUSE_NAME = "HOUSE_NAME";//楼盘小区名
    public String HOUSE_ADDRESS = "HOUSE_ADDRESS";//楼盘地址
    public String TYPE_FIRST = "TYPE_FIRST";//分类第一类 //求租或求购等
    public String TYPE_SECOND = "TYPE_SECOND";//分类第二类
    public String BUS_LINE = "BUS_LINE";//公交路线
    public String SUBWAY = "SUBWAY";//地铁路线
    public String SETTING = "SETTING";//周边设施
    public String FITMENT = "FITMENT";//家具
    public String MODE = "MODE";//方式
    public String MIN_DAYS = "MIN_DAYS";//最小租住天数
    public String SEX = "SEX";
    public String RESIDE_DATE = "RESIDE_DATE";//入住时间
    public String IMG = "IMG";//图片路径
    public String CONTACT = "CONTACT";//联系人
    public String TEL = "TEL";//手机
    public String EMAIL = "EMAIL";//邮箱
    public String IM = "IM";//QQ
    public String SOURCE = "SOURCE";//来源
    public String SUPPLY_DEMAND = "SUPPLY_DEMAND";//行业分类 借租求购出售
    public String TIME = "TIME";//审录时间

    /**
     * Filled only by filtration from IMG. An empty or marker IMG leaves whatever the list held
     * before.
     */
    public List<String> imgs = new ArrayList<>();//图片集合
    public String LONGITUDE = "LONGITUDE";//经度
    public String LATITUDE = "LATITUDE";//纬度

    /**
     * The marker here is "AGE", not the field name, and filtration checks for that text.
     */
    public String houseAge = "AGE";//房龄

    /**
     * Like TYPEID1 and TYPEID2, this starts as "" with no marker, so filtration never rewrites it.
     */
    public String INDUSTRY = "";//证件号  身份证或执照

    public String TYPEID1 = "";//分类一id
    public String TYPE_NAME = "TYPE_NAME";//分类名称 
    public String TYPEID2 = "";//分類第二id
    public String FASE = "FASE";//性别限制


    public THouseinfo() {

    }

    /**
     * 判断值是否过滤
     *
     * @param tFriendinfo
     */
    public void filtration(THouseinfo tFriendinfo) {
        if (tFriendinfo.ID.equals("ID")) {
            tFriendinfo.ID = "-";
        }
        // TYPE_NAME, houseAge and TYPE_SECOND fall back to "", while TYPE_FIRST gets "-".
        if (tFriendinfo.TYPE_NAME.equals("TYPE_NAME")) {
            tFriendinfo.TYPE_NAME = "";
        }
        if (tFriendinfo.houseAge.equals("AGE")) {
            tFriendinfo.houseAge = "";
        }
        if (tFriendinfo.TYPE_FIRST.equals("TYPE_FIRST")) {
            tFriendinfo.TYPE_FIRST = "-";
        }
        if (tFriendinfo.TYPE_SECOND.equals("TYPE_SECOND")) {
            tFriendinfo.TYPE_SECOND = "";
        }
        if (tFriendinfo.SEX.equals("SEX")) {
            tFriendinfo.SEX = "-";
        }
        if (tFriendinfo.MIN_DAYS.equals("MIN_DAYS")) {
            tFriendinfo.MIN_DAYS = "-";
        }
        if (tFriendinfo.FASE.equals("FASE")) {
            tFriendinfo.FASE = "-";
        }
        if (tFriendinfo.MODE.equals("MODE")) {
            tFriendinfo.MODE = "-";
        }
        if (tFriendinfo.TITLE.equals("TITLE")) {
            tFriendinfo.TITLE = "-";
        }
        if (tFriendinfo.CONTENTS.equals("CONTENTS")) {
            tFriendinfo.CONTENTS = "-";
        }
        if (tFriendinfo.CITY.equals("CITY")) {
            tFriendinfo.CITY = "-";
        }
        if (tFriendinfo.DISTRICT.equals("DISTRICT")) {
            tFriendinfo.DISTRICT = "-";
        }
        // Unlike the friend listing, an empty street becomes "-" here. HOUSE_ADDRESS below gets
        // the same treatment.
        if (tFriendinfo.STREET.equals("STREET") || tFriendinfo.STREET.equals("")) {
            tFriendinfo.STREET = "-";
        }
        if (tFriendinfo.PROOF_IDCARD.equals("PROOF_IDCARD")) {
            tFriendinfo.PROOF_IDCARD = "-";
        }
        if (tFriendinfo.PROOF_EMAIL.equals("PROOF_EMAIL")) {
            tFriendinfo.PROOF_EMAIL = "-";
        }
        if (tFriendinfo.PROOF_TEL.equals("PROOF_TEL")) {
            tFriendinfo.PROOF_TEL = "-";
        }
        if (tFriendinfo.PROOF_LICENSE.equals("PROOF_LICENSE")) {
            tFriendinfo.PROOF_LICENSE = "-";
        }
        if (tFriendinfo.PRICE.equals("PRICE")) {
            tFriendinfo.PRICE = "-";
        }
        if (tFriendinfo.PAY.equals("PAY")) {
            tFriendinfo.PAY = "-";
        }
        if (tFriendinfo.ROOM.equals("ROOM")) {
            tFriendinfo.ROOM = "-";
        }
        if (tFriendinfo.TYPE.equals("TYPE")) {
            tFriendinfo.TYPE = "-";
        }
        if (tFriendinfo.AREA.equals("AREA")) {
            tFriendinfo.AREA = "-";
        }
        if (tFriendinfo.IQUIPMENT.equals("IQUIPMENT")) {
            tFriendinfo.IQUIPMENT = "-";
        }
        if (tFriendinfo.FLOOR.equals("FLOOR")) {
            tFriendinfo.FLOOR = "-";
        }
        if (tFriendinfo.TOTALFLOOR.equals("TOTALFLOOR")) {
            tFriendinfo.TOTALFLOOR = "-";
        }
        if (tFriendinfo.HOUSE_NAME.equals("HOUSE_NAME")) {
            tFriendinfo.HOUSE_NAME = "-";
        }
        if (tFriendinfo.HOUSE_ADDRESS.equals("HOUSE_ADDRESS") || tFriendinfo.HOUSE_ADDRESS.equals("")) {
            tFriendinfo.HOUSE_ADDRESS = "-";
        }
        if (tFriendinfo.BUS_LINE.equals("BUS_LINE")) {
            tFriendinfo.BUS_LINE = "-";
        }
        if (tFriendinfo.SUBWAY.equals("SUBWAY")) {
            tFriendinfo.SUBWAY = "-";
        }
        if (tFriendinfo.SETTING.equals("SETTING")) {
            tFriendinfo.SETTING = "-";
        }
        if (tFriendinfo.FITMENT.equals("FITMENT")) {
            tFriendinfo.FITMENT = "-";
        }
        if (tFriendinfo.RESIDE_DATE.equals("RESIDE_DATE")) {
            tFriendinfo.RESIDE_DATE = "-";
        }
        if (tFriendinfo.TEL.equals("TEL")) {
            tFriendinfo.TEL = "-";
        }
        // This runs before the second CONTACT check further down, so a marker contact ends as "-".
        // Moving that later check above this one would make it "" instead.
        if (tFriendinfo.CONTACT.equals("CONTACT")) {
            tFriendinfo.CONTACT = "-";
        }
        if (tFriendinfo.SOURCE.equals("SOURCE")) {
            tFriendinfo.SOURCE = "-";
        }
        if (tFriendinfo.SUPPLY_DEMAND.equals("SUPPLY_DEMAND")) {
            tFriendinfo.SUPPLY_DEMAND = "-";
        }
        if (tFriendinfo.IM.equals("IM")) {
            tFriendinfo.IM = "-";
        }
        if (tFriendinfo.TIME.equals("TIME")) {
            tFriendinfo.TIME = "-";
        }
        if (tFriendinfo.EMAIL.equals("EMAIL") || tFriendinfo.EMAIL.equals("")) {
            tFriendinfo.EMAIL = "-";
        }

        // Coordinates fall back to "" rather than "-".
        if (tFriendinfo.LONGITUDE.equals("LONGITUDE")) {
            tFriendinfo.LONGITUDE = "";
        }
        if (tFriendinfo.LATITUDE.equals("LATITUDE")) {
            tFriendinfo.LATITUDE = "";
        }
        if (tFriendinfo.CONTACT.equals("CONTACT")) {
            tFriendinfo.CONTACT = "";
        }

        //处理图片相关数据
        if (IMG.equals("") || IMG.equals("IMG")) {
        } else {
            // Reached only when IMG is neither empty nor its marker. In those two cases imgs is
            // left untouched.
            if (IMG.contains(",")) {
                String[] s = Str.split(IMG, ",");

                // Clearing first means a repeated call rebuilds the list from IMG rather than
                // appending to it.
                imgs.clear();//刪除原集合內所有的數據
                for (int i = 0; i < s.length; i++) {
                    imgs.add(s[i]);
                }
            } else {
                // A value with no comma is stored as a single entry: IMG "a.jpg" gives imgs
                // ["a.jpg"].
                imgs.clear();
                imgs.add(IMG);
            }
        }
    }
}
