/*
 * Groups result strings for several account actions, all starting empty. Its filtration takes a
 * TJobinfo and has an empty body.
 */
package com.h2h.zjx.object;

public class TResultInfo {
	
	/** 验证结果 */
	public String RESULT = "";
	/** 错误信息 */
	public String ERROR = "";
	/** 验证码图片路径 */
	public String IMAGE = "";
	
	/******用户注册返回内容********/
	public String resultAdd="";
	public String resultAddDesc="";
	
	
	/******修改密码********/
	public String resultAlt="";
	public String resultAltDESC="";

	
	/**密码重置**/
	public String resultRegDesc="";
	
	
	public void filtration(TJobinfo tFriendinfo) {
	}
}
