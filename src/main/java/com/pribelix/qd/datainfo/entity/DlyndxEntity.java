/*
 * Holds one voucher header (code, type, date, number, related ids, amounts and upload state)
 * together with its detail lines, and records edits as SQL SET fragments. Tracked setters check
 * `listenUpdate` and whether the value changed. If both hold, they put a `Column=value,` fragment
 * into the inherited `changedValues` map, keyed by column name, with string values single-quoted
 * and escaped. `calculate` and `setFinalDiscount` fold the detail lines into `total`, `goodsCount`
 * and `totalAfterDiscount`. `getProperty`, `setProperty` and `getPropertyAbsInfo` share one index
 * scheme, 0 to 37, so each index names the same field and column in all three. `setProperty`
 * assigns fields directly, so values loaded through it leave `changedValues` untouched.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Vector;

import unnamed.CacheManager;
import unnamed.OperationResult;

public class DlyndxEntity extends AbsValueBean implements Serializable {

	private String etypeid = "";
	private String deptID = "";
	private String btypeid = "";
	private String number = "";
	/**
	 * Sum of the detail lines' totals after `calculate` or `setFinalDiscount`; `changeTotal` is
	 * subtracted from it to give `totalAfterDiscount`.
	 */
	private double total;
	
	private String errorCode;
	private String bfullname;
	private String bname;
	private String efullname;
	private String userid;
	private String dfullname;
	private String kfullname = "";
	private String afullname;
	private int isHang;
	private double goodsCount;
	/**
	 * Cached result only: `getTotalAfterDiscount` recomputes it from `total` and `changeTotal` on
	 * every call, so a value stored by the setter does not survive a read.
	 */
	private double totalAfterDiscount;
	
	private String gatheringDate;
	private double changeTotal;
	
	public String getGatheringDate() {
		return gatheringDate;
	}

	public void setGatheringDate(String gatheringDate) {
		// A change is recorded when the current value is null, or when the new value is non-null
		// and differs. Replacing a non-null value with null is stored but not recorded.
		// `ktypeid2`, `atypeid`, `comment` and `btypeid` use the same test.
		if ((this.gatheringDate == null || gatheringDate != null && ! this.gatheringDate.equals(gatheringDate)) && listenUpdate) {
			this.changedValues.put("GatheringDate","GatheringDate='" + escapeSql(gatheringDate) + "',");
		}
		this.gatheringDate = gatheringDate;
	}

	public double getChangeTotal() {
		return changeTotal;
	}

	public void setChangeTotal(double changeTotal) {
		if (this.changeTotal != changeTotal && listenUpdate) {
			// Numeric fields are compared with `!=` and written unquoted; for example, changing
			// 0.0 to 5.0 puts `ChangeTotal=5.0,` under the key `ChangeTotal`.
			this.changedValues.put("ChangeTotal","ChangeTotal=" + changeTotal + ",");
		}
		this.changeTotal = changeTotal;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		// This setter and the name setters below only store the value; none of them adds an entry
		// to `changedValues`.
		this.errorCode = errorCode;
	}

	public String getKfullname() {
		return kfullname;
	}

	public void setKfullname(String kfullname) {
		this.kfullname = kfullname;
	}

	public String getAfullname() {
		return afullname;
	}

	public void setAfullname(String afullname) {
		this.afullname = afullname;
	}

	public String getBfullname() {
		return bfullname;
	}

	public void setBfullname(String bfullname) {
		this.bfullname = bfullname;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public String getEfullname() {
		return efullname;
	}

	public void setEfullname(String efullname) {
		this.efullname = efullname;
	}

	public String getDfullname() {
		return dfullname;
	}

	public void setDfullname(String dfullname) {
		this.dfullname = dfullname;
	}

	private String summary = "";
	private String comment = "";
	/**
	 * Starts at 1. `setFinalDiscount` copies this value onto every detail line before
	 * recalculating them.
	 */
	private double discount = 1;
	private String atypeid = "";
	private double aTotal;
	private String feeBtypeID = "";

	private double feePayTotal;
	public double getFeePayTotal() {
		return feePayTotal;
	}

	public void setFeePayTotal(double feePayTotal) {
		if (this.feePayTotal != feePayTotal && listenUpdate) {
			this.changedValues.put("FeePayTotal","FeePayTotal=" + feePayTotal + ",");
		}
		this.feePayTotal = feePayTotal;
	}

	private double feeTotal;
	private String feeatypeid = "";
	private String modifiedOn = "";
	private int vchcode;//单据主码
	private int vchType;//单据类型
	private String date;//单据日期
	/**
	 * Detail lines summed by `calculate`; `setDetails` may replace or null this, and `getDetails`
	 * recreates an empty vector when it is null.
	 */
	private Vector<BakDlyEntity> details = new Vector<BakDlyEntity>();
	private String ktypeid="";
	private String ktypeid2="";
	private int isUpload;
	private String isUploadDes;
	private String feebfullname;
	private String feeafullname;
	public String getKtypeid2() {
		return ktypeid2;
	}

	public void setKtypeid2(String ktypeid2) {
		if (( this.ktypeid2 == null || ktypeid2 != null && !ktypeid2.equals(this.ktypeid2 )) && listenUpdate) {
			this.changedValues.put("ktypeid2","ktypeid2='" + escapeSql(ktypeid2) + "',");
		}
		this.ktypeid2 = ktypeid2;
	}

	private int vchcodeInServer;

	/**
	 * Status texts loaded once in the constructor; `getIsUploadDes` reads entry `isUpload + 1`, so
	 * entry 0 pairs with `isUpload == -1`.
	 */
	private String[] uploadDescriptions;
		
	public DlyndxEntity(MyApplication app){
		// Needs a non-null `app` whose resources contain this array. The array's order must match
		// the `isUpload` codes shifted by one.
		uploadDescriptions = app.getResources().getStringArray(R.array.entity_sychroState);
	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal.
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Recalculates every detail line, then sums their totals and quantities into the header.
	 * `getProperty(34)` calls this, so reading `goodsCount` by index also refreshes the totals.
	 */
	public void calculate(){
		double totalsum = 0;
		double totalQty = 0;
		for(int i = 0;i < getDetails().size();i++){
			BakDlyEntity detail = (BakDlyEntity)details.elementAt(i);
			// Each line recalculates before its total is read, so the sum reflects its current
			// price, quantity and discount.
			detail.calculate();
			totalsum += detail.getTotal();
			totalQty += detail.getQty();
		}
		// `total` goes through the tracked setter, so a changed sum records `Total=...`.
		// `goodsCount` is assigned directly and is never recorded.
		this.setTotal(CacheManager.getDecimalFormat(totalsum));
		this.goodsCount = CacheManager.getDecimalFormat(totalQty);
		// Example: line totals 10 and 5.5 with `changeTotal` 2 give `total` 15.5 and
		// `totalAfterDiscount` 13.5.
		this.setTotalAfterDiscount(CacheManager.getDecimalFormat(totalsum - changeTotal));
	}

	/**
	 * Same summing as `calculate`, except that it first pushes the header `discount` onto each
	 * line, so every line ends up with one shared discount.
	 */
	public void setFinalDiscount(){
		double totalsum = 0;
		double totalQty = 0;
		for(int i = 0;i < getDetails().size();i++){
			BakDlyEntity detail = (BakDlyEntity)details.elementAt(i);
			detail.setDiscount(discount);
			detail.calculate();
			totalsum += detail.getTotal();
			totalQty += detail.getQty();
		}
		this.setTotal(CacheManager.getDecimalFormat(totalsum));
		this.goodsCount = CacheManager.getDecimalFormat(totalQty);
		this.setTotalAfterDiscount(CacheManager.getDecimalFormat(totalsum - changeTotal));
	}
	
	public int getIsHang() {
		return isHang;
	}

	public double getFeeTotal() {
		return feeTotal;
	}

	public void setFeeTotal(double feeTotal) {
		if (this.feeTotal != feeTotal && listenUpdate) {
			this.changedValues.put("FeeTotal","FeeTotal=" + feeTotal + ",");
		}
		this.feeTotal = feeTotal;
	}

	public String getFeeatypeid() {
		return feeatypeid;
	}

	public void setFeeatypeid(String feeatypeid) {
		if (( this.feeatypeid == null || feeatypeid != null && !feeatypeid.equals(this.feeatypeid)) && listenUpdate) {
			// A null id is recorded as an unquoted SQL NULL rather than a quoted string;
			// `setFeeBtypeID` does the same.
			if (feeatypeid == null)
				this.changedValues.put("Feeatypeid","Feeatypeid=NULL,");
			else this.changedValues.put("Feeatypeid","Feeatypeid='" + escapeSql(feeatypeid) + "',");
		}
		this.feeatypeid = feeatypeid;
	}

	public double getTotalAfterDiscount() {
		// Derived on every read from `total - changeTotal`, then passed through
		// `CacheManager.getDecimalFormat`, the same step the totals use.
		totalAfterDiscount = total - changeTotal;
		totalAfterDiscount = CacheManager.getDecimalFormat(totalAfterDiscount);
		return totalAfterDiscount;
	}

	public void setTotalAfterDiscount(double totalAfterDiscount) {
		this.totalAfterDiscount = CacheManager.getDecimalFormat(totalAfterDiscount);
	}

	public String getAtypeid() {
		return atypeid;
	}

	public void setAtypeid(String atypeid) {
		if (( this.atypeid == null || atypeid != null && !atypeid.equals(this.atypeid)) && listenUpdate) {
			this.changedValues.put("atypeid","atypeid='" + escapeSql(atypeid) + "',");
		}
		this.atypeid = atypeid;
	}

	public double getaTotal() {
		return aTotal;
	}

	public void setaTotal(double aTotal) {
		if (this.aTotal != aTotal && listenUpdate) {
			this.changedValues.put("aTotal","aTotal=" + aTotal + ",");
		}
		this.aTotal = aTotal;
	}

	public String getFeeBtypeID() {
		return feeBtypeID;
	}

	public void setFeeBtypeID(String feeBtypeID) {
		if (( this.feeBtypeID == null || feeBtypeID != null && !feeBtypeID.equals(this.feeBtypeID)) && listenUpdate) {
			if (feeBtypeID == null)
				this.changedValues.put("FeeBtypeID","FeeBtypeID=NULL,");
			else this.changedValues.put("FeeBtypeID","FeeBtypeID='" + escapeSql(feeBtypeID) + "',");
		}
		this.feeBtypeID = feeBtypeID;
	}

	public void setIsHang(int isHang) {
		if (this.isHang != isHang && listenUpdate) {
			this.changedValues.put("IsHang","IsHang=" + isHang + ",");
		}
		this.isHang = isHang;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		if (( this.comment == null || comment != null && !comment.equals(this.comment)) && listenUpdate) {
			this.changedValues.put("Comment","Comment='" + escapeSql(comment) + "',");
		}
		this.comment = comment;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		if (this.discount != discount && listenUpdate) {
			this.changedValues.put("Discount","Discount=" + discount + ",");
		}
		this.discount = discount;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		// Unlike `setGatheringDate`, only non-null new values that differ are recorded. A first
		// value set while the field is null is recorded, but clearing to null never is. `etypeid`,
		// `ktypeid`, `date`, `number` and `deptID` behave the same way.
		if (summary != null && !summary.equals(this.summary) && listenUpdate) {
			this.changedValues.put("summary","summary='" + escapeSql(summary) + "',");
		}
		this.summary = summary;
	}

	public String getBtypeid() {
		return btypeid;
	}

	public void setBtypeid(String btypeid) {
		if (( this.btypeid == null || btypeid != null && !btypeid.equals(this.btypeid)) && listenUpdate) {
			this.changedValues.put("btypeid","btypeid='" + escapeSql(btypeid) + "',");
		}
		this.btypeid = btypeid;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		if (this.total != total && listenUpdate) {
			this.changedValues.put("Total","Total=" + total + ",");
		}
		this.total = total;
	}

	public Vector<BakDlyEntity> getDetails() {
		// Guards against a null set through `setDetails`, so callers such as `calculate` can
		// iterate without a null check.
		if(details == null){
			details = new Vector<BakDlyEntity>();
		}
		return details;
	}

	public void setDetails(Vector<BakDlyEntity> details) {
		this.details = details;
	}

	public String getEtypeid() {
		return etypeid;
	}

	public void setEtypeid(String etypeid) {
		if (etypeid != null && !etypeid.equals(this.etypeid) && listenUpdate) {
			this.changedValues.put("etypeid","etypeid='" + escapeSql(etypeid) + "',");
		}
		this.etypeid = etypeid;
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public void setKtypeid(String ktypeid) {
		if (ktypeid != null && !ktypeid.equals(this.ktypeid) && listenUpdate) {
			this.changedValues.put("ktypeid","ktypeid='" + escapeSql(ktypeid) + "',");
		}
		this.ktypeid = ktypeid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		if (date != null && !date.equals(this.date) && listenUpdate) {
			this.changedValues.put("Date","Date='" + escapeSql(date) + "',");
		}
		this.date = date;
	}

	public int getVchcode() {
		return vchcode;
	}

	public void setVchcode(int vchcode) {
		if (this.vchcode != vchcode && listenUpdate) {
			this.changedValues.put("Vchcode","Vchcode=" + vchcode + ",");
		}
		this.vchcode = vchcode;
	}

	public int getVchType() {
		return vchType;
	}

	public void setVchType(int vchType) {
		if (this.vchType != vchType && listenUpdate) {
			this.changedValues.put("VchType","VchType=" + vchType + ",");
		}
		this.vchType = vchType;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		if (number != null && !number.equals(this.number) && listenUpdate) {
			this.changedValues.put("Number","Number='" + escapeSql(number) + "',");
		}
		this.number = number;
	}

	public String getDeptID() {
		return deptID;
	}

	public void setDeptID(String deptID) {
		if (deptID != null && !deptID.equals(this.deptID) && listenUpdate) {
			this.changedValues.put("DeptID","DeptID='" + escapeSql(deptID) + "',");
		}
		this.deptID = deptID;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public int getIsUpload() {
		return isUpload;
	}

	public void setIsUpload(int isUpload) {
		if (this.isUpload != isUpload && listenUpdate) {
			this.changedValues.put("IsUpload","IsUpload=" + isUpload + ",");
		}
		this.isUpload = isUpload;
	}

	public int getVchcodeInServer() {
		return vchcodeInServer;
	}

	public String getIsUploadDes() {
		// Builds the status text from `isUpload`, then appends an error description when
		// `errorCode` is non-empty. The result is also kept in `isUploadDes`, which
		// `getProperty(32)` returns.
		String result;
		if(this.uploadDescriptions == null){
			result = "";
		}else{
			// Example: with four status texts, `isUpload` 1 reads entry 2. When `isUpload` is 3 or
			// more, the entry lookup is skipped and the earlier `isUploadDes` is used.
			if(this.isUpload < uploadDescriptions.length - 1){
				isUploadDes = uploadDescriptions[this.isUpload + 1];
			}
			
			if(errorCode != null && errorCode.length() > 0){
				// Example: `errorCode` "E1" yields the status text followed by "/" and whatever
				// `OperationResult.getErrorCodeDesc` returns for "E1".
				isUploadDes += "/" + OperationResult.getErrorCodeDesc(errorCode);
			}
			result = isUploadDes;
		}
		
		return result;
	}

	public void setIsUploadDes(String isUploadDes) {
		this.isUploadDes = isUploadDes;
	}

	public void setVchcodeInServer(int vchcodeInServer) {
		if (this.vchcodeInServer != vchcodeInServer && listenUpdate) {
			this.changedValues.put("VchcodeInServer","VchcodeInServer=" + vchcodeInServer + ",");
		}
		this.vchcodeInServer = vchcodeInServer;
	}

	
	
	public String getFeebfullname() {
		return feebfullname;
	}

	public void setFeebfullname(String feebfullname) {
		this.feebfullname = feebfullname;
	}

	public String getFeeafullname() {
		return feeafullname;
	}

	public void setFeeafullname(String feeafullname) {
		this.feeafullname = feeafullname;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled in `getProperty`, `setProperty` and
		// `getPropertyAbsInfo`; adding a field means updating all four together.
		return 38;
	}

	@Override
	public Object getProperty(int property) {
		Object ret = null;
		switch(property){
		case 0:
			ret = this.vchcode;
			break;
		case 1:
			ret = this.vchType;
			break;
		case 2:
			ret = this.date;
			break;
		case 3:
			ret = this.number;
			break;
		case 4:
			ret = this.etypeid;
			break;
		case 5:
			ret = this.deptID;
			break;
		case 6:
			ret = this.btypeid;
			break;
		case 7:
			ret = this.gatheringDate;
			break;
		case 8:
			ret = this.ktypeid;
			break;
		case 9:
			ret = this.summary;
			break;
		case 10:
			ret = this.comment;
			break;
		case 11:
			ret = this.discount;
			break;
		case 12:
			ret = this.total;
			break;
		case 13:
			ret = this.changeTotal;
			break;
		case 14:
			ret = this.atypeid;
			break;
		case 15:
			ret = this.aTotal;
			break;
		case 16:
			ret = this.feeBtypeID;
			break;
		case 17:
			ret = this.feeTotal;
			break;
		case 18:
			ret = this.feeatypeid;
			break;
		case 19:
			ret = this.feePayTotal;
			break;
		case 20:
			ret = this.modifiedOn;
			break;
		case 21:
			ret = this.isUpload;
			break;
		case 22:
			ret = this.vchcodeInServer;
			break;
		case 23:
			ret = this.errorCode;
			break;
		case 24:
			ret = this.bfullname;
			break;
		case 25:
			ret = this.bname;
			break;
		case 26:
			ret = this.efullname;
			break;
		case 27:
			ret = this.dfullname;
			break;
		case 28:
			ret = this.kfullname;
			break;
		case 29:
			ret = this.afullname;
			break;
		case 30:
			ret = this.feebfullname;
			break;
		case 31:
			ret = this.feeafullname;
			break;
		case 32:
			// Index 32 first refreshes `isUploadDes` through its getter, so the value returned
			// includes the current status text and error suffix.
			this.getIsUploadDes();
			ret = this.isUploadDes;
			break;
		case 33:
			this.getTotalAfterDiscount();
			ret = this.totalAfterDiscount;
			break;
		case 34:
			// Index 34 runs `calculate`, which recalculates the detail lines and may record a
			// `Total` change, rather than returning the stored count as-is.
			this.calculate();
			ret = this.goodsCount;
			break;
		case 35:
			ret = this.isHang;
			break;
		case 36:
			ret = this.userid;
			break;
		case 37:
			ret = this.ktypeid2;
			break;
		}
		return ret;
	}

	public int getStateForForm(){
		// `isUpload` 1 or 2 gives 2; every other value, including 0, gives 1, so 0 is never
		// returned here.
		return (this.isUpload == 1 || this.isUpload == 2) ? 2 : 1;//0 浏览   1 增加  2修改
	}
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public double getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(double goodsCount) {
		this.goodsCount = goodsCount;
	}

	@Override
	public void setProperty(int property, Object value) {

		switch(property){
		case 0:
			// Numeric cases parse `"" + value`, so both boxed numbers and numeric strings work; a
			// null value becomes "null" and throws NumberFormatException.
			this.vchcode = Integer.valueOf("" + value);
			break;
		case 1:
			this.vchType = Integer.valueOf("" + value);
			break;
		case 2:
			// String cases cast directly, so a non-String value throws ClassCastException, while
			// null is stored as null.
			this.date = (String)value;
			break;
		case 3:
			this.number = (String)value;
			break;
		case 4:
			this.etypeid = (String)value;
			break;
		case 5:
			this.deptID = (String)value;
			break;
		case 6:
			this.btypeid = (String)value;
			break;
		case 7:
			this.gatheringDate = (String)value;
			break;
		case 8:
			this.ktypeid = (String)value;
			break;
		case 9:
			this.summary = (String)value;
			break;
		case 10:
			this.comment = (String)value;
			break;
		case 11:
			this.discount = Double.valueOf("" + value);
			break;
		case 12:
			this.total = Double.valueOf("" + value);
			break;
		case 13:
			this.changeTotal = Double.valueOf("" + value);
			break;
		case 14:
			this.atypeid = (String)value;
			break;
		case 15:
			this.aTotal = Double.valueOf("" + value);
			break;
		case 16:
			this.feeBtypeID = (String)value;
			break;
		case 17:
			this.feeTotal = Double.valueOf("" + value);
			break;
		case 18:
			this.feeatypeid = (String)value;
			break;
		case 19:
			this.feePayTotal = Double.valueOf("" + value);
			break;
		case 20:
			this.modifiedOn = (String)value;
			break;
		case 21:
			this.isUpload = Integer.valueOf("" + value);
			break;
		case 22:
			this.vchcodeInServer = Integer.valueOf("" + value);
			break;
		case 23:
			this.errorCode = (String)value;
			break;
		case 24:
			this.bfullname = (String)value;
			break;
		case 25:
			this.bname = (String)value;
			break;
		case 26:
			this.efullname = (String)value;
			break;
		case 27:
			this.dfullname = (String)value;
			break;
		case 28:
			this.kfullname = (String)value;
			break;
		case 29:
			this.afullname = (String)value;
			break;
		case 30:
			this.feebfullname = (String)value;
			break;
		case 31:
			this.feeafullname = (String)value;
			break;
		case 32:
			this.isUploadDes = (String)value;
			break;
		case 33:
			this.totalAfterDiscount = Double.valueOf("" + value);
			break;
		case 34:
			this.goodsCount = Double.valueOf("" + value);
			break;
		case 35:
			this.isHang = Integer.valueOf("" + value);
			break;
		case 36:
			this.userid = (String)value;
			break;
		case 37:
			this.ktypeid2 = (String)value;
			break;
		}
	}

	@Override
	public void getPropertyAbsInfo(int property, AbsPropertyInfo inf) {
		switch(property){
		case 0:
			inf.name = "Vchcode";break;
		case 1:
			inf.name = "VchType";break;
		case 2:
			inf.name = "Date";break;
		case 3:
			inf.name = "Number";break;
		case 4:
			inf.name = "etypeid";break;
		case 5:
			inf.name = "DeptID";break;
		case 6:
			inf.name = "btypeid";break;
		case 7:
			inf.name = "GatheringDate";break;
		case 8:
			inf.name = "ktypeid";break;
		case 9:
			inf.name = "summary";break;
		case 10:
			inf.name = "Comment";break;
		case 11:
			inf.name = "Discount";break;
		case 12:
			inf.name = "Total";break;
		case 13:
			inf.name = "ChangeTotal";break;
		case 14:
			inf.name = "atypeid";break;
		case 15:
			inf.name = "aTotal";break;
		case 16:
			inf.name = "FeeBtypeID";break;
		case 17:
			inf.name = "FeeTotal";break;
		case 18:
			inf.name = "Feeatypeid";break;
		case 19:
			inf.name = "FeePayTotal";break;
		case 20:
			inf.name = "ModifiedOn";break;
		case 21:
			inf.name = "IsUpload";break;
		case 22:
			inf.name = "VchcodeInServer";break;
		case 23:
			inf.name = "ErrorCode";break;
		case 24:
			inf.name = "bfullname";break;
		case 25:
			inf.name = "bname";break;
		case 26:
			inf.name = "efullname";break;
		case 27:
			inf.name = "dfullname";break;
		case 28:
			inf.name = "kfullname";break;
		case 29:
			inf.name = "afullname";break;
		case 30:
			inf.name = "feebfullname";break;
		case 31:
			inf.name = "feeafullname";break;
		case 32:
			inf.name = "isUploadDes";break;
		case 33:
			inf.name = "totalAfterDiscount";break;
		case 34:
			inf.name = "goodsCount";break;
		case 35:
			inf.name = "IsHang";break;
		case 36:
			inf.name = "userid";break;
		case 37:
			inf.name = "ktypeid2";break;
			
		}
	}

}
