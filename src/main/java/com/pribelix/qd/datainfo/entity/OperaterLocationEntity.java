/*
 * Holds one located position of an operator, longitude and latitude with a creation time, exposed
 * by index through the AbsValueBean contract.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

/**
 * 业务员坐标实体
 */
@SuppressWarnings("serial")
public class OperaterLocationEntity extends AbsValueBean implements Serializable {
	/**
	 * 业务员/用户代码
	 */
	private String operaterID = "";
	/**
	 * 定位位置Lng
	 */
	private Double lng;
	/**
	 * 定位位置Lat
	 */
	private Double lat;
	/**
	 * 定位时间
	 */
	private String createdOn = "";
	/**
	 * 坐标主键
	 */
	private String coordinateUid = "";

	/**
	 * coordinateUid lies outside the indexed properties, since getPropertyCount returns 4 and no
	 * index maps to it, so it is reached only through this getter and its setter.
	 */
	public String getCoordinateUid() {
		return coordinateUid;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLng() {
		return lng;
	}

	public String getOperaterID() {
		return operaterID;
	}

	/**
	 * Lng and lat are Double objects that stay null until set; an index outside 0 to 3 yields
	 * null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch (index) {
		case 0:
			result = this.operaterID;
			break;
		case 1:
			result = this.lng;
			break;
		case 2:
			result = this.lat;
			break;
		case 3:
			result = this.createdOn;
			break;
		}
		return result;
	}

	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "OperaterID";
			break;
		case 1:
			info.name = "Lng";
			break;
		case 2:
			info.name = "Lat";
			break;
		case 3:
			info.name = "CreatedOn";
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	public void setCoordinateUid(String coordinateUid) {
		this.coordinateUid = coordinateUid;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public void setOperaterID(String operaterID) {
		this.operaterID = operaterID;
	}

	/**
	 * Indices 1 and 2 parse the value's string form, so a Double or numeric text works and null
	 * throws NumberFormatException; a non-String at 0 or 3 throws ClassCastException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.operaterID = ((String) value);
			break;
		case 1:
			this.lng = Double.valueOf(""+value);
			break;
		case 2:
			this.lat =Double.valueOf(""+value);
			break;
		case 3:
			this.createdOn = ((String) value);
			break;
		}
	}
}
