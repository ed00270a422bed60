/*
 * Gathers the filters for a draft search, each of which becomes an SQL condition fragment under
 * its own key in the inherited changedValues map. getSelectSql concatenates the fragments that are
 * present. The text setters add or replace their key for a non-empty value and remove it for null
 * or empty text, while both date setters write one shared "Date" key with a two-bound range.
 * setIsUpload treats negative numbers as "no filter". The index-based property methods only read
 * and write the six text fields and never touch changedValues.
 */
package com.pribelix.qd.datainfo.search_entiy;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Set;

import unnamed.StringUtil;

public class SearchDraftEntity extends AbsValueBean implements Serializable
{
	private String startDate;
	private String endDate;
	private String number;
	private String etypeid;
	private String btypeid;
	private String ktypeid;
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
			result = btypeid;
			break;
		case 5:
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
			info.name = "btypeid";
			break;
		case 5:
			info.name = "ktypeid";
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		// Six indexes cover startDate, endDate, number, etypeid, btypeid and ktypeid; isUpload is
		// left out.
		return 6;
	}
	
	/**
	 * Single quotes are doubled, so a'b becomes a''b inside the literal; null stays null.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Joins each stored fragment in the map's iteration order, then passes the result through
	 * StringUtil.toTrim. With no filters set, it starts from the empty string.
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
	/**
	 * Both date setters build the same range from the two current fields, so after setting start A
	 * and then end B the "Date" fragment reads Date >= 'A' AND Date <= 'B'. A null or empty value
	 * leaves the previous fragment in place.
	 */
	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
		if(endDate!=null && !endDate.equals("")){
			changedValues.put("Date", " AND ( Date >= '"+escapeLiteral(startDate)+"' AND Date <= '"+escapeLiteral(endDate)+"' ) ");
		}
	}
	public void setEtypeid(String etypeid)
	{
		this.etypeid = etypeid;
		if(etypeid!=null && !etypeid.equals("")){
			changedValues.put("etypeid", " AND t.etypeid = '"+escapeLiteral(etypeid)+"' ");
		}else{
			if(changedValues.containsKey("etypeid")){
				changedValues.remove("etypeid");
			}
		}
	}
	public void setIsUpload(int isUpload)
	{
		// Negative means no upload filter: the key is removed and the field keeps its old value.
		// Zero or more is both stored and filtered on.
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
		if(ktypeid!=null && !ktypeid.equals("")){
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
		// Substring match: the value is wrapped in % on both sides of a LIKE.
		if(number!=null && !number.equals("")){
			changedValues.put("number", " AND number like '%"+escapeLiteral(number)+"%' ");
		}else{
			if(changedValues.containsKey("number")){
				changedValues.remove("number");
			}
		}
	}
	/**
	 * Fields are written without updating changedValues, so values given here do not reach
	 * getSelectSql.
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
			btypeid = (String) value;
			break;
		case 5:
			ktypeid = (String) value;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Writes the same "Date" key as setEndDate, so the later of the two calls determines the
	 * fragment.
	 */
	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
		if(startDate != null && !startDate.equals("")){
			changedValues.put("Date", " AND ( Date >= '"+escapeLiteral(startDate)+"' AND Date <= '"+escapeLiteral(endDate)+"' ) ");
		}
	}

}
