/*
 * Gathers the filters for a check search and turns each non-empty one into an SQL condition
 * fragment, stored under a fixed key in the inherited changedValues map. getSelectSql later joins
 * whatever fragments are present. The typed setters keep changedValues in step: they add or
 * replace a key when given a value and remove it when given null or empty text. setProperty writes
 * the fields directly and adds no fragment. Both date bounds share the one "Date" key, so
 * whichever date setter runs last decides that fragment.
 */
package com.pribelix.qd.datainfo.search_entiy;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Set;

import unnamed.StringUtil;

public class SearchCheckEntity extends AbsValueBean implements Serializable
{
	private String startDate;
	private String endDate;
	private String number;
	private String etypeid;
	private String ktypeid;
	private int isUpload;

	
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
	
	@Override
	public Object getProperty(int index) {
		String result = null;
		switch (index) {
		case 0:
			result = startDate;
			break;
		case 1:
			result = endDate;
			break;
		case 2:
			result = number;
			break;
		case 3:
			result = etypeid;
			break;
		case 4:
			result = ktypeid;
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
			info.name = "ktypeid";
			break;
	
		}
	}

	@Override
	public int getPropertyCount() {
		// isUpload has no index, so the five properties cover only the text filters.
		return 5;
	}

	/**
	 * Doubles each single quote so the value stays one SQL string literal, e.g. O'Neil becomes
	 * O''Neil; null passes through as null.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Concatenates every stored fragment in the map's iteration order, each carrying its own AND
	 * connector, then passes the result through StringUtil.toTrim.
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

	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
		// With no start date only the upper bound is written; otherwise the range with both bounds
		// replaces the "Date" fragment. A null or empty end date leaves any earlier "Date"
		// fragment as it was.
		if(endDate != null && !endDate.equals("")){
			if(startDate == null){
				changedValues.put("Date", " AND ( Date <= '"+escapeLiteral(endDate)+"' ) ");
			}else{
				changedValues.put("Date", " AND ( Date >= '"+escapeLiteral(startDate)+"' AND Date <= '"+escapeLiteral(endDate)+"' ) ");
			}
		}
	}



	public void setEtypeid(String etypeid)
	{
		this.etypeid = etypeid;
		if(etypeid != null && !etypeid.equals("")){
			changedValues.put("etypeid", " AND t.etypeid = '"+escapeLiteral(etypeid)+"'");
		}else{
			if(changedValues.containsKey("etypeid")){
				changedValues.remove("etypeid");
			}
		}
	}

	
	public void setIsUpload(int isUpload)
	{
		// A negative value drops the IsUpload filter and keeps the field's previous value; zero or
		// more is stored and matched exactly, e.g. 1 gives "AND  IsUpload = 1".
		if(isUpload < 0){
			if (changedValues.containsKey("IsUpload")) {
				changedValues.remove("IsUpload");
			}
		}else{
			changedValues.put("IsUpload", "AND  IsUpload = "+isUpload);
			this.isUpload = isUpload;
		}
	}

	public void setKtypeid(String ktypeid)
	{
		this.ktypeid = ktypeid;
		if(ktypeid != null && !ktypeid.equals("")){
			changedValues.put("ktypeid", " AND t.ktypeid = '"+escapeLiteral(ktypeid)+"'");
		}else{
			if(changedValues.containsKey("ktypeid")){
				changedValues.remove("ktypeid");
			}
		}
	}

	
	
	public void setNumber(String number)
	{
		this.number = number;
		if(number != null && !number.equals("")){
			// The text is wrapped in % wildcards, so "12" matches any number containing 12.
			changedValues.put("number", " AND number like '%"+escapeLiteral(number)+"%' ");
		}else{
			if(changedValues.containsKey("number")){
				changedValues.remove("number");
			}
		}
	}

	/**
	 * Sets fields only; no fragment is added or removed, so getSelectSql ignores values set this
	 * way.
	 */
	@Override
	public void setProperty(int index, Object value) {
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
			ktypeid = (String) value;
			break;
		default:
			break;
		}
	}
	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
		// The fragment is always a two-bound range built from the current endDate. Calling
		// setEndDate afterwards rewrites the same "Date" key.
		if(startDate !=null && !startDate.equals("")){
			changedValues.put("Date", " AND ( Date >= '"+escapeLiteral(startDate)+"' AND Date <= '"+escapeLiteral(endDate)+"' ) ");
		}
	}

	
}
