/*
 * Holds one record of twelve fields that ksoap2 reads and writes by index. getProperty,
 * getPropertyAbsInfo and setProperty must agree on the field at each index, and getPropertyCount
 * bounds them at 12. The plain setters store values directly and never touch changedValues, so
 * listenUpdate has no effect here. setProperty converts incoming values, parsing numbers from
 * their text and deriving deleted from a "0" flag.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

@SuppressWarnings( { "all" })
public class AtypeEntity extends AbsValueBean implements Serializable {
	private String afullname;
	private String aname;
	private String anamepy;
	private int asonnum;
	private String atypeId;
	private String ausercode;
	private boolean deleted;
	private short leveal;
	private String parid;
	private double total;
	private int updatetag;
	private String modifiedOn;

	public String getAfullname() {
		return afullname;
	}

	public String getAname() {
		return aname;
	}

	public String getAnamepy() {
		return anamepy;
	}

	public int getAsonnum() {
		return asonnum;
	}

	public String getAtypeid() {
		return atypeId;
	}

	public String getAusercode() {
		return ausercode;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public short getLeveal() {
		return leveal;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getParid() {
		return parid;
	}

	@Override
	public Object getProperty(int index) {
		Object value = null;
		// Indexes outside 0 to 11 return null; the short, int, double and boolean fields come back
		// boxed.
		switch (index) {
		case 0:
			value = atypeId;
			break;
		case 1:
			value = parid;
			break;
		case 2:
			value = leveal;
			break;
		case 3:
			value = asonnum;
			break;
		case 4:
			value = afullname;
			break;
		case 5:
			value = aname;
			break;
		case 6:
			value = ausercode;
			break;
		case 7:
			value = total;
			break;
		case 8:
			value = deleted;
			break;
		case 9:
			value = anamepy;
			break;
		case 10:
			value = updatetag;
			break;
		case 11:
			value = modifiedOn;
			break;
		}
		return value;
	}

	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		// Wire names differ from field names in places: index 7 is "Total" and 11 is "ModifiedOn".
		// An index outside 0 to 11 leaves info.name untouched.
		switch (index) {
		case 0:
			info.name = "atypeid";
			break;
		case 1:
			info.name = "parid";
			break;
		case 2:
			info.name = "leveal";
			break;
		case 3:
			info.name = "asonnum";
			break;
		case 4:
			info.name = "afullname";
			break;
		case 5:
			info.name = "aname";
			break;
		case 6:
			info.name = "ausercode";
			break;
		case 7:
			info.name = "Total";
			break;
		case 8:
			info.name = "deleted";
			break;
		case 9:
			info.name = "anamepy";
			break;
		case 10:
			info.name = "updatetag";
			break;
		case 11:
			info.name = "ModifiedOn";
			break;
		}

	}

	@Override
	public int getPropertyCount() {
		return 12;
	}

	public double getTotal() {
		return total;
	}

	public int getUpdatetag() {
		return updatetag;
	}

	public void setAfullname(String afullname) {
		this.afullname = afullname;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public void setAnamepy(String anamepy) {
		this.anamepy = anamepy;
	}

	public void setAsonnum(int asonnum) {
		this.asonnum = asonnum;
	}

	public void setAtypeid(String atypeid) {
		this.atypeId = atypeid;
	}

	public void setAusercode(String ausercode) {
		this.ausercode = ausercode;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setLeveal(short leveal) {
		this.leveal = leveal;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setParid(String parid) {
		this.parid = parid;
	}

	@Override
	public void setProperty(int index, Object arg1) {
		switch (index) {
		case 0:
			// String fields are cast directly, so a non-String value throws ClassCastException
			// while null is stored as is.
			this.atypeId = (String) arg1;
			break;
		case 1:
			this.parid = (String) arg1;
			break;
		case 2:
			// Accepts any object whose toString is a short number, such as "3" or an Integer 3;
			// other text throws NumberFormatException.
			this.leveal = Short.parseShort(arg1.toString());
			break;
		case 3:
			// The "" + arg1 concatenation turns null into "null", which Integer.valueOf rejects
			// with NumberFormatException; "7" becomes 7.
			this.asonnum = Integer.valueOf("" + arg1);
			break;
		case 4:
			this.afullname = (String) arg1;
			break;
		case 5:
			this.aname = (String) arg1;
			break;
		case 6:
			this.ausercode = (String) arg1;
			break;
		case 7:
			this.total = Double.valueOf("" + arg1);
			break;
		case 8:
			// Requires a String. "0" gives false and any other text, such as "1" or "true", gives
			// true; null or a non-String value throws.
			this.deleted = !((String) arg1).equals("0");
			break;
		case 9:
			this.anamepy = (String) arg1;
			break;
		case 10:
			this.updatetag = Integer.valueOf("" + arg1);
			break;
		case 11:
			this.modifiedOn = (String) arg1;
			break;
		}
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setUpdatetag(int updatetag) {
		this.updatetag = updatetag;
	}

}
