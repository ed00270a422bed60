/*
 * SQLite open helper that creates the scanannal, takeimg and messagelist tables when the database
 * is first created. On any version change it drops all three tables and rebuilds them, so upgrades
 * discard the stored rows.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 扫描记录数据库操作类
 * 
 */
public class ScanAnnalDbHelper extends SQLiteOpenHelper
{
	private Context context;

	/**
	 * 构造器，其中factory是游标构造器，一般为null 因为默认用的构造器就是系统的构造器。
	 * 
	 * @param context
	 * @param name
	 * @param version
	 */
	public ScanAnnalDbHelper(Context context, String name, CursorFactory factory, int version)
	{
		super(context, name, factory, version);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Each table uses an autoincrement _id primary key, which matches BaseColumns._ID; in
		// scanannal, isbar is set to 'Y' when an insert leaves it out.
		db.execSQL("CREATE TABLE scanannal (_id INTEGER PRIMARY KEY AUTOINCREMENT, barname varchar(64), bartype varchar(8), createtime varchar(32), barimg BLOB, barmsg varchar(32), state varchar(32), fwMsg varchar(512), wlMsg varchar(512), beyondAreas varchar(12), firmname varchar(128), itemname varchar(64), brandname varchar(64), specification varchar(64), companyId varchar(32), isbar varchar(2) DEFAULT 'Y' );");
		db.execSQL("CREATE TABLE takeimg (_id INTEGER PRIMARY KEY AUTOINCREMENT, cachefile varchar(64), upcontent varchar(128), code varchar(32), imagefilename varchar(32), searchsn varchar(32) );");
		//System消息表
		db.execSQL("CREATE TABLE messagelist (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_name varchar(64), msg_id varchar(32), msg_title varchar(64), msg_body varchar(256), msg_state INTEGER, msg_cid varchar(32), corp_name varchar(64), corp_img_url varchar(64) );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// The tables are dropped whatever oldVersion and newVersion are, and onCreate then
		// rebuilds the current schema empty; IF EXISTS keeps a missing table from failing the
		// upgrade.
		db.execSQL("DROP TABLE IF EXISTS scanannal");
		db.execSQL("DROP TABLE IF EXISTS takeimg");
		db.execSQL("DROP TABLE IF EXISTS messagelist");
		onCreate(db);
	}

}
