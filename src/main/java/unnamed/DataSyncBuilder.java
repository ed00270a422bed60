/*
 * Writes rows of downloaded base data into local database tables and serializes locally saved
 * documents into delimited text for upload. Each InsertTo method receives rows as String[][] and
 * turns each row into one or more SQL statements by concatenating values in table column order. It
 * collects these statements in a list and passes them to dbCommon.execSql in a single call. The
 * constructor fixes insertMode once, so every later insert uses either INSERT or REPLACE. The
 * count methods and the getStringNeedUp methods read the same document tables, selecting rows by
 * the ISUpload and IsHang columns.
 */
package unnamed;

import android.text.TextUtils;

import com.pribelix.qd.android.conf.MyApplication;

import java.util.ArrayList;

/**
 * 用于写入同步下来的基础数据，并拼接待上传的单据字符串
 *
 */
public class DataSyncBuilder {

    /**
     * Database handle taken from the application in the constructor; every insert, delete, count
     * and upload query in this class runs through it.
     */
    private SqlDatabase dbCommon = null;

    /**
     * 方式，是覆盖还是插入 如果是第一次设置，原始值为空 使用 插入。否则是更新， 使用提交替代 本地
     */
    private boolean insertMode = false;// 是覆盖还是插入

    /**
     * Placed between the values of one record in the upload strings; values are appended as they
     * are, without escaping this character.
     */
    private String fieldSeparator = "ú";// 字段分隔符
    /**
     * Ends every record line in the upload strings, including the block marker lines such as the
     * one holding the detail count.
     */
    private String rowSeparator = "\r\n";// 行分割符 13 10

    public DataSyncBuilder(MyApplication _application) {
        dbCommon = _application.dbHelper.getDbcommon();
        // Picks insert mode when StringUtil.toTrim of the stored system update date gives an empty
        // string; any other result leaves insertMode false, so the statements use REPLACE INTO.
        if (StringUtil.toTrim(_application.globalInfo.getSystemUpdateDate())
                .equals("")) {
            insertMode = true;
        }
    }

    /**
     * 数值字段：数字原样写入，null 写为 NULL，其余按字符串写入
     */
    private static String sqlNumber(String value) {
        // The text null in any letter case, with surrounding spaces, becomes the SQL literal null,
        // just like a Java null; for example " NULL " gives null.
        if (value == null || value.trim().equalsIgnoreCase("null")) {
            return "null";
        }
        try {
            // The parse is only a test: the original text is returned unquoted, so "007" stays 007
            // and "12.5" stays 12.5 in the statement. Double.parseDouble ignores surrounding
            // whitespace, so " 3 " also passes unquoted.
            Double.parseDouble(value);
            return value;
        } catch (NumberFormatException e) {
            // Text that does not parse, such as "abc", goes through StringUtil.QuotedString and is
            // wrapped in single quotes as 'abc'.
            return "'" + StringUtil.QuotedString(value) + "'";
        }
    }

    /**
     * atype表数据
     */
    public boolean InsertToAtype(String[][] atype) {

        // Each row of input produces one statement here, so the list ends up as long as the atype
        // array.
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        // When insertMode is false, REPLACE INTO is used so that rows downloaded again overwrite
        // rows with the same key; the same switch is repeated in every InsertTo method.
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }
        if (atype != null) {
            for (int i = 0; i < atype.length; i++) {
                // Values are given by position with no column list, so the order must match the
                // atype table's columns. Row entries 7 and 9 become 0 only for "false" in any
                // letter case; "0", "no" or "" all give 1. Entry 10 is never read and the literal
                // 0 is written in its place. Each row needs at least 12 entries.
                vArraySQL.add(insertSql + "atype values('"
                        + StringUtil.QuotedString(StringUtil.toTrim(atype[i][0])) + "','"
                        + StringUtil.QuotedString(StringUtil.toTrim(atype[i][1])) + "',"
                        + sqlNumber(atype[i][2]) + ","
                        + sqlNumber(atype[i][3]) + ",'"
                        + StringUtil.QuotedString(atype[i][4]) + "','"
                        + StringUtil.QuotedString(atype[i][5]) + "',"
                        + sqlNumber(atype[i][6]) + ","
                        + (atype[i][7].toUpperCase().equals("FALSE") ? "0" : "1")
                        + ",'"
                        + StringUtil.QuotedString(atype[i][8])
                        + "',"
                        + (atype[i][9].toUpperCase().equals("FALSE") ? "0" : "1")
                        + "," + "0" + "," + "'"
                        + StringUtil.QuotedString(atype[i][11]) + "'"
                        + ")");
            }
            // The list is copied into an array because execSql is called with a String array
            // holding the whole batch.
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                // The whole batch is executed in one call, and its boolean result is returned to
                // the caller.
                return dbCommon.execSql(arraySQL);
            }
        }
        // Reached only when the input array is null; in that case no statement runs and the
        // database is left untouched.
        return false;
    }

    /**
     * btype表数据
     */
    public boolean InsertToBtype(String[][] btype) {
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }
        if (btype != null) {
            for (int i = 0; i < btype.length; i++) {
                // Sixteen values per row: entries 2, 3, 4, 9, 10 and 15 go through sqlNumber.
                // Entries 11 and 12 use the rule where only "FALSE" gives 0. Entry 13 is skipped
                // and written as the literal 0.
                vArraySQL.add(insertSql + "btype values('"
                        + StringUtil.QuotedString(StringUtil.toTrim(btype[i][0])) + "','"
                        + StringUtil.QuotedString(StringUtil.toTrim(btype[i][1])) + "',"
                        + sqlNumber(btype[i][2]) + "," + sqlNumber(btype[i][3]) + ","
                        + sqlNumber(btype[i][4]) + "," + "'"
                        + StringUtil.QuotedString(btype[i][5]) + "','"
                        + StringUtil.QuotedString(btype[i][6]) + "','"
                        + StringUtil.QuotedString(btype[i][7]) + "','"
                        + StringUtil.QuotedString(btype[i][8]) + "',"
                        + sqlNumber(btype[i][9]) + ","
                        + sqlNumber(btype[i][10])
                        + ","
                        + (btype[i][11].toUpperCase().equals("FALSE") ? "0" : "1")
                        + ","
                        + (btype[i][12].toUpperCase().equals("FALSE") ? "0" : "1")
                        + "," + "0" + "," + "'"
                        + StringUtil.QuotedString(btype[i][14]) + "'" + "," + sqlNumber(btype[i][15]) + ")");
            }
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                return dbCommon.execSql(arraySQL);
            }
        }
        return false;
    }

    /**
     * Department
     */
    public boolean InsertToDepartment(String[][] Department) {
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }
        if (Department != null) {
            for (int i = 0; i < Department.length; i++) {
                // Twelve values per row, laid out the same way as atype apart from entry 6, which
                // is written as quoted text rather than through sqlNumber. Entries 7 and 9 are the
                // FALSE-rule flags, and entry 10 is replaced by 0.
                vArraySQL.add(insertSql + "Department values('"
                        + StringUtil.QuotedString(StringUtil.toTrim(Department[i][0])) + "','"
                        + StringUtil.QuotedString(StringUtil.toTrim(Department[i][1])) + "',"
                        + sqlNumber(Department[i][2]) + "," + sqlNumber(Department[i][3]) + ","
                        + sqlNumber(Department[i][4]) + "," + "'"
                        + StringUtil.QuotedString(Department[i][5]) + "','"
                        + StringUtil.QuotedString(Department[i][6]) + "',"
                        + (Department[i][7].toUpperCase().equals("FALSE") ? "0" : "1")
                        + "," + "'" + StringUtil.QuotedString(Department[i][8])
                        + "'" + ","
                        + (Department[i][9].toUpperCase().equals("FALSE") ? "0" : "1")
                        + "," + "0" + "," + "'"
                        + StringUtil.QuotedString(Department[i][11]) + "'" + ")");
            }
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                return dbCommon.execSql(arraySQL);
            }
        }
        return false;
    }

    /**
     * employee 职员表
     */
    public boolean InsertToEmployee(String[][] employee) {
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }
        if (employee != null) {
            for (int i = 0; i < employee.length; i++) {
                // Fourteen values per row: entries 5 to 8 and 10 are quoted text, entries 9 and 11
                // are FALSE-rule flags, and entry 12 is replaced by the literal 0.
                vArraySQL.add(insertSql + "employee values('"
                        + StringUtil.QuotedString(StringUtil.toTrim(employee[i][0])) + "','"
                        + StringUtil.QuotedString(StringUtil.toTrim(employee[i][1])) + "',"
                        + sqlNumber(employee[i][2]) + "," + sqlNumber(employee[i][3]) + ","
                        + sqlNumber(employee[i][4]) + "," + "'"
                        + StringUtil.QuotedString(employee[i][5]) + "','"
                        + StringUtil.QuotedString(employee[i][6]) + "','"
                        + StringUtil.QuotedString(employee[i][7]) + "','"
                        + StringUtil.QuotedString(employee[i][8]) + "',"
                        + (employee[i][9].toUpperCase().equals("FALSE") ? "0" : "1")
                        + "," + "'" + StringUtil.QuotedString(employee[i][10])
                        + "'" + ","
                        + (employee[i][11].toUpperCase().equals("FALSE") ? "0" : "1")
                        + "," + "0" + "," + "'"
                        + StringUtil.QuotedString(employee[i][13]) + "'" + ")");
            }
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                return dbCommon.execSql(arraySQL);
            }
        }
        return false;
    }

    /**
     * 库存量表
     */
    public boolean InsertToGoodsStock(String[][] GoodsStock) {
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }

        if (GoodsStock != null) {
            for (int i = 0; i < GoodsStock.length; i++) {
                // The row is keyed by the first two entries, the PTypeId and KtypeId, which are
                // trimmed; entries 2 to 4 are numeric and entry 5 is quoted text.
                String sql = insertSql
                        + "GoodsStocks values('"
                        + StringUtil.QuotedString(StringUtil.toTrim(GoodsStock[i][0])) + "','"
                        + StringUtil.QuotedString(StringUtil.toTrim(GoodsStock[i][1])) + "',"
                        + sqlNumber(GoodsStock[i][2]) + "," + sqlNumber(GoodsStock[i][3]) + ","
                        + sqlNumber(GoodsStock[i][4]) + ",'" + StringUtil.QuotedString(GoodsStock[i][5]) + "')";
                // In REPLACE mode each row adds three statements in this order: delete, local
                // stock reset, then insert. Each of these three batches is three times the row
                // count.
                if (!insertMode) {
                    // Removes any stored stock row for the same product and warehouse pair before
                    // the new row is inserted, so at most one row per pair remains from this
                    // batch.
                    vArraySQL.add("delete from GoodsStocks where PTypeId='"
                            + StringUtil.QuotedString(StringUtil.toTrim(GoodsStock[i][0]))
                            + "' AND KtypeId='"
                            + StringUtil.QuotedString(StringUtil.toTrim(GoodsStock[i][1])) + "'");
                    // Subtracts the uploaded quantity from the local change and zeroes it. For
                    // example, QtyChangedInLocal 10 and QtyUpload 4 become 6 and 0, because SQL
                    // computes the right-hand sides from the old values. If the same pair appears
                    // twice in a batch, the second update changes nothing, since QtyUpload is
                    // already 0.
                    vArraySQL.add(StringUtil.format(
                            "UPDATE GoodsStocksInLocal SET QtyUpload=0,QtyChangedInLocal=(QtyChangedInLocal-QtyUpload) WHERE PtypeId='{0}' AND KtypeId='{1}'",
                            StringUtil.QuotedString(StringUtil.toTrim(GoodsStock[i][0])),
                            StringUtil.QuotedString(StringUtil.toTrim(GoodsStock[i][1]))));
                }
                // Added after the delete and update, so the fresh downloaded quantity is written
                // last for that pair.
                vArraySQL.add(sql);
            }
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                return dbCommon.execSql(arraySQL);
            }
        }
        return false;
    }

    /**
     * xw_P_PriceType 价格类型表
     */

    public boolean InsertToPriceType(String[][] Ptype) {
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }
        if (Ptype != null) {
            for (int i = 0; i < Ptype.length; i++) {
                // All four columns of xw_P_PriceType are quoted text; only the first two entries
                // are trimmed.
                String sql = insertSql + "xw_P_PriceType values('"
                        + StringUtil.QuotedString(StringUtil.toTrim(Ptype[i][0])) + "','"
                        + StringUtil.QuotedString(StringUtil.toTrim(Ptype[i][1])) + "','";
                sql = sql + StringUtil.QuotedString(Ptype[i][2]) + "','"
                        + StringUtil.QuotedString(Ptype[i][3]) + "')";
                vArraySQL.add(sql);
            }
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                return dbCommon.execSql(arraySQL);
            }
        }
        return false;
    }

    /**
     * ptype表 商品表
     */

    public boolean InsertToPtype(String[][] ptype) {
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }
        if (ptype != null) {
            for (int i = 0; i < ptype.length; i++) {
                String sql = insertSql + "ptype values('"
                        + StringUtil.QuotedString(StringUtil.toTrim(ptype[i][0])) + "','"
                        + StringUtil.QuotedString(StringUtil.toTrim(ptype[i][1])) + "',";
                // Entry 9 uses the FALSE rule, where anything but "false" gives 1. Entry 11 uses
                // the opposite rule: only "true" in any letter case or "1" gives 1, so "yes" gives
                // 0 there but 1 in entry 9. An empty entry 12 becomes null, otherwise it goes
                // through sqlNumber. Entry 13 is written as 0, and entries 14 to 16 are quoted
                // text.
                sql = sql + sqlNumber(ptype[i][2]) + ","
                        + sqlNumber(ptype[i][3]) + "," + sqlNumber(ptype[i][4]) + ",'"
                        + StringUtil.QuotedString(ptype[i][5]) + "','"
                        + StringUtil.QuotedString(ptype[i][6]) + "','"
                        + StringUtil.QuotedString(ptype[i][7]) + "','"
                        + StringUtil.QuotedString(ptype[i][8]) + "',"
                        + (ptype[i][9].toUpperCase().equals("FALSE") ? "0" : "1")
                        + ",'" + StringUtil.QuotedString(ptype[i][10])
                        + "'" + ","
                        + ((ptype[i][11].toLowerCase().equals("true") || ptype[i][11].equals("1")) ? "1" : "0")
                        + ","
                        + ((ptype[i][12].length() == 0) ? "null"
                        : sqlNumber(ptype[i][12])) + "," + "0" + ",'"
                        + StringUtil.QuotedString(ptype[i][14]) + "','" + StringUtil.QuotedString(ptype[i][15])
                        + "','" + StringUtil.QuotedString(ptype[i][16]) + "')";

                vArraySQL.add(sql);
            }
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                return dbCommon.execSql(arraySQL);
            }
        }
        return false;
    }


    /**
     * Stores pairs of BTypeId and PRTypeId; unlike the other inserts, it first creates its table
     * if the table is missing.
     */
    public boolean InsertToPtypeBPrice(String[][] docs) {
        String sql = "CREATE TABLE IF NOT EXISTS xw_P_PtypeBPrice (" +
                "BTypeId   varchar(25)  not null," +
                "PRTypeId  varchar(50)  not null" +
                ")";
        // The create runs before the null check, so the table exists after this call even when
        // docs is null and the method returns false.
        dbCommon.execSql(sql);
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }
        if (docs != null) {
            for (int i = 0; i < docs.length; i++) {
                String rowSql = insertSql + "xw_P_PtypeBPrice values('"
                        + StringUtil.QuotedString(StringUtil.toTrim(docs[i][0])) + "','"
                        + StringUtil.QuotedString(StringUtil.toTrim(docs[i][1])) + "')";

                // The table as declared above has no primary key or unique constraint, so REPLACE
                // finds no conflicting row to replace. The DELETE removes rows already stored for
                // this BTypeId, and it runs before the row insert.
                if (!insertMode) {
                    vArraySQL.add("delete from xw_P_PtypeBPrice where BTypeId='"
                            + StringUtil.QuotedString(StringUtil.toTrim(docs[i][0])) + "'");
                }
                // In REPLACE mode, two input rows with the same BTypeId both delete that id before
                // inserting, so only the last of them remains. In INSERT mode both rows are kept.
                vArraySQL.add(rowSql);
            }
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                return dbCommon.execSql(arraySQL);
            }
        }
        return false;
    }

    /**
     * 多条码
     */
    public boolean InsertToPtypeBarCode(String[][] PtypeBarCode) {
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }
        if (PtypeBarCode != null) {
            for (int i = 0; i < PtypeBarCode.length; i++) {
                // A barcode entry with commas is expanded into one table row per piece. The other
                // entries are repeated on each of those rows.
                if (PtypeBarCode[i][2].contains(",")) {
                    String[] strArray = StringUtil.split(PtypeBarCode[i][2], ",");
                    for (int n = 0; n < strArray.length; n++) {
                        // Entry 3 is joined with the piece index by string concatenation. For
                        // example, entry 2 "111,222" with entry 3 "7" yields rows ("111","70") and
                        // ("222","71").
                        String sql = insertSql + "xw_PtypeBarCode values('"
                                + StringUtil.QuotedString(StringUtil.toTrim(PtypeBarCode[i][0])) + "','"
                                + StringUtil.QuotedString(StringUtil.toTrim(PtypeBarCode[i][1])) + "','"
                                + StringUtil.QuotedString(strArray[n]) + "','"
                                + StringUtil.QuotedString(PtypeBarCode[i][3] + n) + "','"
                                + StringUtil.QuotedString(PtypeBarCode[i][4]) + "')";

                        vArraySQL.add(sql);
                    }
                } else {
                    // Entry 2 without a comma produces a single row with entries 2 and 3 written
                    // unchanged.
                    String sql = insertSql + "xw_PtypeBarCode values('"
                            + StringUtil.QuotedString(StringUtil.toTrim(PtypeBarCode[i][0])) + "','"
                            + StringUtil.QuotedString(StringUtil.toTrim(PtypeBarCode[i][1])) + "','"
                            + StringUtil.QuotedString(PtypeBarCode[i][2]) + "','"
                            + StringUtil.QuotedString(PtypeBarCode[i][3]) + "','"
                            + StringUtil.QuotedString(PtypeBarCode[i][4]) + "')";
                    vArraySQL.add(sql);
                }
            }
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                return dbCommon.execSql(arraySQL);
            }
        }
        return false;
    }

    /**
     * 商品价格
     */
    public boolean InsertToPtypePrice(String[][] PtypePrice) {
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }
        if (PtypePrice != null) {
            for (int i = 0; i < PtypePrice.length; i++) {
                String sql = insertSql + "xw_P_PtypePrice values('"
                        + StringUtil.QuotedString(StringUtil.toTrim(PtypePrice[i][0])) + "','"
                        + StringUtil.QuotedString(StringUtil.toTrim(PtypePrice[i][1])) + "','";
                // An empty entry 3 becomes the literal 0 instead of going through sqlNumber; the
                // other five value entries are quoted text.
                sql = sql + StringUtil.QuotedString(PtypePrice[i][2]) + "',"
                        + (PtypePrice[i][3].length() == 0 ? "0" : sqlNumber(PtypePrice[i][3])) + ",'"
                        + StringUtil.QuotedString(PtypePrice[i][4]) + "','"
                        + StringUtil.QuotedString(PtypePrice[i][5]) + "','" + StringUtil.QuotedString(PtypePrice[i][6]) + "'"
                        + ")";
                vArraySQL.add(sql);
            }
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                return dbCommon.execSql(arraySQL);
            }
        }
        return false;
    }

    /**
     * ptypeunit ,商品单位表
     */
    public boolean InsertToPtypeUnit(String[][] PtypeUnit) {
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }
        if (PtypeUnit != null) {
            for (int i = 0; i < PtypeUnit.length; i++) {
                // An empty entry 2 becomes 1, and non-empty values go through sqlNumber. Entry 3
                // is 1 only for "true" in any letter case or for "1". Entries 4 to 7 are quoted
                // text, for eight values per row.
                String sql = insertSql + "xw_PtypeUnit values('"
                        + StringUtil.QuotedString(StringUtil.toTrim(PtypeUnit[i][0])) + "','"
                        + StringUtil.QuotedString(StringUtil.toTrim(PtypeUnit[i][1]))
                        + "',"
                        + (PtypeUnit[i][2].length() == 0 ? "1" : sqlNumber(PtypeUnit[i][2]))
                        + ","
                        + ((PtypeUnit[i][3].toLowerCase().equals("true") || PtypeUnit[i][3].equals("1")) ? "1"
                        : "0") + ",'" + StringUtil.QuotedString(PtypeUnit[i][4]) + "','"
                        + StringUtil.QuotedString(PtypeUnit[i][5]) + "','" + StringUtil.QuotedString(PtypeUnit[i][6]) + "','"
                        + StringUtil.QuotedString(PtypeUnit[i][7]) + "')";

                vArraySQL.add(sql);
            }
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                return dbCommon.execSql(arraySQL);
            }
        }
        return false;
    }

    /**
     * stock表
     */
    public boolean InsertToStock(String[][] Stock) {
        ArrayList<String> vArraySQL = new ArrayList<>();
        String insertSql = "INSERT INTO ";
        if (!insertMode) {
            insertSql = "REPLACE INTO ";
        }
        if (Stock != null) {
            for (int i = 0; i < Stock.length; i++) {
                // Same twelve-value layout as Department: entries 7 and 9 use the FALSE rule, and
                // entry 10 is written as 0.
                vArraySQL.add(insertSql + "Stock values('"
                        + StringUtil.QuotedString(StringUtil.toTrim(Stock[i][0])) + "','"
                        + StringUtil.QuotedString(StringUtil.toTrim(Stock[i][1])) + "',"
                        + sqlNumber(Stock[i][2]) + "," + sqlNumber(Stock[i][3]) + ","
                        + sqlNumber(Stock[i][4]) + "," + "'"
                        + StringUtil.QuotedString(Stock[i][5]) + "','"
                        + StringUtil.QuotedString(Stock[i][6]) + "',"
                        + (Stock[i][7].toUpperCase().equals("FALSE") ? "0" : "1")
                        + "," + "'" + StringUtil.QuotedString(Stock[i][8])
                        + "'" + ","
                        + (Stock[i][9].toUpperCase().equals("FALSE") ? "0" : "1")
                        + "," + "0" + "," + "'"
                        + StringUtil.QuotedString(Stock[i][11]) + "'" + ")");
            }
            String[] arraySQL = new String[vArraySQL.size()];
            if (vArraySQL != null) {
                vArraySQL.toArray(arraySQL);
                vArraySQL.clear();
            }
            if (arraySQL != null) {
                return dbCommon.execSql(arraySQL);
            }
        }
        return false;
    }

    public boolean cleanTable() {
        // Empties the downloaded base tables and also the document, detail, stock-check and local
        // stock tables, so documents not yet uploaded are removed as well. The CREATE statement
        // comes before its matching delete so that the delete always finds the table.
        String[] strTables = {"delete from BakPtypeStock",
                "delete from StockCheck", "delete from BakDly",
                "delete from Dlyndx", "delete from BakDlyOrder",
                "delete from DlyNdxOrder",

                "delete from atype", "delete from Stock",
                "delete from btype", "delete from Department",
                "delete from employee",

                "delete from xw_PtypeBarCode", "delete from xw_P_PtypePrice",
                "delete from xw_P_PriceType",
                "delete from xw_PtypeUnit", "delete from ptype",
                "delete from GoodsStocks", "delete from GoodsStocksInLocal", "delete from operateSettings",
                "delete from RecordIndexValue",
                "CREATE TABLE IF NOT EXISTS xw_P_PtypeBPrice (" +
                        "BTypeId   varchar(25)  not null," +
                        "PRTypeId  varchar(50)  not null" +
                        ")",
                "delete from xw_P_PtypeBPrice"
        };
        // All statements go to execSql in one call, and the method returns its result.
        return dbCommon.execSql(strTables);
    }

    /**
     * 总计已保存
     */
    public int getAllSaveCount() {
        int total = 0;
        // Passing -2 selects the branch with no WHERE clause in both document counters, so this
        // adds every saved row of Dlyndx, DlyNdxOrder and StockCheck, whether hung or not.
        total = getSaveDlyndxCount(-2) + getSaveDlyNdxOrderCount(-2) + getSaveStockCheckCount();

        return total;
    }

    /**
     * 总计待上传
     */
    public int getNeedUpCount() {
        int total = 0;
        // Passing 0 reaches the default branches, so each counter counts non-hung rows that are
        // not yet uploaded, across all voucher types.
        total = getNeedUpDlyndxCount(0) + getNeedUpDlyNdxOrderCount(0) + getNeedUpStockCheckCount();
        return total;
    }

    /**
     * 指定vchType的待上传记录条数
     */
    public int getNeedUpDlyNdxOrderCount(int vchType) {
        int count = 0;
        String vchTypes = "";
        // Only voucher types 7 and 8 add a type filter; every other value, including negative
        // ones, counts all non-hung pending orders.
        switch (vchType) {
            case 7:
            case 8:
                vchTypes = " AND IsHang = 0 AND VchType = " + vchType;
                break;
            default:
                vchTypes = " AND IsHang = 0";
                break;
        }
        // ISUpload!=1 does not match rows whose ISUpload is NULL, because a SQL comparison with
        // NULL is never true, so such rows are not counted.
        QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM DlyNdxOrder WHERE ISUpload!=1 " + vchTypes);

        if (qr != null && qr.getData().length > 0) {
            // The single cell of the Count(*) result arrives as text and is parsed here; if the
            // query returns null or no rows, the count stays 0.
            count = Integer.valueOf(qr.getData()[0][0]);
        }
        return count;
    }

    /**
     * 指定vchType的待上传记录条数
     */
    public int getNeedUpDlyndxCount(int vchType) {
        int count = 0;
        String vchTypes = "";
        // -1 counts hung pending documents. The six listed types count non-hung pending documents
        // of that type only. Any other value counts all non-hung pending documents.
        switch (vchType) {
            case -1:
                vchTypes = "  AND IsHang = 1";
                break;
            case 3:
            case 6:
            case 8:
            case 11:
            case 34:
            case 45:
                vchTypes = " AND IsHang = 0 AND VchType = " + vchType;
                break;
            default:
                vchTypes = "  AND IsHang = 0";
                break;
        }
        // Dlyndx excludes both ISUpload 1 and 2, while the order counter excludes only 1.
        QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM Dlyndx WHERE ISUpload!=1 AND   ISUpload!=2 " + vchTypes);

        if (qr != null && qr.getData().length > 0) {
            count = Integer.valueOf(qr.getData()[0][0]);
        }
        return count;
    }

    public int getNeedUpStockCheckCount() {
        int count = 0;
        // Counts non-hung stock checks that are not yet uploaded; like the other counters, it
        // returns 0 when the query yields nothing.
        QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM StockCheck WHERE ISUpload!=1 AND IsHang = 0");
        if (qr != null && qr.getData().length > 0) {
            count = Integer.valueOf(qr.getData()[0][0]);
        }
        return count;
    }

    /**
     * 获取保存的记录条数
     */
    public int getSaveDlyNdxOrderCount(int vchType) {
        int count = 0;

        String vchTypes = "";
        // -2 counts every row, -1 counts hung rows, and 7 or 8 count that type whether hung or
        // not. Any other value counts non-hung rows.
        switch (vchType) {
            case -2:
                vchTypes = "";
                break;
            case -1:
                vchTypes = "  WHERE IsHang = 1";
                break;
            case 7:
            case 8:
                vchTypes = "  WHERE VchType = " + vchType;
                break;
            default:
                vchTypes = "  WHERE IsHang = 0";
                break;
        }
        QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM DlyNdxOrder " + vchTypes);
        if (qr != null && qr.getData().length > 0) {
            count = Integer.valueOf(qr.getData()[0][0]);
        }
        return count;
    }

    /**
     * 获取保存的记录条数
     */
    public int getSaveDlyndxCount(int vchType) {
        int count = 0;

        String vchTypes = "";
        // Same branches as the order counter, but with the six Dlyndx voucher types; the leading
        // spaces in each fragment keep the table name apart from WHERE.
        switch (vchType) {
            case -2:
                vchTypes = "";
                break;
            case -1:
                vchTypes = "  WHERE IsHang = 1";
                break;
            case 3:
            case 6:
            case 8:
            case 11:
            case 34:
            case 45:
                vchTypes = "  WHERE  VchType = " + vchType;
                break;
            default:
                vchTypes = "  WHERE IsHang = 0";
                break;
        }
        // For -2 the fragment is empty, so the statement is a plain count of the whole table.
        QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM Dlyndx" + vchTypes);
        if (qr != null && qr.getData().length > 0) {
            count = Integer.valueOf(qr.getData()[0][0]);
        }
        return count;
    }

    /**
     * 挂单总数；任一查询失败时返回 0
     */
    public int getSaveHangCount() {
        int count = 0;

        // The three hung counts are added only if every query succeeds. For example, 2, 3 and 1
        // give 6, but a failed StockCheck query after 5 were counted resets the result to 0.
        QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM Dlyndx WHERE IsHang=1");
        if (qr != null && qr.getData().length > 0) {
            count += Integer.valueOf(qr.getData()[0][0]);

            qr = dbCommon.querySql("SELECT Count(*) FROM DlyNdxOrder WHERE IsHang=1");
            if (qr != null && qr.getData().length > 0) {
                count += Integer.valueOf(qr.getData()[0][0]);

                // This query uses == for equality, unlike the single = used in the two queries
                // before it.
                qr = dbCommon.querySql("SELECT Count(*) FROM StockCheck WHERE IsHang == 1");
                if (qr != null && qr.getData().length > 0) {
                    count += Integer.valueOf(qr.getData()[0][0]);
                } else {
                    count = 0;
                }
            } else {
                count = 0;
            }
        }


        return count;
    }

    /**
     * 获取保存的记录条数
     */
    public int getSaveStockCheckCount() {
        int count = 0;

        // Counts every stock-check row, hung or not, uploaded or not.
        QueryResult qr = dbCommon.querySql("SELECT Count(*) FROM StockCheck");
        if (qr != null && qr.getData().length > 0) {
            count = Integer.valueOf(qr.getData()[0][0]);
        }
        return count;
    }


    /**
     * ord 类型专用，  单据表，明细表
     */
    public String getStringNeedUpDlyNdxOrder() {
        StringBuilder returnString = new StringBuilder();
        // First collects the codes of pending non-hung orders; each code is then queried again for
        // its header and detail rows.
        QueryResult qr = dbCommon.querySql("SELECT Vchcode FROM DlyNdxOrder WHERE ISUpload!=1 AND IsHang=0 ");
        if (qr != null && qr.getData() != null && qr.getRows() > 0) {
            String[][] retData = qr.getData();
            for (int i = 0; i < retData.length; i++) {
                String vchcode = retData[i][0];

                // Each code from the first query must still match a non-hung row, because only the
                // first result row dretData[0] is read below.
                QueryResult qr1 = dbCommon.querySql("SELECT Vchcode,Date,Number,VchType,summary,Comment,btypeid,etypeid," +
                        "ktypeid,ToDate,TOTAL,Defdiscount,userid,DeptID FROM DlyNdxOrder WHERE Vchcode=? AND IsHang=0 ", vchcode);
                // The marker line carries the number of pending orders and this order's zero-based
                // position. With two orders, the lines read "91-0ú2ú0" and then "91-0ú2ú1", each
                // followed by CR LF.
                returnString.append("91-0").append(fieldSeparator).append(retData.length).append(fieldSeparator).append(i).append(rowSeparator);
                String[] dcolNames = qr1.getColsName();
                String[][] dretData = qr1.getData();
                for (int j = 0; j < dcolNames.length; j++) {
                    if (j > 0)
                        returnString.append(fieldSeparator);
                    // A SQL null, or the text null in any letter case, is written as an empty
                    // field, so the field count per line never changes.
                    if (dretData[0][j] != null) {
                        returnString.append(dretData[0][j].equalsIgnoreCase("null") ? "" : dretData[0][j]);
                    } else {
                        returnString.append("");
                    }
                }
                returnString.append(rowSeparator);

                // Detail rows come from BakDlyOrder with the same Vchcode, eleven columns per
                // line.
                qr1 = dbCommon.querySql("SELECT Vchcode,PtypeId,Qty,ktypeid,discount,DiscountPrice," +
                        "price,total,UnitRate,UnitId,commment FROM BakDlyOrder WHERE Vchcode=?", vchcode);
                dretData = qr1.getData();
                // The marker line holds the detail row count, so a reader knows how many lines
                // follow; an order with no details gives "91-1ú0" and no detail lines.
                returnString.append("91-1").append(fieldSeparator).append(dretData.length).append(rowSeparator);
                dcolNames = qr1.getColsName();
                for (int j = 0; j < dretData.length; j++) {
                    for (int k = 0; k < dcolNames.length; k++) {
                        if (k > 0)
                            returnString.append(fieldSeparator);
                        if (dretData[j][k] != null) {
                            returnString
                                    .append(dretData[j][k].equalsIgnoreCase("null") ? ""
                                            : dretData[j][k]);
                        } else {
                            returnString.append("");
                        }

                    }
                    returnString.append(rowSeparator);
                }
            }
        }
        // With no pending orders nothing is appended, and an empty string is returned.
        if (!TextUtils.isEmpty(returnString)) {
            return returnString.toString();
        } else {
            return "";
        }
    }

    /**
     * 拼接待上传的 Dlyndx 单据：表头与明细
     * <p>
     * VchType 为 3、8 时以 94 格式输出，其余以 92 格式输出
     */
    public String getStringNeedUpDlyndx(MyApplication _application) {
        StringBuilder returnString = new StringBuilder();
        // Pending documents here exclude ISUpload 1 and 2, matching getNeedUpDlyndxCount.
        QueryResult qression = dbCommon.querySql("SELECT Vchcode,VchType FROM Dlyndx WHERE ISUpload!=1 AND ISUpload!=2 AND IsHang=0  ");
        if (qression != null && qression.getData() != null && qression.getRows() > 0) {
            String[][] ret = qression.getData();
            for (int f = 0; f < ret.length; f++) {
                String vchcode = ret[f][0];
                String vchtype = ret[f][1];
                // Skipped rows still count in ret.length, so the totals in the marker lines
                // include them and the position numbers show a gap.
                if (vchtype == null || vchtype.length() <= 0) continue;
                // Integer.parseInt throws on a non-numeric VchType, which ends the whole
                // serialization with an exception.
                switch (Integer.parseInt(vchtype)) {
                    case 3:
                    case 8:
                        // Lists all pending non-hung documents of type 3 or 8. The block below is
                        // written only when this list is not empty.
                        QueryResult qr3 = dbCommon.querySql("SELECT Vchcode FROM Dlyndx WHERE ISUpload!=1 AND ISUpload!=2 AND IsHang=0 AND VchType IN (3,8)");
                        // The user's branch id is placed into the SQL text as a constant column,
                        // so every header row carries the same branch value; for example, branch 5
                        // reads as 5 AS branchId.
                        String sql = "SELECT Vchcode,Date, Number," + _application.userInfo.getBranchId()
                                + " AS branchId ,btypeid,etypeid,userid,DeptID, VchType , summary  FROM Dlyndx WHERE IsHang=0 AND Vchcode=?";
                        if (qr3 != null && qr3.getData() != null && qr3.getRows() > 0) {
                            QueryResult qr1 = dbCommon.querySql(sql, vchcode);
                            // The total is ret.length over all voucher types. For three pending
                            // documents of types 3, 1 and 8, the markers read "94-0ú3ú0",
                            // "92-0ú3ú1" and "94-0ú3ú2".
                            returnString.append("94-0").append(fieldSeparator).append(ret.length).append(fieldSeparator).append(f).append(rowSeparator);
                            String[] dcolNames = qr1.getColsName();
                            String[][] dretData = qr1.getData();
                            for (int j = 0; j < dcolNames.length; j++) {
                                if (j > 0)
                                    returnString.append(fieldSeparator);
                                if (dretData[0][j] != null) {
                                    returnString.append(dretData[0][j].equalsIgnoreCase("null") ? "" : dretData[0][j]);
                                } else {
                                    returnString.append("");
                                }
                            }
                            returnString.append(rowSeparator);

                            // For types 3 and 8 the detail lines hold account id, amount and
                            // comment from BakDly instead of the product columns used for other
                            // types.
                            sql = "SELECT Vchcode , AtypeId, total ,commment FROM BakDly WHERE Vchcode=?";
                            qr1 = dbCommon.querySql(sql, vchcode);
                            dretData = qr1.getData();
                            returnString.append("94-1").append(fieldSeparator).append(dretData.length).append(rowSeparator);
                            dcolNames = qr1.getColsName();
                            for (int j = 0; j < dretData.length; j++) {
                                for (int k = 0; k < dcolNames.length; k++) {
                                    if (k > 0)
                                        returnString.append(fieldSeparator);
                                    if (dretData[j][k] != null) {
                                        returnString
                                                .append(dretData[j][k].equalsIgnoreCase("null") ? "" : dretData[j][k]);
                                    } else {
                                        returnString.append("");
                                    }
                                }
                                returnString.append(rowSeparator);
                            }
                        }
                        break;
                    default:
                        // Every other voucher type sends twenty-one header columns, in the order
                        // the upload reader expects.
                        sql = "SELECT Vchcode,VchType,Date,Number,etypeid,DeptID,btypeid,GatheringDate,ktypeid,summary,Comment,Discount,"
                                + "Total,ChangeTotal,atypeid,aTotal,FeeBtypeID,FeeTotal,Feeatypeid,FeePayTotal, userid FROM Dlyndx WHERE IsHang=0 AND Vchcode=?";
                        QueryResult qr1 = dbCommon.querySql(sql, vchcode);
                        // Same marker layout as the 94 block: the overall pending count, then this
                        // document's zero-based position in the first query.
                        returnString.append("92-0").append(fieldSeparator).append(ret.length).append(fieldSeparator).append(f).append(rowSeparator);
                        String[] dcolNames = qr1.getColsName();
                        String[][] dretData = qr1.getData();
                        for (int j = 0; j < dcolNames.length; j++) {
                            if (j > 0)
                                returnString.append(fieldSeparator);
                            if (dretData[0][j] != null) {
                                returnString.append(dretData[0][j].equalsIgnoreCase("null") ? "" : dretData[0][j]);
                            } else {
                                returnString.append("");
                            }
                        }
                        returnString.append(rowSeparator);

                        // Product detail lines for all other types, eleven columns per BakDly row
                        // with the same Vchcode.
                        sql = "SELECT Vchcode,PtypeId,Qty,ktypeid,discount,DiscountPrice,price,total,UnitRate,UnitId,commment FROM BakDly WHERE Vchcode=?";
                        qr1 = dbCommon.querySql(sql, vchcode);
                        dretData = qr1.getData();
                        returnString.append("92-1").append(fieldSeparator).append(dretData.length).append(rowSeparator);
                        dcolNames = qr1.getColsName();
                        for (int j = 0; j < dretData.length; j++) {
                            for (int k = 0; k < dcolNames.length; k++) {
                                if (k > 0)
                                    returnString.append(fieldSeparator);
                                if (dretData[j][k] != null) {
                                    returnString
                                            .append(dretData[j][k].equalsIgnoreCase("null") ? "" : dretData[j][k]);
                                } else {
                                    returnString.append("");
                                }
                            }
                            returnString.append(rowSeparator);
                        }
                        break;
                }
            }
        }
        if (!TextUtils.isEmpty(returnString)) {
            return returnString.toString();
        } else {
            return "";
        }
    }

    public String getStringNeedUpStockCheck() {
        StringBuilder returnString = new StringBuilder();
        // Selects pending, non-hung stock checks; each code then yields a 93 header block and a 93
        // detail block.
        QueryResult qression = dbCommon.querySql("SELECT Vchcode FROM StockCheck WHERE ISUpload!=1 AND IsHang=0 ");

        if (qression != null && qression.getData() != null && qression.getRows() > 0) {
            String[][] ret = qression.getData();
            for (int f = 0; f < ret.length; f++) {
                String vchcode = ret[f][0];

                // The header holds five fields, and only the first matching row is read.
                QueryResult qr1 = dbCommon.querySql("SELECT Vchcode,Date,etypeid,ktypeid,userid FROM StockCheck WHERE Vchcode=? AND IsHang=0 ", vchcode);
                // Uses the same marker layout as the other two serializers: the total pending
                // checks and this check's zero-based position.
                returnString.append("93-0").append(fieldSeparator).append(ret.length).append(fieldSeparator).append(f).append(rowSeparator);
                String[] dcolNames = qr1.getColsName();
                String[][] dretData = qr1.getData();
                for (int j = 0; j < dcolNames.length; j++) {
                    if (j > 0)
                        returnString.append(fieldSeparator);
                    if (dretData[0][j] != null) {
                        returnString
                                .append(dretData[0][j].equalsIgnoreCase("null") ? ""
                                        : dretData[0][j]);
                    } else {
                        returnString.append("");
                    }
                }
                returnString.append(rowSeparator);

                // Each detail line holds Vchcode, PtypeId and Qty from BakPtypeStock, preceded by
                // a marker line with their count.
                qr1 = dbCommon.querySql("SELECT Vchcode,PtypeId,Qty FROM BakPtypeStock WHERE Vchcode=?", vchcode);
                dretData = qr1.getData();
                returnString.append("93-1").append(fieldSeparator).append(dretData.length).append(rowSeparator);
                dcolNames = qr1.getColsName();
                for (int j = 0; j < dretData.length; j++) {
                    for (int k = 0; k < dcolNames.length; k++) {
                        if (k > 0)
                            returnString.append(fieldSeparator);
                        if (dretData[j][k] != null) {
                            returnString
                                    .append(dretData[j][k].equalsIgnoreCase("null") ? ""
                                            : dretData[j][k]);
                        } else {
                            returnString.append("");
                        }
                    }
                    returnString.append(rowSeparator);
                }
            }
        }
        // An empty string is returned when no stock check is pending.
        if (!TextUtils.isEmpty(returnString)) {
            return returnString.toString();
        } else {
            return "";
        }
    }
}
