/*
 * Holds a branch id, its name and a selection flag, exposed through getters and setters and
 * through a three-entry index table for generic access.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

public class BranchInfoEntity extends  AbsValueBean implements Serializable {

	private int branchId;
	private String branchname;
	private boolean selected;
	
	public BranchInfoEntity() {
		
	}
	public int getBranchId() {
		return branchId;
	}
	public String getBranchname() {
		return branchname;
	}
	@Override
	public Object getProperty(int index) {
		Object ret = null;
		switch(index) {
		case 0:ret = branchId;break;
		case 1:ret = branchname;break;
		case 2:ret = selected;break;
		}
		return ret;
	}
	@Override
	public void getPropertyAbsInfo(int i, AbsPropertyInfo absPropertyInfo) {
		switch(i) {
		case 0:absPropertyInfo.name = "branchId";break;
		case 1:absPropertyInfo.name = "branchname";break;
		case 2:absPropertyInfo.name = "isSelected";break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}
	
	/**
	 * getisSelected and isSelected read the same flag, and setisSelected and setSelected write it.
	 */
	public boolean getisSelected() {
		return selected;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}
	public void setBranchname(String branchname) {
		this.branchname = branchname;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: branchId = Integer.valueOf("" + value);break;
		case 1: branchname = (String) value;break;
		// Any string other than "0" selects the branch. A null value throws NullPointerException,
		// and a non-String value throws ClassCastException.
		case 2: selected = !(((String) value).equals("0"));break;
		}
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public void setisSelected(boolean selected) {
		this.selected = selected;
	}
}
