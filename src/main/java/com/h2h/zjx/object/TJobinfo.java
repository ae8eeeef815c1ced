/*
 * Holds one job posting as public strings that default to their own names, marking them as not
 * filled. filtration replaces those markers, but only for the posting fields from recruitId to
 * email. TYPE_SECOND, LONGITUDE and LATITUDE are not handled there and keep their marker text
 * unless a caller overwrites them. The imgs list has no IMG source in this class, so it stays
 * empty unless filled from outside.
 */
package com.h2h.zjx.object;

import java.util.ArrayList;
import java.util.List;

public class TJobinfo {
    public String recruitId = "recruitId";//信息ID
    public String title = "title";//标题信息
    public String refreshTime = "refreshTime";//刷新时间
    public String cityId = "cityId";//城市
    public String companyName = "companyName";//公司名字
    public String mobileCheck = "mobileCheck";//手机验证
    public String emailCheck = "emailCheck";//邮箱验证
    public String idcardCheck = "idcardCheck";//身份证验证
    public String reasonCheck = "reasonCheck";//理由验证
    public String indutry = "indutry";//公司行业
    public String nature = "nature";//公司性质
    public String scale = "scale";//公司规模
    public String salary = "salary";//预期薪水
    public String degree = "degree";//学历要求
    public String num = "num";//招聘人数
    public String workingYear = "workingYear";//工经要求
    public String workStyle = "workStyle";//工作形式
    public String contents = "contents";//职位描述
    public String contact = "contact";//联系人
    public String tel = "tel";//电话
    public String email = "email";//邮箱

    /**
     * filtration never checks this field, so an unset value still reads "TYPE_SECOND" afterwards.
     */
    public String TYPE_SECOND = "TYPE_SECOND";
    /**
     * Nothing in this class adds to the list.
     */
    public List<String> imgs = new ArrayList<>();//图片集合
    public String LONGITUDE = "LONGITUDE";//经度
    public String LATITUDE = "LATITUDE";//纬度


    /**
     * 判断值是否过滤
     *
     * @param tFriendinfo
     */
    public void filtration(TJobinfo tFriendinfo) {
        if (tFriendinfo.recruitId.equals("recruitId")) {
            tFriendinfo.recruitId = "";
        }
        if (tFriendinfo.title.equals("title")) {
            tFriendinfo.title = "";
        }
        if (tFriendinfo.refreshTime.equals("refreshTime")) {
            tFriendinfo.refreshTime = "-";
        }
        if (tFriendinfo.cityId.equals("cityId")) {
            tFriendinfo.cityId = "-";
        }
        if (tFriendinfo.companyName.equals("companyName")) {
            tFriendinfo.companyName = "-";
        }
        if (tFriendinfo.mobileCheck.equals("mobileCheck")) {
            tFriendinfo.mobileCheck = "-";
        }
        if (tFriendinfo.emailCheck.equals("emailCheck")) {
            tFriendinfo.emailCheck = "-";
        }
        if (tFriendinfo.idcardCheck.equals("idcardCheck")) {
            tFriendinfo.idcardCheck = "-";
        }
        if (tFriendinfo.reasonCheck.equals("reasonCheck")) {
            tFriendinfo.reasonCheck = "-";
        }
        if (tFriendinfo.indutry.equals("indutry")) {
            tFriendinfo.indutry = "-";
        }
        if (tFriendinfo.nature.equals("nature")) {
            tFriendinfo.nature = "-";
        }
        if (tFriendinfo.scale.equals("scale")) {
            tFriendinfo.scale = "-";
        }
        if (tFriendinfo.salary.equals("salary")) {
            tFriendinfo.salary = "-";
        }
        if (tFriendinfo.degree.equals("degree")) {
            tFriendinfo.degree = "-";
        }
        if (tFriendinfo.num.equals("num")) {
            tFriendinfo.num = "-";
        }
        if (tFriendinfo.workingYear.equals("workingYear")) {
            tFriendinfo.workingYear = "-";
        }
        if (tFriendinfo.workStyle.equals("workStyle")) {
            tFriendinfo.workStyle = "-";
        }
        if (tFriendinfo.contents.equals("contents")) {
            tFriendinfo.contents = "-";
        }
        if (tFriendinfo.contact.equals("contact")) {
            tFriendinfo.contact = "-";
        }
        if (tFriendinfo.tel.equals("tel")) {
            tFriendinfo.tel = "-";
        }
        if (tFriendinfo.email.equals("email")) {
            tFriendinfo.email = "-";
        }

    }
}
