/*
 * Reads and writes media file records in the MediaInput table of the application's common
 * database. insertMediaData replaces all records of one CheckInID inside a transaction,
 * selectMediaDataList loads records by CheckInID or by a caller-built filter, and deleteMediaData
 * and isHasFileUpload work on one FileUid. The insert path and the filter query create the table
 * if it is missing; the other methods do not.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.config.ActionContextEntity;
import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchMediaEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 多媒体数据库操作类 
 *
 */
public class MediaDataDao {
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat monthFormat=new SimpleDateFormat("yyyy-MM");
	
	
	private SqlDatabase database = null;
	
	/**
	 * Always-true predicate right after WHERE, so the query stays valid when the appended filter
	 * text is empty; a non-empty filter must start with its own connector such as AND.
	 */
	private String baseCondition = " 1 = 1 ";
	/**
	 * 操作历史的操作内容
	 */
	private ActionContextEntity actionContext;
	/**
	 * Takes the database handle and the user's action context from the application, so its
	 * dbHelper and userInfo must already be set up.
	 */
	public MediaDataDao(MyApplication application)
	{
		database = application.dbHelper.getDbcommon();
		 
		
		actionContext = application.userInfo.getActionContextEntity();
	}
	
	/**
	 * 
	 * 查询已上传的操作历史数据，查询结果目前未被使用.
	 * 	
	 */
	public void clearActionHistory(int days) {
		// Selects rows whose IsUpload equals the bound text "1" and whose ActionType is not 1.
		QueryResult result = this.database.querySql("select * from T_ActionHistory where IsUpload = ? and ActionType <> 1", new String[] { "1"});
		if (result != null && result.getRows() > 0) {
			String[] cols = result.getColsName();
			String[][] data = result.getData();
			if ((cols != null) && (data != null)) {
				result.getRows();
			}
		}
	}
	
	
	/**
	 * 删除单个多媒体数据记录.
	 */
	public boolean deleteMediaData(MediaDataEntity mediaDataEntity) {
		// The pair CheckInID and FileUid picks the row; FileUid is turned into text with toString,
		// so it must not be null. Returns what execSql reports.
		String isDeleteDetailSql = " delete  from  MediaInput where CheckInID = ? AND FileUid = ? ";
		return this.database.execSql(isDeleteDetailSql, new String[] { mediaDataEntity.getCheckInID(), mediaDataEntity.getFileUid().toString() });
	}
	

	/**
	 * 保存多媒体数据，先删除同一 CheckInID 的已有记录.
	 */
	public boolean insertMediaData(ArrayList<MediaDataEntity> details) {
		
 		// Creates the table on first use; the same schema is repeated in selectMediaDataList and
 		// both copies must match.
 		database.execSql("CREATE TABLE IF NOT EXISTS MediaInput ( CheckInID varchar(36) not null, FileUid varchar(36)  not null, BtypeID varchar(25)  not null, IsClient int default 0 , OperaterID varchar(25)  not null, FileName varchar(100)  not null, FileDesc varchar(100)   null, FilePath varchar(100)   null, FilePathInServer varchar(100)   null, FileSize int default 0 , UploadSize int default 0 , CreatedOn datetime null , IsUpload int default 0 , FileType int default 0 )");
  
		// 开始事务处理
		this.database.beginTransaction();
		try {
			// Only the first entity's CheckInID is cleared, so the list should hold one CheckInID;
			// an empty list deletes nothing and still commits and returns true.
			if ((details != null) && (details.size() > 0)) 
			{
				MediaDataEntity mediaDataEntity =  details.get(0);
				String checkInID =  mediaDataEntity.getCheckInID();
				// 删除同一 CheckInID 的已有记录
				this.database.execSqlInTransaction(" delete  from  MediaInput where CheckInID = ?", checkInID);
			}
			for (int i = 0; i < details.size(); i++) {
				MediaDataEntity mediaDataEntity = details.get(i);
				// Values are spliced into the SQL text: text fields sit in single quotes after
				// quoteText doubles any quote, while IsClient, FileSize, UploadSize, IsUpload and
				// FileType are written bare as numbers.
				String insertSql = StringUtil.format(" Insert into MediaInput(CheckInID,FileUid ,BtypeID , IsClient , OperaterID,FileName  , FileDesc ,FilePath, FilePathInServer,FileSize, UploadSize,CreatedOn,IsUpload,FileType)"
						+ "VALUES('{0}','{1}','{2}',{3},'{4}','{5}','{6}','{7}','{8}',{9},{10},'{11}',{12},{13})",
						quoteText(mediaDataEntity.getCheckInID()), quoteText(mediaDataEntity.getFileUid()), quoteText(mediaDataEntity.getBtypeID()), mediaDataEntity.getIsClient(), quoteText(mediaDataEntity.getOperaterID()),
						quoteText(mediaDataEntity.getFileName()), quoteText(mediaDataEntity.getFileDesc()), quoteText(mediaDataEntity.getFilePath()), quoteText(mediaDataEntity.getFilePathInServer()),
						mediaDataEntity.getFileSize(), mediaDataEntity.getUploadSize(), quoteText(mediaDataEntity.getCreatedOn()), mediaDataEntity.getIsUpload(), mediaDataEntity.getFileType());
				// One failed insert rolls back the whole transaction, the delete included, so the
				// earlier records of that CheckInID survive.
				if (!this.database.execSqlInTransaction(insertSql)) {
					database.rollbackTransaction();
					return false;
				}
			}

			database.commitTransaction();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			database.rollbackTransaction();
			return false;
		}

	}

	/**
	 * 转义 SQL 字符串字面量中的单引号.
	 */
	private static String quoteText(Object value) {
		// Doubles single quotes so the value fits in a quoted SQL literal, e.g. it's becomes
		// it''s; null stays null.
		return value == null ? null : value.toString().replace("'", "''");
	}

	/**
	 * 判断文件是否已上传.
	 */
	public boolean isHasFileUpload(String fileUid) {
		// Only the first matching row is read; false when nothing matches.
		QueryResult result  = database.querySql("select IsUpload from MediaInput where FileUid = ?", fileUid);
		if((result != null) && (result.getRows() > 0))
		{
			int isUpload = Integer.valueOf(result.getData()[0][0]);
			return isUpload == 1;
		}

		return false;
	}
	
	/**
	 * 获取多媒体主表信息.
	 */
	public ArrayList<MediaDataEntity> selectMediaDataList(SearchMediaEntity searchMediaEntity) {
		ArrayList<MediaDataEntity> mediaDataEntities  = new ArrayList<MediaDataEntity>();
		// 表不存在的时候，创建新表
		database.execSql("CREATE TABLE IF NOT EXISTS MediaInput ( CheckInID varchar(36) not null, FileUid varchar(36)  not null, BtypeID varchar(25)  not null, IsClient int default 0 , OperaterID varchar(25)  not null, FileName varchar(100)  not null, FileDesc varchar(100)   null, FilePath varchar(100)   null, FilePathInServer varchar(100)   null, FileSize int default 0 , UploadSize int default 0 , CreatedOn datetime null , IsUpload int default 0 , FileType int default 0 )");
	
		
 		// The search entity's getChangeFiledValue text is appended as is after the base condition.
 		String qSql = "select  * from MediaInput where " +  baseCondition  + searchMediaEntity.getChangeFiledValue();
 		QueryResult result = database.querySql(qSql);
 	
 		
 		if(result != null && result.getRows() > 0){
 			 
 			
 			String[][] data = result.getData();
 			String[] cols = result.getColsName();
 			int rows = result.getRows();
 			// Each row is passed with the column names to BeanXmlUtil.SQL2VB to fill a new entity;
 			// with no rows the result is an empty list, not null.
 			for(int i =0;i<rows;i++)
 			{
 				if ((cols != null) && (data != null) && (data.length > 0))
 				{
 					//把数据库的数据存到实体类中
 					MediaDataEntity mediaEntity = new MediaDataEntity();
 					BeanXmlUtil.SQL2VB(cols, data[i], mediaEntity);
 					mediaDataEntities .add(mediaEntity);
 				}
 			}
 		}
 	
 		return mediaDataEntities;
	}

	/**
	 * 获取多个多媒体文件的实体信息.
	 */
	public  ArrayList<MediaDataEntity> selectMediaDataList(String master) {
		ArrayList<MediaDataEntity> mediaDataEntities  = new ArrayList<MediaDataEntity>();
		// Same row mapping as the filter overload, but selected by CheckInID alone and without
		// creating the table first.
		QueryResult result  = database.querySql("select  * from MediaInput where CheckInID = ?", master);
		
		if(result != null && result.getRows() > 0)
		{
			String[][] data = result.getData();
			String[] cols = result.getColsName();
			int rows = result.getRows();
			for(int i =0;i<rows;i++)
			{
				if ((cols != null) && (data != null) && (data.length > 0))
				{
					//把数据库的数据存到实体类中
					MediaDataEntity mediaEntity = new MediaDataEntity();
					BeanXmlUtil.SQL2VB(cols, data[i], mediaEntity);
					mediaDataEntities .add(mediaEntity);
				}
			}
		}
 		
		return mediaDataEntities;
	}
	
}
