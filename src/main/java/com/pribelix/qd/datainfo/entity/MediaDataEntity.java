/*
 * Describes one file attached to a check-in record, with its local and server paths, its size and
 * the bytes already uploaded, as fourteen fields reachable by index through the AbsValueBean
 * contract. getProperty, setProperty and getPropertyAbsInfo use the same index for the same field,
 * and getPropertyCount returns 14 to match them. Apart from fileUid, which setProperty builds from
 * text, values are stored as given.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;
import com.pribelix.qd.datainfo.GuidZG;

import java.io.Serializable;

/**
 * 签入附件实体
 */
public class MediaDataEntity extends AbsValueBean implements Serializable {

	/**
	 * 签入流水号
	 */
	private String checkInID = "";
	/**
	 * 附件唯一标识
	 */
	private GuidZG fileUid;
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
	 * 附件名称
	 */
	private String fileName = "";
	/**
	 * 附件描述
	 */
	private String fileDesc="";
	/**
	 * 附件类型
	 */
	private int fileType;
	/**
	 * 文件在本地磁盘路径
	 */
	private String filePath = "";
	/**
	 * 文件在服务器路径
	 */
	private String filePathInServer = "";
	/**
	 * 附件大小（单位：字节）
	 */
	private double fileSize;
	
	/**
	 * 已上传附件大小（单位：字节）
	 */
	private double uploadSize;
	
	/**
	 * 创建日期
	 */
	private String createdOn= "";
	
	/**
	 * 是否已经上传
	 */
	private int isUpload;

	public String getBtypeID() {
		return btypeID;
	}

	public String getCheckInID() {
		return checkInID;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getFileDesc() {
		return fileDesc;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFilePathInServer() {
		return filePathInServer;
	}

	public double getFileSize() {
		return fileSize;
	}

	public int getFileType() {
		return fileType;
	}

	/**
	 * Null until set, because the field has no default, unlike the string fields which start
	 * empty.
	 */
	public GuidZG getFileUid() {
		return fileUid;
	}

	public int getIsClient() {
		return isClient;
	}

	/**
	 * Plain int with no default, so a new entity starts at 0.
	 */
	public int getIsUpload() {
		return isUpload;
	}

	public String getOperaterID() {
		return operaterID;
	}

	/**
	 * Index 1 returns the GuidZG object, not its text; indices 3, 12 and 13 return Integer and 9
	 * and 10 Double; an index outside 0 to 13 yields null.
	 */
	@Override
	public Object getProperty(int index) {
		Object result = null;
		switch (index) {
		case 0:
			result = this.checkInID;
			break;
		case 1:
			result = this.fileUid;
			break;
		case 2:
			result = this.btypeID;
			break;
		case 3:
			result = this.isClient;
			break;
		case 4:
			result = this.operaterID;
			break;
		case 5:
			result = this.fileName;
			break;
		case 6:
			result = this.fileDesc;
			break;
		case 7:
			result = this.filePath;
			break;
		case 8:
			result = this.filePathInServer;
			break;
		case 9:
			result = this.fileSize;
			break;
		case 10:
			result = this.uploadSize;
			break;
		case 11:
			result = this.createdOn;
			break;
		case 12:
			result = this.isUpload;
			break;
		case 13:
			result = this.fileType;
			break;
		}
		return result;
	}

	/**
	 * Names follow the index order of getProperty; an unknown index leaves info unchanged.
	 */
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "CheckInID";
			break;
		case 1:
			info.name = "FileUid";
			break;
		case 2:
			info.name = "BtypeID";
			break;
		case 3:
			info.name = "IsClient";
			break;
		case 4:
			info.name = "OperaterID";
			break;
		case 5:
			info.name = "FileName";
			break;
		case 6:
			info.name = "FileDesc";
			break;
		case 7:
			info.name = "FilePath";
			break;
		case 8:
			info.name = "FilePathInServer";
			break;
		case 9:
			info.name = "FileSize";
			break;	
		case 10:
			info.name = "UploadSize";
			break;	
		case 11:
			info.name = "CreatedOn";
			break;
		case 12:
			info.name = "IsUpload";
			break;
		case 13:
			info.name = "FileType";
			break;
		}
	}

	@Override
	public int getPropertyCount() {
		return 14;
	}

	public double getUploadSize() {
		return uploadSize;
	}

	public void setBtypeID(String btypeID) {
		this.btypeID = btypeID;
	}

	public void setCheckInID(String checkInID) {
		this.checkInID = checkInID;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setFileDesc(String fileDesc) {
		this.fileDesc = fileDesc;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFilePathInServer(String filePathInServer) {
		this.filePathInServer = filePathInServer;
	}

	public void setFileSize(double fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setFileUid(GuidZG fileUid) {
		this.fileUid = fileUid;
	}

	public void setIsClient(int isClient) {
		this.isClient = isClient;
	}

	public void setIsUpload(int isUpload) {
		this.isUpload = isUpload;
	}

	public void setOperaterID(String operaterID) {
		this.operaterID = operaterID;
	}

	/**
	 * String indices cast the value, so a non-String throws ClassCastException; numeric indices
	 * parse its string form.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			this.checkInID = ((String) value);
			break;
		case 1:
			// A new GuidZG is built from the text on every call, so the value at index 1 must be a
			// String.
			this.fileUid = new GuidZG((String) value);
			break;
		case 2:
			this.btypeID = ((String) value);
			break;
		case 3:
			// Integer.valueOf accepts only whole-number text, so 1 parses while 1.0, or a null
			// value that becomes the text null, throws NumberFormatException.
			this.isClient = Integer.valueOf(""+value);
			break;
		case 4:
			this.operaterID = ((String) value);
			break;
		case 5:
			this.fileName = ((String) value);
			break;
		case 6:
			this.fileDesc = ((String) value);
			break;
		case 7:
			this.filePath = ((String) value);
			break;
		case 8:
			this.filePathInServer = ((String) value);
			break;
		case 9:
			// Double.valueOf accepts both 2048 and 2048.0, so a size given as an Integer or as
			// text still parses.
			this.fileSize = Double.valueOf(""+value);
			break;
		case 10:
			this.uploadSize = Double.valueOf(""+value);
			break;
		case 11:
			this.createdOn = ((String) value);
			break;
		case 12:
			this.isUpload = Integer.valueOf(""+value);
			break;
		case 13:
			this.fileType = Integer.valueOf(""+value);
			break;
		}
	}

	public void setUploadSize(double uploadSize) {
		this.uploadSize = uploadSize;
	}

}
