/*
 * Stores scan history and push-message state, working through two separate paths. The static
 * methods go through the ContentResolver: each one appends a path segment such as annal_all,
 * annal_insert or msg_update to ScanAnnalContract.CONTENT_URI, and the provider chooses the
 * operation from that segment. The instance methods open the takeimg table directly through
 * ScanAnnalDbHelper, and each call opens its own database and closes it again. When a scan is
 * added and the history holds more than 500 rows, the oldest row is removed first. Cursors from
 * both paths are converted field by field into BarcodeInfo, PushMessage or CacheInfo objects.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.pribelix.qd.util.barcode.common.base.Config;

import java.util.ArrayList;

public class ScanAnnalDao {

	/**
	 * Used only by the instance methods for the takeimg table; the static methods never touch it.
	 */
	private ScanAnnalDbHelper dbHelper;

	public ScanAnnalDao(Context context) {
		// Opens scanannal.db at schema version 4 with no cursor factory.
		dbHelper = new ScanAnnalDbHelper(context, "scanannal.db", null, 4);
	}

	/**
	 * 描述：保存扫码记录，条目>500条时删除最前的一条
	 * 
	 * @param context
	 * @param barcodeInfo
	 */
	public static void addScanAnnal(Context context, BarcodeInfo barcodeInfo) {
		// A null context or a null record is ignored without error.
		if (context == null || barcodeInfo == null) {
			return;
		}
		ContentResolver resolver = context.getContentResolver();
		// 插入数据，当条目>500条时最前的一条删除
		Uri uri = Uri.withAppendedPath(ScanAnnalContract.CONTENT_URI, "annal_all");
		// Reading all rows in ascending _id order puts the oldest record first for the trim below.
		Cursor cursor = resolver.query(uri, null, null, null, "_id asc");
		// Only a count strictly above 500 triggers a delete, and only one row is removed: with 500
		// rows nothing is deleted and the table reaches 501; with 501 rows one is deleted and the
		// table stays at 501.
		if (cursor != null && 500 < cursor.getCount()) {
			if (cursor.moveToFirst()) {
				int fourthID = cursor.getInt(cursor.getColumnIndex("_id"));
				// The id is formatted as a ";"-terminated list because deleteScanAnnals parses
				// that format.
				String ids = "" + fourthID + ";";
				ScanAnnalDao.deleteScanAnnals(context, ids);
			}
		}
		// The cursor is closed before the insert, whether or not a row was trimmed.
		if (cursor != null) {
			cursor.close();
		}
		// 插入数据
		ContentValues values = new ContentValues();
		values.put("barname", barcodeInfo.getBarname());
		values.put("bartype", barcodeInfo.getBartype());
		values.put("createtime", barcodeInfo.getCreatetime());
		values.put("barimg", barcodeInfo.getBarimg());
		values.put("barmsg", barcodeInfo.getBarmsg());
		values.put("state", barcodeInfo.getState());
		values.put("fwMsg", barcodeInfo.getFwMsg());
		values.put("wlMsg", barcodeInfo.getWlMsg());
		values.put("beyondAreas", barcodeInfo.getBeyondAreas());
		values.put("firmname", barcodeInfo.getFirmname());
		values.put("itemname", barcodeInfo.getItemname());
		values.put("brandname", barcodeInfo.getBrandname());
		values.put("specification", barcodeInfo.getSpecification());
		values.put("companyId", barcodeInfo.getCompanyId());
		values.put("isbar", barcodeInfo.getIsbar());
		Config.log(1, "insertMsg values: " + values.toString());
		// The insert goes to a different URI segment from the query above; the provider takes the
		// operation from that segment.
		uri = Uri.withAppendedPath(ScanAnnalContract.CONTENT_URI, "annal_insert");
		resolver.insert(uri, values);
	}

	/**
	 * 描述：删除多条记录
	 * 
	 * @param context
	 * @param _ids
	 *            ;_id;_id;_id;_id;_id;
	 */
	public static boolean deleteScanAnnals(Context context, String _ids) {
		// Empty or null input returns false without contacting the provider.
		if (TextUtils.isEmpty(_ids)) {
			return false;
		}
		boolean result = false;
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = Uri.withAppendedPath(ScanAnnalContract.CONTENT_URI, "annal_delete");
			// Empty pieces are skipped, so ";3;5;" deletes ids 3 and 5 and the leading and
			// trailing separators do nothing.
			String[] id = _ids.split(";");
			for (int i = 0; i < id.length; i++) {
				if (!TextUtils.isEmpty(id[i])) {
					String selection = "_id=?";
					String[] selectionArgs = { "" + id[i] };
					resolver.delete(uri, selection, selectionArgs);
				}
			}
			// The method returns true once every delete call has run, even if no row matched, and
			// false only if an exception was thrown.
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 描述：根据scanID查询扫码记录
	 * 
	 * @param context
	 * @param scanID
	 * @return BarcodeInfo
	 */
	public static BarcodeInfo getScanAnnal(Context context, String scanID) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ScanAnnalContract.CONTENT_URI, "annal_all");
		String selection = "_id=?";
		String[] selectionArgs = { "" + scanID };
		// The result is null when no row has this id; only the first matching row is read.
		Cursor cursor = resolver.query(uri, null, selection, selectionArgs, "_id asc");
		BarcodeInfo barcodeInfo = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				barcodeInfo = new BarcodeInfo();
				barcodeInfo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				barcodeInfo.setBarname(cursor.getString(cursor
						.getColumnIndex("barname")));
				barcodeInfo.setBartype(cursor.getString(cursor
						.getColumnIndex("bartype")));
				barcodeInfo.setCreatetime(cursor.getString(cursor
						.getColumnIndex("createtime")));
				// barimg is read as a blob, while every other column except _id is read as a
				// string.
				barcodeInfo.setBarimg(cursor.getBlob(cursor
						.getColumnIndex("barimg")));
				barcodeInfo.setBarmsg(cursor.getString(cursor
						.getColumnIndex("barmsg")));
				barcodeInfo.setState(cursor.getString(cursor
						.getColumnIndex("state")));
				barcodeInfo.setFwMsg(cursor.getString(cursor
						.getColumnIndex("fwMsg")));
				barcodeInfo.setWlMsg(cursor.getString(cursor
						.getColumnIndex("wlMsg")));
				barcodeInfo.setBeyondAreas(cursor.getString(cursor
						.getColumnIndex("beyondAreas")));
				barcodeInfo.setFirmname(cursor.getString(cursor
						.getColumnIndex("firmname")));
				barcodeInfo.setItemname(cursor.getString(cursor
						.getColumnIndex("itemname")));
				barcodeInfo.setBrandname(cursor.getString(cursor
						.getColumnIndex("brandname")));
				barcodeInfo.setSpecification(cursor.getString(cursor
						.getColumnIndex("specification")));
				barcodeInfo.setCompanyId(cursor.getString(cursor
						.getColumnIndex("companyId")));
				barcodeInfo.setIsbar(cursor.getString(cursor
						.getColumnIndex("isbar")));
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return barcodeInfo;
	}

	/**
	 * 描述：获取条码类型对应的扫码记录数
	 * 
	 * @param context
	 * @param barType
	 *            条码类型
	 * @return 条码类型对应的条目数
	 */
	public static int getScanAnnalTypeCount(Context context, String barType){
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ScanAnnalContract.CONTENT_URI, "annal_all");
		String selection = "bartype like ? ";
		// The % on each side makes this a substring match, so a barType that is contained in a
		// longer type name is counted as well.
		String[] selectionArgs = {"%" + barType + "%"};
		Cursor cursor = resolver.query(uri, null, selection, selectionArgs, "_id desc");
		// A null cursor is reported as zero records.
		if(cursor == null)
			return 0;
		int result = cursor.getCount();
		cursor.close();
		return result;
	}

	/**
	 * 描述：update扫码记录
	 * 
	 * @param context
	 * @param scanID
	 * @param barcodeInfo
	 *            update内容
	 */
	public static void updataScanAnnal(Context context, String scanID, BarcodeInfo barcodeInfo) {
		// The call does nothing unless the context, the record and scanID are all present.
		if (context == null || barcodeInfo == null || TextUtils.isEmpty(scanID)) {
			return;
		}
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ScanAnnalContract.CONTENT_URI, "annal_update");
		String selection = "_id=?";
		String[] selectionArgs = { scanID };
		// Every column is overwritten, including the ones whose getters return null on
		// barcodeInfo.
		ContentValues contentValues = new ContentValues();
		contentValues.put("barname", barcodeInfo.getBarname());
		contentValues.put("bartype", barcodeInfo.getBartype());
		contentValues.put("createtime", barcodeInfo.getCreatetime());
		contentValues.put("barimg", barcodeInfo.getBarimg());
		contentValues.put("barmsg", barcodeInfo.getBarmsg());
		contentValues.put("state", barcodeInfo.getState());
		contentValues.put("fwMsg", barcodeInfo.getFwMsg());
		contentValues.put("wlMsg", barcodeInfo.getWlMsg());
		contentValues.put("beyondAreas", barcodeInfo.getBeyondAreas());
		contentValues.put("firmname", barcodeInfo.getFirmname());
		contentValues.put("itemname", barcodeInfo.getItemname());
		contentValues.put("brandname", barcodeInfo.getBrandname());
		contentValues.put("specification", barcodeInfo.getSpecification());
		contentValues.put("companyId", barcodeInfo.getCompanyId());
		contentValues.put("isbar", barcodeInfo.getIsbar());
		resolver.update(uri, contentValues, selection, selectionArgs);
	}

	/**
	 * 描述：删除多条记录
	 * 
	 * @param context
	 * @param _ids
	 *            ;_id;_id;_id;_id;_id;
	 */
	public static boolean deleteMsgData(Context context, String _ids) {
		if (TextUtils.isEmpty(_ids)) {
			return false;
		}
		boolean result = false;
		try {
			ContentResolver resolver = context.getContentResolver();
			// Works like deleteScanAnnals, but goes through the msg_delete segment and matches
			// msg_id instead of _id.
			Uri uri = Uri.withAppendedPath(ScanAnnalContract.CONTENT_URI, "msg_delete");
			String[] id = _ids.split(";");
			for (int i = 0; i < id.length; i++) {
				if (!TextUtils.isEmpty(id[i])) {
					String selection = "msg_id=?";
					String[] selectionArgs = { "" + id[i] };
					resolver.delete(uri, selection, selectionArgs);
				}
			}
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 描述：update消息状态
	 * 
	 * @param context
	 * @param message
	 */
	public static void updataMsgState(Context context, PushMessage message) {
		// Messages without an id are ignored, because msg_id is the only key used for the update.
		if (context == null || message == null || TextUtils.isEmpty(message.getMessageId())) {
			return;
		}
		ContentResolver resolver = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ScanAnnalContract.CONTENT_URI, "msg_update");
		String selection = "msg_id=?";
		String[] selectionArgs = { message.getMessageId() };
		// Only the state and the body are changed; the other message columns keep their stored
		// values.
		ContentValues contentValues = new ContentValues();
		contentValues.put("msg_state", Integer.valueOf(message.getState()));
		contentValues.put("msg_body", message.getBody());
		resolver.update(uri, contentValues, selection, selectionArgs);
	}

	/**
	 * 描述：获取消息
	 * 
	 * @param context
	 * @param messageId
	 * @param cid
	 * @return
	 */
	public static PushMessage getMsgData(Context context, String messageId, String cid) {
		ContentResolver resolver = context.getContentResolver();
		// 默认值，未查到记录时返回
		PushMessage message = new PushMessage();
		message.setMessageId(messageId);
		message.setCid(cid);
		message.setState(0);
		Uri uri = Uri.withAppendedPath(ScanAnnalContract.CONTENT_URI, "msg_all");
		String selection = "msg_id=? AND msg_cid=? ";
		String[] selectionArgs = { messageId, cid };
		Cursor cursor = resolver.query(uri, null, selection, selectionArgs, "_id asc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				message.setMessageId(cursor.getString(cursor
						.getColumnIndex("msg_id")));
				message.setTitle(cursor.getString(cursor
						.getColumnIndex("msg_title")));
				message.setBody(cursor.getString(cursor
						.getColumnIndex("msg_body")));
				message.setCid(cursor.getString(cursor
						.getColumnIndex("msg_cid")));
				message.setCorpName(cursor.getString(cursor
						.getColumnIndex("corp_name")));
				message.setCorpImgUrl(cursor.getString(cursor
						.getColumnIndex("corp_img_url")));
				message.setState(cursor.getInt(cursor
						.getColumnIndex("msg_state")));
			}
			// The cursor is closed whether or not a row was found.
			cursor.close();
		}
		return message;
	}

	// 添加拍照记录
	public void addTakeImg(CacheInfo cacheInfo) {
		// A writable database is opened for this one insert and closed at once.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"insert into takeimg(cachefile, upcontent, code, imagefilename, searchsn ) values(?,?,?,?,?)",
				new Object[] { cacheInfo.getCachefile(), cacheInfo.getUpcontent(),
						cacheInfo.getCode(), cacheInfo.getImagefilename(), cacheInfo.getSearchsn() });
		db.close();
	}

	// 删除单个拍照记录
	public void delTakeImg(String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from takeimg where _id=?", new Object[] { id });
		db.close();
	}

	// 遍历所有拍照记录id
	public ArrayList getAllTakeImgid() {
		// Holds the _id values as Integers in ascending order; an empty list means no rows or a
		// null cursor.
		ArrayList ids = new ArrayList();
		// A writable database is opened even though this method only reads.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select * from takeimg order by _id asc";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor == null) {
			db.close();
			return ids;
		}
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			ids.add(id);
		}
		cursor.close();
		db.close();
		return ids;
	}

	// 遍历单个拍照记录
	public CacheInfo getSingleTakeImg(String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select * from takeimg where _id=?";
		Cursor cursor = db.rawQuery(sql, new String[] { id });
		if (cursor == null) {
			db.close();
			return null;
		}
		// The method returns null when no row has this id, and also when the cursor is null.
		CacheInfo cacheInfo = null;
		if (cursor.moveToFirst()) {
			cacheInfo = new CacheInfo();
			cacheInfo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			cacheInfo.setCachefile(cursor.getString(cursor
					.getColumnIndex("cachefile")));
			cacheInfo.setUpcontent(cursor.getString(cursor
					.getColumnIndex("upcontent")));
			cacheInfo.setCode(cursor.getString(cursor.getColumnIndex("code")));
			cacheInfo.setImagefilename(cursor.getString(cursor
					.getColumnIndex("imagefilename")));
			cacheInfo.setSearchsn(cursor.getString(cursor
					.getColumnIndex("searchsn")));
		}
		cursor.close();
		db.close();
		return cacheInfo;
	}


}
