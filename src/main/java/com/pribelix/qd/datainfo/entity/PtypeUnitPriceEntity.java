/*
 * Holds one price of one product unit, keyed by product, unit and price-type ids, and exposes its
 * seven fields by index through getProperty, getPropertyAbsInfo and setProperty. The price passes
 * through CacheManager.getDecimalFormat when set through setPrice and again on every getPrice
 * read, whereas setProperty stores the parsed number unchanged.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

import unnamed.CacheManager;

public class PtypeUnitPriceEntity extends AbsValueBean implements Serializable {
	private String pTypeId;
	private String unitID;
	/**
	 * The three string fields initialised to "" return empty text rather than null until set;
	 * pTypeId and unitID start null.
	 */
	private String prTypeId = "";
	private double price;
	private String upDateDt = "";
	private String prName = "";
	private String modifiedOn = "";

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getPRName() {
		return prName;
	}

	public String getPRTypeId() {
		return prTypeId;
	}

	public String getPTypeId() {
		return pTypeId;
	}

	public double getPrice() {
		// Writes the formatted result back into the field, so a read also changes what index 3 of
		// getProperty returns afterwards.
		price = CacheManager.getDecimalFormat(price);
		return price;
	}

	public Object getProperty(int propertyIndex) {
		Object vObject = null;
		switch (propertyIndex) {
		case 0:
			vObject = pTypeId;
			break;
		case 1:
			vObject = unitID;
			break;
		case 2:
			vObject = prTypeId;
			break;
		case 3:
			// Returns the field as it stands, which after setProperty index 3 is the unformatted
			// parsed number until getPrice or setPrice runs.
			vObject = price;
			break;
		case 4:
			vObject = upDateDt;
			break;
		case 5:
			vObject = prName;
			break;
		case 6:
			vObject = modifiedOn;
			break;
		default:
			break;
		}
		return vObject;
	}

	public void getPropertyAbsInfo(int propertyIndex, AbsPropertyInfo value) {
		switch (propertyIndex) {
		case 0:
			value.name = "PTypeId";
			break;
		case 1:
			value.name = "UnitID";
			break;
		case 2:
			value.name = "PRTypeId";
			break;
		case 3:
			value.name = "Price";
			break;
		case 4:
			value.name = "UpDateDt";
			break;
		case 5:
			value.name = "PRName";
			break;
		case 6:
			value.name = "ModifiedOn";
			break;
		default:
			break;
		}
	}

	public int getPropertyCount() {
		return 7;
	}

	public String getUnitID() {
		return unitID;
	}

	public String getUpDateDt() {
		return upDateDt;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setPRName(String name) {
		prName = name;
	}

	public void setPRTypeId(String typeId) {
		prTypeId = typeId;
	}

	public void setPTypeId(String typeId) {
		pTypeId = typeId;
	}

	public void setPrice(double price) {
		this.price = CacheManager.getDecimalFormat(price);
	}

	public void setProperty(int propertyIndex, Object value) {
		switch (propertyIndex) {
		case 0:
			pTypeId = (String) value;
			break;
		case 1:
			unitID = (String) value;
			break;
		case 2:
			prTypeId = (String) value;
			break;
		case 3:
			// Parses from text without calling CacheManager.getDecimalFormat, so "9.999" is stored
			// as 9.999 until the next getPrice.
			price = Double.valueOf("" + value);
			break;
		case 4:
			upDateDt = (String) value;
			break;
		case 5:
			prName = (String) value;
			break;
		case 6:
			modifiedOn = (String) value;
			break;
		default:
			break;
		}
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public void setUpDateDt(String upDateDt) {
		this.upDateDt = upDateDt;
	}

}
