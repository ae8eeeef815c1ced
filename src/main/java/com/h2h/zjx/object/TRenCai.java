/*
 * Each field holds a job category label built from its field name, with underscores shown as
 * slashes. For example, 市场_营销_公关 holds "市场/营销/公关". These are instance fields, so every object
 * carries the full set.
 */
package com.h2h.zjx.object;

public class TRenCai {
	public String 市场_营销_公关="市场/营销/公关";
	public String 财务_审计_统计="财务/审计/统计";
	public String 司机_驾驶_保安="司机/驾驶/保安";
	public String 企业中高级经理="企业中高级经理";
	public String 秘书_文员_人事_行政="秘书/文员/人事/行政";
	public String 客服_维护_支持="客服/维护/支持";
	public String 电脑_软件_互联网="电脑/软件/互联网";
	public String 广告_会展="广告/会展";
	public String 夜总会_酒吧_KTV="夜总会/酒吧/KTV";
	public String 超市_百货_零售="超市/百货/零售";
	public String 房产_物业_装修="房产/物业/装修";
	public String 销售_业务员_经理="销售/业务员/经理";
	public String 美容_美发="美容/美发";
	public String 翻译_编辑_写作="翻译/编辑/写作";
	public String 生产_制造="生产/制造";
	public String 教育_培训="教育/培训";
	public String 餐饮_酒店="餐饮/酒店";
	public String 家政_保姆_临时工="家政/保姆/临时工";
	public String 媒体_影视_文化="媒体/影视/文化";
	public String 快递_物流_运输="快递/物流/运输";
	public String 工人_技工_车间="工人/技工/车间";
	public String 出版_印刷="出版/印刷";
	public String 保险="保险";
	public String 其他="其他/n这个是测试/nffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff";
}
