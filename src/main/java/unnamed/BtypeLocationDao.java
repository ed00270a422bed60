/*
 * Keeps one longitude/latitude row per BtypeID in the BtypeLocation table, along with NeedUpdate
 * and IsUpload flags. isNeedUpdateLoction is the only method here that creates the table when it
 * is missing, so the insert and update methods rely on it having run first. insertBtypeLocation
 * reads the row first, then either inserts or updates it, leaving both flags at 0.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BtypeLocationEntity;

/**
 * 网点地址
 * 
 */
public class BtypeLocationDao {
	private SqlDatabase db = null;

	public BtypeLocationDao(MyApplication instance) {
		this.db = instance.dbHelper.getDbcommon();
	}

	public BtypeLocationDao(SqlDatabase db) {
		this.db = db;
	}

	public boolean UpdateIsUpLoad(String btypeID, int isUpload, String uwa) {

		String sql = StringUtil.format(
				"UPDATE BtypeLocation SET IsUpload={1} WHERE BtypeID='{0}'",
				escapeLiteral(btypeID), "" + isUpload, uwa);
		return this.db.execSql(sql);
	}

	// 向数据库插入经纬度
	public boolean insertBtypeLocation(BtypeLocationEntity btypeObj) {
		boolean isOk = false;
		// A null result or zero rows selects the insert branch; BtypeID is the table's primary
		// key, so at most one row can match.
		String sql = "SELECT BtypeID,Lng,Lat,NeedUpdate from BtypeLocation WHERE BtypeID=?";
		QueryResult qr = db.querySql(sql, btypeObj.getBtypeID());
		if (qr == null || qr.getRows() <= 0) {

			// 不存时插入
			sql = StringUtil
					.format("INSERT INTO BtypeLocation (BtypeID, Lng, Lat, NeedUpdate,ModifiedOn,IsUpload) VALUES ('{0}',{1}, {2}, {3},{4},{5})",
							escapeLiteral(btypeObj.getBtypeID()), btypeObj.getLng(),
							btypeObj.getLat(), "0", "DATETIME('now','localtime')","0");
			isOk = db.execSql(sql);
		} else {
			// 存在时更新
			sql = StringUtil
					.format("UPDATE BtypeLocation SET Lng={1},Lat={2},NeedUpdate=0,IsUpload=0 WHERE BtypeID='{0}'",
							escapeLiteral(btypeObj.getBtypeID()), btypeObj.getLng(),
							btypeObj.getLat());
			isOk = db.execSql(sql);
		}

		return isOk;
	}

	// 字符串常量中的单引号需转义
	private static String escapeLiteral(String value) {
		// Doubles each single quote, so ab'c becomes ab''c and stays one SQL string literal.
		return value == null ? null : value.replace("'", "''");
	}

	public boolean isNeedUpdateLoction(String BtypeID) {
		String sql = "";
		db.execSql("CREATE TABLE IF NOT EXISTS BtypeLocation ( BtypeID              varchar(25)  PRIMARY KEY         not null, Lng          numeric(22,10)              null, Lat          numeric(22,10)              null, NeedUpdate           int                  null, ModifiedOn           datetime             null, IsUpload             int                  default 0)");
		// 判断网点是否存在
		sql = "SELECT BtypeID,Lng,Lat,NeedUpdate from BtypeLocation WHERE BtypeID=?";
		QueryResult qr = db.querySql(sql, BtypeID);
		if (qr != null && qr.getRows() > 0) {
			// Column 3 is NeedUpdate; only the text "1" returns true here, and a missing row also
			// returns true.
			return qr.getData()[0][3].equals("1") ? true : false;// 是否要更新经纬度
		} else {
			// 为空时候也要更新
			return true;
		}
	}
}
