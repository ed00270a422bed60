/*
 * Declares database access for opening and closing, plain and parameterised statements, queries
 * returning QueryResult, paged queries and explicit transactions.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public interface SqlDatabase {
	/**
	 * 打开数据库
	 */
       public void open();
       /**
	 *获取一个只读Cursor
	 */
	public Cursor getDBRead(String selectSql);	  
	/**
	 * The InTransaction methods assume beginTransaction has already been called; the transaction
	 * is then ended with commitTransaction or rollbackTransaction.
	 */
	public void beginTransaction();
	public void commitTransaction();
	public void rollbackTransaction();
	/**
	 * 关闭数据库
	 */
	public void close();
	/**
	 * 执行单一sql
	 */
	public boolean execSql(String sql);
	/**
	 * 执行单一sql,sql为带参的sql
	 */
	public boolean execSql(String sql, Object... bindArgs);
	/**
	 * 执行单一sql,已开启事务
	 */
	public boolean execSqlInTransaction(String sql);
	/**
	 * 执行单一sql,事务已开启,sql为带参的sql
	 */
	public boolean execSqlInTransaction(String sql, Object... bindArgs);
	
	/**
	 * 执行多个sql
	 */
	public boolean execSql(String[] sqls);
	/**
	 * 执行单一sql返回查询结果
	 */
	public QueryResult querySql(String sql);
	/**
	 * 分页查询
	 */
	public QueryResult querySqlPage(String sql,int pageSize,int pageNo);
	/**
	 * 执行单一sql返回查询结果，事务已开启
	 */
	public QueryResult querySqlInTransaction(String sql);
	/**
	 * 执行单一sql返回查询结果,sql为带参的sql
	 */
	public QueryResult querySql(String sql, String... bindArgs);
	/**
	 * 执行多个sql返回查询结果
	 */
	public QueryResult[] querySql(String[] sqls);
	/**
	 * Updates rows of table with values, filtered by where and its whereArgs; the boolean reports
	 * whether the update succeeded.
	 */
	public boolean update(String table, ContentValues values, String where, String[] whereArgs);
}
