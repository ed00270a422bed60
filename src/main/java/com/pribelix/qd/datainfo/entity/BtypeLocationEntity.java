/*
 * Holds one record of six values (btypeID, lng, lat, two ints and a modification text) and exposes
 * them by position 0 to 5 to generic readers and writers. getProperty reads a position,
 * setProperty writes one with type conversion, getPropertyAbsInfo gives its name and
 * getPropertyCount the number of positions. All three switches must keep the same position order.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

public class BtypeLocationEntity extends AbsValueBean implements Serializable{
	private String btypeID;
	private double lng;
	private double lat;
	private int needUpdate;
	private String modifiedOn;
	private int isUpload;
	public String getBtypeID() {
		return btypeID;
	}
	public int getIsUpload() {
		return isUpload;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public String getModifiedOn() {
		return modifiedOn;
	}
	public int getNeedUpdate() {
		return needUpdate;
	}
	/**
	 * lng and lat come back boxed as Double and the two ints as Integer. Any position other than 0
	 * to 5 gives null.
	 */
	@Override
	public Object getProperty(int position) {
		Object value=null;
		switch(position){
		case 0:

			value=this.btypeID;
			 break;
		 case 1:

				value=this.lng;
			 break;
		 case 2:

				value=this.lat;
			 break;
		 case 3:

				value=this.needUpdate;
			 break;
		 case 4:

				value=this.modifiedOn;
			 break;
		 case 5:

				value=this.isUpload;
				break;
				
		}
		
		return value;
	}
	/**
	 * Positions outside 0 to 5 leave pinfo.name as it was.
	 */
	@Override
	public void getPropertyAbsInfo(int position, AbsPropertyInfo pinfo) {
		switch(position){
		case 0:

			
			pinfo.name="BtypeID";
			 break;
		 case 1:

			 pinfo.name="Lng";
			 break;
		 case 2:
			 pinfo.name="Lat";
			 break;
		 case 3:
			 pinfo.name="NeedUpdate";
			 break;
		 case 4:

			 pinfo.name="ModifiedOn";
			 break;
		 case 5:

				
				pinfo.name="IsUpload";
				 break;
				
		}
		
	}
	@Override
	public int getPropertyCount() {
		// Equal to the number of positions, 0 to 5, that each switch handles.
		return 6;
	}
	public void setBtypeID(String btypeID) {
		this.btypeID = btypeID;
	}
	public void setIsUpload(int isUpload) {
		this.isUpload = isUpload;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}
	public void setNeedUpdate(int needUpdate) {
		this.needUpdate = needUpdate;
	}
	/**
	 * Numeric positions parse the text of value, so both 1.5 and "1.5" set lng. Positions 3 and 5
	 * reject non-integer text such as "1.0" with NumberFormatException, and null fails at all four
	 * numeric positions. Positions 0 and 4 need a String or null.
	 */
	@Override
	public void setProperty(int position, Object value) {
		switch(position){
		case 0:

			
			  this.setBtypeID((String)value);
			 break;
		 case 1:

			  this.setLng(Double.valueOf(""+value));
			 break;
		 case 2:

			  this.setLat(Double.valueOf(""+value));
			 break;
		 case 3:

			  this.setNeedUpdate(Integer.valueOf(""+value));
			 break;
		 case 4:

			  this.setModifiedOn((String)value);
			 break;
		 case 5:

			 this.setIsUpload(Integer.valueOf(""+value));
				 break;
		}
		
	}

}
