/*
 * Holds a set of context values (company account set, user id and name, language, unit, database
 * name, client IMEI and type, branch) and exposes its nine fields by index through the
 * AbsValueBean methods. getPropertyCount, getProperty, getPropertyAbsInfo and setProperty share
 * one numbering from 0 to 8, so adding a field means changing all four together.
 */
package com.pribelix.qd.config;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

public class ActionContextEntity extends AbsValueBean implements Serializable {

	// 公司帐套id
	private String companyZt;

	// 客户端类型
	private int clientType;

	// 语言代码
	private String languageCode;

	// 机构id
	private String unitId;

	// 业务人员id
	private String userId;

	private String dbName;

	/**
	 * 客户端IMEI
	 */
	private String clientIMEI;

	public String getClientIMEI() {
		return clientIMEI;
	}

	public void setClientIMEI(String clientIMEI) {
		this.clientIMEI = clientIMEI;
	}

	// 用户名称
	private String userName;

	private String branchId;

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public ActionContextEntity() {
		super();
	}

	/**
	 * Both constructors that take values leave unitId, clientIMEI and clientType at their
	 * defaults; StaticUserInfo fills in the IMEI and client type through the setters after
	 * construction.
	 */
	public ActionContextEntity(String companyZt, String userId,
			String userName, String languageCode) {
		super();
		this.companyZt = companyZt;
		this.userId = userId;
		this.languageCode = languageCode;
		this.userName = userName;
	}

	public ActionContextEntity(String companyZt, String userId,
			String userName, String languageCode,
			String dbName, String mobileLimit, String branchId) {
		super();
		this.companyZt = companyZt;
		this.userId = userId;
		this.languageCode = languageCode;
		this.dbName = dbName;
		this.userName = userName;
		this.branchId = branchId;
	}

	public String getCompanyZt() {
		return companyZt;
	}

	public void setCompanyZt(String companyZt) {
		this.companyZt = companyZt;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	// 返回机构id
	public String getUnitId() {
		return unitId;
	}

	// 返回客户端类型
	public int getClientType() {
		return clientType;
	}

	// 设置客户端类型
	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	// 设置机构id
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	// 返回语言代码
	public String getLanguageCode() {
		return languageCode;
	}

	// 设置语言代码
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	// 返回用户名称
	public String getUserName() {
		return userName;
	}

	// 设置用户名称
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 设置公司账套id
	 * 
	 * @param companyId
	 */
	public void setCompanyId(String companyId) {
		// Writes companyZt, the same field that setCompanyZt writes.
		this.companyZt = companyId;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in each index switch below, so the valid indices are 0 to
		// 8.
		return 9;
	}

	@Override
	public Object getProperty(int indx) {
		// Index 0 returns clientType boxed as an Integer, while setProperty expects a String for
		// that index. Any index outside 0 to 8, negative ones included, falls out of the switch
		// and throws.
		switch (indx) {
		case 0:
			return clientType;

		case 1:
			return companyZt;

		case 2:
			return languageCode;

		case 3:
			return unitId;

		case 4:
			return userId;

		case 5:
			return dbName;
			
		case 6:
			return clientIMEI;
			
		case 7:
			return userName;
		
		case 8:
			return branchId;

		}
		throw new RuntimeException("Index Out of Bounds : " + indx);
	}

	@Override
	public void getPropertyAbsInfo(int indx, AbsPropertyInfo absPropertyInfo) {
		// Names are used exactly as written: index 1 is "CompanyId" although it maps to companyZt,
		// and index 8 is the lowercase "branchId".
		switch (indx) {
		case 0:
			absPropertyInfo.name = "ClientType";
			break;
		case 1:
			absPropertyInfo.name = "CompanyId";
			break;

		case 2:
			absPropertyInfo.name = "LanguageCode";
			break;

		case 3:
			absPropertyInfo.name = "UnitId";
			break;

		case 4:
			absPropertyInfo.name = "UserId";
			break;
			
		case 5:
			absPropertyInfo.name = "DBName";
			break;
			
			
		case 6:
			absPropertyInfo.name = "ClientIMEI";
			break;
			
		case 7:
			absPropertyInfo.name = "UserName";
			break;
			
		case 8:
			absPropertyInfo.name = "branchId";
			break;
			
		default:
			throw new RuntimeException("Index Out of Bounds : " + indx);
		}

	}

	@Override
	public void setProperty(int indx, Object obj) {

		switch (indx) {
		case 0:
			// The value must be a String of decimal digits: "3" stores 3, an Integer argument
			// throws ClassCastException, and "abc" throws NumberFormatException.
			this.clientType = Integer.parseInt((String)obj);
			break;

		// For the String indices, a non-String object throws ClassCastException and null stores
		// null.
		case 1:
			this.companyZt = (String) obj;
			break;

		case 2:
			this.languageCode = (String) obj;
			break;

		case 3:
			this.unitId = (String) obj;
			break;

		case 4:
			this.userId = (String) obj;
			break;
			
		case 5:
			this.dbName = (String) obj;
			break;

		case 6:
			this.clientIMEI = (String)obj;
			break;
			
		case 7:
			this.userName = (String)obj;
			break;
			
		case 8:
			this.branchId = (String)obj;
			break;
			
		default:
			throw new RuntimeException("Index Out of Bounds : " + indx);
		}

		return;
	}
}
