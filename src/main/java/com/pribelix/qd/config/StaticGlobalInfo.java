/*
 * Holds application-wide settings and runtime flags as fields with accessors: service addresses,
 * sync state, update options, current company, user, language and branch, and display options.
 * Most accessors only read or write a field. Two parts do more: the server version is reconciled
 * with the value read from app.configApi, and a map created on first use holds arbitrary objects
 * by key. StaticUserInfo reads the current language, IMEI and client type from here when it builds
 * an ActionContextEntity.
 */
package com.pribelix.qd.config;

import com.pribelix.qd.android.conf.MyApplication;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.StringUtil;

public class StaticGlobalInfo implements Serializable{
	/**
	 * serviceDir, wsAddressRoot and wsAddress are separate fields, and none of the setters here
	 * derives wsAddress from the other two.
	 */
	private String serviceDir = "";//服务地址后一部分
	private String wsAddressRoot = "";//服务器地址
	private String wsAddress;//完整服务地址
	private String languageId;
	private String updateAppPath;
	private boolean autoToUpdate;
	private String lastForceSyncAddress;
	private boolean hasSomeModelOffLine;
	private String imageCollectionDirectory;
	private String updateOwnerId = "";
	private boolean isNeedOrderDelivery = false;
	private boolean isNeedOrderAmount = false;
	/**
	 * onSync and syncing are independent flags; nothing in this class sets one from the other.
	 */
	private boolean onSync = false;
	private boolean syncing;
	private String theIMEI = "";
	private boolean syncRequestion ; 
	private boolean doSyncByUser;
	private String loadingAfterLogin = "";
	private String currentCompanyZt = "";
	private String currentCompanyDbName = "";
	private String currentUserLoginName = "";
	private String currentUserId = "";
	private boolean syncUsingEncrypt;  
	private boolean showMessage = false;   // 是否显示消息
	private boolean onlineOnly = false; // 是否只能在线操作
	private int versionType = 3;//版本类型
	private String assistantPass = "";
	private String currentLanguageId = "";
	private boolean assistantAutoLogin;
	private String currentBranchId;
	private String currentBranch;
	private String localDBFileLocation = "";
	private String asaDbCatchSize = "";
	private String uiStyle = "";
	private String systemVersion = "";
	private String serverVersion = ""; 
	private String systemUpdateDate = "";
	private String dateInServer = "";
	private int imageDPISetting = 0; 
	private int systemClientType = 0; 
	private boolean showInputPanel = true;
	/**
	 * Raw HashMap holding objects under String keys; it is null until the first setObject call and
	 * again after cleanObject.
	 */
	private HashMap objectMap; 	
	private int webExceptionHandler = 0;
	private boolean isForceUp = false;

	/**
	 * Used only by the two server-version accessors to read app.configApi, so it must be non-null
	 * before either of them runs.
	 */
	private MyApplication app;
	
	public void cleanObject()
	{
		// After this, getObject returns null for every key until setObject creates a new map.
		if (objectMap!=null)
		{
			objectMap.clear();
			objectMap = null;
		}
	}
	
	public StaticGlobalInfo(MyApplication app) {
		super();
		this.app = app;
	}

	public String getServiceDir() {
		return serviceDir;
	}

	public void setServiceDir(String serviceDir) {
		this.serviceDir = serviceDir;
	}

	public String getWsAddressRoot() {
		return wsAddressRoot;
	}

	public void setWsAddressRoot(String wsAddressRoot) {
		this.wsAddressRoot = wsAddressRoot;
	}

	public boolean isIsNeedOrderDelivery() {
		return isNeedOrderDelivery;
	}

	/**
	 * 设置是否强制更新
	 * @param isForceUp
	 */
	public void setIsForceUp(boolean isForceUp) {
		this.isForceUp = isForceUp;
	}
    
	/**
	 * 获取是否强制更新
	 * @return
	 */
	public boolean getIsForceUp(){
		return isForceUp;
	}
	
	public void setIsNeedOrderDelivery(boolean isNeeedOrderDelivery) {
		this.isNeedOrderDelivery = isNeeedOrderDelivery;
	}

	public boolean isIsNeedOrderAmount() {
		return isNeedOrderAmount;
	}

	public void setIsNeedOrderAmount(boolean isNeedOrderAmount) {
		this.isNeedOrderAmount = isNeedOrderAmount;
	}
	
	public String getWsAddress() {
		return wsAddress;
	}

	public void setWsAddress(String wsAddress) {
		this.wsAddress = wsAddress;
	}

	/**
	 * languageId and currentLanguageId are two separate fields; StaticUserInfo reads
	 * getCurrentLanguageID when it builds its ActionContextEntity.
	 */
	public String getLanguageID() {
		return languageId;
	}

	public void setLanguageID(String languageID) {
		this.languageId = languageID;
	}

	public String getUpdateAppPath() {
		return updateAppPath;
	}

	public void setUpdateAppPath(String updateAppPath) {
		this.updateAppPath = updateAppPath;
	}

	public boolean isAutoToUpdate() {
		return autoToUpdate;
	}

	public void setAutoToUpdate(boolean autoToUpdate) {
		this.autoToUpdate = autoToUpdate;
	}
  
	/**
	 * 本地数据库文件位置
	 */
	public String getLocalDBFileLocation() {
		return localDBFileLocation;
	}

	public void setLocalDBFileLocation(String localDBFileLocation) {
		this.localDBFileLocation = localDBFileLocation;
	}
 
	/***
	 * 上次强制同步时的地址
	 */
	public String getLastForceSyncAddress() {
		return lastForceSyncAddress;
	}

	public void setLastForceSyncAddress(String lastForceSyncAddress) {
		this.lastForceSyncAddress = lastForceSyncAddress;
	}

	public boolean isHasSomeModelOffLine() {
		return hasSomeModelOffLine;
	}

	public void setHasSomeModelOffLine(boolean hasSomeModelOffLine) {
		this.hasSomeModelOffLine = hasSomeModelOffLine;
	}

	/**
	 * 图像文件的存储路径
	 */
	public String getImageCollectionDirectory() {
		return imageCollectionDirectory;
	}

	public void setImageCollectionDirectory(String imageCollectionDirectory) {
		this.imageCollectionDirectory = imageCollectionDirectory;
	}

	public String getudateOwerID() {
		return updateOwnerId;
	}

	public void setudateOwerID(String updateOwerID) {
		this.updateOwnerId = updateOwerID;
	}

	public boolean isOnSync() {
		return onSync;
	}

	public void setOnSync(boolean onSync) {
		this.onSync = onSync;
	}

	public boolean isSyncing() {
		return syncing;
	}

	public void setSyncing(boolean syncing) {
		this.syncing = syncing;
	}

	public String getTheIMEI() {
		// Starts as "" and is copied into the ActionContextEntity that StaticUserInfo builds.
		return this.theIMEI;
	}

	public void setTheIMEI(String theIMEI ) {
		this.theIMEI = theIMEI;
	}

	public boolean isSyncRequestion() {
		return syncRequestion;
	}

	public void setSyncRequestion(boolean syncRequestion) {
		this.syncRequestion = syncRequestion;
	}

	public boolean isDoSyncByUser() {
		return doSyncByUser;
	}

	public void setDoSyncByUser(boolean doSyncByUser) {
		this.doSyncByUser = doSyncByUser;
	}

	public String getLoadingAfterLogin() {
		return loadingAfterLogin;
	}

	public void setLoadingAfterLogin(String loadingAfterLogin) {
		this.loadingAfterLogin = loadingAfterLogin;
	}

	public String getCurrentCompanyZt() {
		return currentCompanyZt;
	}

	public void setCurrentCompanyZt(String currentCompanyZt) {
		this.currentCompanyZt = currentCompanyZt;
	}

	public String getCurrentCompanyDbName() {
		return currentCompanyDbName;
	}

	public void setCurrentCompanyDbName(String currentCompanyDbName) {
		this.currentCompanyDbName = currentCompanyDbName;
	}

	public String getCurrentUserLoignName() {
		return currentUserLoginName;
	}

	public void setCurrentUserLoignName(String currentUserLoignName) {
		this.currentUserLoginName = currentUserLoignName;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	public String getCurrentLanguageID() {
		return currentLanguageId;
	}

	public void setCurrentLanguageID(String currentLanguageId) {
		this.currentLanguageId = currentLanguageId;
	}

	public boolean isSyncUsingEncrypt() {
		return syncUsingEncrypt;
	}

	public void setSyncUsingEncrypt(boolean syncUsingEncrypt) {
		this.syncUsingEncrypt = syncUsingEncrypt;
	}

	public boolean isOnlineOnly() {
		return onlineOnly;
	}

	public void setOnlineOnly(boolean onlineOnly) {
		this.onlineOnly = onlineOnly;
	}

	public boolean isShowMessage() {
		return showMessage;
	}

	public void setShowMessage(boolean showMessage) {
		this.showMessage = showMessage;
	}

	public int getVersion_type() {
		// Starts at 3, so getVersion_type returns 3 until setVersion_type runs.
		return versionType;
	}

	public void  setVersion_type(int version_type) {
		this.versionType = version_type;
	}

	public String getAssistantPass() {
		return assistantPass;
	}

	public void setAssistantPass(String assistantPass) {
		this.assistantPass = assistantPass;
	}

	public boolean isAssistantAutoLogin() {
		return assistantAutoLogin;
	}

	public void setAssistantAutoLogin(boolean assistantAutoLogin) {
		this.assistantAutoLogin = assistantAutoLogin;
	}

	public String getCurrentBranchId() {
		return currentBranchId;
	}

	public void setCurrentBranchId(String currentBranchId) {
		this.currentBranchId = currentBranchId;
	}

	public String getCurrentBranch() {
		return currentBranch;
	}

	public void setCurrentBranch(String currentBranch) {
		this.currentBranch = currentBranch;
	}
 
	public String getAsaDbCatchSize() {
		return asaDbCatchSize;
	}

	public void setAsaDbCatchSize(String asaDbCatchSize) {
		this.asaDbCatchSize = asaDbCatchSize;
	}

	public String getuIStyle() {
		return uiStyle;
	}

	public void setuIStyle(String uIStyle) {
		this.uiStyle = uIStyle;
	}

	public String getSystemVersion() {  
		return systemVersion;
	}
 

	public  String getServerVersion(){
		
		// This getter has a side effect. It passes the configured version through
		// StringUtil.toTrim and adopts it when the stored value is null or empty. Otherwise it
		// replaces the stored value only when StringUtil.compareVersion(configured, stored)
		// returns true. It then returns whatever is stored, so any call may change serverVersion.
		String serverVer =  StringUtil.toTrim(app.configApi.getServerVersion());
		
		if (serverVersion==null || serverVersion.length()==0)
		{
			serverVersion = serverVer;
		}
		else if (StringUtil.compareVersion(serverVer, serverVersion))
		{
			serverVersion = serverVer ;
		}
		return serverVersion;
	}
	
	public  void setServerVersion(String serverVersion) {  
		// The configured version wins whenever compareVersion(configured, argument) is true.
		// Otherwise the argument is stored only if it is non-empty, so null or "" with a false
		// comparison leaves the old value in place.
		String serverVer =  StringUtil.toTrim(app.configApi.getServerVersion());
		
		if (StringUtil.compareVersion(serverVer, serverVersion))
		{
			this.serverVersion = serverVer ;
		}
		else if (serverVersion!=null && serverVersion.length()>0 )
		{
			this.serverVersion = serverVersion;
		}	
	}
	
	public void setSystemVersion(String systemVersion) {  
		this.systemVersion = systemVersion;
	}

	public String getSystemUpdateDate() {
		return systemUpdateDate;
	}

	public void setSystemUpdateDate(String systemUpdateDate) {
		this.systemUpdateDate = systemUpdateDate;
	}

	public int getImageDPISetting() {
		return  imageDPISetting;
	}

	public void setImageDPISetting(int imageDPISetting) {
		this.imageDPISetting = imageDPISetting;
	}

	public int getSystemClientType() {
		// Copied by StaticUserInfo into the clientType of the ActionContextEntity it builds.
		return this.systemClientType;
	}

	public void setSystemClientType(int systemClientType) {
		this.systemClientType = systemClientType;
	}
	
	/**
	 * 是否显示输入法面板
	 * @return
	 */
	public boolean isShowInputPanel() {
		// Starts true, unlike most boolean flags in this class, which start false.
		return this.showInputPanel;
	}
 
	/**
	 * 是否显示输入法面板
	 * @param showInputPanel
	 */
	public void setShowInputPanel(boolean showInputPanel) {
		this.showInputPanel = showInputPanel;
	}

	public String getDateInServer() {
		return dateInServer;
	}

	public void setDateInServer(String dateInServer) {
		this.dateInServer = dateInServer;
	}
	
	public void setObject(String Key, Object	obj) {
		// HashMap accepts a null key and null values, and an existing key is overwritten.
		if (objectMap!=null)
			objectMap.put(Key, obj);
		else
		{
			// The map is created on first use, so setObject still works after cleanObject.
			objectMap = new HashMap();
			objectMap.put(Key, obj);
		}
	}
	
	public Object getObject(String Key ) {
		// Returns null both when no map exists and when the key is absent or mapped to null.
		if (objectMap != null)
		{
			return objectMap.get(Key);
		}
		else
		{
			return null;
		}
	}

	public int getWebExceptionHandler() {
		return this.webExceptionHandler;
	}

	public void setWebExceptionHandler(int handle) {
		this.webExceptionHandler = handle;
	}
}
