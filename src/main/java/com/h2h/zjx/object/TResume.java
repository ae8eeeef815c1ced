/*
 * Holds one resume as strings, each starting as its own field name so that filtration can spot
 * fields that were never assigned. filtration empties each such field on the given object and
 * keeps every other value as it is.
 */
package com.h2h.zjx.object;

public class TResume {
	
	
	/**
	 * COUNT, ERROR and resultXpDesc start empty, and filtration leaves them unchanged.
	 */
	public String COUNT = "";
	
	public String  resumeId="resumeId";
	public String  userName="userName";//用户名
	public String  resumeName="resumeName";//简历名称
	public String  name="name";//用户姓名
	public String  sex="sex";
	public String  birthday="birthday";
	public String  userId="userId";//id
	public String  degree="degree";
	public String  workingYear="workingYear";
	public String  selectJobId="selectJobId";
	public String  selectJobDesc="selectJobDesc";
	public String  phone="phone";
	public String  cityId="cityId";//上班地点
	public String  nowDomin="nowDomin";
	public String  selectCityId="selectCityId";
	public String  salary="salary";
	public String  workStyle="workStyle";
	public String  ability="ability";
	public String  email="email";
	public String  idNo="idNo";
	
	public String ERROR = "";
	public String resultXpDesc="";
	
	/**
	 * Each test calls equals on a field of the argument, so a null field throws
	 * NullPointerException. A value that literally equals its field name, such as a person whose
	 * name is "name", is emptied too. Fields already emptied no longer match, so a second call
	 * changes nothing.
	 */
	public void filtration(TResume t) {
		if(	 t.userId.equals("userId"))
		{
			 t.userId="";
		}
		
		if(	 t.resumeId.equals("resumeId"))
		{
			 t.resumeId="";
		}
		
		if(	 t.resumeName.equals("resumeName"))
		{
			 t.resumeName="";
		}
		if(	 t.userName.equals("userName"))
		{
			 t.userName="";
		}
		if(	 t.name.equals("name"))
		{
			 t.name="";
		}

		if(	 t.sex.equals("sex"))
		{
			 t.sex="";
		}

		if(	 t.birthday.equals("birthday"))
		{
			 t.birthday="";
		}
		
		
		if(	 t.degree.equals("degree"))
		{
			 t.degree="";
		}
		
		if(	 t.workingYear.equals("workingYear"))
		{
			 t.workingYear="";
		}
		
		if(	 t.selectJobDesc.equals("selectJobDesc"))
		{
			 t.selectJobDesc="";
		}
		
		if(	 t.phone.equals("phone"))
		{
			 t.phone="";
		}
		
		if(	 t.cityId.equals("cityId"))
		{
			 t.cityId="";
		}
		
		if(	 t.nowDomin.equals("nowDomin"))
		{
			 t.nowDomin="";
		}
		
		if(	 t.selectCityId.equals("selectCityId"))
		{
			 t.selectCityId="";
		}
		
		if(	 t.salary.equals("salary"))
		{
			 t.salary="";
		}
		
		if(	 t.workStyle.equals("workStyle"))
		{
			 t.workStyle="";
		}
		
		if(	 t.ability.equals("ability"))
		{
			 t.ability="";
		}
		if(	 t.email.equals("email"))
		{
			 t.email="";
		}
		if(	 t.idNo.equals("idNo"))
		{
			 t.idNo="";
		}
	}

}
