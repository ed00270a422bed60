/*
 * Data access for Stock rows and for stock-check documents (StockCheck header rows with
 * BakPtypeStock detail rows), all on the application's shared SqlDatabase. Queries return
 * QueryResult grids of strings, and BeanXmlUtil.SQL2VB maps each row onto an entity by column
 * name. Insert and update first run CheckStockEnity and refuse invalid documents. They then write
 * the header and details in one transaction, so a failing detail rolls back the whole document.
 * Reading a single document also joins names from employee, Stock and ptype, and fills
 * display-only style and unit-breakdown strings on each detail.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BakPtypeStockEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.datainfo.entity.StockCheckEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchCheckEntity;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class StockRepository {
    /**
     * Taken from app.dbHelper in the constructor; every query and transaction in this class runs
     * on this one connection.
     */
    private SqlDatabase dbCommon = null;//数据连接
    /**
     * Kept so getStockCheck can build a PtypeRepository for unit lookups.
     */
    private MyApplication app;

    public StockRepository(MyApplication app) {
        this.app = app;
        dbCommon = app.dbHelper.getDbcommon();
    }

    /**
     * Returns an empty string when the document is valid, otherwise the message of the first
     * failed rule. Checks run on etypeid, then ktypeid, then each detail in order. For example, a
     * detail named X with quantity 0 gives "X数量非法！".
     */
    public String CheckStockEnity(StockCheckEntity entity) {
        String rtnMessage = "";

        if (entity.getEtypeid() == null || entity.getEtypeid().trim().length() == 0) {
            rtnMessage = "经手人不能为空";
            return rtnMessage;

        }

        if (entity.getKtypeid() == null || entity.getKtypeid().trim().length() == 0) {
            rtnMessage = "仓库不能为空";
            return rtnMessage;

        }

        // An empty detail list passes, so a header with no details is accepted.
        Vector details = entity.getDetails();
        for (int i = 0; i < details.size(); i++) {

            BakPtypeStockEntity detail = (BakPtypeStockEntity) details.elementAt(i);

            //验证
            if (detail.getPtypeId() == null || detail.getPtypeId().trim().length() == 0) {
                rtnMessage = "产品ID为空";
                return rtnMessage;
            }

            if (detail.getpfullname() == null || detail.getpfullname().trim().length() == 0) {
                rtnMessage = "产品名称为空";
                return rtnMessage;
            }

            // Zero and negative quantities are both rejected.
            if (detail.getQty() <= 0) {
                rtnMessage = detail.getpfullname() + "数量非法！";
                return rtnMessage;
            }

        }

        return rtnMessage;
    }

    /**
     * 删除多少天之前的已上传盘点单
     */
    public boolean DeleteUpLoad(int days) {
        // The cutoff is built by DateUtil.getBeforeTimeByDay from today's date, days and an
        // end-of-day pattern. The SQL compares it with ModifiedOn as text, which orders correctly
        // because both use the yyyy-MM-dd HH:mm:ss layout that DATETIME('now','localtime') writes.
        String nowDate = DateUtil.getDate("yyyy-MM-dd");

        String sqlF = "DELETE FROM StockCheck WHERE ModifiedOn < '{1}' AND IsUpload={0} ";
        String deleteDate = new DateUtil().getBeforeTimeByDay(nowDate, "yyyy-MM-dd", days, "yyyy-MM-dd 23:59:59");

        // Arguments fill the placeholders by index: {0} becomes 1 (uploaded) and {1} becomes the
        // cutoff.
        String sql = StringUtil.format(sqlF, "1", deleteDate);

        System.out.println(sql);

        return dbCommon.execSql(sql);
    }

    /**
     * 获得库存实体的数量
     */
    public int GetStockCount(String search) {

        // With no search term, only rows with isStop!=1 and Leveal=1 are counted. With a term, the
        // Leveal filter is dropped and kusercode or knamepy must contain the term.
        String sql = "SELECT Count(*) FROM Stock WHERE isStop!=1 AND Leveal=1 ";
        if (search.length() > 0) {
            sql = "SELECT Count(*) FROM Stock WHERE isStop!=1 AND (kusercode LIKE '%{0}%' OR knamepy LIKE '%{0}%' )";
        }
        // Single quotes are doubled so that a term such as O'Neil stays inside the SQL string
        // literal. An empty term leaves the query without placeholders.
        sql = StringUtil.format(sql, search.replace("'", "''"));
        QueryResult queryResult = dbCommon.querySql(sql);
        int size = 0;

        if (queryResult != null && queryResult.getRows() > 0) {
            queryResult.getColsName();
            String[][] result = queryResult.getData();// 数据

            // Count(*) yields one row, so its first cell holds the number. The method returns 0
            // when the result is null or has no rows.
            size = Integer.parseInt(result[0][0]);
        }
        return size;
    }


    /**
     * 获得库存实体
     */
    public StockEntity GetStockEntity(String search) {
        // Uses the same filters as GetStockCount but returns only the first row. It returns null
        // when nothing matches.
        StockEntity model = null;

        String sql = "SELECT * FROM Stock WHERE isStop!=1 AND Leveal=1 LIMIT 1";
        if (search.length() > 0) {
            sql = "SELECT * FROM Stock WHERE isStop!=1 AND (kusercode LIKE '%{0}%' OR knamepy LIKE '%{0}%')  LIMIT 1";
        }
        sql = StringUtil.format(sql, search.replace("'", "''"));

        QueryResult queryResult = dbCommon.querySql(sql);
        if (queryResult != null && queryResult.getRows() > 0) {
            String[] colsName = queryResult.getColsName();// 所有字段名
            String[][] result = queryResult.getData();// 数据

            model = new StockEntity();
            if (colsName != null && result != null && result.length > 0) {
                BeanXmlUtil.SQL2VB(colsName, result[0], model);
            }
        }
        return model;
    }

    /**
     * Returns the children of parent by parid, using SQLite's LIMIT offset, count form. For
     * example, skip=20 and take=10 skips 20 rows and returns at most 10. It returns null rather
     * than an empty list when nothing matches.
     */
    public List GetStockEntityList(StockEntity parent, int skip, int take) {
        List stockList = null;
        String sql = "SELECT * FROM Stock WHERE parid=? LIMIT ?, ?";

        QueryResult queryResult = dbCommon.querySql(sql, parent.getKtypeid(), skip + "", take + "");
        if (queryResult != null && queryResult.getRows() > 0) {
            String[] colsName = queryResult.getColsName();// 所有字段名
            String[][] result = queryResult.getData();// 数据

            stockList = new LinkedList();

            for (int i = 0; i < result.length; i++) {

                StockEntity stock = new StockEntity();

                if (colsName != null && result != null && result.length > 0) {
                    BeanXmlUtil.SQL2VB(colsName, result[i], stock);
                }
                stockList.add(stock);
            }

        }
        return stockList;

    }

    /**
     * Uses the same filters as GetStockCount, with paging. ORDER BY ktypeid keeps the row order
     * stable from page to page. Returns null when nothing matches.
     */
    public List GetStockEntityList(String search, int skip, int take) {
        List stockList = null;
        String sql = "SELECT * FROM Stock WHERE isStop!=1 AND Leveal=1 ORDER BY ktypeid LIMIT {1}, {2}";
        if (search.length() > 0) {
            sql = "SELECT * FROM Stock WHERE isStop!=1 AND (kusercode LIKE '%{0}%' OR knamepy LIKE '%{0}%' ) ORDER BY ktypeid LIMIT {1}, {2}";
        }
        sql = StringUtil.format(sql, search.replace("'", "''"), skip, take);

        QueryResult queryResult = dbCommon.querySql(sql);
        if (queryResult != null && queryResult.getRows() > 0) {
            String[] colsName = queryResult.getColsName();// 所有字段名
            String[][] result = queryResult.getData();// 数据

            stockList = new LinkedList();

            for (int i = 0; i < result.length; i++) {

                StockEntity stock = new StockEntity();

                if (colsName != null && result != null && result.length > 0) {
                    BeanXmlUtil.SQL2VB(colsName, result[i], stock);
                }
                stockList.add(stock);
            }

        }
        return stockList;
    }


    /**
     * Counts the children by fetching all of them and reading the row count; returns 0 when there
     * are none.
     */
    public int GetStockEntitySize(StockEntity parent) {
        String sql = "SELECT * FROM Stock WHERE parid=?";

        QueryResult queryResult = dbCommon.querySql(sql, parent.getKtypeid());
        int size = 0;

        if (queryResult != null && queryResult.getRows() > 0) {
            size = queryResult.getRows();
        }
        return size;
    }


    /**
     * 更新是否上传属性
     *
     * @param vchcode  盘点单号
     * @param isUpload 上传状态，1：上传成功
     * @param err      错误描述
     */
    public boolean UpdateIsUpLoad(String vchcode, int isUpload, String err) {
        // ErrorCode is written only when isUpload is not 1 and err is non-empty; otherwise only
        // IsUpload changes. Vchcode is placed in the SQL without quotes, so it must be numeric
        // text.
        String sqlF = "UPDATE StockCheck SET IsUpload={1} WHERE Vchcode={0}";

        if (isUpload != 1 && err != null && err.length() > 0) {

            sqlF = "UPDATE StockCheck SET IsUpload={1},ErrorCode='{2}' WHERE Vchcode={0}";

        }
        // Quotes in err are doubled before the text goes into the ErrorCode literal.
        String sql = err != null
                ? StringUtil.format(sqlF, vchcode, isUpload + "", err.replace("'", "''"))
                : StringUtil.format(sqlF, vchcode, isUpload + "", err);

        return dbCommon.execSql(sql);
    }

    /**
     * 删除一个盘点单实体
     */
    public boolean deleteStockCheckEntity(StockCheckEntity entity) {

        //验证

        String msg = CheckStockEnity(entity);
        // Only a document that passes CheckStockEnity is deleted. The method returns false on
        // validation failure without running any SQL.
        if (msg.length() > 0) return false;

        String sql = "DELETE FROM StockCheck WHERE Vchcode = " + entity.getVchcode();

        return dbCommon.execSql(sql);

    }

    /**
     * 根据vchcode获得盘点单实体
     */
    public StockCheckEntity getStockCheck(String Vchcode) {
        StockCheckEntity checkEntity = null;
        // The inner joins mean that a document whose employee or Stock row is missing returns
        // null, just as an unknown Vchcode does.
        String sql = "SELECT t.*,e.efullname,s.kfullname FROM StockCheck t JOIN employee e ON t.etypeid = e.etypeid JOIN Stock s ON t.ktypeid = s.ktypeid WHERE t.Vchcode=?";
        QueryResult queryResult = dbCommon.querySql(sql, Vchcode);
        if (queryResult != null && queryResult.getRows() > 0) {
            checkEntity = new StockCheckEntity();
            String[] colsName = queryResult.getColsName();// 所有字段名
            String[][] result = queryResult.getData();// 数据

            if (colsName != null && result != null && result.length > 0) {
                BeanXmlUtil.SQL2VB(colsName, result[0], checkEntity);
            }

            // Details are joined with ptype to bring in the product code, name, Type and unit
            // name.
            sql = "SELECT t.*,p.pusercode,p.pfullname,p.Type,p.punitname FROM BakPtypeStock t JOIN ptype p ON t.PtypeId = p.ptypeid WHERE t.Vchcode=?";
            queryResult = dbCommon.querySql(sql, Vchcode);
            if (queryResult != null && queryResult.getData() != null && queryResult.getRows() > 0) {
                String[][] result1 = queryResult.getData();
                String[] colsName1 = queryResult.getColsName();
                for (int j = 0; j < result1.length; j++) {
                    if (colsName1 != null && result != null && result.length > 0) {

                        BakPtypeStockEntity entity = new BakPtypeStockEntity();

                        BeanXmlUtil.SQL2VB(colsName1, result1[j], entity);

                        //拼接规格和单位
                        String item = entity.getType();
                        String punitname = entity.getPunitname();
                        // Style joins Type and unit: Type "500ml" with unit "box" gives
                        // "500ml,box". An empty Type gives the unit alone, and a Type with no unit
                        // stays as it is.
                        if (item != null && !item.equals("")) {
                            if (punitname != null && !punitname.equals(""))
                                item += "," + punitname;
                        } else {
                            item = punitname;
                        }
                        entity.setStyle(item);

                        //大小单位换算
                        String assistNum = "";
                        PtypeRepository ptypeRepository = new PtypeRepository(this.app);
                        Vector ut = ptypeRepository.GetPtypeUnitList(entity.getPtypeId());
                        double qty = entity.getQty();
                        double remainder = 0;
                        // Units are walked from last to first. Each step takes as many whole units
                        // of its URate as fit into the quantity still left, and appends count plus
                        // unit1 when the count is nonzero. Example: rates [1, 12] for "piece" and
                        // "box" with quantity 30. At k=1, 30/12 gives 2, so "2box" is added and
                        // the remainder becomes 24. At k=0, (30-24)/1 gives 6, so the result is
                        // "2box6piece".
                        for (int k = ut.size() - 1; k >= 0; k--)
                        {
                            PtypeUnitEntity pue = (PtypeUnitEntity) ut.elementAt(k);
                            PtypeUnitEntity pue2 = (PtypeUnitEntity) ut.elementAt(k);
                            String unit = pue.getUnit1();
                            int value = (int) ((qty - remainder) / pue2.getURate());
                            remainder += value * pue2.getURate();
                            if (value > 0)
                                assistNum += value + unit;
                        }
                        entity.setAssistNum(assistNum);
                        // Details are appended to the entity's own vector in query order.
                        checkEntity.getDetails().addElement(entity);
                    }
                }
            }
        }
        return checkEntity;
    }

    /**
     * 获得盘点单实体集
     */
    public Vector getStockCheckEntities(SearchCheckEntity checkEntity) {
        // Always returns a Vector, which is empty when nothing matches. getSelectSql() is appended
        // after WHERE 1=1, so it must be empty or text that can follow it, such as AND clauses.
        Vector checkEntityList = new Vector();
        StockCheckEntity checkEntity1 = null;
        String sql = "SELECT t.*,e.efullname,s.kfullname FROM StockCheck t JOIN employee e ON t.etypeid = e.etypeid JOIN Stock s ON t.ktypeid = s.ktypeid WHERE 1=1 " + checkEntity.getSelectSql();

        QueryResult queryResult = dbCommon.querySql(sql);
        if (queryResult != null

                && queryResult.getRows() > 0) {
            for (int i = 0; i < queryResult.getRows(); i++) {
                checkEntity1 = new StockCheckEntity();
                String[] colsName = queryResult.getColsName();// 所有字段名
                String[][] result = queryResult.getData();// 数据

                if (colsName != null && result != null && result.length > 0) {
                    BeanXmlUtil.SQL2VB(colsName, result[i], checkEntity1);
                    checkEntityList.addElement(checkEntity1);
                }
            }

        }

        return checkEntityList;

    }

    /**
     * 新增一个盘点单实体
     */
    public boolean insertStockCheckEntity(StockCheckEntity entity) {
        //验证

        String msg = CheckStockEnity(entity);
        if (msg.length() > 0) return false;

        // A validation failure returns false before any transaction opens. The header insert, the
        // id read and the detail inserts share one transaction, and any failure or exception rolls
        // it back and returns false.
        dbCommon.beginTransaction();

        try {

            //插入一条盘点单记录
            String sql = "insert into StockCheck (Date , etypeid,ktypeid,summary,ModifiedOn,IsUpload,userid,IsHang)values(?,?,?,?,DATETIME('now','localtime'),?,?,?)";

            if (dbCommon.execSqlInTransaction(sql, String.valueOf(entity.getDate()), String.valueOf(entity.getEtypeid()),
                    String.valueOf(entity.getKtypeid()), String.valueOf(entity.getSummary()),
                    String.valueOf(entity.getIsUpload()), String.valueOf(entity.getUserid()),
                    String.valueOf(entity.getIsHang()))) {
                // last_insert_rowid() gives the rowid of the header just inserted on this
                // connection. That value becomes the Vchcode of the entity and of every detail.
                String Vchcode = dbCommon.querySqlInTransaction("select last_insert_rowid() from StockCheck ").getData()[0][0];
                // The entity keeps this Vchcode even if a later detail insert rolls the
                // transaction back.
                entity.setVchcode(Integer.parseInt(Vchcode));

                //插入盘点明细
                Vector details = entity.getDetails();

                for (int i = 0; i < details.size(); i++) {
                    BakPtypeStockEntity detail = (BakPtypeStockEntity) details.elementAt(i);

                    detail.setVchcode(Integer.parseInt(Vchcode));

                    //插入语句
                    String sql1 = "INSERT INTO BakPtypeStock ( Vchcode, PtypeId, Qty) VALUES (?,?,?)";

                    //执行插入语句，如果中间失败，必须回滚事务！
                    if (!dbCommon.execSqlInTransaction(sql1, Vchcode, detail.getPtypeId(), detail.getQty())) {
                        dbCommon.rollbackTransaction();
                        return false;
                    }
                }


                dbCommon.commitTransaction();
                return true;

            } else {
                dbCommon.rollbackTransaction();
                return false;
            }

        } catch (Exception exception) {
            dbCommon.rollbackTransaction();
            return false;
        }

    }


    /**
     * 更新一个盘点单实体
     */
    public boolean updateStockCheckEntity(StockCheckEntity entity) {
        //验证
        String msg = CheckStockEnity(entity);
        if (msg.length() > 0) return false;

        // Uses the same transaction pattern as the insert: an optional header update, then the
        // details are replaced completely by deleting and reinserting them.
        dbCommon.beginTransaction();

        try {

            // getChangeFiledValue supplies SET text that is appended after ModifiedOn, for example
            // summary='x'. When it is blank, the header row is not touched at all, including
            // ModifiedOn.
            if (StringUtil.toTrim(entity.getChangeFiledValue()).length() > 0) {

                // 更新盘点单的已修改字段
                String sql = "UPDATE StockCheck SET ModifiedOn=DATETIME('now','localtime')," + entity.getChangeFiledValue();

                sql += "  WHERE Vchcode=" + entity.getVchcode();

                if (!dbCommon.execSqlInTransaction(sql)) {
                    dbCommon.rollbackTransaction();
                    return false;
                }


            }

            //删除明细
            String dSql = "DELETE  FROM BakPtypeStock WHERE Vchcode=" + entity.getVchcode();

            // Old details are removed first so that the list inserted below replaces them
            // completely. An exception here is still caught, and the transaction is rolled back.
            dbCommon.execSqlInTransaction(dSql);

            //插入产品
            Vector details = entity.getDetails();

            for (int i = 0; i < details.size(); i++) {
                BakPtypeStockEntity detail = (BakPtypeStockEntity) details.elementAt(i);

                //插入语句
                String sql1 = "INSERT INTO BakPtypeStock ( Vchcode, PtypeId, Qty) VALUES (?,?,?)";

                //执行插入语句，如果中间失败，必须回滚事务！
                if (!dbCommon.execSqlInTransaction(sql1, entity.getVchcode(), detail.getPtypeId(), detail.getQty())) {
                    dbCommon.rollbackTransaction();
                    return false;
                }
            }


            dbCommon.commitTransaction();
            return true;

        } catch (Exception exception) {
            dbCommon.rollbackTransaction();
            return false;
        }

    }
}
