/*
 * Holds one stock-check document header and its detail lines, and records which header columns
 * have changed so an update can be built from them. The setters for date, etypeid, ktypeid,
 * summary, isHang and isUpload each put an SQL assignment fragment into the inherited
 * changedValues when listenUpdate is on and the value differs from the current one. setProperty
 * and the other setters write fields without recording anything. getIsUploadDes and
 * getStateForForm derive display text and a form state from isUpload and errorCode.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Vector;

import unnamed.OperationResult;

public class StockCheckEntity extends AbsValueBean implements Serializable {
	private int vchcode;
	private String date;
	private String etypeid;
	private String ktypeid;
	private String summary;
	private String userid;
	private int isHang;

	private int isUpload;
	private String modifiedOn;

	private String isUploadDes;
	private String errorCode;

	private String efullname;
	private String kfullname;
	/**
	 * Raw Vector of detail lines; stays null until getDetails or setDetails fills it.
	 */
	private Vector details;

	public String getDate() {
		return date;
	}

	public Vector getDetails() {
		if (details == null) {
			details = new Vector();
		}
		return details;
	}

	public String getEfullname() {
		return efullname;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getEtypeid() {
		return etypeid;
	}

	public int getIsHang() {
		return isHang;
	}

	public int getIsUpload() {
		return isUpload;
	}

	/**
	 * Recomputes the text on every call, overwriting any value stored by setIsUploadDes or
	 * setProperty index 10. isUpload 1 gives "上传成功" (upload succeeded), 2 gives "上传失败" (upload
	 * failed) and any other value "未上传" (not uploaded).
	 */
	public String getIsUploadDes() {
		switch (isUpload) {
		case 1:
			isUploadDes = "上传成功";
			break;

		case 2:
			isUploadDes = "上传失败";
			break;

		default:
			isUploadDes = "未上传";
			break;
		}
		if (errorCode != null && errorCode.length() > 0) {
			String temp = OperationResult.getErrorCodeDesc(errorCode);
			// Appends the looked-up description only when it differs from the code itself, e.g.
			// isUpload 2 with an error code whose description is "timeout" yields "上传失败/timeout";
			// a null lookup result is appended as "/null".
			if (temp == null || !temp.equals(errorCode)) {
				isUploadDes += "/" + temp;
			}
		}
		return isUploadDes;
	}

	public String getKfullname() {
		return kfullname;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public Object getProperty(int propertyIndex) {
		Object vObject = null;
		switch (propertyIndex) {
		case 0:
			vObject = vchcode;
			break;
		case 1:
			vObject = date;
			break;
		case 2:
			vObject = etypeid;
			break;
		case 3:
			vObject = ktypeid;
			break;
		case 4:
			vObject = summary;
			break;
		case 5:
			vObject = modifiedOn;
			break;
		case 6:
			vObject = isUpload;
			break;
		case 7:
			vObject = errorCode;
			break;
		case 8:
			vObject = efullname;
			break;
		case 9:
			vObject = kfullname;
			break;
		case 10:
			// Index 10 is computed on read rather than taken from the field.
			vObject = getIsUploadDes();
			break;
		case 11:
			vObject = userid;
			break;
		case 12:
			vObject = isHang;
			break;
		default:
			break;
		}
		return vObject;
	}

	public void getPropertyAbsInfo(int propertyIndex, AbsPropertyInfo value) {
		switch (propertyIndex) {
		case 0:
			value.name = "Vchcode";
			break;
		case 1:
			value.name = "Date";
			break;
		case 2:
			value.name = "etypeid";
			break;
		case 3:
			value.name = "ktypeid";
			break;
		case 4:
			value.name = "summary";
			break;
		case 5:
			value.name = "ModifiedOn";
			break;
		case 6:
			value.name = "IsUpload";
			break;
		case 7:
			value.name = "ErrorCode";
			break;
		case 8:
			value.name = "efullname";
			break;
		case 9:
			value.name = "kfullname";
			break;
		case 10:
			value.name = "isUploadDes";
			break;
		case 11:
			value.name = "userid";
			break;
		case 12:
			value.name = "IsHang";
			break;
		default:
			break;
		}
	}

	public int getPropertyCount() {
		return 13;
	}

	/**
	 * Returns 2 only when isUpload is 1; every other upload state, failed included, maps to 1.
	 */
	public int getStateForForm() {
		int temp = 1;
		if (isUpload == 1) {
			temp = 2;// 提交状态
		}
		return temp;
	}

	public String getSummary() {
		return summary;
	}

	public String getUserid() {
		return userid;
	}

	public int getVchcode() {
		return vchcode;
	}

	public void setDate(String date) {
		// Records nothing for null or an unchanged value, but the assignment below still runs, so
		// a null stored here is never reported; the key is the column name, so repeated changes
		// keep only the latest fragment.
		if ((date != null) && (!date.equals(this.date))) {
			if (listenUpdate) {
				// single quotes are doubled so the value stays inside its SQL literal
				changedValues.put("Date", "Date='" + date.replace("'", "''") + "',");
			}
		}
		this.date = date;
	}

	public void setDetails(Vector details) {
		this.details = details;
	}

	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setEtypeid(String etypeid) {
		if ((etypeid != null)&&(!etypeid.equals(this.etypeid))) {
			if (listenUpdate) {
				changedValues.put("etypeid", "etypeid='" + etypeid.replace("'", "''") + "',");
			}
		}
		this.etypeid = etypeid;
	}

	public void setIsHang(int isHang) {
		// Numeric fragments are written unquoted, e.g. changing isHang from 0 to 1 records
		// "IsHang=1,".
		if (this.isHang != isHang) {
			if (listenUpdate) {
				changedValues.put("IsHang", "IsHang=" + isHang + ",");
			}
		}
		this.isHang = isHang;
	}

	public void setIsUpload(int isUpload) {
		if (this.isUpload != isUpload) {
			if (listenUpdate) {
				changedValues.put("IsUpload", "IsUpload=" + isUpload + ",");
			}
		}
		this.isUpload = isUpload;
	}

	public void setIsUploadDes(String isUploadDes) {
		this.isUploadDes = isUploadDes;
	}

	public void setKfullname(String kfullname) {
		// Null is stored as an empty string here, while setProperty index 9 stores null as given.
		this.kfullname = kfullname == null ? "" : kfullname;
	}

	public void setKtypeid(String ktypeid) {
		if ((ktypeid != null) && !ktypeid.equals(this.ktypeid)) {
			if (listenUpdate) {
				changedValues.put("ktypeid", "ktypeid='" + ktypeid.replace("'", "''") + "',");
			}
		}
		this.ktypeid = ktypeid;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setProperty(int propertyIndex, Object value) {
		// Writes here bypass changedValues, even for columns whose setters track changes. Numeric
		// cases parse the value's text, so "42" or 42 gives vchcode 42, while null becomes "null"
		// and throws NumberFormatException.
		switch (propertyIndex) {
		case 0:
			vchcode = Integer.valueOf("" + value);
			break;
		case 1:
			date = (String) value;
			break;
		case 2:
			etypeid = (String) value;
			break;
		case 3:
			ktypeid = (String) value;
			break;
		case 4:
			summary = (String) value;
			break;
		case 5:
			modifiedOn = (String) value;
			break;
		case 6:
			isUpload = Integer.valueOf("" + value);
			break;
		case 7:
			errorCode = (String) value;
			break;
		case 8:
			efullname = (String) value;
			break;
		case 9:
			kfullname = (String) value;
			break;
		case 10:
			isUploadDes = (String) value;
			break;
		case 11:
			userid = (String) value;
			break;
		case 12:
			isHang = Integer.valueOf("" + value);
		default:
			break;
		}
	}

	public void setSummary(String summary) {
		// Every fragment ends with a comma; for example, changing summary to it's records
		// "summary='it''s',".
		if ((summary != null) && (!summary.equals(this.summary))) {
			if (listenUpdate) {
				changedValues.put("summary", "summary='" + summary.replace("'", "''") + "',");
			}
		}
		this.summary = summary;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setVchcode(int vchcode) {
		this.vchcode = vchcode;
	}

}
