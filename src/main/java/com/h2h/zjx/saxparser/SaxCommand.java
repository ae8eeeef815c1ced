/*
 * Int constants 1 through 8. They match the case labels in SaxParserXML.endParser, which routes on
 * SaxIndustryCommandID: 1 goes to the house list, 4 to the ticket list, 7 to LocalService and 8 to
 * PersonFilterActivity.
 */
package com.h2h.zjx.saxparser;

public class SaxCommand {


    public final static int SaxCommand_PageList_GetHouse = 0x0001;

    public final static int SaxCommand_PageList_GetFriend = 0x0002;

    /**
     * 找工作
     **/
    public final static int SaxCommand_PageList_GetJob = 0x0003;

    /**
     * 票务列表
     **/
    public final static int SaxCommand_PageList_GetTicket = 0x0004;

    /**
     * 菜场列表
     **/
    public final static int SaxCommand_PageList_GetMarket = 0x0005;

    public final static int SaxCommand_PageList_GetCommon = 0x0006;


    /**
     * 获取列表 Rss
     **/
    public final static int SaxCommand_PageList_Rss = 0x0007;
    /**
     * 个人筛选获取列表
     **/
    public final static int SaxCommand_PageList_Fil = 0x0008;




}
