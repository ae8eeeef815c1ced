/*
 * Holds one personal listing as public string fields. Each field defaults to its own name, which
 * marks it as not filled. Callers overwrite the fields they have values for and then call
 * filtration. filtration swaps every marker still in place for a display placeholder, "-" or an
 * empty string, and turns the comma-separated IMG value into the imgs list. It should run after
 * all fields are set, because a marker assigned later is not cleaned.
 */
package com.h2h.zjx.object;

import com.h2h.zjx.util.Str;

import java.util.ArrayList;
import java.util.List;

public class TFriendinfo {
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
    public String SEX = "SEX";//性别
    public String AGE = "AGE";//年龄
    public String STATURE = "STATURE";//身高
    public String MARRIAGE = "MARRIAGE";//情感状态
    public String DEMAND = "DEMAND";//求爱类型
    public String HOMEPLACE = "HOMEPLACE";//籍贯
    public String INDUSTRY = "INDUSTRY";//现在行业
    public String DEGREE = "DEGREE";//学历
    public String AGENCY = "AGENCY";//所属机构
    public String HOUSING = "HOUSING";//房产
    public String INTEREST = "INTEREST";//兴趣爱好
    public String IMG = "IMG";//图片路径
    public String TEL = "TEL";//联系电话
    public String EMAIL = "EMAIL";//邮箱
    public String IM = "IM";//IM
    public String TIME = "TIME";//审录时间
    /**
     * Filled only by filtration from IMG. It stays empty until then, and keeps its old contents
     * when IMG is empty or still holds its marker.
     */
    public List<String> imgs = new ArrayList<>();//图片集合

    public String LONGITUDE = "LONGITUDE";//经度
    public String LATITUDE = "LATITUDE";//纬度

    public String contact ="CONTACT";
    public String SOURCE ="SOURCE";
    /**
     * 判断值是否过滤
     *
     * @param tFriendinfo
     */
    public void filtration(TFriendinfo tFriendinfo) {
        if (tFriendinfo.ID.equals("ID")) {
            tFriendinfo.ID = "-";
        }
        if (tFriendinfo.SOURCE.equals("SOURCE")) {
            tFriendinfo.SOURCE = "-";
        }
        if (tFriendinfo.contact.equals("CONTACT")) {
            tFriendinfo.contact = "-";
        }
        if (tFriendinfo.TITLE.equals("TITLE")) {
            tFriendinfo.TITLE = "-";
        }
        if (tFriendinfo.CONTENTS.equals("CONTENTS")) {
            tFriendinfo.CONTENTS = "-";
        }
        if (tFriendinfo.AGENCY.equals("AGENCY")) {
            tFriendinfo.AGENCY = "-";
        }
        if (tFriendinfo.CITY.equals("CITY")) {
            tFriendinfo.CITY = "-";
        }
        if (tFriendinfo.DISTRICT.equals("DISTRICT")) {
            tFriendinfo.DISTRICT = "-";
        }
        // Both the marker and an already empty street end up as "", unlike most fields, which get
        // "-".
        if (tFriendinfo.STREET.equals("STREET") || tFriendinfo.STREET.equals("")) {
            tFriendinfo.STREET = "";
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
        if (tFriendinfo.SEX.equals("SEX")) {
            tFriendinfo.SEX = "-";
        }
        // trim lets padded zeros match as well: " 0 " becomes "", while "10" is kept.
        if (tFriendinfo.AGE.equals("AGE") || tFriendinfo.AGE.trim().equals("0")) {
            tFriendinfo.AGE = "";
        }
        if (tFriendinfo.STATURE.equals("STATURE")) {
            tFriendinfo.STATURE = "-";
        }
        if (tFriendinfo.MARRIAGE.equals("MARRIAGE") || tFriendinfo.MARRIAGE.equals("")) {
            tFriendinfo.MARRIAGE = "";
        }
        if (tFriendinfo.DEMAND.equals("DEMAND")) {
            tFriendinfo.DEMAND = "-";
        }
        // Here, and for EMAIL below, an empty string is turned into "-" rather than left empty.
        if (tFriendinfo.HOMEPLACE.equals("HOMEPLACE") || tFriendinfo.HOMEPLACE.equals("")) {
            tFriendinfo.HOMEPLACE = "-";
        }
        if (tFriendinfo.INDUSTRY.equals("INDUSTRY")) {
            tFriendinfo.INDUSTRY = "-";
        }
        if (tFriendinfo.DEGREE.equals("DEGREE")) {
            tFriendinfo.DEGREE = "-";
        }
        if (tFriendinfo.HOUSING.equals("HOUSING")) {
            tFriendinfo.HOUSING = "-";
        }
        if (tFriendinfo.INTEREST.equals("INTEREST")) {
            tFriendinfo.INTEREST = "-";
        }
        if (tFriendinfo.TEL.equals("TEL")) {
            tFriendinfo.TEL = "-";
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


        // The empty if-branch means an empty or marker IMG leaves imgs exactly as it was, without
        // clearing it.
        if (IMG.equals("") || IMG.equals("IMG")) {
        } else {
            if (IMG.contains(",")) {
                String[] s = Str.split(IMG, ",");

                // Clearing first means a repeated call rebuilds the list from IMG instead of
                // appending duplicates.
                imgs.clear();//刪除原集合內所有的數據
                for (int i = 0; i < s.length; i++) {
                    imgs.add(s[i]);
                }
            } else {

                // Without a comma the whole value is one path: IMG "a.jpg" gives imgs ["a.jpg"].
                imgs.clear();
                imgs.add(IMG);
            }
        }
    }

}
