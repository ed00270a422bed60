/*
 * Gathers the filters for an order search and keeps one SQL condition fragment per active filter
 * under its own key in the inherited changedValues map. getSelectSql concatenates those fragments.
 * Text setters add or replace a key for a non-empty value and remove it for null or empty text.
 * The date setters rebuild a single "Date" fragment through dateClause, and setOrderState and
 * setIsUpload treat negative numbers as "no filter". Seven indexes expose the text fields plus
 * orderState through the property methods, which never change changedValues.
 */
package com.pribelix.qd.datainfo.search_entiy;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Set;

import unnamed.StringUtil;

public class SearchOrderEntity extends AbsValueBean implements Serializable
{
	private String startDate;
	private String endDate;
	private String number;
	private String etypeid;
	private String btypeid;
	private String ktypeid;
	private int orderState;
	private int isUpload;

	public String getBtypeid()
	{
		return btypeid;
	}

	public String getEndDate()
	{
		return endDate;
	}

	public String getEtypeid()
	{
		return etypeid;
	}

	public int getIsUpload()
	{
		return isUpload;
	}

	public String getKtypeid()
	{
		return ktypeid;
	}

	public String getNumber()
	{
		return number;
	}

	public int getOrderState()
	{
		return orderState;
	}

	/**
	 * Index 6 returns orderState boxed as an Integer, and any other unknown index returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object value = null;
		switch (index) {
		case 0:
			value = startDate;
			break;
		case 1:
			value = endDate;
			break;
		case 2:
			value = number;
			break;
		case 3:
			value = etypeid;
			break;
		case 4:
			value = btypeid;
			break;
		case 5:
			value = ktypeid;
			break;
		case 6:
			value = orderState;
			break;
		}
		return value;
	}
	
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "startDate";
			break;
		case 1:
			info.name = "endDate";
			break;
		case 2:
			info.name = "number";
			break;
		case 3:
			info.name = "etypeid";
			break;
		case 4:
			info.name = "btypeid";
			break;
		case 5:
			info.name = "ktypeid";
			break;
		case 6:
			info.name = "orderState";
			break;
		}
	}
	
	@Override
	public int getPropertyCount() {
		// isUpload is not among the seven indexes, so it is reachable only through its getter and
		// setter.
		return 7;
	}
	
	/**
	 * Doubles single quotes, e.g. it's becomes it''s, so the text stays inside one literal; null
	 * passes through.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Builds the Date clause from whichever stored bounds are non-empty.
	 */
	private String dateClause()
	{
		boolean hasStart = startDate != null && !startDate.equals("");
		boolean hasEnd = endDate != null && !endDate.equals("");
		// Picks the shape from which bounds are present. Start A and end B give a bracketed range,
		// and start A alone gives " AND Date >= 'A' ". Only the end-only case reaches the last
		// return, because both callers invoke this method only after one bound is known to be
		// non-empty.
		if(hasStart && hasEnd){
			return " AND ( Date >= '"+escapeLiteral(startDate)+"' AND Date <= '"+escapeLiteral(endDate)+"' ) ";
		}
		if(hasStart){
			return " AND Date >= '"+escapeLiteral(startDate)+"' ";
		}
		return " AND Date <= '"+escapeLiteral(endDate)+"' ";
	}

	/**
	 * Joins each stored fragment in the map's iteration order, then passes the text through
	 * StringUtil.toTrim.
	 */
	public String getSelectSql()
	{
		String sql = "";
		for(String key : (Set<String>) changedValues.keySet()){
			sql += (String) changedValues.get(key);
		}
		return StringUtil.toTrim(sql);
	}

	public String getStartDate()
	{
		return startDate;
	}


	public void setBtypeid(String btypeid)
	{
		this.btypeid = btypeid;
		if(btypeid != null && !btypeid.equals("")){
			changedValues.put("btypeid", " AND t.btypeid = '"+escapeLiteral(btypeid)+"' ");
		}else{
			if(changedValues.containsKey("btypeid")){
				changedValues.remove("btypeid");
			}
		}
	}

	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
		// Because dateClause reads both fields, the result is the same whichever date is set
		// first. A null or empty end leaves an existing "Date" fragment in place.
		if(endDate != null && !endDate.equals("")){
			changedValues.put("Date", dateClause());
		}
	}

	public void setEtypeid(String etypeid)
	{
		this.etypeid = etypeid;
		if(etypeid != null && !etypeid.equals("")){
			changedValues.put("etypeid", " AND t.etypeid = '"+escapeLiteral(etypeid)+"' ");
		}else{
			if(changedValues.containsKey("etypeid")){
				changedValues.remove("etypeid");
			}
		}
	}

	public void setIsUpload(int isUpload)
	{
		// A negative value removes the filter and leaves the field as it was. Zero or more is
		// stored and matched exactly, e.g. 0 gives " AND  IsUpload = 0".
		if(isUpload < 0){
			if (changedValues.containsKey("IsUpload")) {
				changedValues.remove("IsUpload");
			}
		}else{
			changedValues.put("IsUpload", " AND  IsUpload = "+isUpload);
			this.isUpload = isUpload;
		}
	}

	public void setKtypeid(String ktypeid)
	{
		this.ktypeid = ktypeid;
		if(ktypeid != null && !ktypeid.equals("")){
			changedValues.put("ktypeid", " AND t.ktypeid = '"+escapeLiteral(ktypeid)+"' ");
		}else{
			if(changedValues.containsKey("ktypeid")){
				changedValues.remove("ktypeid");
			}
		}
	}

	public void setNumber(String number)
	{
		this.number = number;
		// Wraps the value in % so the LIKE matches it anywhere in the number column.
		if(number != null && !number.equals("")){
			changedValues.put("number", " AND number like '%"+escapeLiteral(number)+"%' ");
		}else{
			if(changedValues.containsKey("number")){
				changedValues.remove("number");
			}
		}
	}

	public void setOrderState(int orderState)
	{
		// Unlike setIsUpload, the field is stored even when negative. A negative value only
		// removes the filter, while 0 or more filters the OrderOver column, e.g. 1 gives " AND
		// OrderOver = 1".
		this.orderState = orderState;
		if(orderState < 0){
			if(changedValues.containsKey("orderState")){
				changedValues.remove("orderState");
			}
		}else{
			changedValues.put("orderState", " AND OrderOver = "+orderState);
		}
	}
	
	/**
	 * Writes fields without adding fragments, so getSelectSql ignores values set this way.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
		switch (index) {
		case 0:
			startDate = (String) value;
			break;
		case 1:
			endDate = (String) value;
			break;
		case 2:
			number = (String) value;
			break;
		case 3:
			etypeid = (String) value;
			break;
		case 4:
			btypeid = (String) value;
			break;
		case 5:
			ktypeid = (String) value;
			break;
		case 6:
			// Accepts an Integer or numeric text, since the value is read through toString. A null
			// value throws NullPointerException, and non-numeric text throws
			// NumberFormatException.
			orderState = Integer.parseInt(value.toString());
			break;
		}
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
		if(startDate != null && !startDate.equals("")){
			changedValues.put("Date", dateClause());
		}
	}

}
