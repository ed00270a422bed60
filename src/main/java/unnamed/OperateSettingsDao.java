/*
 * Persists the operation settings as a single row in operateSettings and keeps per-day running
 * numbers per record type in RecordIndexValue. Both insertOperateSettingsEntity and
 * selectOperateSettingsEntity first create operateSettings if absent, then add any later columns
 * missing from an older table by scanning the column names of a select *, so either may be called
 * first. The insert clears the table before writing, leaving one row. selectLastRecordIndex
 * proposes the next number for a record type and today's date, and updateLastRecordIndex stores
 * that same next value.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.AtypeEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.LoginUserEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;

/**   
* @Description: 操作设置
*/
public class OperateSettingsDao {
	
	/**
	 * Database handle taken once from the application's helper in the constructor.
	 */
	private SqlDatabase db;
	
	public OperateSettingsDao(MyApplication application){
		db = application.dbHelper.getDbcommon();
	}
	
	/**
	 * 设置操作设置记录
	 * @param isAutoPassAccount	是否自动过账
	 * @param stock				默认仓库
	 * @param supplyunit		供应商
	 * @param customer 			客户
	 * @param atype				默认资金帐户
	 */
	public boolean insertOperateSettingsEntity(int isAutoPassAccount, StockEntity stock, AtypeEntity atype,
									BtypeEntity supplyunit, BtypeEntity customer,  LoginUserEntity notifyUser,
									int isHangAccount,int isAlertPrint)
	{
		// Absent entities become empty strings; name getters that return null are also replaced
		// below, while id values are kept as returned.
		String kfullname = stock == null ? "" :stock.getKfullname();
		String ktypeid = stock == null ? "" :stock.getKtypeid();
		String afullname = atype == null ? "" : atype.getAfullname();
		String supplyunitName = supplyunit == null ? "" : supplyunit.getBfullname();
		String supplyId = supplyunit == null ? "" : supplyunit.getBtypeid();
		String customerName = customer == null ? "" : customer.getBfullname();
		String customerId = customer == null ? "" : customer.getBtypeid();
		String notifyUserId = notifyUser == null ? "" : notifyUser.getUserid(); 
		String notifyUserName = notifyUser == null ? "" : notifyUser.getEfullname(); 
		if (kfullname == null) {
			kfullname = "";
		}
		if (afullname == null) {
			afullname = "";
		}
		if (supplyunitName == null) {
			supplyunitName = "";
		}
		if(customerName == null) {
			customerName = "";
		}
		
		if(notifyUserId ==null){
			notifyUserId = "";
		}
		if (notifyUserName == null) {
			notifyUserName = "";
		}
		
		String atypeid = atype == null ? "" : atype.getAtypeid();
		// This column list must stay in step with the one in selectOperateSettingsEntity and with
		// the positional values of the insert below.
		db.execSql("CREATE TABLE IF NOT EXISTS operateSettings (isAutoPassAccount int not null default 1, ktypeid   varchar(25)   null, kfullname varchar(66)   null" +
				",atypeid   varchar(25)   null,afullname varchar(66)   null,supplyunit varchar(25)  null,supplyunitName varchar(66) null" +
				",customer  varchar(25)   null,customerName varchar(66)  null,isHangAccount     int not null   default 1, isAlertPrint     int not null   default 0 " +
				",notifyUserId   varchar(25)  null ,notifyUserName  varchar(66) null )");
		// This select * is used only for its column names, to detect columns an older table lacks.
		QueryResult queryResult = db.querySql("select * from operateSettings");
		if (queryResult != null)
		{
			String[] colsName = queryResult.getColsName();
			boolean b = false;
			for (int i = 0; i < colsName.length; i++)
			{
				String colName = colsName[i];
				if (colName != null)
				{
					if (colName.equals("isHangAccount"))
					{
						b = true;
						break;
					}
				}
			}
			if (!b)
			{
				// ALTER TABLE appends the column at the end of the table.
				db.execSql("alter table operateSettings add isHangAccount  int not null default 1");
			}
			
			boolean b2 = false;
			for (int i = 0; i < colsName.length; i++)
			{
				String colName = colsName[i];
				if (colName != null)
				{
					if (colName.equals("supplyunit"))
					{
						b2 = true;
						break;
					}
				}
			}
			if (!b2)
			{
				// Id and name columns are added in pairs, since a table lacking the id column is
				// taken to lack its name column too.
				db.execSql("alter table operateSettings add supplyunit    varchar(25)  null ");
				db.execSql("alter table operateSettings add supplyunitName  varchar(66) null");
			}
			boolean b3 = false;
			for (int i = 0; i < colsName.length; i++)
			{
				String colName = colsName[i];
				if (colName != null)
				{
					if (colName.equals("customer"))
					{
						b3 = true;
						break;
					}
				}
			}
			if (!b3)
			{
				db.execSql("alter table operateSettings add customer varchar(25)  null ");
				db.execSql("alter table operateSettings add customerName  varchar(66) null");
			}
			
			boolean b4 = false;
			for (int i = 0; i < colsName.length; i++)
			{
				String colName = colsName[i];
				if (colName != null)
				{
					if (colName.equals("notifyUserId"))
					{
						b4 = true;
						break;
					}
				}
			}
			if (!b4)
			{
				db.execSql("alter table operateSettings add notifyUserId varchar(25)  null ");
				db.execSql("alter table operateSettings add notifyUserName  varchar(66) null");
			}
		}
		// isAlertPrint is checked against a fresh query, after the alterations above.
		queryResult  = db.querySql("select * from operateSettings");
		if (queryResult != null)
		{
			String[] colsName = queryResult.getColsName();
			boolean b = false;
			for (int i = 0; i < colsName.length; i++)
			{
				String colName = colsName[i];
				if (colName != null)
				{
					if (colName.equals("isAlertPrint"))
					{
						b = true;
						break;
					}
				}
			}
			if (!b)
			{
				db.execSql("alter table operateSettings add isAlertPrint  int not null default 0 ");
			}
		}
		
		
		// Clearing first keeps at most one settings row, which selectOperateSettingsEntity returns
		// as its data.
		db.execSql("DELETE  FROM operateSettings WHERE 1=1 " );//清空之前的数据
		// Values are positional with no column list, so their order must match the table's column
		// order; text values are quoted after escapeSql, numbers are written raw.
		String sql = "Insert into operateSettings values ("+ isAutoPassAccount  + ", '" + escapeSql(ktypeid) + "' , '" + escapeSql(kfullname) +
				"', '" + escapeSql(atypeid) + "', '"+escapeSql(afullname)+"', '" + escapeSql(supplyId) + "', '" + escapeSql(supplyunitName) + "','"+escapeSql(customerId)+"','"+escapeSql(customerName)+"'," + isHangAccount + ", "+isAlertPrint+", '"+escapeSql(notifyUserId)+"', '"+escapeSql(notifyUserName)+"')";
		return db.execSql(sql);
	}
	
	/**
	 * 选择最新记录索引号码
	 * @param recordType 操作类型
	 */
	public int selectLastRecordIndex(int recordType)
	{
		int recordIndex = 0;
		// The yyyyMMdd date keys the counter per day, so each record type restarts its numbering
		// daily.
		String date = DateUtil.getDate("yyyyMMdd");
		String sql = "select recordIndex  from  RecordIndexValue where recordType = " + recordType + " AND  recordDate = "+ date;
		QueryResult queryResult = db.querySql(sql);
		// When today's row exists, its stored index plus one is returned without writing; a stored
		// 4 gives 5.
		if (queryResult != null && queryResult.getRows() > 0)
		{
			String[][] data = queryResult.getData();
			recordIndex = Integer.parseInt(data[0][0])+1;
		}
		else
		{
			// No row for today: a row with index 0 is inserted and 1 is returned, so a following
			// updateLastRecordIndex reads 0 and stores 1.
			recordIndex = 1;
			String sql2 = "insert into  RecordIndexValue (recordType , recordDate , recordIndex) values("+recordType+","+date+", 0)";
			boolean execSql2 = db.execSql(sql2);
			// Logs the insert's boolean result.
			Logger.error("" + execSql2);
		}
		return recordIndex;
	}
	
	/**
	 * 查询操作设置记录
	 */
	public Object selectOperateSettingsEntity()
	{
		 // Same schema creation and column migration as the insert path, so reading works on a
		 // fresh or an older table.
		 db.execSql("CREATE TABLE IF NOT EXISTS operateSettings (isAutoPassAccount int not null default 1, ktypeid   varchar(25)   null, kfullname varchar(66)   null" +
					",atypeid   varchar(25)   null,afullname varchar(66)   null,supplyunit varchar(25)  null,supplyunitName varchar(66)  null" +
					",customer  varchar(25)   null,customerName varchar(66)  null,isHangAccount     int     not null   default 1" +
					",isAlertPrint     int     not null   default 0,notifyUserId   varchar(25)  null ,notifyUserName  varchar(66) null )");
		QueryResult queryResult  = db.querySql("select * from operateSettings");
		if (queryResult != null)
		{
			String[] colsName = queryResult.getColsName();
			boolean b = false;
			for (int i = 0; i < colsName.length; i++)
			{
				String colName = colsName[i];
				if (colName != null)
				{
					if (colName.equals("isHangAccount"))
					{
						b = true;
						break;
					}
				}
			}
			if (!b)
			{
				db.execSql("alter table operateSettings add isHangAccount  int not null default 1");
			}
		}
		queryResult  = db.querySql("select * from operateSettings");
		if (queryResult != null)
		{
			String[] colsName = queryResult.getColsName();
			boolean b = false;
			for (int i = 0; i < colsName.length; i++)
			{
				String colName = colsName[i];
				if (colName != null)
				{
					if (colName.equals("isAlertPrint"))
					{
						b = true;
						break;
					}
				}
			}
			if (!b)
			{
				db.execSql("alter table operateSettings add isAlertPrint  int not null default 0");
			}
			
			
			boolean b2 = false;
			for (int i = 0; i < colsName.length; i++)
			{
				String colName = colsName[i];
				if (colName != null)
				{
					if (colName.equals("supplyunit"))
					{
						b2 = true;
						break;
					}
				}
			}
			if (!b2)
			{
				db.execSql("alter table operateSettings add supplyunit    varchar(25)  null ");
				db.execSql("alter table operateSettings add supplyunitName  varchar(66) null");
			}
			
			boolean b3 = false;
			for (int i = 0; i < colsName.length; i++)
			{
				String colName = colsName[i];
				if (colName != null)
				{
					if (colName.equals("customer"))
					{
						b3 = true;
						break;
					}
				}
			}
			if (!b3)
			{
				db.execSql("alter table operateSettings add customer varchar(25)  null ");
				db.execSql("alter table operateSettings add customerName  varchar(66) null");
			}
			
			boolean b4 = false;
			for (int i = 0; i < colsName.length; i++)
			{
				String colName = colsName[i];
				if (colName != null)
				{
					if (colName.equals("notifyUserId"))
					{
						b4 = true;
						break;
					}
				}
			}
			if (!b4)
			{
				db.execSql("alter table operateSettings add notifyUserId varchar(25)  null ");
				db.execSql("alter table operateSettings add notifyUserName  varchar(66) null");
			}
		}
		QueryResult queryResult1 = db.querySql("select * from operateSettings ");

		// Returns every row as String[][] with columns in table order, or null when the query
		// fails or the table is empty.
		if (queryResult1 != null && queryResult1.getRows() > 0)
		{
			String[][] data = queryResult1.getData();
			return data;
		}
		
		return null;
	}
	
	/**
	 * 更新最新记录索引号码
	 * @param recordType 操作类型
	 */
	public boolean updateLastRecordIndex(int recordType)
	{
		// Computes the next index exactly as selectLastRecordIndex does, but never inserts a row.
		int recordIndex = 0;
		String date = DateUtil.getDate("yyyyMMdd");
		String sql = "select recordIndex  from  RecordIndexValue where recordType = " + recordType + " AND  recordDate = "+ date;
		QueryResult queryResult = db.querySql(sql);
		String sql2;
		if (queryResult != null && queryResult.getRows() > 0)
		{
			String[][] data = queryResult.getData();
			recordIndex = Integer.parseInt(data[0][0])+1;
		}
		else
		{
			recordIndex = 1;
		}
		// Matches on recordType alone, so every row of that type gets the new index and today's
		// date; with only an older day's row, the today query finds nothing and that row is set to
		// 1.
		sql2 = "update  RecordIndexValue set recordIndex = "+recordIndex+", recordDate = '" + date + "'  where recordType = " + recordType;
		boolean execSql2 = db.execSql(sql2);
		return execSql2;
	}
	
	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value)
	{
		// Doubles each single quote so the value stays one SQL string literal, for example a'b
		// becomes a''b; null is passed through.
		return value == null ? null : value.replace("'", "''");
	}
	
}
