/*
 * Gathers the filters for a search over held entries, storing one SQL condition fragment per
 * active filter under its own key in the inherited changedValues map. getSelectSql joins the
 * fragments that are present. Text setters add or replace their key for a non-empty value and drop
 * it for null or empty text. Both date setters rebuild one shared "Date" fragment through
 * buildDateClause from whichever bounds are currently set. The index-based property methods expose
 * the six text fields without touching changedValues.
 */
package com.pribelix.qd.datainfo.search_entiy;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Set;

import unnamed.StringUtil;

public class SearchHangEntity extends AbsValueBean implements Serializable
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
		// isUpload has no index, so only the six text fields are reachable through the property
		// methods.
		return 6;
	}
	
	/**
	 * Single quotes are doubled, e.g. x'y becomes x''y, so the value cannot close the literal
	 * early; null passes through.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Adds only the bounds that are non-empty and inserts AND between them only when both exist.
	 * Start A alone gives " AND ( Date >= 'A' ) ", while A and B give " AND ( Date >= 'A' AND Date
	 * <= 'B' ) ". Its callers invoke it only after one bound is known to be non-empty.
	 */
	private String buildDateClause()
	{
		String clause = "";
		if(startDate != null && !startDate.equals("")){
			clause += "Date >= '"+escapeLiteral(startDate)+"'";
		}
		if(endDate != null && !endDate.equals("")){
			clause += (clause.equals("") ? "" : " AND ") + "Date <= '"+escapeLiteral(endDate)+"'";
		}
		return " AND ( "+clause+" ) ";
	}

	/**
	 * Concatenates every fragment in the map's iteration order and passes the text through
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

	/**
	 * The clause is rebuilt from both stored bounds, so setting the end after the start keeps the
	 * start. A null or empty end leaves the previous "Date" fragment unchanged.
	 */
	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
		if(endDate!=null && !endDate.equals("")){
			changedValues.put("Date", buildDateClause());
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
		// A negative value removes the IsUpload filter without changing the field. Zero or more is
		// stored and matched exactly.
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
		// The number is matched anywhere inside the column value through % wildcards on both
		// sides.
		if(number!=null && !number.equals("")){
			changedValues.put("number", " AND number like '%"+escapeLiteral(number)+"%' ");
		}else{
			if(changedValues.containsKey("number")){
				changedValues.remove("number");
			}
		}
	}
	/**
	 * Only the fields change here. No fragment is created, so getSelectSql does not see these
	 * values.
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
	
	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
		// Shares the "Date" key with setEndDate; each call replaces the fragment with one built
		// from both current bounds.
		if(startDate != null && !startDate.equals("")){
			changedValues.put("Date", buildDateClause());
		}
	}

}
