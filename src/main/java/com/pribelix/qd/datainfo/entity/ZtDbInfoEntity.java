/*
 * Holds one database entry: an order number, a short name, a full name and a selected flag. It
 * exposes them through AbsValueBean's index-based property methods as well as ordinary getters and
 * setters. Indexes 0 to 3 mean order, dbname, fullname and selected in getProperty,
 * getPropertyAbsInfo and setProperty alike, and getPropertyCount reports 4 to match.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

/**
 * 数据库实体
 */
public class ZtDbInfoEntity extends AbsValueBean implements Serializable  {

	private int order;
	//数据库名字
	private String dbname;		
	//数据库全名
	private String fullname;
	//是否选择数据库
	private boolean selected;
	
	
	public ZtDbInfoEntity() {
		super();
	}
	
	public String getDbname() {
		return dbname;
	}
	public String getFullname() {
		return fullname;
	}
	public int getOrder() {
		return order;
	}
	
	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		// Order and selected come back boxed as Integer and Boolean, and an index outside 0 to 3
		// yields null.
		case 0:
			value = order;
			break;
		case 1:
			value = dbname;
			break;
		case 2:
			value = fullname;
			break;
		case 3:
			value = selected;
			break;
		default:
			break;
		}
		return value;
	}

	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "Ztorder";
			break;
		case 1:
			info.name = "dbname";
			break;
		case 2:
			info.name = "fullname";
			break;
		case 3:
			info.name = "isSelected";
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}
	
	public boolean getisSelected() {
		return selected;
	}

	public boolean isSelected() {
		return selected;
	}
	public void setDbname(String dbname) {
		this.dbname = dbname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public void setOrder(int order) {
		this.order = order;
	}
	
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Both an Integer and numeric text work, since the value is turned into text first: 12
			// and "12" both store 12, while non-numeric text throws NumberFormatException.
			order = Integer.valueOf(""+value);
			break;
		case 1:
			dbname = (String) value;
			break;
		case 2:
			fullname = (String) value;
			break;
		case 3:
			// The value must be a String here: "0" clears the flag and any other text, such as
			// "1", sets it.
			selected = !((String)value).equals("0");
			break;
		default:
			break;
		}
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public void setisSelected(boolean selected) {
		this.selected = selected;
	}
}
