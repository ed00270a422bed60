package com.pribelix.qd.datainfo.search_entiy;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

/**
 * Filters are recorded in changedValues only for non-empty values; null or empty leaves the
 * earlier value and fragment in place.
 */
public class SearchMediaEntity extends AbsValueBean implements Serializable {

	private String operaterID;
	private String btypeID;
	
	public String getBtypeID() {
		return btypeID;
	}
	public String getOperaterID() {
		return operaterID;
	}
	
	@Override
	public Object getProperty(int index) {
		String result = null;
		switch (index) {
		case 0:
			result = operaterID;
			break;
		case 1:
			result = btypeID;
			break;
		default:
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
			info.name = "BtypeID";
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	/**
	 * Doubles single quotes, e.g. a'b becomes a''b; null stays null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public void setBtypeID(String btypeID) {
		if (btypeID != null && !btypeID.equals("")) {
			this.btypeID = btypeID;
			changedValues.put("BtypeID", "AND  BtypeID = '"+escapeLiteral(btypeID)+"' ");
		}
	}
	public void setOperaterID(String operaterID) {
		if (operaterID != null && !operaterID.equals("")) {
			this.operaterID = operaterID;
			changedValues.put("OperaterID", "AND  OperaterID = '"+escapeLiteral(operaterID)+"' ");
		}
	}

	/**
	 * Sets fields without touching changedValues.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			operaterID = (String) value;
			break;
		case 1:
			btypeID = (String) value;
			break;
		default:
			break;
		}
	}
	

}
