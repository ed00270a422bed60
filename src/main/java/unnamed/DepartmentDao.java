/*
 * Reads rows from the Department table through the application's shared SqlDatabase, as counts,
 * single entities or paged lists. Every query has two forms: with a non-empty condition it filters
 * by a LIKE on dnamepy or dusercode, otherwise it takes the whole table. Result rows come back as
 * column names and string cells, which BeanXmlUtil.SQL2VB copies into DepartmentEntity objects.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.DepartmentEntity;

import java.util.LinkedList;
import java.util.List;

/**
 * 【工作描述】:部门表 
 *
 */
public class DepartmentDao {
	/**
	 * Set once from the application's dbHelper and shared by every query in this class.
	 */
	private SqlDatabase dbCommon = null;
	public DepartmentDao(MyApplication au) {
		this.dbCommon = au.dbHelper.getDbcommon();		
	}
	/**
	  * 【方法功能】取部门记录数
	  * @param   condition 筛选条件
	  * @return  记录数
	 */
	public int GetDepartmentCount(String condition) {
		String sql = "";	
		// condition must not be null; an empty string selects the unfiltered query, which takes no
		// parameters.
		if(condition.length() > 0) {
			sql = "SELECT Count(*) FROM Department WHERE (dnamepy like ? OR  dusercode like ?)";	
		}else {
			sql = "SELECT Count(*) FROM Department";
		}
		sql = StringUtil.format(sql, condition);
		// The same pattern is bound twice, once for each LIKE; for "ab" it becomes "%ab%", which
		// matches anywhere in either column.
		String pattern = "%" + condition + "%";
		QueryResult qrtm = condition.length() > 0 ? dbCommon.querySql(sql, pattern, pattern) : dbCommon.querySql(sql);
		int rs = 0;
		if (qrtm != null && qrtm.getRows() > 0) {
			String[] cols = qrtm.getColsName();
			String[][] data = qrtm.getData();
			// A COUNT query returns one row, so its first cell holds the count; the method returns
			// 0 when no result comes back.
			rs = Integer.parseInt(data[0][0]);
		}
		return rs;
	}
	public DepartmentEntity GetDepartmentEntity(String condition) {
		String sql = "";	
		if(condition.length() > 0) {
			sql = "SELECT * FROM Department WHERE (dnamepy like ? OR  dusercode like ?) LIMIT 1";	
		}else {
			sql = "SELECT * FROM Department LIMIT 1";
		}
		sql = StringUtil.format(sql, condition);
		String pattern = "%" + condition + "%";
		QueryResult qrtm = condition.length() > 0 ? dbCommon.querySql(sql, pattern, pattern) : dbCommon.querySql(sql);
		DepartmentEntity entity = null;
		if (qrtm != null && qrtm.getRows() > 0) {
			String[] cols = qrtm.getColsName();
			String[][] data = qrtm.getData();
			// The entity is created only when a row exists, so the caller receives null for no
			// match.
			entity = new DepartmentEntity();
			if(cols!=null && data!=null && data.length > 0)
				BeanXmlUtil.SQL2VB(cols, data[0], entity);
		}
		return entity;
	}
	
	public List GetDepartmentEntityList(DepartmentEntity dept, int start, int pagesize) {
		// dept must not be null; its dtypeid is matched against parid, and start and pagesize are
		// bound as strings for LIMIT offset,count.
		QueryResult qrtm = dbCommon.querySql("SELECT * FROM Department WHERE parid=? limit ?,?",
                dept.getDtypeid(), start + "", pagesize + "");
		// The method returns null, not an empty list, when there are no rows.
		List<DepartmentEntity> list = null;
		if (qrtm != null && qrtm.getRows() > 0) {
			String[] cols = qrtm.getColsName();
			String[][] data = qrtm.getData();
			list = new LinkedList<DepartmentEntity>();
			for (int i = 0; i < data.length; i++) {
				DepartmentEntity entity = new DepartmentEntity();
				if(cols!=null && data!=null && data.length > 0)
					BeanXmlUtil.SQL2VB(cols, data[i], entity);
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * 【方法功能】分页取部门记录
	 * @param condition : 筛选条件
	 * 		  start     : 起始位置
	 * 		  pagesize  : 每页条数
	 * @return 部门列表，无记录时为null
	 */
    public List GetDepartmentEntityList(String condition, int start, int pagesize) {
        String sql = "";
        if (condition.length() > 0) {
            // Rows are ordered by dtypeid so that successive pages follow one order.
            sql = "SELECT * FROM Department WHERE (dnamepy like ? OR  dusercode like ?)  ORDER BY dtypeid LIMIT {1}, {2}";
        } else {
            sql = "SELECT * FROM Department ORDER BY dtypeid LIMIT {1}, {2}";
        }
        // StringUtil.format receives condition, start and pagesize for the template, which carries
        // {1} and {2} in its LIMIT clause.
        sql = StringUtil.format(sql, condition, start, pagesize);
        String pattern = "%" + condition + "%";
        QueryResult qrtm = condition.length() > 0 ? dbCommon.querySql(sql, pattern, pattern) : dbCommon.querySql(sql);
        List<DepartmentEntity> list = null;
        if (qrtm != null && qrtm.getRows() > 0) {
            String[] cols = qrtm.getColsName();
            String[][] data = qrtm.getData();
            list = new LinkedList<DepartmentEntity>();
            for (int i = 0; i < data.length; i++) {
                DepartmentEntity entity = new DepartmentEntity();
                if (cols != null && data != null && data.length > 0)
                    BeanXmlUtil.SQL2VB(cols, data[i], entity);
                list.add(entity);
            }
        }
        return list;
    }

}
