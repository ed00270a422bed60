/*
 * Holds one warehouse record and exposes all twelve of its fields through numbered properties:
 * getProperty reads, setProperty writes and getPropertyAbsInfo names the field at each index from
 * 0 to 11, and getPropertyCount returns 12. A change to any index must be made in all three
 * switches and in the count together. setProperty parses numeric fields from the value's text and
 * treats deleted as a "0" versus non-"0" flag, while the typed setters store values unchanged.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

/**
 * 仓库资料Entity
 */
public class StockEntity extends AbsValueBean implements Serializable {
	private String ktypeid;
	private String parid;
	private short leveal;
	private int ksonnum;
	private int soncount;
	private String kfullname;
	private String kusercode;
	private boolean deleted;
	private String knamepy;
	private int isStop;
	private int updatetag;
	private String modifiedOn;

	public boolean getDeleted() {
		return deleted;
	}

	public int getIsStop() {
		return isStop;
	}

	public String getKfullname() {
		return kfullname;
	}

	public String getKnamepy() {
		return knamepy;
	}

	public int getKsonnum() {
		return ksonnum;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public String getKusercode() {
		return kusercode;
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

	/**
	 * Primitive fields come back boxed (Short, Integer, Boolean); an unknown index returns null.
	 */
	public Object getProperty(int propertyIndex) {
		Object vObject = null;
		switch (propertyIndex) {
		case 0:
			vObject = ktypeid;
			break;
		case 1:
			vObject = parid;
			break;
		case 2:
			vObject = leveal;
			break;
		case 3:
			vObject = ksonnum;
			break;
		case 4:
			vObject = soncount;
			break;
		case 5:
			vObject = kfullname;
			break;
		case 6:
			vObject = kusercode;
			break;
		case 7:
			vObject = deleted;
			break;
		case 8:
			vObject = knamepy;
			break;
		case 9:
			vObject = isStop;
			break;
		case 10:
			vObject = updatetag;
			break;
		case 11:
			vObject = modifiedOn;
			break;
		default:
			break;
		}
		return vObject;
	}

	/**
	 * Names are written into the supplied AbsPropertyInfo and match the field names except
	 * "ModifiedOn" at index 11; an index outside 0 to 11 leaves it unchanged.
	 */
	public void getPropertyAbsInfo(int propertyIndex, AbsPropertyInfo value) {
		switch (propertyIndex) {
		case 0:
			value.name = "ktypeid";
			break;
		case 1:
			value.name = "parid";
			break;
		case 2:
			value.name = "leveal";
			break;
		case 3:
			value.name = "ksonnum";
			break;
		case 4:
			value.name = "soncount";
			break;
		case 5:
			value.name = "kfullname";
			break;
		case 6:
			value.name = "kusercode";
			break;
		case 7:
			value.name = "deleted";
			break;
		case 8:
			value.name = "knamepy";
			break;
		case 9:
			value.name = "isStop";
			break;
		case 10:
			value.name = "updatetag";
			break;
		case 11:
			value.name = "ModifiedOn";
			break;
		default:
			break;
		}
	}

	/**
	 * Must match the twelve cases handled by the switches so index loops reach every field.
	 */
	public int getPropertyCount() {
		return 12;
	}

	public int getSoncount() {
		return soncount;
	}

	public int getUpdatetag() {
		return updatetag;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setIsStop(int isStop) {
		this.isStop = isStop;
	}

	public void setKfullname(String kfullname) {
		this.kfullname = kfullname;
	}

	public void setKnamepy(String knamepy) {
		this.knamepy = knamepy;
	}

	public void setKsonnum(int ksonnum) {
		this.ksonnum = ksonnum;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}

	public void setKusercode(String kusercode) {
		this.kusercode = kusercode;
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

	public void setProperty(int propertyIndex, Object value) {
		switch (propertyIndex) {
		case 0:
			ktypeid = (String) value;
			break;
		case 1:
			parid = (String) value;
			break;
		case 2:
			// Uses the value's text, so both the string "2" and a numeric 2 store 2; null throws
			// NullPointerException.
			leveal = Short.parseShort(value.toString());
			break;
		case 3:
			// Text concatenation turns null into "null", which makes parsing throw
			// NumberFormatException.
			ksonnum = Integer.valueOf("" + value);
			break;
		case 4:
			soncount = Integer.valueOf("" + value);
			break;
		case 5:
			kfullname = (String) value;
			break;
		case 6:
			kusercode = (String) value;
			break;
		case 7:
			// Only the exact string "0" means not deleted; any other string, including "", sets
			// true, and a non-String value throws ClassCastException.
			deleted = !((String) value).equals("0");
			break;
		case 8:
			knamepy = (String) value;
			break;
		case 9:
			isStop = Integer.valueOf("" + value);
			break;
		case 10:
			updatetag = Integer.valueOf("" + value);
			break;
		case 11:
			modifiedOn = (String) value;
			break;
		default:
			break;
		}
	}

	public void setSoncount(int soncount) {
		this.soncount = soncount;
	}

	public void setUpdatetag(int updatetag) {
		this.updatetag = updatetag;
	}

}
