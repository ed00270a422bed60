package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BtypeEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads rows of the btype table (往来单位) through the application's shared database helper.
 * Lists and single look-ups keep to the partner kinds given (partnertypeid: 10 supplier, 11 and
 * 12 customers); the count takes every kind.
 */
public class BtypeDao {

	private SqlDatabase dbCommon = null;

	public BtypeDao(MyApplication myApplication) {
		dbCommon = myApplication.dbHelper.getDbcommon();
	}

	/**
	 * @描述：根据输入框内容查询
	 */
	public int GetBtypeCount(String txtContent) {
		int ret = 0;
		String strSQL = "SELECT Count(*) FROM btype WHERE isStop!=1 AND leveal=1";
		String[] params = new String[0];
		if (txtContent != null && txtContent.length() > 0) {
			strSQL = "SELECT Count(*) FROM btype WHERE isStop!=1 AND (bnamepy like ? OR busercode like ? OR bfullname like ?)";
			String pattern = "%" + txtContent + "%";
			params = new String[] { pattern, pattern, pattern };
		}
		QueryResult qrData = dbCommon.querySql(strSQL, params);
		if (qrData != null && qrData.getRows() > 0) {
			ret = Integer.parseInt(qrData.getData()[0][0]);
		}
		return ret;
	}

	/**
	 * @描述：根据输入框内容查询第一条
	 */
	public BtypeEntity GetBtypeEntity(String txtContent, int[] btypes) {
		List list = query(txtContent, 0, 1, btypes);
		return list == null ? null : (BtypeEntity) list.get(0);
	}

	/**
	 * Lists the direct children of obj (rows whose parid is obj's btypeid) of the given kinds.
	 * No row gives null.
	 */
	public List GetBtypeEntityList(BtypeEntity obj, int limitStartIndex, int limitCount, int[] btypes) {
		List<String> params = new ArrayList<String>();
		params.add(obj.getBtypeid());
		String strSQL = "SELECT * FROM btype WHERE parid=?" + kindsWhere(btypes, params) + " ORDER BY btypeid LIMIT ?,?";
		params.add(limitStartIndex + "");
		params.add(limitCount + "");
		return toList(dbCommon.querySql(strSQL, params.toArray(new String[params.size()])));
	}

	/**
	 * @描述：根据输入框内容查询
	 */
	public List GetBtypeEntityList(String txtContent, int limitStartIndex, int limitCount, int[] btypes) {
		return query(txtContent, limitStartIndex, limitCount, btypes);
	}

	/**
	 * Empty text lists the top level; other text is matched against bnamepy, busercode or
	 * bfullname. No row gives null.
	 */
	private List query(String txtContent, int limitStartIndex, int limitCount, int[] btypes) {
		List<String> params = new ArrayList<String>();
		String strSQL = "SELECT * FROM btype WHERE isStop!=1 AND leveal=1";
		if (txtContent != null && txtContent.length() > 0) {
			strSQL = "SELECT * FROM btype WHERE isStop!=1 AND (bnamepy like ? OR busercode like ? OR bfullname like ?)";
			String pattern = "%" + txtContent + "%";
			params.add(pattern);
			params.add(pattern);
			params.add(pattern);
		}
		strSQL += kindsWhere(btypes, params) + " ORDER BY btypeid LIMIT ?,?";
		params.add(limitStartIndex + "");
		params.add(limitCount + "");
		return toList(dbCommon.querySql(strSQL, params.toArray(new String[params.size()])));
	}

	private static String kindsWhere(int[] btypes, List<String> params) {
		if (btypes == null || btypes.length == 0)
			return "";
		StringBuilder sb = new StringBuilder(" AND partnertypeid IN (");
		for (int i = 0; i < btypes.length; i++) {
			sb.append(i == 0 ? "?" : ",?");
			params.add(btypes[i] + "");
		}
		return sb.append(")").toString();
	}

	private static List toList(QueryResult qrData) {
		if (qrData == null || qrData.getRows() <= 0)
			return null;
		String[] colsName = qrData.getColsName();
		String[][] data = qrData.getData();
		List ret = new LinkedList();
		for (int i = 0; i < data.length; i++) {
			BtypeEntity entity = new BtypeEntity();
			if (colsName != null) {
				BeanXmlUtil.SQL2VB(colsName, data[i], entity);
			}
			ret.add(entity);
		}
		return ret;
	}
}
