/*
 * Reads and writes the ZtDbInfo table of account-set records, keyed by Ztorder, through the common
 * database. updateSelectedZt marks a single row with isSelected=1, and selectZtSeleted reads the
 * first such row.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.ZtDbInfoEntity;

import java.util.LinkedList;
import java.util.List;

/*************************************************
Description:  账套dao层
**************************************************/
public class ZtDbInfoDao
{
	private SqlDatabase database = null;

	public ZtDbInfoDao(MyApplication application)
	{
		database = application.dbHelper.getDbcommon();
	}

	public void insertZt(ZtDbInfoEntity entity)
	{
		// Replaces by Ztorder: an existing row with the same order is deleted before the insert,
		// so inserting the same order twice leaves one row.
		QueryResult result = database.querySql("select * from ZtDbInfo where Ztorder = ?", ""
				+ entity.getOrder());
		if (result != null && result.getRows() > 0)
		{
			boolean success = database.execSql("delete from ZtDbInfo where Ztorder = ?", ""
					+ entity.getOrder());
			System.out.println("delete is " + success);
		}
		// The insert sets only these three columns.
		database.execSql("insert into ZtDbInfo (Ztorder,dbname,fullname) values (?,?,?)",
				"" + entity.getOrder(), entity.getDbname(), entity.getFullname());
	}

	/**
	 * 查询账套列表
	 * 
	 * @return List<ZtDbInfoEntity> 账套列表
	 */
	public List selectZt()
	{

		QueryResult result = database.querySql("select * FROM ZtDbInfo ");
		List ztDbInfoList = new LinkedList();
		// No rows gives an empty list, never null. Each row is copied into a new entity by
		// BeanXmlUtil.SQL2VB using the column names.
		if (result != null && result.getRows() > 0)
		{
			String[] colsName = result.getColsName();
			String[][] data = result.getData();
			for (int i = 0; i < data.length; i++)
			{
				ZtDbInfoEntity entity = new ZtDbInfoEntity();

				if (colsName != null && data != null && data.length > 0)
				{
					BeanXmlUtil.SQL2VB(colsName, data[i], entity);
				}
				ztDbInfoList.add(entity);
			}
		}
		return ztDbInfoList;
	}

	/**
	 * 查询当前登录的账套
	 */
	public ZtDbInfoEntity selectZtSeleted()
	{

		QueryResult result = database.querySql("select * FROM ZtDbInfo WHERE isSelected=1");
		ZtDbInfoEntity ztDbInfoEntity = null;
		// Returns null when no row is selected. When several rows are selected, only the first is
		// used.
		if (result != null && result.getRows() > 0)
		{
			String[] colsName = result.getColsName();
			String[][] data = result.getData();
			ztDbInfoEntity = new ZtDbInfoEntity();
			if (colsName != null && data != null && data.length > 0)
			{
				BeanXmlUtil.SQL2VB(colsName, data[0], ztDbInfoEntity);
			}
		}
		return ztDbInfoEntity;
	}

	/**
	 * 更新所选的账套
	 * @param Ztorder 账套Order
	 */
	public void updateSelectedZt(int Ztorder)
	{
		try
		{
			// Clears every flag first, so selecting order 3 leaves only row 3 selected. An
			// exception from either statement is printed, not rethrown.
			database.execSql("update ZtDbInfo Set isSelected=0 ");
			database.execSql("update ZtDbInfo Set isSelected=1 WHERE Ztorder=?", "" + Ztorder);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
