/*
 * Holds one unit record of a product together with a list of per-unit prices. The eight scalar
 * fields are reachable by index through getProperty, getPropertyAbsInfo and setProperty (0 to 7,
 * with keyid at 6 rather than first), while the price list is filled through setDetails and read
 * through getPrices or getStringPrice. The index order must agree across the three switches and
 * getPropertyCount.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Vector;

public class PtypeUnitEntity extends AbsValueBean implements Serializable {
	private String keyid;
	private String pTypeId;
	private String unit1;
	private double uRate;
	private int isBase;
	private String comment;
	private String ordid;
	private String modifiedOn;
	/**
	 * Raw Vector expected to hold PtypeUnitPriceEntity items; it stays null until setDetails or
	 * getPrices fills it.
	 */
	private Vector prices;
	private String stringPrice[] = new String[0];

	public String getComment() {
		return comment;
	}

	public int getIsBase() {
		return isBase;
	}

	public String getKeyid() {
		return keyid;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getOrdid() {
		return ordid;
	}

	public String getPTypeId() {
		return pTypeId;
	}

	/**
	 * Replaces a null list with an empty Vector and keeps it, so callers get a list they can add
	 * to and later reads see that same object.
	 */
	public Vector<PtypeUnitPriceEntity> getPrices() {
		if (prices == null) {
			prices = new Vector();
		}
		return prices;
	}

	public Object getProperty(int propertyIndex) {
		Object vObject = null;
		switch (propertyIndex) {
		case 0:
			vObject = pTypeId;
			break;
		case 1:
			vObject = unit1;
			break;
		case 2:
			vObject = uRate;
			break;
		case 3:
			vObject = isBase;
			break;
		case 4:
			vObject = comment;
			break;
		case 5:
			vObject = ordid;
			break;
		case 6:
			vObject = keyid;
			break;
		case 7:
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
			value.name = "Unit1";
			break;
		case 2:
			value.name = "URate";
			break;
		case 3:
			value.name = "IsBase";
			break;
		case 4:
			value.name = "Comment";
			break;
		case 5:
			value.name = "Ordid";
			break;
		case 6:
			value.name = "keyid";
			break;
		case 7:
			value.name = "ModifiedOn";
			break;
		default:
			break;
		}
	}

	public int getPropertyCount() {
		return 8;
	}

	/**
	 * Calls getPrices first so the loop below can read prices directly without a null check. Each
	 * call rebuilds the array: an entry named "retail" gives "retail:" followed by that entry's
	 * getPrice() result, and an empty list gives a zero-length array. Elements that are not
	 * PtypeUnitPriceEntity throw ClassCastException.
	 */
	public String[] getStringPrice() {
		int pricecount = getPrices().size();
		stringPrice = new String[pricecount];
		for (int i = 0; i < pricecount; i++) {
			stringPrice[i] = ((PtypeUnitPriceEntity) prices.elementAt(i))
					.getPRName()
					+ ":"
					+ ((PtypeUnitPriceEntity) prices.elementAt(i)).getPrice();
		}
		return stringPrice;
	}

	public double getURate() {
		return uRate;
	}

	public String getUnit1() {
		return unit1;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Replaces the price list outright; passing null is tolerated because getPrices recreates an
	 * empty list on the next read.
	 */
	public void setDetails(Vector details) {
		this.prices = details;
	}

	public void setIsBase(int isBase) {
		this.isBase = isBase;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}

	public void setPTypeId(String typeId) {
		pTypeId = typeId;
	}

	public void setProperty(int propertyIndex, Object value) {
		switch (propertyIndex) {
		case 0:
			pTypeId = (String) value;
			break;
		case 1:
			unit1 = (String) value;
			break;
		case 2:
			uRate = Double.valueOf("" + value);
			break;
		case 3:
			isBase = Integer.valueOf("" + value);
			break;
		case 4:
			comment = (String) value;
			break;
		case 5:
			ordid = (String) value;
			break;
		case 6:
			keyid = (String) value;
			break;
		case 7:
			modifiedOn = (String) value;
			break;
		default:
			break;
		}
	}

	public void setURate(double rate) {
		uRate = rate;
	}

	public void setUnit1(String unit1) {
		this.unit1 = unit1;
	}

}
