/*
 * Int codes, one per constant name. Checked one by one, they fill 0x00 to 0x2D and 0x63 to 0x6A
 * with no value repeated, so any two names compare unequal. Several names differ only in letter
 * case and still carry separate values.
 */
package com.h2h.zjx.saxparser;

public class SaxNodeType {

	/*
    EIndustry 与 EItem 对应 行业与条目
    */
    public final static int EIndustry = 0x0000;
    /**
     * EIndustry is 0 and EItem is 1, so a zero-initialised int field compares equal to EIndustry.
     */
    public final static int EItem = 0x0001;

    /*
        * EPAGE 对应 分页数据的 页对象
    */
    public final static int EPAGE = 0x0004;

    public final static int EID = 0x0009;


    public final static int ETITLE = 0x000A;
    public final static int ECITY = 0x000B;

    public final static int EDISTRICT = 0x000C;
    public final static int ESTREET = 0x000D;
    public final static int ETYPE_FIRST = 0x000E;
    public final static int ETYPE_SECOND = 0x000F;


    public final static int EPRICE = 0x0011;
    public final static int EAREA = 0x0012;
    public final static int ESOURCE = 0x0013;
    public final static int ESUPPLY = 0x0014;
    public final static int ETIME = 0x0016;



    /*
    * EpageNo EpageSize EtotalCount ERECORD 对应 页对象和条目对象
    */
    public final static int EpageNo = 0x0005;
    public final static int EpageSize = 0x0006;
    public final static int EtotalCount = 0x0007;
    public final static int ERECORD = 0x0008;
    public final static int Ename = 0x001F;
    public final static int Ecompany = 0x001E;

    /*
    *EIMG            图像 条目对象
    */
    public final static int EIMG = 0x0015;

    public final static int EMARRIAGE = 0x001A;
    public final static int ECOMPANY = 0x001B;
    public final static int ETEL = 0x001C;
    public final static int ENUM = 0x001D;

    /**
     * ESubitem1 (3) sits above ESubitem (2) here, so numeric order differs from source order.
     */
    public final static int ESubitem1 = 0x0003;
    public final static int ESubitem = 0x0002;

    /**
     * Earea (0x20) is a separate code from EAREA (0x12).
     */
    public final static int Earea = 0x0020;
    public final static int ESTATURE = 0x0019;
    public final static int EAGE = 0x0018;
    public final static int ESEX = 0x0017;
    public final static int EROOM_TYPE = 0x0010;


    /*
    * 名片对象
    * */
    public final static int Ephone = 0x0022;
    public final static int EcompanyLogo = 0x0023;
    public final static int EPlace = 0x0025;
    /**
     * ECity (0x24) is a separate code from ECITY (0x0B), just as Etitle (0x21) differs from ETITLE
     * (0x0A).
     */
    public final static int ECity = 0x0024;
    public final static int Etitle = 0x0021;

    /*
    * 城市
    * */
    public final static int ECITYNAME = 0x0026;
    public final static int ELEVEL = 0x0027;
    public final static int ELONGITUDE = 0x0028;
    public final static int ELATITUDE = 0x0029;
    public final static int Espell = 0x002A;
    /**
     * Elevel (0x2B) is a separate code from ELEVEL (0x27).
     */
    public final static int Elevel = 0x002B;
    public final static int Ecode = 0x002C;

    /**
     * This group uses 0x63 to 0x6A, well above the rest. EcompanyLogo1 (0x6A) differs from
     * EcompanyLogo (0x23).
     */
    public final static  int ErecruitId = 0x0064;
    public final static  int Etitle1 = 0x0065;
    public final static  int ErefreshTime = 0x0066;
    public final static  int Erecruit = 0x0063;
    public final static  int EcityId = 0x0067;
    public final static  int EcompanyName = 0x0068;
    public final static  int EcompanyLogo1 = 0x006A;
    public final static  int Esalary = 0x0069;

    /**
     * 0x2D is the value right after Ecode (0x2C).
     */
    public final static  int EcompanyId = 0x002D;

}
