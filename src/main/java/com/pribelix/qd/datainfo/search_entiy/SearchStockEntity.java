/*
 * Gathers the filters for a stock search, each kept as an SQL equality fragment under its own key
 * in the inherited changedValues map. getSelectSql joins those fragments. Setters add or replace a
 * key for a non-empty value and remove it for null or empty text. The kfullname and ktypeid
 * fragments qualify their column with t., while pusercode, pfullname and Ptypeid do not.
 * startIndex and limit are plain values kept next to the filters: they never enter changedValues
 * or the five indexed properties.
 */
package com.pribelix.qd.datainfo.search_entiy;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Set;

import unnamed.StringUtil;

public class SearchStockEntity extends AbsValueBean implements Serializable
{

	private String pusercode;
	private String pfullname;
	private String ktypeid;
	private String kfullname;
	private String ptypeid;
	
	/**
	 * Defaults to 0 with limit 20. The setters store any int unchanged.
	 */
	private int startIndex = 0;
	private int limit = 20;
	
	public String getKfullname()
	{
		return kfullname;
	}
	public String getKtypeid()
	{
		return ktypeid;
	}
	public int getLimit()
	{
		return limit;
	}
	public String getPfullname()
	{
		return pfullname;
	}
	
	@Override
	public Object getProperty(int index) {
		String result = null;
		switch (index) {
		case 0:
			result = pusercode;
			break;
		case 1:
			result = pfullname;
			break;
		case 2:
			result = ktypeid;
			break;
		case 3:
			result = kfullname;
			break;
		case 4:
			result = ptypeid;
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
			info.name = "pusercode";
			break;
		case 1:
			info.name = "pfullname";
			break;
		case 2:
			info.name = "ktypeid";
			break;
		case 3:
			info.name = "kfullname";
			break;
		case 4:
			// The property name for index 4 is capitalised, "Ptypeid", which also matches the
			// changedValues key used by setPtypeid.
			info.name = "Ptypeid";
			break;
		}
	}
	
	@Override
	public int getPropertyCount() {
		return 5;
	}

	public String getPtypeid()
	{
		return ptypeid;
	}
	
	public String getPusercode()
	{
		return pusercode;
	}

	/**
	 * Doubles single quotes, e.g. a'b becomes a''b, so the value stays inside one SQL string
	 * literal; null stays null.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Concatenates the active fragments in the map's iteration order, each starting with AND, and
	 * passes the result through StringUtil.toTrim.
	 */
	public String getSelectSql()
	{
		String sql = "";
		for(String key : (Set<String>) changedValues.keySet()){
			sql += (String) changedValues.get(key);
		}
		return StringUtil.toTrim(sql);
	}

	public int getStartIndex()
	{
		return startIndex;
	}
	
	public void setKfullname(String kfullname)
	{
		this.kfullname = kfullname;
		if(kfullname != null && !kfullname.equals("")){
			changedValues.put("kfullname", " AND t.kfullname = '"+escapeLiteral(kfullname)+"'");
		}else{
			if(changedValues.containsKey("kfullname")){
				changedValues.remove("kfullname");
			}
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

	public void setLimit(int limit)
	{
		this.limit = limit;
	}

	public void setPfullname(String pfullname)
	{
		this.pfullname = pfullname;
		if(pfullname != null && !pfullname.equals("")){
			// Exact match on the unqualified pfullname column, not a LIKE as in the order
			// searches.
			changedValues.put("pfullname", " AND pfullname = '"+escapeLiteral(pfullname)+"'");
		}else{
			if(changedValues.containsKey("pfullname")){
				changedValues.remove("pfullname");
			}
		}
	}
	
	/**
	 * Sets fields only; none of these values is added to changedValues, so getSelectSql leaves
	 * them out.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			pusercode = (String) value;
			break;
		case 1:
			pfullname = (String) value;
			break;
		case 2:
			ktypeid = (String) value;
			break;
		case 3:
			kfullname = (String) value;
			break;
		case 4:
			ptypeid = (String) value;
			break;
		default:
			break;
		}
	}

	
	public void setPtypeid(String ptypeid)
	{
		this.ptypeid = ptypeid;
		if(ptypeid != null && !ptypeid.equals("")){
			// The fragment is keyed "Ptypeid", so clearing must use the same capitalised key, as
			// the else branch does.
			changedValues.put("Ptypeid", " AND Ptypeid = '"+escapeLiteral(ptypeid)+"'");
		}else{
			if(changedValues.containsKey("Ptypeid")){
				changedValues.remove("Ptypeid");
			}
		}
	}
	
	public void setPusercode(String pusercode)
	{
		this.pusercode = pusercode;
		if(pusercode != null && !pusercode.equals("")){
			changedValues.put("pusercode", " AND pusercode = '"+escapeLiteral(pusercode)+"'");
		}else{
			if(changedValues.containsKey("pusercode")){
				changedValues.remove("pusercode");
			}
		}
	}
	
	public void setStartIndex(int startIndex)
	{
		this.startIndex = startIndex;
	}

}
