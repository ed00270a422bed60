/*
 * Data access for the locally stored login users in the loginuser table of the common database,
 * with lookups in the employee table. login checks a name and password against this table and
 * fills a LoginResult with employee data, plus the selected company database and branch read
 * through ZtDbInfoDao and BranchDao. Rows are mapped onto entities by BeanXmlUtil.SQL2VB using the
 * column names. insertZt replaces a user's row and adds the mobilelimit column when the table
 * lacks it, and updateSelectedUser moves the isSelected flag.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BranchInfoEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.LoginUserEntity;
import com.pribelix.qd.datainfo.entity.ZtDbInfoEntity;
import com.pribelix.qd.ui.login.LoginResult;

import java.util.LinkedList;
import java.util.List;

public class LoginUserDao {

	private SqlDatabase dbCommon = null;
	private MyApplication app;

	public LoginUserDao(MyApplication app) {
		this.app = app;
		this.dbCommon = app.dbHelper.getDbcommon();
	}
	
	//查员工
	private EmployeeEntity findEmployee(String userid) {
		// Returns the first matching employee, or null when none matches; if column names or data
		// are missing, the entity comes back empty.
		QueryResult result = dbCommon.querySql(
				"SELECT * FROM employee WHERE etypeid= ? ", userid);

		if(result!=null && result.getRows()>0){
			String cols[] = result.getColsName();
			String data[][] = result.getData();
			EmployeeEntity employee = new EmployeeEntity();
			if (cols != null && data != null && data.length > 0) {
				BeanXmlUtil.SQL2VB(cols, data[0], employee);
			}
			return employee;
		}
		
		return null;
	}

	public int GetUserCount(String filter){
		String sql;
		// filter must not be null. An empty filter counts every row; otherwise rows whose
		// efullname, userid or etypeid contain the filter are counted, with single quotes doubled
		// so the text stays inside the SQL literal.
		if (filter.length() > 0) {
			sql = StringUtil
					.format("SELECT Count(*) FROM loginuser  WHERE efullname like '%{0}%' OR  userid like '%{0}%' OR  etypeid like '%{0}%'  ORDER BY userid ",
							filter.replace("'", "''"));
		} else {
			sql = "SELECT Count(*) FROM loginuser ";
		}
		QueryResult result = dbCommon.querySql(sql);
		if (result != null && result.getRows() > 0) {
			String data[][] = result.getData();
			// The count is the first cell of the first row, parsed as an integer.
			return Integer.parseInt(data[0][0]);
		}
		return 0;
	}

	public List GetUserList(String filter, int startIndx, int count){
		// Returns a page of users ordered by userid: {0} gets the escaped filter, {1} the offset
		// and {2} the page size, so startIndx 20 with count 10 yields the 21st to 30th matches. An
		// empty result gives an empty list, never null.
		String sql1 = "SELECT * FROM loginuser";
		String sql;
		if (filter.length() > 0) {
			sql1 += "  WHERE efullname like '%{0}%' OR  userid like '%{0}%' OR  etypeid like '%{0}%'  ORDER BY userid LIMIT {1}, {2}";
		} else {
			sql1 += " ORDER BY userid LIMIT {1}, {2}";
		}

		// 单引号转义，避免过滤条件破坏SQL
		sql = StringUtil.format(sql1, filter.replace("'", "''"), startIndx, count);

		QueryResult result = dbCommon.querySql(sql);
		List<LoginUserEntity> users = new LinkedList<LoginUserEntity>();
		if (result != null && result.getRows() > 0) {
			String cols[] = result.getColsName();
			String data[][] = result.getData();

			for (int m = 0; m < data.length; m++) {
				LoginUserEntity doc = new LoginUserEntity();
				if (cols != null && data != null && data.length > 0) {
					BeanXmlUtil.SQL2VB(cols, data[m], doc);
				}
				users.add(doc);
			}
		}
		return users;
	}
	
	//删除所有loginuser
	public boolean clearAllUserData() {
		boolean s = dbCommon.execSql("delete from loginuser");
		System.out.println("delete is "+s);
		return s;
	}
	
	public LoginUserEntity getUserEnity(String etypeid){
		// Despite the parameter name, the text is matched as a substring of efullname, userid or
		// etypeid, and the first row by userid is returned. An empty argument returns the first
		// row the query yields, and no match returns null.
		String sql1 = "SELECT * FROM loginuser";
		String sql;
		if (etypeid.length() > 0) {
			sql1 += "  WHERE efullname like '%{0}%' OR  userid like '%{0}%' OR  etypeid like '%{0}%'  ORDER BY userid LIMIT 1 ";
		} else {
			sql1 += " LIMIT 1";
		}

		sql = StringUtil.format(sql1, etypeid.replace("'", "''"));

		QueryResult result = dbCommon.querySql(sql);

		if (result != null && result.getRows() > 0) {
			String cols[] = result.getColsName();
			String data[][] = result.getData();
			LoginUserEntity entity = new LoginUserEntity();
			if (cols != null && data != null && data.length > 0) {
				BeanXmlUtil.SQL2VB(cols, data[0], entity);
			}

			return entity;
		}
		return null;
	}

	/**
	 * 向数据库user表插入数据
	 * 
	 * @param user
	 */
	public void insertZt(LoginUserEntity user) {
		// This lookup tells whether a row for this etypeid exists and also supplies the column
		// names used below to detect the mobilelimit column.
		QueryResult result = dbCommon.querySql("select * from loginuser where etypeid = ?", user.getEtypeid()+"");
		if(result!=null && result.getRows()>0){
			boolean s = dbCommon.execSql("delete from loginuser where etypeid = ?", user.getEtypeid()+"");
			System.out.println("delete is "+s);
		}
		boolean flag = false;
		if (result!= null && result.getColsName() != null) {
			String[] colsName = result.getColsName();
			for (int i = 0; i < colsName.length; i++) {
				if(colsName[i].equals("mobilelimit")){
					flag = true;
					break;
				}
			}
			// A table without mobilelimit gets the column added before the insert below, which
			// writes it; when the lookup returned no column names, this step is skipped.
			if(flag==false){
				boolean addColumb =  dbCommon.execSql("ALTER TABLE loginuser ADD COLUMN  mobilelimit TEXT NULL");
				System.out.println(addColumb);
			}

		}
		// Runs whether or not a row was deleted, so each etypeid ends up with one freshly inserted
		// row.
		dbCommon.execSql("insert into loginuser (userid,etypeid,password,efullname,mobilelimit) values (?,?,?,?,?)", user.getUserid(), user.getEtypeid()+"", user.getPassword(), user.getEfullname(),user.getMobilelimit());
	}

	/**
	 * 从数据库中查用户名和密码都正确的user
	 * @param userCode
	 * @param pwd
	 * @return
	 */
	public LoginResult login(String userCode, String pwd) {
		// Only the first row with this efullname is checked.
		QueryResult result = dbCommon.querySql(
				"select * FROM loginuser WHERE efullname=? ", userCode);
		LoginResult loginResult = new LoginResult();
		if (result != null && result.getRows() > 0) {
			String[][] rows = result.getData();
			String[] cols = result.getColsName();
			LoginUserEntity user = new LoginUserEntity();
			if (cols != null && rows != null && rows.length > 0) {
				BeanXmlUtil.SQL2VB(cols, rows[0], user);
			}
			// 检查密码
			String md5Pwd = StringUtil2.string2md5(pwd).toUpperCase();
			if (user.getPassword().equals(md5Pwd)) {
				loginResult.setSuccess(true);
				EmployeeEntity employee = findEmployee(user.getEtypeid());
				if(employee!=null){
					loginResult.setUserInfo(employee);
				}
				else {
					// With no employee record, a minimal one is built from the login's etypeid and
					// the entered name.
					EmployeeEntity em = new EmployeeEntity();
					em.setEtypeid(user.getEtypeid());
					em.setEfullname(userCode);
					loginResult.setUserInfo(em);
				}
				loginResult.setUserid(user.getUserid());
				loginResult.setMobilelimit(user.getMobilelimit());
				// The selected company database and branch are read on every successful login and
				// copied into the result.
				ZtDbInfoEntity ztDbInfoEntity = new ZtDbInfoDao(app).selectZtSeleted();
				loginResult.setCompanyDbName(ztDbInfoEntity.getDbname());
				loginResult.setCompanyZt(ztDbInfoEntity.getFullname());
				BranchInfoEntity entity = new BranchDao(app).selectBranchSeleted();
				loginResult.setBranchId(entity.getBranchId()+"");
				loginResult.setBranchName(entity.getBranchname());
			} else {
				loginResult.setSuccess(false);
				loginResult.setErrorString("用户名密码错误");
			}
		} else {
			loginResult.setSuccess(false);
			loginResult.setErrorString("用户名不存在");
		}
		return loginResult;
	}

	/**
	 * 从数据库中选中的user
	 * @return
	 */
	public LoginUserEntity selectUserSeleted() {
		// Returns the first row flagged isSelected=1, or null when none is.
		QueryResult result = dbCommon.querySql("select * FROM loginuser WHERE isSelected=1");
		if (result != null && result.getRows() > 0) {
			String cols[] = result.getColsName();
			String data[][] = result.getData();
			LoginUserEntity entity = new LoginUserEntity();
			if (cols != null && data != null && data.length > 0) {
				BeanXmlUtil.SQL2VB(cols, data[0], entity);
			}
			return entity;
		}
		return null;
	}

	/**
	 * 查所有的loginuser
	 * @return
	 */
	public List selectUsers() {
		QueryResult result = dbCommon.querySql("select * FROM loginuser ");
		List<LoginUserEntity> users = new LinkedList<LoginUserEntity>();
		if (result != null && result.getRows() > 0) {
			String cols[] = result.getColsName();
			String data[][] = result.getData();

			for (int m = 0; m < data.length; m++) {
				LoginUserEntity doc = new LoginUserEntity();
				if (cols != null && data != null && data.length > 0) {
					BeanXmlUtil.SQL2VB(cols, data[m], doc);
				}
				users.add(doc);
			}
		}

		return users;
	}

	/**
	 * 设置选中列
	 * @param etypeId
	 */
	public void updateSelectedUser(String etypeId) {
		try {
			// All flags are cleared first, so afterwards only rows with this etypeid stay
			// selected. If etypeId matches no row, no user is selected afterwards. Failures are
			// only printed.
			dbCommon.execSql("update loginuser Set isSelected=0 ");
			dbCommon.execSql("update loginuser Set isSelected=1 WHERE etypeid=?", etypeId);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
