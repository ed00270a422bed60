/*
 * Holds one product record and exposes 19 of its 20 fields through numbered properties:
 * getProperty reads, setProperty writes and getPropertyAbsInfo names the field at the same index,
 * and getPropertyCount bounds the range at 0 to 18. Index i must mean the same field in all three
 * switches, so adding or moving a field means editing each switch and the count together.
 * setProperty accepts loosely typed input, parsing numbers from their text form and taking strings
 * by cast, while the plain getters and setters store values unchanged. ktypeid has only plain
 * accessors and no index.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

/**
 * 基础商品资料Entity
 */
public class PtypeEntity extends AbsValueBean implements Serializable {
	private String ptypeid;
	private String parId;
	private short leveal;
	private int psonnum;
	private int soncount;
	private String pusercode;
	private String pfullname;
	private String pname;
	private String standard;
	private boolean deleted;
	private String pnamepy;
	private int isStop;
	private double lastBuyPrice;
	private int updatetag;
	private String modifiedOn;
	
	private String punitname;
	/**
	 * Starts as an empty string rather than null, so getType and index 16 return non-null text
	 * until something stores null.
	 */
	private String type = "";
	private String kfullnameDes = "";
	//库存数量
	private double pStockcount = -1;
	//仓库iD
	private String ktypeid = "";
	
	
	
	public boolean getDeleted() {
		return deleted;
	}

	public int getIsStop() {
		return isStop;
	}

	public String getKfullnameDes() {
		return kfullnameDes;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public double getLastBuyPrice() {
		return lastBuyPrice;
	}

	public short getLeveal() {
		return leveal;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getParId() {
		return parId;
	}

	public String getPfullname() {
		return pfullname;
	}

	public String getPname() {
		return pname;
	}

	public String getPnamepy() {
		return pnamepy;
	}

	/**
	 * Returns primitive fields boxed (Short, Integer, Double, Boolean) and strings as stored; any
	 * index outside 0 to 18 falls to default and yields null rather than throwing.
	 */
	public Object getProperty(int propertyIndex) {
		Object vObject = null;
		switch (propertyIndex) {
		case 0:
			vObject = ptypeid;
			break;
		case 1:
			vObject = parId;
			break;
		case 2:
			vObject = leveal;
			break;
		case 3:
			vObject = psonnum;
			break;
		case 4:
			vObject = soncount;
			break;
		case 5:
			vObject = pusercode;
			break;
		case 6:
			vObject = pfullname;
			break;
		case 7:
			vObject = pname;
			break;
		case 8:
			vObject = standard;
			break;
		case 9:
			vObject = deleted;
			break;
		case 10:
			vObject = pnamepy;
			break;
		case 11:
			vObject = isStop;
			break;
		case 12:
			vObject = lastBuyPrice;
			break;
		case 13:
			vObject = updatetag;
			break;
		case 14:
			vObject = punitname;
			break;
		case 15:
			vObject = modifiedOn;
			break;
		case 16:
			vObject = type;
			break;
		case 17:
			vObject = kfullnameDes;
			break;
		case 18:
			vObject = pStockcount;
			break;
		default:
			break;
		}
		return vObject;
	}

	/**
	 * Writes the field's name into the caller's AbsPropertyInfo instead of returning it; the
	 * spelling and case here, such as "ParId" or "LastBuyPrice", differ from the Java field names,
	 * and an unknown index leaves value.name untouched.
	 */
	public void getPropertyAbsInfo(int propertyIndex, AbsPropertyInfo value) {
		switch (propertyIndex) {
		case 0:
			value.name = "ptypeid";
			break;
		case 1:
			value.name = "ParId";
			break;
		case 2:
			value.name = "leveal";
			break;
		case 3:
			value.name = "psonnum";
			break;
		case 4:
			value.name = "soncount";
			break;
		case 5:
			value.name = "pusercode";
			break;
		case 6:
			value.name = "pfullname";
			break;
		case 7:
			value.name = "pname";
			break;
		case 8:
			value.name = "Standard";
			break;
		case 9:
			value.name = "deleted";
			break;
		case 10:
			value.name = "pnamepy";
			break;
		case 11:
			value.name = "isStop";
			break;
		case 12:
			value.name = "LastBuyPrice";
			break;
		case 13:
			value.name = "updatetag";
			break;
		case 14:
			value.name = "punitname";
			break;
		case 15:
			value.name = "ModifiedOn";
			break;
		case 16:
			value.name = "Type";
			break;
		case 17:
			value.name = "kfullnameDes";
			break;
		case 18:
			value.name = "pStockcount";
			break;
		default:
			break;
		}
	}

	/**
	 * Must equal the number of cases in getProperty, getPropertyAbsInfo and setProperty, so
	 * callers that loop from 0 to this count reach every mapped field.
	 */
	public int getPropertyCount() {
		return 19;
	}

	public int getPsonnum() {
		return psonnum;
	}

	public String getPtypeid() {
		return ptypeid;
	}

	public String getPunitname() {
		return punitname;
	}

	public String getPusercode() {
		return pusercode;
	}

	public int getSoncount() {
		return soncount;
	}

	public String getStandard() {
		return standard;
	}

	public String getType() {
		return type;
	}

	public int getUpdatetag() {
		return updatetag;
	}

	public double getpStockcount() {
		return pStockcount;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setIsStop(int isStop) {
		this.isStop = isStop;
	}

	public void setKfullnameDes(String kfullnameDes) {
		this.kfullnameDes = kfullnameDes;
	}

	public void setKtypeid(String ktypeid) {
		this.ktypeid = ktypeid;
	}

	public void setLastBuyPrice(double lastBuyPrice) {
		this.lastBuyPrice = lastBuyPrice;
	}

	public void setLeveal(short leveal) {
		this.leveal = leveal;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setParId(String parId) {
		this.parId = parId;
	}

	public void setPfullname(String pfullname) {
		this.pfullname = pfullname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public void setPnamepy(String pnamepy) {
		this.pnamepy = pnamepy;
	}

	public void setProperty(int propertyIndex, Object value) {
		switch (propertyIndex) {
		case 0:
			ptypeid = (String) value;
			break;
		case 1:
			parId = (String) value;
			break;
		case 2:
			// Parses the value's text, so a Short, an Integer 3 or the string "3" all store 3;
			// null throws NullPointerException and text outside the short range throws
			// NumberFormatException.
			leveal = Short.parseShort(value.toString());
			break;
		case 3:
			// Concatenating with "" turns any value into text before parsing, so the string "12"
			// and the Integer 12 both give 12; a null value becomes "null" and makes
			// Integer.valueOf throw NumberFormatException.
			psonnum = Integer.valueOf("" + value);
			break;
		case 4:
			soncount = Integer.valueOf("" + value);
			break;
		case 5:
			pusercode = (String) value;
			break;
		case 6:
			pfullname = (String) value;
			break;
		case 7:
			pname = (String) value;
			break;
		case 8:
			standard = (String) value;
			break;
		case 9:
			// Only the exact string "0" clears the flag; "1", "" or any other text sets it true, a
			// non-String value throws ClassCastException and null throws NullPointerException.
			deleted = !((String) value).equals("0");
			break;
		case 10:
			pnamepy = (String) value;
			break;
		case 11:
			isStop = Integer.valueOf("" + value);
			break;
		case 12:
			// Accepts any value whose text parses as a double, e.g. "8.5", or the Integer 8, which
			// is stored as 8.0.
			lastBuyPrice = Double.valueOf("" + value);
			break;
		case 13:
			updatetag = Integer.valueOf("" + value);
			break;
		case 14:
			punitname = (String) value;
			break;
		case 15:
			modifiedOn = (String) value;
			break;
		case 16:
			type = (String) value;
			break;
		case 17:
			kfullnameDes = (String) value;
			break;
		case 18:
			// Replaces the initial -1, which the field holds until this index or setpStockcount
			// writes it.
			pStockcount = Double.valueOf("" + value);
			break;
		default:
			break;
		}
	}

	public void setPsonnum(int psonnum) {
		this.psonnum = psonnum;
	}

	public void setPtypeid(String ptypeid) {
		this.ptypeid = ptypeid;
	}

	public void setPunitname(String punitname) {
		this.punitname = punitname;
	}

	public void setPusercode(String pusercode) {
		this.pusercode = pusercode;
	}

	public void setSoncount(int soncount) {
		this.soncount = soncount;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdatetag(int updatetag) {
		this.updatetag = updatetag;
	}

	public void setpStockcount(double pStockcount) {
		this.pStockcount = pStockcount;
	}

	
}
