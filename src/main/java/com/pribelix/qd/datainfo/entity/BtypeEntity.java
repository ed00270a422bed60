/*
 * Holds one business-partner record: tree position fields, codes and names, receivable and payable
 * totals, and status flags. The record is reachable through plain accessors and through a
 * seventeen-entry index table shared by getProperty, setProperty and getPropertyAbsInfo.
 * finalTotal is not kept independently: every read through getFinalTotal or index 15 recomputes it
 * from arTotal and apTotal, overwriting whatever was set.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

public class BtypeEntity extends AbsValueBean implements Serializable {
	
	private String btypeid; //BTypeId.
	private int partnertypeid;
	private String parid;
	private short leveal;
	
	private int soncount;
	private int bsonnum;
	private String busercode="";
	private String bfullname="";
	private String bname="";
	private String bnamepy="";
	private double arTotal;
	private double apTotal;
	private double finalTotal;
	private boolean deleted;
	private int isStop;
	private int updatetag;
	private String modifiedOn;
	/**
	 * Defaults to 10 and is absent from the index table, so generic property access never reads or
	 * writes it.
	 */
	private int isClient=10;
	
	public double getAPTotal() {
		
		return apTotal;
	}
	public double getARTotal() {
		
		return arTotal;
	}
	public String getBfullname() {
		
		return bfullname;
	}
	public String getBname() {
		
		return bname;
	}
	public String getBnamepy() {
		
		return bnamepy;
	}
	public int getBsonnum() {
		
		return bsonnum;
	}
	public String getBtypeid() {
		
		return btypeid;
	}
	public String getBusercode() {
		
		return busercode;
	}
	public boolean getDeleted() {
		
		return deleted;
	}
	/**
	 * Recomputes and stores the sum on every call. Example: arTotal 150 and apTotal -40 give 110,
	 * replacing any value set through setFinalTotal.
	 */
	public double getFinalTotal() {
		
		finalTotal = arTotal + apTotal;
		return finalTotal;
	}
	public int getIsClient() {
		
		return isClient;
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
	public int getPartnertypeid() {
		return partnertypeid;
	}
	/**
	 * An index outside 0 to 16 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object ret = null;
		switch(index) {
		case 0:ret = btypeid;break;
		case 1:ret = parid;break;
		case 2:ret = leveal;break;
		case 3:ret = soncount;break;
		case 4:ret = bsonnum;break;
		case 5:ret = busercode;break;
		case 6:ret = bfullname;break;
		case 7:ret = bname;break;
		case 8:ret = bnamepy;break;
		case 9:ret = arTotal;break;
		case 10:ret = apTotal;break;
		case 11:ret = deleted;break;
		case 12:ret = isStop;break;
		case 13:ret = updatetag;break;
		case 14:ret = modifiedOn;break;
		// Calls getFinalTotal first so that index 15 reflects the current arTotal and apTotal.
		case 15:getFinalTotal();ret = finalTotal;break;
		case 16:ret = partnertypeid;break;
		}
		return ret;
	}
	@Override
	public void getPropertyAbsInfo(int i, AbsPropertyInfo absPropertyInfo) {
		switch(i) {
		case 0:absPropertyInfo.name = "btypeid";break;
		case 1:absPropertyInfo.name = "parid";break;
		case 2:absPropertyInfo.name = "leveal";break;
		case 3:absPropertyInfo.name = "soncount";break;
		case 4:absPropertyInfo.name = "bsonnum";break;
		case 5:absPropertyInfo.name = "busercode";break;
		case 6:absPropertyInfo.name = "bfullname";break;
		case 7:absPropertyInfo.name = "bname";break;
		case 8:absPropertyInfo.name = "bnamepy";break;
		case 9:absPropertyInfo.name = "ARTotal";break;
		case 10:absPropertyInfo.name = "APTotal";break;
		case 11:absPropertyInfo.name = "deleted";break;
		case 12:absPropertyInfo.name = "isStop";break;
		case 13:absPropertyInfo.name = "updatetag";break;
		case 14:absPropertyInfo.name = "ModifiedOn";break;
		case 15:absPropertyInfo.name = "finalTotal";break;
		case 16:absPropertyInfo.name = "partnertypeid";break;
		}
	}
	/**
	 * Must match the sixteen-plus-one indices handled by the switch methods.
	 */
	@Override
	public int getPropertyCount() {
		return 17;
	}
	public int getSoncount() {
		
		return soncount;
	}
	public int getUpdatetag() {
		
		return updatetag;
	}
	public void setAPTotal(double apTotal) {
		this.apTotal = apTotal;
	}
	public void setARTotal(double arTotal) {
		this.arTotal = arTotal;
	}
	public void setBfullname(String bfullname) {
		this.bfullname = bfullname;
	}
	public void setBname(String bname) {
		this.bname = bname;
	}
	public void setBnamepy(String bnamepy) {
		this.bnamepy = bnamepy;
	}
	public void setBsonnum(int bsonnum) {
		this.bsonnum = bsonnum;
	}
	public void setBtypeid(String btypeid) {
		this.btypeid = btypeid;
	}
	public void setBusercode(String busercode) {
		this.busercode = busercode;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	/**
	 * The stored value lasts only until the next getFinalTotal or getProperty(15) call recomputes
	 * it.
	 */
	public void setFinalTotal(double finalTotal) {
		this.finalTotal = finalTotal;
	}
	public void setIsClient(int isClient) {
		this.isClient = isClient;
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
	public void setPartnertypeid(int partnertypeid) {
		this.partnertypeid = partnertypeid;
	}
	/**
	 * Index 2 uses Short.parseShort, so text outside -32768 to 32767 throws NumberFormatException,
	 * and a null value throws NullPointerException. Index 11 treats any string except "0" as
	 * deleted. Values set at index 15 are overwritten on the next read of finalTotal.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:btypeid = (String) value;break;
		case 1:parid = (String) value;break;
		case 2:leveal = Short.parseShort(value.toString());break;
		case 3:soncount = Integer.valueOf("" + value);break;
		case 4:bsonnum = Integer.valueOf("" + value);break;
		case 5:busercode = (String) value;break;
		case 6:bfullname = (String) value;break;
		case 7:bname = (String) value;break;
		case 8:bnamepy = (String) value;break;
		case 9:arTotal = Double.valueOf("" + value);break;
		case 10:apTotal = Double.valueOf("" + value);break;
		case 11:deleted = !(((String) value).equals("0"));break;
		case 12:isStop = Integer.valueOf("" + value);break;
		case 13:updatetag = Integer.valueOf("" + value);break;
		case 14:modifiedOn = (String) value;break;
		case 15:finalTotal = Double.valueOf("" + value);break;
		case 16:partnertypeid = Integer.valueOf("" + value);break;
		}
	}
	public void setSoncount(int soncount) {
		this.soncount = soncount;
	}
	public void setUpdatetag(int updatetag) {
		this.updatetag = updatetag;
	}
}
