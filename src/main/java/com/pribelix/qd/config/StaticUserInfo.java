/*
 * Keeps the logged-in user's identity, company account set, database name, branch and permission
 * flags; InitData fills these fields and destructor nulls them. getActionContextEntity builds an
 * ActionContextEntity from them, plus the language, IMEI and client type read from app.globalInfo,
 * and caches it. isHaveLimit reads permissions from the mobileLimit flag string.
 */
package com.pribelix.qd.config;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;

import java.io.Serializable;

public class StaticUserInfo  implements Serializable
{
	private ActionContextEntity actionContextEntity;
	private String companyZt = "";
	private String companyDbName = "";
	private String loginName = "";
	private String syncServerAddress = "";
	private String ticket  = ""; 
	private String etypeId = "";
	private String userid = "";
	private String branchName = "";
	private String branchId = "" ;
	/**
	 * One character per permission index; the default of eleven '1' characters grants indices 0 to
	 * 10 until InitData or setMobilelimt replaces it.
	 */
	private String mobileLimit = "11111111111";
	
	private MyApplication app;
	
	public StaticUserInfo(MyApplication app) {
		super();
		this.app = app;
	}

	public void InitData(EmployeeEntity emp , String companyZt, String companyDbName ,   
							String ticket, String syncServerAddress,String mobileLimit,
							String userid, String branchId,String branchName)
	{ 
		// With a null emp nothing is assigned, and every field keeps its earlier value.
		if(emp != null)
		{
			this.userid = userid;
			this.etypeId = emp.getEtypeid();
			this.loginName = emp.getEfullname();
			
			this.companyZt = companyZt;
			this.companyDbName = companyDbName;
			this.ticket = "1";
			this.syncServerAddress = syncServerAddress;
			this.mobileLimit = mobileLimit;
			this.branchId = branchId;
			this.branchName = branchName 	;
		}
	}
	  

	public void destructor()
	{
		// Because companyZt becomes null, getActionContextEntity returns null until a non-empty
		// companyZt is set again.
		actionContextEntity = null;

		etypeId = null;
		loginName = null;
		userid = null;
		companyZt = null ;
		companyDbName = null;
		loginName = null;
		
		syncServerAddress = null;
		ticket  = null;  
		
		mobileLimit = null;
		branchId = null;
		branchName = null;
	}
 
	public ActionContextEntity getActionContextEntity()
	{
		// The entity is built only on the first call that finds a non-empty companyZt, and the
		// same object is returned afterwards. Later setter calls or changes in globalInfo
		// therefore do not reach it; before that first build the method returns null.
		if( actionContextEntity == null && companyZt != null && !companyZt.equals(""))
		{ 
			actionContextEntity = new ActionContextEntity(companyZt, userid, loginName,
										   this.app.globalInfo.getCurrentLanguageID(),  companyDbName, mobileLimit, branchId);
			actionContextEntity.setClientIMEI(this.app.globalInfo.getTheIMEI());
			actionContextEntity.setClientType(this.app.globalInfo.getSystemClientType());
			return actionContextEntity;
		}
		else
			return actionContextEntity;
	}
	


	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getEtypeId() {
		return etypeId;
	}

	public void setEtypeId(String etypeId) {
		this.etypeId = etypeId;
	}

	 
	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getCompanyZt() {
		return companyZt;
	}

	public void setCompanyZt(String companyZt) {
		this.companyZt = companyZt;
	}

	public String getSyncServerAddress() {
		return syncServerAddress;
	}

	public void setSyncServerAddress(String syncServerAddress) {
		this.syncServerAddress = syncServerAddress;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
 
	/**
	 * 判断用户在指定位置上是否有权限
	 * @param permissionIndex
	 * @return
	 */
	public boolean isHaveLimit( int permissionIndex ) {
		try {
			// Example with mobileLimit "1011": index 1 is '0', so false; index 2 gives true; index
			// 4 is past the end, so false. A negative index throws from charAt, and the catch
			// prints the exception and returns false.
			if( mobileLimit != null && mobileLimit.length() > permissionIndex
				&&  mobileLimit.charAt(permissionIndex) != '0' )
				return true;
		}
		catch ( Exception e) {
			e.printStackTrace();
		} 
		return false;
	}
  
	public String getMobilelimt() {
		return mobileLimit;
	}

	public void setMobilelimt(String mobilelimt) {
		this.mobileLimit = mobilelimt;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getCompanyDbName() {
		return companyDbName;
	}

	public void setCompanyDbName(String companyDbName) {
		this.companyDbName = companyDbName;
	}
}
