/*
 * Wraps one GUID string, a random UUID unless one is given, as a bean with the single property
 * GuidStr. getGuidStr and toString report it in upper case, while getProperty hands out the stored
 * text unchanged.
 */
package com.pribelix.qd.datainfo;

import java.io.Serializable;
import java.util.UUID;

@SuppressWarnings("all")
public class GuidZG extends AbsValueBean implements Serializable {
	private String guidStr = UUID.randomUUID().toString();

	public GuidZG() {

	}

	public GuidZG(String guidStr) {
		this.guidStr = guidStr;
	}

	public String getGuidStr() {
		return guidStr.toUpperCase();
	}

	@Override
	public Object getProperty(int index) {
		return this.guidStr;
	}

	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		info.name = "GuidStr";
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	public void setGuidStr(String guidStr) {
		this.guidStr = guidStr;
	}

	@Override
	public void setProperty(int index, Object arg1) {
		this.guidStr = (String) arg1;
	}

	@Override
	public String toString() {
		// Unlike getGuidStr, this also trims surrounding whitespace.
		return guidStr.trim().toUpperCase();
	}
}
