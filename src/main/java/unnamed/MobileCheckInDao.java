/*
 * Reads and writes the MobileCheckIn table in the common database for check-in and check-out
 * records. A check-in is inserted with State 1. completeCheckIn later sets State 2 and the
 * check-out fields. getCurrentMobileCheckIn returns the newest row still in State 1. All
 * statements are built as SQL text, and text values pass through quote before they are embedded.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BtypeLocationEntity;
import com.pribelix.qd.datainfo.entity.MobileCheckInEntity;

/**
 * 签到表操作类
 *
 */
public class MobileCheckInDao {
    private SqlDatabase db = null;

    public MobileCheckInDao(MyApplication myApplication) {
        // Takes the shared common database from the application's db helper. Every method below
        // runs on that database.
        db = myApplication.dbHelper.getDbcommon();
    }

    /**
     * 更新对应的 MobileCheckIn数据的 IsUpload 状态
     *
     * @param checkID  主键值
     * @param isUpload 更新的字段值
     * @return true:操作成功  false :操作失败
     */
    public boolean UpdateIsUpLoad(String checkID, int isUpload, String checkOutDate) {
        // checkID fills {0} and isUpload fills {1}. The ID is placed inside single quotes after
        // quote doubles any quote characters in it.
        String mSql = StringUtil.format("UPDATE MobileCheckIn SET IsUpload={1} WHERE CheckInID='{0}'", quote(checkID), Integer.toString(isUpload), checkOutDate);
        return db.execSql(mSql);
    }

    /**
     * 完成签到线下更新操作值
     *
     * @param checkInEntity 签到实体对象
     * @return true:操作成功  false :操作失败
     */
    public boolean completeCheckIn(MobileCheckInEntity checkInEntity) {
        // The check-out time is computed by SQLite as the local current time. IsUpload is reset to
        // 0, so the finished record is marked as not uploaded.
        String sql = "UPDATE MobileCheckIn SET CheckOut_DateTime=DATETIME('now','localtime')," +
                "CheckOut_Lng=" + checkInEntity.getCheckOut_Lng();
        sql += ",CheckOut_Lat=" + checkInEntity.getCheckOut_Lat();
        sql += ",State=2,IsUpload=0";
        sql += "  WHERE CheckInID='" + quote(checkInEntity.getCheckInID()) + "'";
        return db.execSql(sql);
    }

    /**
     * 获取当前处于签到状态的数据，根据签到时间排序
     *
     * @return 当前的数据的MobileCheckInEntity实体对象 ，可返回null值
     */
    public MobileCheckInEntity getCurrentMobileCheckIn() {
        // Joins btype to add bfullname. It picks only rows in State 1, newest check-in first, and
        // at most one of them.
        QueryResult queryData = db.querySql("Select m.*,b.bfullname  FROM MobileCheckIn m JOIN btype b ON b.btypeid = m.BtypeID  WHERE State=1 ORDER BY CheckIn_DateTime DESC LIMIT 1 ");
        MobileCheckInEntity entity = null;
        // Returns null when the query fails or finds no row. If the result carries no column names
        // or data, an empty entity is returned instead.
        if (queryData != null && queryData.getRows() > 0) {
            String colName[] = queryData.getColsName();
            String data[][] = queryData.getData();
            entity = new MobileCheckInEntity();
            if (colName != null && data != null && data.length > 0) {
                BeanXmlUtil.SQL2VB(colName, data[0], entity);
            }
        }
        return entity;
    }

    /**
     * 插入新签到数据
     *
     * @param checkInEntity 签到实体
     * @return true:操作成功  false :操作失败
     */
    public boolean insertMobileCheckIn(MobileCheckInEntity checkInEntity) {
        // Before the check-in is recorded, the partner's stored location is replaced by the
        // check-in coordinates whenever the location DAO reports that an update is needed.
        BtypeLocationDao bDao = new BtypeLocationDao(db);
        //更新客户位置
        if (bDao.isNeedUpdateLoction(checkInEntity.getBtypeID())) {
            BtypeLocationEntity location = new BtypeLocationEntity();
            location.setBtypeID(checkInEntity.getBtypeID());
            location.setLng(checkInEntity.getCheckIn_Lng());
            location.setLat(checkInEntity.getCheckIn_Lat());
            bDao.insertBtypeLocation(location);
        }
        // 创建MobileCheckIn表
        String mCreateSql = "CREATE TABLE IF NOT EXISTS MobileCheckIn "
                + "( CheckInID\t\t\tvarchar(36)  PRIMARY KEY  not null, BtypeID             varchar(25)   not null, " //签到ID为主键,客户ID
                + "IsClient            int           default 0 , OperaterID\t\t    varchar(25)   not null, " //签到人
                + "CheckIn_Lng         numeric(22,10) default 0, CheckIn_Lat         numeric(22,10) default 0, CheckIn_DateTime   datetime  null , " //签到经纬度
                + "AddressDesc         varchar(100)  null , UpdateBLocation\t\tint default 0 , " //签到描述
                + "IsUpload            int default 0 , CheckOut_Lng        numeric(22,10) default 0 , " //是否上传,签退经度
                + "CheckOut_Lat        numeric(22,10) default 0 , CheckOut_DateTime  datetime null, " //签退纬度,签退时间
                + "State\t\t\t   int \t\tdefault 0)"; //表示签到或签退状态(1:签到状态 2:签退)
        // The table is created on demand, so an insert on a fresh database works. The result of
        // this statement is not checked. Only the insert result is returned.
        db.execSql(mCreateSql);
        // 插入MobileCheckIn表数据
        String mSql = StringUtil.format("INSERT INTO MobileCheckIn ("
                + " CheckInID, BtypeID, IsClient, OperaterID, CheckIn_Lng, "
                + "CheckIn_Lat, CheckIn_DateTime, AddressDesc, State) "
                + "VALUES ( '{0}', '{1}', {2}, '{3}', {4}, {5}, {6}, '{7}', 1)",
                quote(checkInEntity.getCheckInID()), quote(checkInEntity.getBtypeID()), Integer.toString(checkInEntity.getIsClient()),
                quote(checkInEntity.getOperaterID()), checkInEntity.getCheckIn_Lng(), checkInEntity.getCheckIn_Lat(), "DATETIME('now','localtime')",
                quote(checkInEntity.getAddressDesc()));
        return db.execSql(mSql);
    }

    /**
     * 转义SQL字符串字面量中的单引号
     *
     * @param value 原始值
     * @return 转义后的字符串，原值为null时返回null
     */
    private static String quote(Object value) {
        // Doubles each single quote for use inside an SQL string literal. For example, O'Neil
        // becomes O''Neil. A null value stays null.
        return value == null ? null : value.toString().replace("'", "''");
    }

}
