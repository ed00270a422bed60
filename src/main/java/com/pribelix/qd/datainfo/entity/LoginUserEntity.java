/*
 * Carries one operator's login record in six fields, readable and writable by index through the
 * AbsValueBean contract, where the same index names the same field in getProperty, setProperty and
 * getPropertyAbsInfo.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

/**
 * 操作员实体
 */
public class LoginUserEntity extends AbsValueBean implements Serializable {

	private String etypeid = ""; // 信息实体唯一业务代码
	private String password = "";
	private String efullname = "";
	private String mobilelimit = "";
	private String userid = "";
	/**
	 * Index 3, exposed under the name isSelected; unlike the string fields it has no empty default
	 * and starts false.
	 */
	private boolean selected;

	public String getEfullname() {
		return this.efullname;
	}

	public String getEtypeid() {
		return this.etypeid;
	}

	public String getMobilelimit() {
		return this.mobilelimit;
	}

	public String getPassword() {
		return this.password;
	}

	/**
	 * Index 3 returns a Boolean, the others Strings; an index outside 0 to 5 yields null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch (index) {
		case 0:
			result = this.etypeid;
			break;
		case 1:
			result = this.password;
			break;
		case 2:
			result = this.efullname;
			break;
		case 3:
			result = this.selected;
			break;
		case 4:
			result = this.mobilelimit;
			break;
		case 5:
			result = this.userid;
			break;
		}
		return result;
	}

	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "etypeid";
			break;
		case 1:
			info.name = "password";
			break;
		case 2:
			info.name = "efullname";
			break;
		case 3:
			info.name = "isSelected";
			break;
		case 4:
			info.name = "mobilelimit";
			break;
		case 5:
			info.name = "userid";
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 6;
	}

	public String getUserid() {
		return this.userid;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public void setEtypeid(String etypeid) {
		this.etypeid = etypeid;
	}

	public void setMobilelimit(String mobilelimit) {
		this.mobilelimit = mobilelimit;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Every index casts the value to String, so any other type throws ClassCastException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.etypeid = (String) value;
			break;
		case 1:
			this.password = (String) value;
			break;
		case 2:
			this.efullname = (String) value;
			break;
		case 3:
			// Any text other than exactly 0 counts as selected, so 1 gives true and 0 gives false;
			// a null value throws NullPointerException.
			this.selected = !((String) value).equals("0");
			break;
			
		case 4:
			this.mobilelimit = (String) value;
			break;
		case 5:
			this.userid = (String) value;
			break;
		}	
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
