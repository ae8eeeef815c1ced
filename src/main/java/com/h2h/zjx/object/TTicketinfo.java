/*
 * Holds one ticket listing as public string fields, most of which start out holding their own
 * field name as a marker for a value never set. filtration is meant to run after parsing has
 * filled the fields. It swaps each marker still present on the passed object for "-", or for "" in
 * the case of ADDRESS, LONGITUDE and LATITUDE. It then splits the comma-joined IMG of the instance
 * it is called on into imgs.
 */
package com.h2h.zjx.object;

import com.h2h.zjx.util.Str;

import java.util.ArrayList;
import java.util.List;

public class TTicketinfo {

    /**
     * Each marker equals the field's own name, so a real value that is literally "ID" would also
     * be taken as missing by filtration.
     */
    public String ID = "ID";
    public String TITLE = "TITLE";

    public String CONTENTS = "CONTENTS";
    public String CITY = "CITY";
    public String DISTRICT = "DISTRICT";
    public String STREET = "STREET";


    public String PROOF_IDCARD = "PROOF_IDCARD"; //诚信验证:身份证
    public String PROOF_EMAIL = "PROOF_EMAIL";

    public String PROOF_TEL = "PROOF_TEL";
    public String PROOF_LICENSE = "PROOF_LICENSE";

    public String PRICE = "PRICE";
    public String ORIGINAL = "ORIGINAL";
    public String NUM = "NUM";

    public String VENUES = "VENUES";
    public String ADDRESS = "ADDRESS";
    //图片链接[多个逗号拼接]
    public String IMG = "IMG";
    public String TEL = "TEL";
    public String CONTACT = "CONTACT";
    public String EMAIL = "EMAIL";
   public String IM = "IM";
    public String SOURCE = "SOURCE";
    public String SUPPLY_DEMAND = "SUPPLY_DEMAND";
    public String TIME = "TIME";
    /**
     * Filled only by filtration from IMG. It stays empty while IMG is "" or still the "IMG"
     * marker.
     */
    public List<String> imgs = new ArrayList<String>();
    public String LONGITUDE = "LONGITUDE";
    public String LATITUDE = "LATITUDE";
    public String TYPE_FIRST = "TYPE_FIRST";
    public String TYPE_SECOND = "TYPE_SECOND";
    /**
     * These three start empty rather than with a marker, and filtration never changes them.
     */
    public String INDUSTRY = "";
    public String TYPEID1 = "";
    public String TYPEID2 = "";

    /**
     * The marker checks read and write home's fields, but the image split reads IMG and fills imgs
     * on this instance, so calling x.filtration(x) keeps both on one object. A field already null
     * would throw NullPointerException on equals.
     */
    public void filtration(TTicketinfo home) {
        //ID 	缺失
        if(home.ID.equals("ID")) home.ID = "-";
        //TITLE 缺失
        if(home.TITLE.equals("TITLE")) home.TITLE = "-";
        //CONTENTS 缺失
        if(home.CONTENTS.equals("CONTENTS")) home.CONTENTS = "-";
        //CITY 缺失
        if(home.CITY.equals("CITY")) home.CITY = "-";
        //DISTRICT 缺失
        if(home.DISTRICT.equals("DISTRICT")) home.DISTRICT = "-";
        //STREET 缺失
        if(home.STREET.equals("STREET")) home.STREET = "-";

        //PROOF_IDCARD 缺失
        if(home.PROOF_IDCARD.equals("PROOF_IDCARD")) home.PROOF_IDCARD = "-";
        //PROOF_EMAIL 缺失
        if(home.PROOF_EMAIL.equals("PROOF_EMAIL")) home.PROOF_EMAIL = "-";

        //PROOF_TEL 缺失
        if(home.PROOF_TEL.equals("PROOF_TEL")) home.PROOF_TEL = "-";
        //PROOF_LICENSE 缺失
        if(home.PROOF_LICENSE.equals("PROOF_LICENSE")) home.PROOF_LICENSE = "-";

        //PRICE 缺失
        if(home.PRICE.equals("PRICE")) home.PRICE = "-";
        //ORIGINAL 缺失
        if(home.ORIGINAL.equals("ORIGINAL")) home.ORIGINAL = "-";
        //NUM 缺失
        if(home.NUM.equals("NUM")) home.NUM = "-";

        //SUPPLY_DEMAND 缺失
        if(home.SUPPLY_DEMAND.equals("SUPPLY_DEMAND")) home.SUPPLY_DEMAND = "-";
        //TEL 缺失
        if(home.TEL.equals("TEL")) home.TEL = "-";
        //CONTACT 缺失
        if(home.CONTACT.equals("CONTACT")) home.CONTACT = "-";
        //SOURCE 缺失
        if(home.SOURCE.equals("SOURCE")) home.SOURCE = "-";
        //IM 缺失
        if(home.IM.equals("IM")) home.IM = "-";
        //EMAIL 缺失
        if(home.EMAIL.equals("EMAIL")) home.EMAIL = "-";
        //TIME 缺失
        if(home.TIME.equals("TIME")) home.TIME = "-";


        //VENUES 缺失
        if(home.VENUES.equals("VENUES")) home.VENUES = "-";
        //ADDRESS 缺失
        if(home.ADDRESS.equals("ADDRESS")) home.ADDRESS = "";
        //LONGITUDE 缺失
        if(home.LONGITUDE.equals("LONGITUDE")) home.LONGITUDE = "";
        //LATITUDE 缺失
        if(home.LATITUDE.equals("LATITUDE")) home.LATITUDE = "";


        //TYPE_FIRST 缺失
        if(home.TYPE_FIRST.equals("TYPE_FIRST")) home.TYPE_FIRST = "-";
        //TYPE_SECOND 缺失
        if(home.TYPE_SECOND.equals("TYPE_SECOND")) home.TYPE_SECOND = "-";

        ////////////////////////IMG 处理////////////////////////////////////
        // 图片链接	[多个逗号拼接]
        if(!IMG.equals("")&&!IMG.equals("IMG")){
            // A single link has no comma and is added whole. For example "a.jpg,b.jpg" goes
            // through the split branch and gives two entries.
            if(IMG.contains(",")){
                String[] temp =  Str.split(IMG,",");

                // Clearing first means a second call replaces the list instead of appending the
                // same links again.
                imgs.clear();
                for(int w = 0; w < temp.length ; w++){
                    imgs.add(temp[w]);
                }
            }else{
                // Same reset for the single-link case, so imgs ends with exactly one entry here.
                imgs.clear();
                imgs.add(IMG);
            }

        }


    }
}
