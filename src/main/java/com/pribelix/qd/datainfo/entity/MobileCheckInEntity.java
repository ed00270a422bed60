/*
 * Holds one check-in and check-out visit: the partner, operator, both positions and times, an
 * address and a state, reachable by index through the AbsValueBean contract. Its typed setters
 * also record each change as an SQL assignment fragment in the inherited changedValues, under the
 * column name used by getPropertyAbsInfo, but only while the inherited listenUpdate flag is true.
 * setProperty writes the fields directly, so values loaded by index leave no fragments; only
 * changes made through the typed setters are recorded.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

/**
 * 签入签出实体
 */
public class MobileCheckInEntity extends AbsValueBean implements Serializable {
	/**
	 * 签入流水号
	 */
	private String checkInID = "";
	/**
	 * 业务伙伴代码
	 */
	private String btypeID = "";
	/**
	 * 客户/供应商
	 */
	private int isClient = 0;
	/**
	 * 操作员(业务员/用户)
	 */
	private String operaterID = "";
	/**
	 * 签入位置Lng
	 */
	private Double checkInLng;
	/**
	 * 签入位置Lat
	 */
	private Double checkInLat;
	/**
	 * 签入时间
	 */
	private String checkInDateTime = "";
	/**
	 * 地址描述
	 */
	private String addressDesc = "";
	/**
	 * 签出时间
	 */
	private String checkOutDateTime = "";
	/**
	 * 签出位置Lng
	 */
	private Double checkOutLng;
	/**
	 * 签出位置Lat
	 */
	private Double checkOutLat;
	/**
	 * 状态
	 */
	private int state = 0;
	
	/**
	 * bfullName
	 */
	private String bfullName = "";

	public String getAddressDesc() {
		return addressDesc;
	}

	public String getBfullName() {
		return bfullName;
	}

	public String getBtypeID() {
		return btypeID;
	}

	public String getCheckInID() {
		return checkInID;
	}

	public String getCheckIn_DateTime() {
		return checkInDateTime;
	}

	public Double getCheckIn_Lat() {
		return checkInLat;
	}

	public Double getCheckIn_Lng() {
		return checkInLng;
	}

	public String getCheckOut_DateTime() {
		return checkOutDateTime;
	}

	public Double getCheckOut_Lat() {
		return checkOutLat;
	}

	public Double getCheckOut_Lng() {
		return checkOutLng;
	}

	public int getIsClient() {
		return isClient;
	}

	public String getOperaterID() {
		return operaterID;
	}

	/**
	 * Coordinates come back as Double objects and may be null, since those four fields start null;
	 * isClient and state come back as Integer.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch (index) {
		case 0:
			result = this.checkInID;
			break;
		case 1:
			result = this.btypeID;
			break;
		case 2:
			result = this.isClient;
			break;
		case 3:
			result = this.operaterID;
			break;
		case 4:
			result = this.checkInLng;
			break;
		case 5:
			result = this.checkInLat;
			break;
		case 6:
			result = this.checkInDateTime;
			break;
		case 7:
			result = this.addressDesc;
			break;
		case 8:
			result = this.checkOutDateTime;
			break;
		case 9:
			result = this.checkOutLng;
			break;
		case 10:
			result = this.checkOutLat;
			break;
		case 11:
			result = this.state;
			break;
		case 12:
			result = this.bfullName;
			break;
		}
		return result;
	}

	/**
	 * These names are also the keys and column names the typed setters write into changedValues.
	 */
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "CheckInID";
			break;
		case 1:
			info.name = "BtypeID";
			break;
		case 2:
			info.name = "IsClient";
			break;
		case 3:
			info.name = "OperaterID";
			break;
		case 4:
			info.name = "CheckIn_Lng";
			break;
		case 5:
			info.name = "CheckIn_Lat";
			break;
		case 6:
			info.name = "CheckIn_DateTime";
			break;
		case 7:
			info.name = "AddressDesc";
			break;
		case 8:
			info.name = "CheckOut_DateTime";
			break;
		case 9:
			info.name = "CheckOut_Lng";
			break;
		case 10:
			info.name = "CheckOut_Lat";
			break;
		case 11:
			info.name = "State";
			break;
		case 12:
			info.name = "BfullName";
			break;	
		}
	}

	@Override
	public int getPropertyCount() {
		return 13;
	}

	public int getState() {
		return state;
	}

	public void setAddressDesc(String addressDesc) {
		// A fragment is added only when the old value is non-null and differs from the new one;
		// the field is assigned either way, and assigning an equal value records nothing.
		if (this.addressDesc != null&&!this.addressDesc.equals(addressDesc)) {		
			if (listenUpdate) {
				// 单引号转义，防止拼接的SQL片段被破坏
				changedValues.put("AddressDesc", "AddressDesc='" + String.valueOf(addressDesc).replace("'", "''") + "',");
			}
		}
		this.addressDesc = addressDesc;
	}

	public void setBfullName(String bfullName) {
		if (this.bfullName != null&&!this.bfullName.equals(bfullName)) {		
			if (listenUpdate) {
				// Doubling quotes turns the name O'Hara into the fragment BfullName='O''Hara',; a
				// null new value is written as the quoted text null.
				changedValues.put("BfullName", "BfullName='" + String.valueOf(bfullName).replace("'", "''") + "',");
			}
		}
		this.bfullName = bfullName;
	}

	public void setBtypeID(String btypeID) {
		if (this.btypeID != null&&!this.btypeID.equals(btypeID)) {			
			if (listenUpdate) {
				changedValues.put("BtypeID", "BtypeID='" + String.valueOf(btypeID).replace("'", "''") + "',");
			}
		}
		this.btypeID = btypeID;
	}

	public void setCheckInID(String checkInID) {
		if (this.checkInID != null&&!this.checkInID.equals(checkInID)) {			
			if (listenUpdate) {
				changedValues.put("CheckInID", "CheckInID='" + String.valueOf(checkInID).replace("'", "''") + "',");
			}
		}
		this.checkInID = checkInID;
	}

	public void setCheckIn_DateTime(String checkIn_DateTime) {
		if (this.checkInDateTime != null&&!this.checkInDateTime.equals(checkIn_DateTime)) {			
			if (listenUpdate) {
				changedValues.put("CheckIn_DateTime", "CheckIn_DateTime='" + String.valueOf(checkIn_DateTime).replace("'", "''") + "',");
			}
		}
		this.checkInDateTime = checkIn_DateTime;
	}

	public void setCheckIn_Lat(Double checkIn_Lat) {
		// While the stored latitude is still null, as on a new entity, no fragment is recorded
		// even though the value changes; after that, setting 31.5 records CheckIn_Lat=31.5, with
		// no quotes because the value is numeric.
		if (this.checkInLat != null&&!this.checkInLat.equals(checkIn_Lat)) {			
			if (listenUpdate) {
				changedValues.put("CheckIn_Lat", "CheckIn_Lat=" + checkIn_Lat + ",");
			}
		}
		this.checkInLat = checkIn_Lat;
	}

	public void setCheckIn_Lng(Double checkIn_Lng) {
		if (this.checkInLng != null&&!this.checkInLng.equals(checkIn_Lng)) {			
			if (listenUpdate) {
				changedValues.put("CheckIn_Lng", "CheckIn_Lng=" + checkIn_Lng + ",");
			}
		}
		this.checkInLng = checkIn_Lng;
	}

	public void setCheckOut_DateTime(String checkOut_DateTime) {
		if (this.checkOutDateTime != null&&!this.checkOutDateTime.equals(checkOut_DateTime)) {			
			if (listenUpdate) {
				changedValues.put("CheckOut_DateTime", "CheckOut_DateTime='" + String.valueOf(checkOut_DateTime).replace("'", "''") + "',");
			}
		}
		this.checkOutDateTime = checkOut_DateTime;
	}

	public void setCheckOut_Lat(Double checkOut_Lat) {
		// Same rule as the check-in coordinates: recording starts only once the stored value is
		// non-null.
		if (this.checkOutLat != null&&!this.checkOutLat.equals(checkOut_Lat)) {			
			if (listenUpdate) {
				changedValues.put("CheckOut_Lat", "CheckOut_Lat=" + checkOut_Lat + ",");
			}
		}
		this.checkOutLat = checkOut_Lat;
	}

	public void setCheckOut_Lng(Double checkOut_Lng) {
		if (this.checkOutLng != null&&!this.checkOutLng.equals(checkOut_Lng)) {			
			if (listenUpdate) {
				changedValues.put("CheckOut_Lng", "CheckOut_Lng=" + checkOut_Lng + ",");
			}
		}
		this.checkOutLng = checkOut_Lng;
	}

	public void setIsClient(int isClient) {
		// Ints need no null guard, so any differing value is recorded: changing 0 to 1 stores
		// IsClient=1,.
		if (this.isClient !=isClient) {			
			if (listenUpdate) {
				changedValues.put("IsClient", "IsClient=" + isClient + ",");
			}
		}
		this.isClient = isClient;
	}

	public void setOperaterID(String operaterID) {
		if (this.operaterID != null&&!this.operaterID.equals(operaterID)) {			
			if (listenUpdate) {
				changedValues.put("OperaterID", "OperaterID='" + String.valueOf(operaterID).replace("'", "''") + "',");
			}
		}
		this.operaterID = operaterID;
	}

	/**
	 * Bypasses the change tracking of the typed setters. Coordinate indices parse the value's
	 * string form, so null becomes the text null and throws NumberFormatException, and indices 2
	 * and 11 need whole-number text.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.checkInID = ((String) value);
			break;
		case 1:
			this.btypeID = ((String) value);
			break;
		case 2:
			this.isClient = Integer.valueOf(""+value);
			break;
		case 3:
			this.operaterID = ((String) value);
			break;
		case 4:
			this.checkInLng =Double.valueOf(""+value);
			break;
		case 5:
			this.checkInLat = Double.valueOf(""+value);
			break;
		case 6:
			this.checkInDateTime = ((String) value);
			break;
		case 7:
			this.addressDesc = ((String) value);
			break;
		case 8:
			this.checkOutDateTime= ((String) value);
			break;
		case 9:
			this.checkOutLng = Double.valueOf(""+value);
			break;
		case 10:
			this.checkOutLat = Double.valueOf(""+value);
			break;
		case 11:
			this.state = Integer.valueOf(""+value);
			break;
		case 12:
			this.bfullName = ((String) value);
			break;
		}
	}

	public void setState(int state) {
		// Like setIsClient, any differing int is recorded, for example State=2, when moving from 0
		// to 2.
		if (this.state != state) {			
			if (listenUpdate) {
				changedValues.put("State", "State=" + state + ",");
			}
		}
		this.state = state;
	}

}
