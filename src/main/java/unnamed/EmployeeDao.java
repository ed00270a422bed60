/*
 * Reads employee rows, joined to their department's full name, from the app's common database and
 * maps each row onto an EmployeeEntity. Search text is matched with LIKE against the user code or
 * name-pinyin columns and spliced into the SQL after its quotes are doubled; the parent-id listing
 * binds its values as parameters instead. Counts fall back to 0, and lookups and lists to null,
 * when the query returns no rows.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;

import java.util.LinkedList;
import java.util.List;

public class EmployeeDao {
   private SqlDatabase dbCommon=null;
   public EmployeeDao(MyApplication myApp){
    dbCommon = myApp.dbHelper.getDbcommon();
   }

   /**
    * conds must not be null; an empty string counts every employee whose isStop isn't 1.
    */
   public int GetEmployeeCount(String conds){
	   String sql="";
	   
		if(conds.length()>0){
			sql = "SELECT Count(*) FROM employee WHERE isStop!=1 AND (eusercode like '%{0}%' OR  enamepy like '%{0}%')" ;
		}
		else{
			sql = "SELECT Count(*) FROM employee WHERE isStop!=1 ";
		}
  
		// single quotes are doubled so the search text stays inside the SQL literal
		sql = StringUtil.format(sql, conds.replace("'", "''"));
		QueryResult res=dbCommon.querySql(sql);
		if(res==null || res.getRows()<=0) return 0;
		// The count is the first cell of the first row, parsed from its string form.
		return Integer.parseInt(res.getData()[0][0]);
		}
	    /**
	     * Returns the first match only, skipping etypeid 1 and stopped employees; no match gives
	     * null, not an empty entity.
	     */
	    public EmployeeEntity GetEmployeeEntity(String conds){
           EmployeeEntity obj=null;
		   String sql=   "";
			if(conds.length()>0){
				sql= "SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE e.etypeid!=1 AND e.isStop!=1 AND (e.enamepy like '%{0}%' OR  e.eusercode like '%{0}%') LIMIT 1" ;
			}
			else{
			sql="SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE e.etypeid!=1 AND e.isStop!=1 LIMIT 1";
			}
  
			sql = StringUtil.format(sql, conds.replace("'", "''"));
			QueryResult res=dbCommon.querySql(sql);
			if(res==null || res.getRows()<=0) return null;
			String[] colNames =res.getColsName();
			String[][] data = res.getData();
			obj = new EmployeeEntity();
			if(colNames != null)
				if(data!=null && data.length>0) BeanXmlUtil.SQL2VB(colNames, data[0], obj);
			
				return obj;
	    }

		public EmployeeEntity GetEmployeeEntityById(String keyValue){

			EmployeeEntity obj=null;
			// Id 1 is the row the other queries exclude, so it is treated like a missing id.
			if(keyValue == null || keyValue.equals("1")) return obj;
			String sql=StringUtil.format("SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE etypeid='{0}'", keyValue.replace("'", "''"));

			QueryResult res=dbCommon.querySql(sql);
			if(res==null || res.getRows()<=0) return null;
			String[] colNames =res.getColsName();
			String[][] data = res.getData();
			obj = new EmployeeEntity();
			if(colNames != null)
				if(data!=null && data.length>0) BeanXmlUtil.SQL2VB(colNames, data[0], obj);
			
				return obj;
		}
	  
		/**
		 * Lists employees whose parid equals the condition's etypeid; start and limit are sent as
		 * strings for LIMIT offset, count, and no rows gives null rather than an empty list.
		 */
		public List GetEmployeeEntityList(EmployeeEntity dbCond, int start, int limit){
		         List retList=null;
		   		QueryResult res=dbCommon.querySql("SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE e.parid=? limit ?,?", dbCond.getEtypeid(),""+start, ""+limit);
			
				if(res==null || res.getRows()<=0) return null;
				String[] colNames =res.getColsName();
				String[][] data = res.getData();
				retList =new LinkedList();
				for(int i=0;i<data.length;i++){
				  EmployeeEntity obj = new EmployeeEntity();
					if(colNames != null)
						if(data!=null && data.length>0) BeanXmlUtil.SQL2VB(colNames, data[i], obj);
					  retList.add(obj);
				}
				
					return retList;
					  
	  }
	  public List GetEmployeeEntityList(String conds, int start, int limit){
          List objList = null;
		  String strSql ="";
		  String cond=conds;
		  int pageSize=limit;
		  int offset=start;
		if(cond.length()>0){
			// Ordering by etypeid keeps pages stable; {1} is the offset and {2} the page size, so
			// start 20 and limit 10 yield the 21st to 30th rows.
			strSql = "SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE e.etypeid!=1 AND e.isStop!=1 AND (e.enamepy like '%{0}%' OR  e.eusercode like '%{0}%') ORDER BY etypeid LIMIT {1}, {2}";
		}
		else{
                      strSql = "SELECT e.*,d.dfullname FROM employee e LEFT JOIN Department d ON e.Department=d.dtypeid WHERE e.etypeid!=1 AND e.isStop!=1 ORDER BY etypeid LIMIT {1}, {2}";
		}
   
		strSql=StringUtil.format(strSql,cond.replace("'", "''"),offset,pageSize); 
			

			QueryResult res = dbCommon.querySql(strSql);
			
			if(res==null || res.getRows()<=0) return null;
			String[] colNames =res.getColsName();
			String[][] data = res.getData();
			objList = new LinkedList();
			
				for(int i=0;i<data.length;i++){
					EmployeeEntity _entity =  new EmployeeEntity();
					if(colNames != null)
						if(data!=null && data.length>0) BeanXmlUtil.SQL2VB(colNames, data[i], _entity);
					objList.add(_entity); 
				}
			return objList;
		
	  }

}
