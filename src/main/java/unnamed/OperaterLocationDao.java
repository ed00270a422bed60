/*
 * Writes operator location rows to the OperaterLocation table through the SqlDatabase held by the
 * application's dbHelper. insertOperaterLocation creates the table if it is absent before each
 * insert, so an upload-flag update can match rows only after that has run. Values are filled into
 * SQL text through StringUtil.format placeholders {0}, {1} and so on, with string values passed
 * through escapeSql first.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.OperaterLocationEntity;

public class OperaterLocationDao {
	private SqlDatabase dbCommon=null;
	 
	public OperaterLocationDao(MyApplication myApp)
	{
		dbCommon=myApp.dbHelper.getDbcommon();	
	}
	 
	public boolean UpdateIsUpLoad(String uuid,int isUpLoad,String date){
		// {1} takes the upload flag unquoted and {0} the quoted coordinate uid.
		String sql=StringUtil.format("UPDATE OperaterLocation SET IsUpload={1} WHERE CoordinateUid='{0}'", escapeSql(uuid),isUpLoad+"",date);
		 
		return dbCommon.execSql(sql);
	}
	
	public boolean insertOperaterLocation(OperaterLocationEntity operaterLocationEntity){
		String tabselect="CREATE TABLE IF NOT EXISTS OperaterLocation ( CoordinateUid varchar(36) not null, "
							+"OperaterID\t\t varchar(25)  not null, CreatedOn \t datetime   not null, "
							+"Lng \t\tdouble default 0 , Lat   \t\tdouble default 0, IsUpload int default 0 )";
		dbCommon.execSql(tabselect);	
		
		// {4} receives DATETIME('now','localtime') unquoted, so SQLite stamps CreatedOn with local
		// time at insert, and IsUpload takes its default 0.
		String sql=StringUtil.format("INSERT INTO OperaterLocation (CoordinateUid, OperaterID, Lng, Lat," +
				" CreatedOn) VALUES ('{0}', '{1}', {2}, {3}, {4})",escapeSql(operaterLocationEntity.getCoordinateUid()),escapeSql(operaterLocationEntity.getOperaterID()),operaterLocationEntity.getLng(),operaterLocationEntity.getLat(),"DATETIME('now','localtime')");
		return dbCommon.execSql(sql);
	}
	
	// 转义单引号，防止拼接到 SQL 字符串中出错
	private static String escapeSql(Object value){
		// Doubling each quote keeps it literal inside a quoted SQL value: it's becomes it''s. A
		// null value stays null.
		return value == null ? null : value.toString().replace("'", "''");
	}
	
}
