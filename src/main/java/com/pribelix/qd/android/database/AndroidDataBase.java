/*
 * Wraps one SQLiteDatabase behind the SqlDatabase methods, taking its name, version and SQL
 * scripts from the application's configApi. Standalone calls such as execSql, querySql,
 * querySqlPage and update open a writable connection if none is live, run, and close it in
 * finally. The InTransaction variants expect a connection already opened by beginTransaction and
 * leave it open, and commitTransaction or rollbackTransaction ends it. Query results are wrapped
 * in CursorPager.
 */
package com.pribelix.qd.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pribelix.qd.android.conf.MyApplication;

import java.io.Serializable;

import unnamed.CursorPager;
import unnamed.Logger;
import unnamed.QueryResult;
import unnamed.SqlDatabase;

public class AndroidDataBase implements SqlDatabase{
	private Context context;
	private SQLiteDatabase database;
	String dbName = "";
	
	MyApplication app;
	/**
	 * Name and version are copied once here, so each helper later built by open uses these values.
	 */
	public AndroidDataBase(MyApplication app){
		this.app = app;
		context = app.getContext();
		this.dbName = app.configApi.getDbname();
		dbVersion = app.configApi.getDbversion();
	}
	private DateBase helper;
	int dbVersion ;

	/**
	 * The connection stays open after this so the InTransaction calls can share it until commit or
	 * rollback.
	 */
	public void beginTransaction() {
		if(database==null||!database.isOpen()){
			open();
		}
		database.beginTransaction();
	}

	/**
	 * Both null and isOpen checks make repeated calls harmless; open relies on this to drop any
	 * earlier connection.
	 */
	public void close() {
		if (database != null&&database.isOpen()) {
			database.close();
		}
		if(helper!=null){
			helper.close();
		}
		Logger.debug("db is close");
	}

	/**
	 * setTransactionSuccessful must come before endTransaction, or SQLite rolls the work back.
	 */
	public void commitTransaction() {
		database.setTransactionSuccessful();
		database.endTransaction();
		close();
	}

	/**
	 * Returns false instead of throwing on SQLException, and the connection is closed whether or
	 * not the statement ran.
	 */
	public boolean execSql(String sql) {
		if(database==null||!database.isOpen()){
			open();
		}
		try{
			Logger.debug("sql:" + sql);
			database.execSQL(sql);
			return true;
		}catch (SQLException e) {
			Logger.error(e.getMessage() ,e);
			return false;
		}finally{
			close();
		}
	}

	public boolean execSql(String sql, Object... objects) {
		if(database==null||!database.isOpen()){
			open();
		}
		try{
			Logger.debug("sql:" + sql);
			database.execSQL(sql, objects);
			return true;
		}catch (SQLException e) {
			Logger.error(e.getMessage(), e);
			return false;
		}finally{
			close();
		}		
	}

	/**
	 * All statements run in one transaction, and null or empty entries are skipped. The first
	 * SQLException skips setTransactionSuccessful, so endTransaction undoes the earlier ones: for
	 * {"A", "", "B"} with B failing, A is rolled back and false is returned.
	 */
	public boolean execSql(String[] sqls) {
		if(database==null||!database.isOpen()){
			open();
		}
		int len = sqls.length;
		database.beginTransaction();
		try {
			for (int i = 0; i < len; i++) {
				Logger.debug("sql[" + i + "]:" + sqls[i]);
				if(!TextUtils.isEmpty(sqls[i])){
					database.execSQL(sqls[i]);
				}
			}
			database.setTransactionSuccessful();
			return true;
		} catch (SQLException e) {
			Logger.error(e.getMessage(), e);
			return false;
		}finally{
			database.endTransaction(); 
			close();
		}
	}

	
	/**
	 * Uses the connection opened by beginTransaction without opening or closing it, and rethrows
	 * after logging so the caller can choose rollbackTransaction.
	 */
	public boolean execSqlInTransaction(String sql) {
		try {
			Logger.debug("sql:" + sql);
			database.execSQL(sql);
			return true;
		}catch (SQLException e) {
			Logger.error(e.getMessage() , e);
			throw e;
		}
	}

	
	public boolean execSqlInTransaction(String sql, Object... objects) {
		try {
			Logger.debug("sql:" + sql);
			database.execSQL(sql, objects);
			return true;
			
		} catch (SQLException e) {
			Logger.error(e.getMessage(),e);
			throw e;
		}

	}
	
	/**
	 * 获取数据库读方法
	 */
	public Cursor getDBRead(String sql) {
		
		// Any live connection is replaced by a readable one from a new helper and left open for
		// the returned cursor, so a later open or close ends that cursor's connection too.
		if(database!=null&&database.isOpen()){
			database.close();
		}
        helper = new DateBase(this,this.context);
		database = helper.getReadableDatabase();
		return database.query(sql, null, null, null, null, null, null);
	}
	
	/**
	 * 获取数据库对象。
	 */
	public SQLiteDatabase getDbBase(){
		// Returns the live connection without closing it, but any self-closing method called
		// afterwards will close it.
		if(database==null||!database.isOpen()){
			open();
		}
		return database;
	}

	/**
	 * 数据库Helper
	 * 
	 */
	public static class  DateBase extends SQLiteOpenHelper implements Serializable{
		final AndroidDataBase owner;
		public DateBase( AndroidDataBase owner ,Context context) {
			super(context, owner.dbName, null, owner.dbVersion);
			this.owner = owner;
		}
		
		/**
		 * Runs once when the database file is first created; a null script only logs and leaves
		 * the database without tables.
		 */
		public void onCreate(SQLiteDatabase db) {
			String[] createSql = owner.app.configApi.getCreateSql();
			if(createSql!=null){
				for(String sql:createSql ){
					db.execSQL(sql);
				}
			}else{
				Logger.error("createSql is null");
			}
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int i, int j) {
			// The upgrade script is run whatever the old version i is, so upgrades from 1 to 3 and
			// from 2 to 3 run the same statements.
			if(db.needUpgrade(j)){
				String[] upDbSql = owner.app.configApi.getUpDbSql();
				if(upDbSql!=null){
					for(String sql:upDbSql ){
						db.execSQL(sql);
					}
					db.setVersion(j);
				}else{
					Logger.error("createSql is null");
				}

			}		
		}
	}

	/**
	 * Every call builds a fresh helper; getWritableDatabase is where onCreate or onUpgrade run. An
	 * exception from close is printed so the reopen still goes ahead.
	 */
	public void open() {
		try {
			close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		this.helper = new DateBase(this,this.context);  
	    database =  this.helper.getWritableDatabase();
		Logger.debug("db is open");
	}

	/**
	 * Returns null when rawQuery or the wrapping throws; close runs in finally after the
	 * CursorPager is built.
	 */
	public QueryResult querySql(String sql) {
		QueryResult ret = null;
		if(database==null||!database.isOpen()){
			open();
		}
		Logger.debug("sql:" + sql);
		try {
			Cursor cursor = database.rawQuery(sql, new String[] {});
			ret = new CursorPager(cursor);
		}catch (Exception e) {
			Logger.error(e.getMessage(), e);
		} finally {
			close();
		}
		return ret;
	}
	public QueryResult querySql(String sql, String... objs) {
		QueryResult ret = null;
		if(database==null||!database.isOpen()){
			open();
		}
		Logger.debug("sql:" + sql);
		try {
			Cursor cursor = database.rawQuery(sql, objs);
			ret = new CursorPager(cursor);
		}catch (Exception e) {
			Logger.error(e.getMessage(), e);
		} finally {
			close();
		}
		return ret;
	}

	/**
	 * Builds one pager per statement in order; any failure discards them all and returns null
	 * rather than a partly filled array.
	 */
	public QueryResult[] querySql(String[] sql) {
		if(database==null||!database.isOpen()){
			open();
		}
		int len = sql.length; 
		QueryResult[] ret = null;
		ret = new CursorPager[len] ;
		try {
			for(int i=0;i<len;i++){
				Logger.debug("sql:" + sql[i]);
				Cursor cursor = database.rawQuery(sql[i], new String[] {});
				ret [i] = new CursorPager (cursor);
			}
		
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			ret = null;
		}finally{
			close();
		}
		return ret;
	}

	/**
	 * Unlike execSqlInTransaction, a failure is logged and gives null rather than being rethrown.
	 */
	public QueryResult querySqlInTransaction(String sql) {
		QueryResult ret = null;
		Logger.debug("sql:" + sql);
		CursorPager p = null ;
		try {
			Cursor cursor = database.rawQuery(sql, new String[] {});
			p =new CursorPager (cursor);
			ret = p;
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		return ret;
	}

	/**
	 * goToPage receives pageSize before pageIndex, the reverse of this method's order; any failure
	 * gives null.
	 */
	public QueryResult querySqlPage(String sql, int pageIndex, int pageSize) {
		QueryResult ret = null;
		if(database==null||!database.isOpen()){
			open();
		}
		
		Logger.debug("sql:" + sql);
		CursorPager p = null ;
		try {
			Cursor cursor = database.rawQuery(sql, new String[] {});
			p = new CursorPager (cursor);
			p.goToPage(pageSize, pageIndex);
			ret = p;
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		} finally {

			close();
		}
		return ret;
	}

	/**
	 * Ending without setTransactionSuccessful makes SQLite discard every change since
	 * beginTransaction.
	 */
	public void rollbackTransaction() {
		database.endTransaction();
		close();
	}

	public boolean update(String tableName, ContentValues values,String where,String[] whereArgs){
		boolean ret = true;
		if(database==null||!database.isOpen()){
			open();
		}
		Logger.debug("sql:");
		try {
			// A null or empty where is refused with false, so this method never updates a whole
			// table; true is also returned when no rows matched.
			if(where!=null &&where.length()>0){
				database.update(tableName, values, where, whereArgs);
			}else{
				throw new Exception("where is null！");
			}
			
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			ret = false;
		}finally{
			close();
		}
		return ret;
	}
}
