/*
 * Holds one employee record: id, parent id, level, child counts, names, code, department, phone,
 * deleted and stop flags, update tag, modification time and a department name. Getters and setters
 * only store and return values and record no changes. `getProperty`, `setProperty` and
 * `getPropertyAbsInfo` map indexes 0 to 14 onto the same fields and their column names, which lets
 * generic code read and fill the record by position.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

public class EmployeeEntity extends AbsValueBean implements Serializable {

	private String etypeid;
	private String parid;
	private short leveal;
	private int soncount;
	private int esonnum;
	private String efullname;
	private String eusercode;
	private String department;
	private String tel;
	private boolean deleted;
	private String enamepy;
	private int isStop;
	private int updatetag;
	private String modifiedOn;
	private String dfullname;
	
	public boolean getDeleted() {
		return deleted;
	}

	public String getDepartment() {
		return department;
	}

	public String getEfullname() {
		return efullname;
	}

	public String getEnamepy() {
		return enamepy;
	}

	public int getEsonnum() {
		return esonnum;
	}

	public String getEtypeid() {
		return etypeid;
	}

	public String getEusercode() {
		return eusercode;
	}

	public int getIsStop() {
		return isStop;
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
	
	public int getSoncount() {
		return soncount;
	}

	public String getTel() {
		return tel;
	}

	public int getUpdatetag() {
		return updatetag;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public void setEnamepy(String enamepy) {
		this.enamepy = enamepy;
	}

	public void setEsonnum(int esonnum) {
		this.esonnum = esonnum;
	}

	public void setEtypeid(String etypeid) {
		this.etypeid = etypeid;
	}

	public void setEusercode(String eusercode) {
		this.eusercode = eusercode;
	}

	public void setIsStop(int isStop) {
		this.isStop = isStop;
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

	public void setSoncount(int soncount) {
		this.soncount = soncount;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUpdatetag(int updatetag) {
		this.updatetag = updatetag;
	}

	@Override
	public int getPropertyCount() {
		// Must match the number of cases, 0 to 14, in the three indexed methods below.
		return 15;
	}

	@Override
	public Object getProperty(int property) {
		// Boxes primitive fields, for example `leveal` as a Short and `deleted` as a Boolean; an
		// index outside 0 to 14 returns null.
		Object ret = null;
		switch(property){
		case 0:
			ret = this.etypeid;
			break;
		case 1:
			ret = this.parid;
			break;
		case 2:
			ret = this.leveal;
			break;
		case 3:
			ret = this.soncount;
			break;
		case 4:
			ret = this.esonnum;
			break;
		case 5:
			ret = this.efullname;
			break;
		case 6:
			ret = this.eusercode;
			break;
		case 7:
			ret = this.department;
			break;
		case 8:
			ret = this.tel;
			break;
		case 9:
			ret = this.deleted;
			break;
		case 10:
			ret = this.enamepy;
			break;
		case 11:
			ret = this.isStop;
			break;
		case 12:
			ret = this.updatetag;
			break;
		case 13:
			ret = this.modifiedOn;
			break;
		case 14:
			ret = this.dfullname;
			break;
		}
		return ret;
	}

	@Override
	public void setProperty(int property, Object value) {
		switch(property){
		case 0:
			this.etypeid = (String)value;
			break;
		case 1:
			this.parid = (String)value;
			break;
		case 2:
			// Parses `value.toString()`, so a null value throws NullPointerException rather than
			// NumberFormatException, and a number outside the short range throws
			// NumberFormatException.
			this.leveal = Short.parseShort(value.toString());
			break;
		case 3:
			this.soncount = Integer.valueOf("" + value);
			break;
		case 4:
			this.esonnum = Integer.valueOf("" + value);
			break;
		case 5:
			this.efullname = (String)value;
			break;
		case 6:
			this.eusercode = (String)value;
			break;
		case 7:
			this.department = (String)value;
			break;
		case 8:
			this.tel = (String)value;
			break;
		case 9:
			// Requires a String: only "0" means not deleted, so "1", "" or any other text sets
			// `deleted` to true.
			this.deleted = ! ((String)value).equals("0");
			break;
		case 10:
			this.enamepy = (String)value;
			break;
		case 11:
			this.isStop = Integer.valueOf("" + value);
			break;
		case 12:
			this.updatetag = Integer.valueOf("" + value);
			break;
		case 13:
			this.modifiedOn = (String)value;
			break;
		case 14:
			this.dfullname = (String)value;
			break;
		}
	}

	@Override
	public void getPropertyAbsInfo(int property, AbsPropertyInfo inf) {
		switch(property){
		case 0:
			inf.name = "etypeid";break;
		case 1:
			inf.name = "Parid";break;
		case 2:
			inf.name = "leveal";break;
		case 3:
			inf.name = "soncount";break;
		case 4:
			inf.name = "esonnum";break;
		case 5:
			inf.name = "efullname";break;
		case 6:
			inf.name = "eusercode";break;
		case 7:
			inf.name = "Department";break;
		case 8:
			inf.name = "Tel";break;
		case 9:
			inf.name = "deleted";break;
		case 10:
			inf.name = "enamepy";break;
		case 11:
			inf.name = "isStop";break;
		case 12:
			inf.name = "updatetag";break;
		case 13:
			inf.name = "ModifiedOn";break;
		case 14:
			inf.name = "dfullname";break;
		}
	}

	/**
	 * Lower-case `d` in the accessor names; `getProperty(14)` and `setProperty(14)` reach the same
	 * field.
	 */
	public String getdfullname() {
		return dfullname;
	}

	public void setdfullname(String dfullname) {
		this.dfullname = dfullname;
	}

}
