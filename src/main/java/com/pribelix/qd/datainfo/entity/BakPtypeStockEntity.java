/*
 * Carries one item's stock line: ids, names, unit name and quantity. Values are accessed either
 * through plain getters and setters or through a nine-entry index table shared by getProperty,
 * setProperty and getPropertyAbsInfo. None of the setters records changes or derives other fields.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

public class BakPtypeStockEntity extends AbsValueBean implements Serializable {
	
	private int Vchcode;	
	private String ptypeId="";
	private String punitname;
	private double qty;
	private String pfullname="";
	private String pusercode="";
	private String style;
	private String type="";
	private String assistNum="";
	
	/**
	 * Index 5 reads style through getStyle(), while every other index reads its field directly. An
	 * index outside 0 to 8 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object ret = null;
		switch(index) {
		case 0:ret = Vchcode;break;
		case 1:ret = ptypeId;break;
		case 2:ret = qty;break;
		case 3:ret = pfullname;break;
		case 4:ret = pusercode;break;
		case 5:ret = getStyle();break;
		case 6:ret = assistNum;break;
		case 7:ret = type;break;
		case 8:ret = punitname;break;
		}
		return ret;
	}
	/**
	 * Names follow the same index order as getProperty and setProperty.
	 */
	@Override
	public void getPropertyAbsInfo(int i, AbsPropertyInfo absPropertyInfo) {
		switch(i) {
		case 0:absPropertyInfo.name = "Vchcode";break;
		case 1:absPropertyInfo.name = "PtypeId";break;
		case 2:absPropertyInfo.name = "Qty";break;
		case 3:absPropertyInfo.name = "pfullname";break;
		case 4:absPropertyInfo.name = "pusercode";break;
		case 5:absPropertyInfo.name = "style";break;
		case 6:absPropertyInfo.name = "assistNum";break;
		case 7:absPropertyInfo.name = "Type";break;
		case 8:absPropertyInfo.name = "punitname";break;
		}
	}
	@Override
	public int getPropertyCount() {
		return 9;
	}
	
	public String getAssistNum() {
		return assistNum;
	}
	public String getPtypeId() {
		return ptypeId;
	}
	public String getPunitname() {
		return punitname;
	}
	public String getPusercode() {
		return pusercode;
	}
	public double getQty() {
		return qty;
	}
	public String getStyle() {
		return style;
	}
	public String getType() {
		return type;
	}
	public int getVchcode() {
		return Vchcode;
	}
	public String getpfullname() {
		return pfullname;
	}
	public void setAssistNum(String assistNum) {
		this.assistNum = assistNum;
	}
	/**
	 * Numeric indices parse the value's string form, so null or non-numeric input throws
	 * NumberFormatException. String indices cast, so a non-String value throws ClassCastException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:Vchcode = Integer.valueOf("" + value);break;
		case 1:ptypeId = (String) value;break;
		case 2:qty = Double.valueOf("" + value);break;
		case 3:pfullname = (String) value;break;
		case 4:pusercode = (String) value;break;
		case 5:style = (String) value;break;
		case 6:assistNum = (String) value;break;
		case 7:type = (String) value;break;
		case 8:punitname = (String) value;break;
		}
	}
	
	public void setPtypeId(String ptypeId) {
		this.ptypeId = ptypeId;
	}
	public void setPunitname(String punitname) {
		this.punitname = punitname;
	}
	public void setPusercode(String pusercode) {
		this.pusercode = pusercode;
	}
	public void setQty(double qty) {
		this.qty = qty;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setVchcode(int vchcode) {
		Vchcode = vchcode;
	}
	public void setpfullname(String pfullname) {
		this.pfullname = pfullname;
	}
}
