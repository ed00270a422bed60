/*
 * Moves settings between an XML settings file and application.globalInfo, and loads column layouts
 * from other XML files into ColumnValueCache. init(id) resolves the file for id into configPath.
 * For id 0 it then reads system settings into globalInfo, id 1 does nothing, and every other id
 * loads column configs. writeXml(0) writes globalInfo back into the same settings file. configPath
 * is the shared state: loadSystemSettings, initSysBase and getStaticBolbanlInfo all open whatever
 * file it names, so init or writeXml must set it first.
 */
package unnamed;

import com.pribelix.qd.android.conf.ConfigApi;
import com.pribelix.qd.android.conf.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ConfigLoader {
	private MyApplication application;
	/**
	 * Full path of the file the load and write methods open; starts empty and is replaced by each
	 * init call and by writeXml(0).
	 */
	private String configPath= "";
	public String lastMessage="";
	public ConfigLoader(MyApplication application) {
		super();
		this.application = application;
		
	}
	
	/**
	 * 配置文件是否存在
	 */
	public boolean fileIsExist(int id) {
		// Builds the same directory-plus-name path that init uses, so it tells whether init(id)
		// would find its file; a null name from ConfigFileNames becomes the text null inside the
		// path.
		File file = new File( ConfigApi.getFilepath()+File.separator+ConfigFileNames.getFileName(id));
		if(file.exists()){
			return true;
		}else{
			return false;
		}
		
	}

	/**
	 * 将系统配置信息写回配置文件
	 */
	public boolean getStaticBolbanlInfo() {
		// Opens the file named by configPath, which writeXml(0) sets before calling this. Each
		// lookup below takes element [0] directly, so every listed element must already be present
		// in the file.
		XmlDocument xmlDocument= new XmlDocument(configPath);
		
		XmlElement[] xmlElement = xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "Server");
		
		xmlElement[0].setAttributeValueByName("ServerName", application.globalInfo.getWsAddress());
		xmlElement[0].setAttributeValueByName("ServiceDir", application.globalInfo.getServiceDir());
		
		
		xmlElement = xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "LocalServer");
		
		xmlElement[0].setAttributeValueByName("DBLocation", application.globalInfo.getLocalDBFileLocation());
		xmlElement[0].setAttributeValueByName("AsaDbCatchSize", application.globalInfo.getAsaDbCatchSize());

		xmlElement = xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "System");
		xmlElement[0].setAttributeValueByName("version_type", application.globalInfo.getVersion_type()+"");
		xmlElement[0].setAttributeValueByName("UpdateDate", application.globalInfo.getSystemUpdateDate());
		xmlElement[0].setAttributeValueByName("ServerVersion",application.globalInfo.getServerVersion());
		xmlElement[0].setAttributeValueByName("Version", application.globalInfo.getSystemVersion());
		// Booleans are written with +"" as true or false, the forms loadSystemSettings reads back;
		// there OnlineOnly and IsShowMessage count as true unless the text is false.
		xmlElement[0].setAttributeValueByName("OnlineOnly", application.globalInfo.isOnlineOnly()+"");
		xmlElement[0].setAttributeValueByName("IsShowMessage", application.globalInfo.isShowMessage()+"");
		xmlElement[0].setAttributeValueByName("IsForceupdate", application.globalInfo.getudateOwerID()+"");
		
		XmlElement[] ordInfo=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "NeedOrderDelivery");
		ordInfo[0].setAttributeValueByName("value", application.globalInfo.isIsNeedOrderDelivery()+"");
		
		ordInfo=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "NeedOrderAmount");
		ordInfo[0].setAttributeValueByName("value", application.globalInfo.isIsNeedOrderAmount()+"");

		xmlElement = xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "LoginInfo");
		xmlElement[0].setAttributeValueByName("UserName", application.globalInfo.getCurrentUserLoignName());
		xmlElement[0].setAttributeValueByName("CompanyZt", application.globalInfo.getCurrentCompanyZt());
		xmlElement[0].setAttributeValueByName("CompanyDbName", application.globalInfo.getCurrentCompanyDbName());
		xmlElement[0].setAttributeValueByName("UserId", application.globalInfo.getCurrentUserId());
		xmlElement[0].setAttributeValueByName("branchId", application.globalInfo.getCurrentBranchId());
		xmlElement[0].setAttributeValueByName("LanguageID", application.globalInfo.getCurrentLanguageID());
		// Written as 1 or 0 rather than true or false; loadSystemSettings treats every value
		// except 0 as on, so the setting survives the round trip.
		xmlElement[0].setAttributeValueByName("AutoUpdate",  application.globalInfo.isAutoToUpdate()?"1":"0");
		xmlElement[0].setAttributeValueByName("AssistantAutoLogin",  application.globalInfo.isAssistantAutoLogin()+"");
		xmlElement[0].setAttributeValueByName("AssistantPass",  application.globalInfo.getAssistantPass());
		
		xmlElement[0].setAttributeValueByName("WebExceptionHandler", application.globalInfo.getWebExceptionHandler()+"");
		xmlElement[0].setAttributeValueByName("branchName", application.globalInfo.getCurrentBranch());
		
		
		xmlElement = xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "LoadingAfterLogin");
		xmlElement[0].setAttributeValueByName("LoadingForm", application.globalInfo.getLoadingAfterLogin());
		
		// ImageCollection is looked up at the top level, not under configuration/sysSettings,
		// matching the path loadSystemSettings reads.
		xmlElement = xmlDocument.getXmlparseforname(true, "ImageCollection");
		xmlElement[0].setAttributeValueByName("ImageCollectionDirectory", application.globalInfo.getImageCollectionDirectory());
		
		xmlElement = xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "ImageDPI");
		xmlElement[0].setAttributeValueByName("Size", application.globalInfo.getImageDPISetting()+"");
		
		xmlElement = xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "ShowInputPanel");
		xmlElement[0].setAttributeValueByName("Show", application.globalInfo.isShowInputPanel()+"");
		
		 // The document is cleared after writing whether or not the write succeeded, and the write
		 // outcome is what the caller gets.
		 boolean writeRusl=xmlDocument.writeXml();
		xmlDocument.clear();
		return writeRusl;
	}

	/**
	 * Copies the settings file into globalInfo one element at a time. A missing attribute leaves
	 * the current globalInfo value unchanged, except where a default or reset is noted below.
	 * Malformed numbers in version_type, ClientType, WebExceptionHandler or ImageDPI throw
	 * NumberFormatException out of this method. Returns true whenever it completes.
	 */
	private boolean loadSystemSettings() {
		XmlDocument xmlDocument= new XmlDocument(configPath);
		
		
		// Each row holds an attribute name at [0] and its value at [1]; when null comes back the
		// block is skipped and globalInfo keeps its values.
		String [][] file=xmlDocument.getAllAttribute("configuration","sysSettings", "Server");
		if(file!=null){
			int length=file.length;
			for(int i=0;i<length;i++){
				if("ServerName".equals(file[i][0])){
					application.globalInfo.setWsAddress(file[i][1]);
				}else if("ServiceDir".equals(file[i][0])){
					application.globalInfo.setServiceDir(file[i][1]);
				}
			}
			// The root is built from the current globalInfo values, so an attribute absent from
			// Server keeps its earlier value here; ServerName srv and ServiceDir app give
			// srv/app/services/Phone after the http scheme.
			application.globalInfo.setWsAddressRoot("http://"+application.globalInfo.getWsAddress()+"/"+application.globalInfo.getServiceDir()+"/services/Phone");
		}
		
		
		file=xmlDocument.getAllAttribute("configuration","sysSettings", "LocalServer");
		if(file!=null){
			int length=file.length;
			for(int i=0;i<length;i++){
				if("DBLocation".equals(file[i][0])){
					application.globalInfo.setLocalDBFileLocation(file[i][1]);
				}else if("AsaDbCatchSize".equals(file[i][0])){
					application.globalInfo.setAsaDbCatchSize(file[i][1]);
				}
			}
		}
		

		// Each System attribute is fetched by a fresh lookup that indexes [0], so the System
		// element must exist; a null attribute leaves the current value.
		String updateDate=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "System")[0].getAttributeValue("UpdateDate");
		if(updateDate!=null){
			application.globalInfo.setSystemUpdateDate(updateDate);
		}
		String version_type=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "System")[0].getAttributeValue("version_type");
		if(version_type!=null){
			// An empty version_type becomes 0; any other text must parse as an int.
			application.globalInfo.setVersion_type(version_type.length()>0? Integer.parseInt(version_type) :0);
		}
		String version=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "System")[0].getAttributeValue("Version");
		if(version!=null){
			application.globalInfo.setSystemVersion(version);;
		}
		String serverVersion=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "System")[0].getAttributeValue("ServerVersion");
		if(serverVersion!=null){
			application.globalInfo.setServerVersion(serverVersion);
		}
		String sClientType=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "System")[0].getAttributeValue("ClientType");
		if(sClientType!=null){
			// Unlike version_type, an empty ClientType gets no default, and Integer.valueOf throws
			// on it.
			application.globalInfo.setSystemClientType(Integer.valueOf(sClientType));
		}
		
		String onlineOnly=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "System")[0].getAttributeValue("OnlineOnly");
		if(onlineOnly!=null){
			// Only the text false, in any case, turns this off: FALSE gives false, while an empty
			// value or yes gives true.
			application.globalInfo.setOnlineOnly(!onlineOnly.toLowerCase().equals("false"));
		}
		String owerId=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "System")[0].getAttributeValue("IsForceupdate");
		if(owerId!=null){
			// Stored lower-cased; when the attribute is absent the value is reset to an empty
			// string instead of kept.
			application.globalInfo.setudateOwerID(owerId.toLowerCase());
		}else{
			application.globalInfo.setudateOwerID("");
		}
		
		String showParameta=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "System")[0].getAttributeValue("IsShowMessage");
		if(showParameta!=null){
			application.globalInfo.setShowMessage(!showParameta.toLowerCase().equals("false"));
		}
		
		String isneedOrderDelivery=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "NeedOrderDelivery")[0].getAttributeValue("value");
		if(isneedOrderDelivery!=null)
		{
			// Empty text is skipped so the current value stays; other text goes through
			// Boolean.parseBoolean, where only true in any case gives true, so 1 gives false.
			if(!"".equals(isneedOrderDelivery))
			{
				application.globalInfo.setIsNeedOrderDelivery(Boolean.parseBoolean(isneedOrderDelivery));
			}
		}
		
		// The same variable is reused for NeedOrderAmount, with the same empty-text and parsing
		// rules.
		isneedOrderDelivery=xmlDocument.getXmlparseforname(true, "configuration","sysSettings","NeedOrderAmount")[0].getAttributeValue("value");
		if(isneedOrderDelivery!=null)
		{
			if(!"".equals(isneedOrderDelivery))
			{
				application.globalInfo.setIsNeedOrderAmount(Boolean.parseBoolean(isneedOrderDelivery));
			}
		}
		
		
		file=xmlDocument.getAllAttribute("configuration","sysSettings", "LoginInfo");
		if(file!=null){
			int length=file.length;
			for(int i=0;i<length;i++){
				if("UserName".equals(file[i][0])){
					application.globalInfo.setCurrentUserLoignName(file[i][1]);
				}else if("LanguageID".equals(file[i][0])){
					application.globalInfo.setCurrentLanguageID(file[i][1]);
				}else if("AutoUpdate".equals(file[i][0])){
					// Any text other than 0 turns auto-update on, matching the 1 or 0 form that
					// getStaticBolbanlInfo writes.
					application.globalInfo.setAutoToUpdate(!file[i][1].equals("0"));
				}else if("AssistantAutoLogin".equals(file[i][0])){
					application.globalInfo.setAssistantAutoLogin(Boolean.parseBoolean(file[i][1]));
				}else if("AssistantPass".equals(file[i][0])){
					application.globalInfo.setAssistantPass(file[i][1]);
				}else if("WebExceptionHandler".equals(file[i][0])){
					// An empty or non-numeric value throws NumberFormatException here.
					application.globalInfo.setWebExceptionHandler(Integer.parseInt(file[i][1]));
				}else if("CompanyDbName".equals(file[i][0])){
					application.globalInfo.setCurrentCompanyDbName(file[i][1]);
				}else if("CompanyZt".equals(file[i][0])){
					application.globalInfo.setCurrentCompanyZt(file[i][1]);
				}else if("UserId".equals(file[i][0])){
					application.globalInfo.setCurrentUserId(file[i][1]);
				}else if("branchId".equals(file[i][0])){
					application.globalInfo.setCurrentBranchId(file[i][1]);
				}else if("branchName".equals(file[i][0])){
					application.globalInfo.setCurrentBranch(file[i][1]);
				}
			}
		}
		
		
		String loadingForm=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "LoadingAfterLogin")[0].getAttributeValue("LoadingForm");
		// Set even when the attribute is absent, so null can replace the current value.
		application.globalInfo.setLoadingAfterLogin(loadingForm);
		
		file=xmlDocument.getAllAttribute("ImageCollection");
		if(file!=null){
			int length=file.length;
			for(int i=0;i<length;i++){
				if("ImageCollectionDirectory".equals(file[i][0])){
					application.globalInfo.setImageCollectionDirectory(file[i][1]);
				}
			}
		}else{
			// When ImageCollection yields no attributes the directory is reset to empty; when it
			// has attributes but no ImageCollectionDirectory, the current value stays.
			application.globalInfo.setImageCollectionDirectory("");
		}

		//图面质量
		String imageDPI=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "ImageDPI")[0].getAttributeValue("Size");
		// A missing or empty Size defaults to 2; any other text must parse as an int.
		if(imageDPI==null || imageDPI.equals("")){
			application.globalInfo.setImageDPISetting(2);
			
		}else{
			application.globalInfo.setImageDPISetting(Integer.parseInt(imageDPI));
		}
		
		
		String showImageSite=xmlDocument.getXmlparseforname(true, "configuration","sysSettings", "ShowInputPanel")[0].getAttributeValue("Show");
		// A missing or empty Show defaults to true; otherwise only true in any case enables the
		// panel.
		if(showImageSite==null || showImageSite.equals("")){
			application.globalInfo.setShowInputPanel(true);
		}else{
			application.globalInfo.setShowInputPanel(Boolean.parseBoolean(showImageSite));
		}


		// Builds a summary by appending name='value' pairs with no separator, such as
		// ServerName='a'ServiceDir='b'. The two value= pairs are NeedOrderDelivery then
		// NeedOrderAmount. It is built every time but printed only when Logger.v's debug check
		// passes.
		StringBuffer configPathAndContent=	new StringBuffer("");
		configPathAndContent.append("ServerName='");
		configPathAndContent.append(application.globalInfo.getWsAddress());
		configPathAndContent.append("'");
		
		configPathAndContent.append("ServiceDir='");
		configPathAndContent.append(application.globalInfo.getServiceDir());
		configPathAndContent.append("'");
		
		configPathAndContent.append("AddressRoot='");
		configPathAndContent.append(application.globalInfo.getWsAddressRoot());
		configPathAndContent.append("'");
		
		configPathAndContent.append("DBLocation='");
		configPathAndContent.append(application.globalInfo.getLocalDBFileLocation());
		configPathAndContent.append("'");
		
		configPathAndContent.append("AsaDbCatchSize='");
		configPathAndContent.append(application.globalInfo.getAsaDbCatchSize());
		configPathAndContent.append("'");
		
		configPathAndContent.append("UpdateDate='");
		configPathAndContent.append(application.globalInfo.getSystemUpdateDate());
		configPathAndContent.append("'");
		
		
		configPathAndContent.append("value='");
		configPathAndContent.append(application.globalInfo.isIsNeedOrderDelivery());
		configPathAndContent.append("'");
		
		configPathAndContent.append("value='");
		configPathAndContent.append(application.globalInfo.isIsNeedOrderAmount());
		configPathAndContent.append("'");

		configPathAndContent.append("UserName='");
		configPathAndContent.append(application.globalInfo.getCurrentUserLoignName());
		configPathAndContent.append("'");
		
		Logger.v("首次登录读取配置文件:"+configPathAndContent);
		
		xmlDocument.clear();
		return true;
	}
	
	/**
	 * 初始化加载配置文件
	 */
	public Object init(int id) {
		
		// The Boolean result is returned boxed as Object.
		boolean isSysBase=false;
		boolean isSysSettings=false;
		
		// configPath first holds only the bare name; on a null or empty name it keeps that value
		// when false is returned, otherwise the directory is prefixed next.
		configPath=ConfigFileNames.getFileName(id);
		
		if(configPath==null || configPath.equals(""))return false;
		configPath= ConfigApi.getFilepath()+File.separator+configPath;
		
		switch (id)
		{
		case 0://系统设置
			isSysSettings= loadSystemSettings(); 
			break;
		case 1:
			isSysSettings=	false;
			break;
		default:// 表结构信息
			isSysBase=initSysBase(id);
		}
		// Only one branch sets a flag, so the OR returns that branch's result; id 1 always gives
		// false.
		return isSysSettings|isSysBase;
	}
	
	/**
	 * 加载列配置信息
	 */
	public boolean initSysBase(int id) {
		// Reads column layouts from the file in configPath, which init sets before calling this.
		// Each row from ConfigFileNames.getFiled(id) is a three-part element path. Every element
		// found there becomes one ColumnConfig built from its Visible, DataFiled, DataFiledASName,
		// Text and Width attributes. Returns false only when getFiled gives null.
		XmlDocument xmlDocument= new XmlDocument(configPath);
		
		String [][] filed= ConfigFileNames.getFiled(id);
		if(filed==null){
			return false;
		}
	
		int f= filed.length;
		for (int i = 0; i < f; i++) {
			XmlElement[] xmlElements=	xmlDocument.getXmlparseforname(false, filed[i][0], filed[i][1], filed[i][2]);
			
			ColumnConfig[] colunmC=new ColumnConfig[xmlElements.length];
			// j advances in step with z, so both index the same element.
			int j=0;
			int xmlLength=xmlElements.length;
			for (int z=0;z<xmlLength;z++)
			{
				colunmC[j]=new ColumnConfig();
				
				colunmC[j].setVisible(xmlElements[j].getAttributeValue("Visible"));
				colunmC[j].setDataFiled(xmlElements[j].getAttributeValue("DataFiled"));
				colunmC[j].setDataFiledASName(xmlElements[j].getAttributeValue("DataFiledASName"));
				colunmC[j].setText(xmlElements[j].getAttributeValue("Text"));
				colunmC[j].setWidth(xmlElements[j].getAttributeValue("Width"));
				j++;
			}
			
			// Stored under the middle part of the path: for a path {a, b, c} the array goes under
			// b.
			ColumnValueCache.setColumnValue(filed[i][1],colunmC);
		}
		xmlDocument.clear();
		
		return true;
	}
	
	/**
	 * 写入新的系统配置文件
	 */
	public boolean writeConfig(String filePath, InputStream stream) {
		// Returns true only when createFile succeeds and FileWriter.write reports success. The
		// stream is closed here in every case, even when the file could not be created, so callers
		// must not reuse it. A close failure is logged and does not change the result.
		boolean updateFile=false;
		FileWriter writer=new FileWriter();
		if(writer.createFile(filePath,true)){
			updateFile =writer.write(filePath, stream);
		}
		if (stream != null)	{
			try	{
				stream.close();
			} catch (IOException e) {
				Logger.e(e.getMessage());
			}
		}
		return updateFile;
	
	}


	/**
	 * Only id 0 writes anything. It rebuilds configPath for the settings file itself, so it works
	 * without an earlier init(0), but it also replaces any path left by init for another id. Every
	 * other id returns false.
	 */
	public boolean writeXml(int id) {
		boolean writeRusl=false;
		switch (id)
		{
		case 0://系统设置
			configPath= ConfigApi.getFilepath()+File.separator+ConfigFileNames.getFileName(id);
			writeRusl=	getStaticBolbanlInfo();
			
			break;
		case 1:

			break;
		default:
			
		}
		
		return writeRusl;
		
	}
	

	

	
}
