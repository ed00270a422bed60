/*
 * Reads rows of the atype table through the application's shared database and maps them onto
 * AtypeEntity objects. Each text search takes the same path. It picks a LIKE query on anamepy or
 * ausercode when text is given, or a Leveal=2 query when the text is empty. It then puts baseWhere
 * into the {0} slot, runs the query with bound parameters and copies each row into an entity with
 * BeanXmlUtil.SQL2VB. The parent-id overload instead lists one account's children. When nothing
 * matches, the count is 0 and the other methods return null rather than an empty list.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.AtypeEntity;

import java.util.LinkedList;
import java.util.List;

public class AtypeDao {

	private SqlDatabase dbCommon = null;
	/**
	 * Always-true condition for the {0} slot, so each query has a WHERE clause that further
	 * conditions can join with AND.
	 */
	private  final String baseWhere =	" 1=1 ";
	public AtypeDao(MyApplication myApplication) {
		dbCommon = myApplication.dbHelper.getDbcommon();
	}
	
	
	/**
	 * @描述：根据输入框内容查询
	 */
	public int GetAtypeCount(String txtContent) {
		int ret = 0;

		String strSQL = null;
		String[] params = new String[0];
		if (txtContent != null && txtContent.length() > 0) {
			strSQL = "SELECT Count(*) FROM atype WHERE {0}  AND  (anamepy like ? OR  ausercode like ?)";
			// Wraps the text for a substring match, e.g. "ab" becomes "%ab%", and it is bound
			// twice, once for each LIKE.
			String pattern = "%" + txtContent + "%";
			params = new String[] { pattern, pattern };
		} else {
			// With no text, only rows with Leveal=2 are counted and no parameters are bound.
			strSQL = "SELECT Count(*) FROM atype WHERE {0} AND Leveal=2 ";
		}

		Object[] str = { baseWhere };

		strSQL = StringUtil.format(strSQL, str);

		QueryResult qrData = dbCommon.querySql(strSQL, params);

		if (qrData != null && qrData.getRows() > 0) {
			// Count(*) returns one row with one column, which comes back as text and is parsed.
			ret = Integer.parseInt(qrData.getData()[0][0]);
		}

		return ret;
	}
	
	/**
	 * @描述：根据输入框内容查询第一条
	 */
	public AtypeEntity GetAtypeEntity(String txtContent) {
		AtypeEntity ret = null;

		String strSQL = null;
		String[] params = new String[0];
		if (txtContent.length() > 0) {
			strSQL = "SELECT * FROM atype WHERE {0}  AND  (anamepy like ? OR  ausercode like ?) LIMIT 1";
			String pattern = "%" + txtContent + "%";
			params = new String[] { pattern, pattern };
		} else {
			strSQL = "SELECT * FROM atype WHERE {0} AND Leveal=2 LIMIT 1";
		}

		Object[] str = { baseWhere };

		strSQL = StringUtil.format(strSQL, str);

		QueryResult qrData = dbCommon.querySql(strSQL, params);

		if (qrData != null && qrData.getRows() > 0) {
			String[] colsName = qrData.getColsName();
			String[][] data = qrData.getData();

			// The entity is created whenever a row came back, so callers get null only when
			// nothing matched.
			ret = new AtypeEntity();

			if (colsName != null && data != null && data.length > 0) {
				BeanXmlUtil.SQL2VB(colsName, data[0], ret);
			}
		}

		return ret;
	}
	
	public List GetAtypeEntityList(AtypeEntity obj,
			int limitStartIndex, int limitCount) {
		List ret = null;

		String strSQL = "SELECT * FROM atype WHERE parid=?  LIMIT ?,?";

		// Fetches the direct children of the given account by parid, with the offset and the count
		// bound as strings.
		QueryResult qrData = dbCommon.querySql(strSQL, obj.getAtypeid(), limitStartIndex+"", limitCount+"");

		if (qrData != null && qrData.getRows() > 0) {

			String[] colsName = qrData.getColsName();
			String[][] data = qrData.getData();

			ret = new LinkedList();

			for (int i = 0; i < data.length; i++) {

				AtypeEntity entity = new AtypeEntity();

				if (colsName != null && data != null && data.length > 0) {

					BeanXmlUtil.SQL2VB(colsName, data[i], entity);
				}
				ret.add(entity);
			}

		}

		return ret;
	}
	
	
	/**
	 * @描述：根据输入框内容查询
	 */
	public List GetAtypeEntityList(String txtContent,
			int limitStartIndex, int limitCount) {
		List ret = null;

		String strSQL = null;
		String[] params = new String[0];
		if (txtContent.length() > 0) {
			strSQL = "SELECT * FROM atype WHERE {0}  AND  (anamepy like ? OR  ausercode like ?)  ORDER BY atypeid LIMIT {2}, {3}";
			String pattern = "%" + txtContent + "%";
			params = new String[] { pattern, pattern };
		} else {
			strSQL = "SELECT * FROM atype WHERE {0} AND Leveal=2 ORDER BY atypeid LIMIT {2}, {3}";
		}

		// The template never uses index 1, so the empty string only keeps the offset and the count
		// at indices 2 and 3; e.g. start 0 and count 500 give LIMIT 0, 500, ordered by atypeid.
		Object[] str = { baseWhere, "", limitStartIndex, limitCount };

		strSQL = StringUtil.format(strSQL, str);

		QueryResult qrData = dbCommon.querySql(strSQL, params);

		if (qrData != null && qrData.getRows() > 0) {

			String[] colsName = qrData.getColsName();
			String[][] data = qrData.getData();

			ret = new LinkedList();

			for (int i = 0; i < data.length; i++) {

				AtypeEntity entity = new AtypeEntity();

				if (colsName != null && data != null && data.length > 0) {

					BeanXmlUtil.SQL2VB(colsName, data[i], entity);
				}
				ret.add(entity);
			}

		}

		return ret;
	}

}
