/*
 * Plain holder for the outcome of a local login, with no logic beyond its getters and setters. The
 * caller checks success first, then reads either the user's employee, permissions, company and
 * branch, or the failure reason.
 */
package com.pribelix.qd.ui.login;

import com.pribelix.qd.datainfo.entity.EmployeeEntity;

/**
 * The outcome of a local login: on success the user's employee, permissions, company and branch;
 * on failure the reason.
 */
public class LoginResult {
	/**
	 * Defaults to false, so a result that is never marked successful reads as a failure.
	 */
	private boolean success;
	/**
	 * Null until set; the failure path fills it for display.
	 */
	private String errorString;
	/**
	 * Stores the reference passed in, so later changes to that employee object show through here.
	 */
	private EmployeeEntity userInfo;
	/**
	 * Kept separately from userInfo; nothing in this class checks that the two agree.
	 */
	private String userid;
	private String mobilelimit;
	private String companyDbName;
	private String companyZt;
	private String branchId;
	private String branchName;
	private String ticket;
	private String syncServerAddress;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorString() {
		return errorString;
	}

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	public EmployeeEntity getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(EmployeeEntity userInfo) {
		this.userInfo = userInfo;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMobilelimit() {
		return mobilelimit;
	}

	public void setMobilelimit(String mobilelimit) {
		this.mobilelimit = mobilelimit;
	}

	public String getCompanyDbName() {
		return companyDbName;
	}

	public void setCompanyDbName(String companyDbName) {
		this.companyDbName = companyDbName;
	}

	public String getCompanyZt() {
		return companyZt;
	}

	public void setCompanyZt(String companyZt) {
		this.companyZt = companyZt;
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

	public String getTicket() {
		return ticket;
	}

	public String getSyncServerAddress() {
		return syncServerAddress;
	}
}
