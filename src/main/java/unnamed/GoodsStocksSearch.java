/*
 * Reads stock rows from the local database, joined with goods and warehouse names and any locally
 * changed quantities, and optionally filtered by goods id and warehouse id. One method returns a
 * page of rows as GoodsStocksEntity objects, and the other counts all matching rows using the same
 * filters, so callers can page with startIndex and limit.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.GoodsStocksEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchStockEntity;

import java.util.Vector;

/**
 * 库存查询功能
 */
public class GoodsStocksSearch {
	/**
	 * Set once in the constructor from the application's database helper, and shared by both
	 * queries.
	 */
	private SqlDatabase dbCommon = null;

	public GoodsStocksSearch(MyApplication application) {
		this.dbCommon = application.dbHelper.getDbcommon();
	}

	/**
	 * 得到库存列表
	 */
	public Vector searchGoodsStocksEntity(MyApplication application,
										  SearchStockEntity search) {
		// 得到查询条件
		String strPtypeid = search.getPtypeid();
		String strKtypeid = search.getKtypeid();
		int startIndex = search.getStartIndex();
		int limit = search.getLimit();
		// 构建SQL语句（单引号转义，防止注入）
		String temp = "";
		// A null or empty id adds no filter. Each quote is doubled so the id stays a single SQL
		// string literal; for example, O'K becomes 'O''K'.
		if (strPtypeid != null && strPtypeid.length() > 0) {
			temp = StringUtil.format(" AND g.PtypeId='{0}'",
					strPtypeid.replace("'", "''"));
		}
		if (strKtypeid != null && strKtypeid.length() > 0) {
			temp += StringUtil.format(" AND g.KtypeId='{0}'",
					strKtypeid.replace("'", "''"));
		}
		// WHERE 1=1 lets every optional filter start with AND. The LEFT JOIN keeps stock rows that
		// have no local change record, leaving those columns null. LIMIT takes the offset and then
		// the count, so startIndex 20 with limit 10 returns rows 21 to 30 in PtypeId order.
		String sql = "SELECT g.*,p.pusercode, p.pfullname, p.Type,p.punitname ,k.kfullname,gsl.QtyChangedInLocal,gsl.QtyUpload FROM GoodsStocks g " +
				" JOIN ptype p ON p.ptypeid = g.PtypeId " +
				" JOIN Stock k ON k.ktypeid = g.KtypeId " +
				" LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId " +
				" WHERE 1=1 {0} ORDER BY g.PtypeId LIMIT {1}, {2}";
		sql = StringUtil.format(sql, temp, startIndex, limit);
		// 查询数据库
		Vector v = new Vector();
		QueryResult queryResult = dbCommon.querySql(sql);
		if (queryResult != null && queryResult.getRows() > 0) {
			String[] colsname = queryResult.getColsName();
			String[][] data = queryResult.getData();
			// Each result row becomes one entity, filled from the column names and that row's
			// values by BeanXmlUtil.SQL2VB.
			for (int k = 0; k < data.length; k++) {
				GoodsStocksEntity goodsStocks = new GoodsStocksEntity(
						application);
				if (colsname != null && data != null && data.length > 0) {
					BeanXmlUtil.SQL2VB(colsname, data[k], goodsStocks);
				}
				v.addElement(goodsStocks);
			}
		}
		return v;
	}

	/**
	 * 得到库存记录数
	 */
	public int searchGoodsStocksEntitySize(SearchStockEntity search) {
		// 得到查询条件
		int size = 0;
		String strPtypeid = search.getPtypeid();
		String strKtypeid = search.getKtypeid();
		// 构建SQL语句（单引号转义，防止注入）
		String temp = "";
		if (strPtypeid != null && strPtypeid.length() > 0) {
			temp = StringUtil.format(" AND g.PtypeId='{0}'",
					strPtypeid.replace("'", "''"));
		}
		if (strKtypeid != null && strKtypeid.length() > 0) {
			temp += StringUtil.format(" AND g.KtypeId='{0}'",
					strKtypeid.replace("'", "''"));
		}
		String sql = "SELECT g.*,p.pusercode, p.pfullname,k.kfullname,gsl.QtyChangedInLocal,gsl.QtyUpload FROM GoodsStocks g " +
				" JOIN ptype p ON p.ptypeid = g.PtypeId " +
				" JOIN Stock k ON k.ktypeid = g.KtypeId " +
				" LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId " +
				" WHERE 1=1 {0} ORDER BY g.PtypeId";
		sql = StringUtil.format(sql, temp);
		// 查询数据库
		QueryResult queryResult = dbCommon.querySql(sql);
		// The count is the number of rows the unpaged query returns. It stays 0 when the query
		// gives null or no rows.
		if (queryResult != null && queryResult.getRows() > 0) {
			size = queryResult.getRows();
		}
		return size;
	}

}
