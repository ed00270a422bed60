/*
 * Loads the application's settings from an XML raw resource into one object that the application
 * holds and asks for database, paging, file-path and version values. The three-argument
 * constructor reads each tag through XmlFileStore; a missing or unusable tag is logged and the
 * field keeps its default. The storage paths and debug flag are static, so they are shared by
 * every instance and are overwritten each time a loading constructor runs.
 */
package com.pribelix.qd.android.conf;

import android.content.Context;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import unnamed.Logger;
import unnamed.StringUtil;
import unnamed.XmlFileStore;

public class ConfigApi implements Serializable {
	/**
	 * Static and set only by the loading constructor, so getFilepath returns null until one
	 * instance has been built with a Context.
	 */
	private static String filesPath;// 传过来的路径&取得的路径

	/**
	 * Static but assigned through this in the constructor, so a new instance changes the flag for
	 * all callers.
	 */
	private static boolean debug = false;// 是否debug

	private static String logxFile = "fmcg/logx.txt";// 日志文件

	/**
	 * Stays empty when external storage is not mounted, so callers cannot rely on it holding a
	 * path.
	 */
	private static String sdcardPath = "";// SD卡的绝对路径

	/**
	 * Becomes true only at the end of the loading constructor; MyApplication.init checks it to
	 * decide whether the config still has to be loaded.
	 */
	private boolean created = false;// 配置文件是否创建成功

	private String dbName = "";// 数据库名字;

	private int dbVersion = 1;// 数据库版本号;

	/**
	 * Page count and image directory are never read from the XML; only these defaults are ever
	 * returned.
	 */
	private int pageCount = 12;// 分页个数;

	private String imagePath = "fmcg";// 数据库中图片文件的存放目录;

	private String versions = "1.0.0.0";// 手机客户端版本号
	
	private String serverVersion = "1.0.0";// 服务器本地配置文件版本号
	

	/**
	 * These arrays stay null when their tag is missing, and their getters return the stored array
	 * itself.
	 */
	private String[] DataBaseSQL;// 创建数据库语句

	private String[] UpDbSql;// 检测数据库升级语句

	private String[] configName;// xml中服务器路径

	private String[] configVB;// //xml中服务器路径与本地文件是否判断版本

	private String[] configNameCN;// xml中本地文件相对路径

	private MyApplication app;

	public final int maxPageSize = 200;

	/**
	 * Builds an empty instance with created left false, used as a placeholder until the real
	 * config is loaded.
	 */
	public ConfigApi(MyApplication app) {
		this.app = app;
	}

	/**
	 * appConfig is a raw resource id; for each tag only the first element of the returned array is
	 * used for single values.
	 */
	public ConfigApi(MyApplication app, Context context, int appConfig) {
		this.app = app;

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sdcardPath = Environment.getExternalStorageDirectory().getPath();
		}

		// 获取本地存放目录
		filesPath = context.getFilesDir().getPath();

		InputStream is = context.getResources().openRawResource(appConfig);

		XmlFileStore xml = new XmlFileStore(is);
		// --------------get debug--------------
		String[] res = xml.getTextByTagName("debug");
		if (res == null) {
			Logger.error("is_debug is null");
		} else {
			// Only the exact strings "true" and "false" are accepted; anything else logs an error
			// and keeps the earlier value.
			if ("true".equals(res[0])) {
				this.debug = true;
			} else if ("false".equals(res[0])) {
				this.debug = false;
			} else {
				Logger.error("is_debug is not boolean");
			}
		}

		// --------------get dbname-----------------
		String[] dbname = xml.getTextByTagName("dbname");
		if (dbname == null) {
			Logger.error("dbname is null");
		} else if (dbname[0] == null || dbname[0].equals("")) {
			// TODO:if(!Pattern){} 参数的判断
			Logger.error("dbname is null");
		} else {
			this.dbName = dbname[0];
		}

		// /---------------get dbVersion -------------------------------+
		String[] dbVersion = xml.getTextByTagName("dbversion");
		if (dbVersion == null) {
			Logger.error("dbversion is null");
		}
		// TODO如果不是int 还是 <0抛异常
		else if (!StringUtil.isNumber(dbVersion[0])) {
			Logger.error("dbversion is not number");
		} else {
			this.dbVersion = Integer.parseInt(dbVersion[0]);
		}

		// ---------------getCreateSql ---------------------------
		String[] DataBaseSQL = xml.getTextByTagName("createSql");
		if (DataBaseSQL == null) {
			Logger.error("getCreateSql is null");
		} else {
			this.DataBaseSQL = DataBaseSQL;
		}
		// ------------------getUpDbSql------------------------------
		String[] UpDbSql = xml.getTextByTagName("upDbSql");
		if (UpDbSql == null) {
			Logger.error("getUpDbSql is null");
		} else {
			this.UpDbSql = UpDbSql;
		}

		// -----------------configName--------------------------------
		String[] configName = xml.getTextByTagName("configName");
		if (configName == null) {
			Logger.error("configName is null");
		} else {
			this.configName = configName;
		}

		// -----------------configVB------------------------------------
		String[] configVB = xml.getTextByTagName("configVB");
		if (configVB == null) {
			Logger.error("configVB is null");
		} else {
			this.configVB = configVB;
		}

		// -----------------configNameCN---------------------------------------
		String[] configNameCN = xml.getTextByTagName("configNameCN");
		if (configNameCN == null) {
			Logger.error("configNameCN is null");
		} else {
			this.configNameCN = configNameCN;
		}

		if (is != null)
			try {
				is.close();
			} catch (IOException e) {
				Logger.error(e.getMessage());
			}
		// Set regardless of how many tags were missing, so created means the constructor finished,
		// not that every value was found.
		this.created = true;

		// 版本信息
		String[] versions = xml.getTextByTagName("configVersions");
		if (versions == null) {
			Logger.error("versions is null");
		} else {
			this.versions = versions[0];
		}
		
		// 版本信息
		String[] serverVersion = xml.getTextByTagName("ServerVersion");
		if (serverVersion == null) {
			Logger.error("serverVersion is null");
		} else {
			this.serverVersion = serverVersion[0];
		}
	}

	// --------------------get and set --------------------------

	public static String getFilepath() {
		return filesPath;
	}

	public static String getLogxFile() {
		return logxFile;
	}

	public static String getSdcardpath() {
		return sdcardPath;
	}

	public static boolean isDebug() {
		return debug;
	}

	public String[] getConfigName() {
		return configName;
	}

	public String[] getConfigNameCN() {
		return configNameCN;
	}

	public String[] getConfigVB() {
		return configVB;
	}

	public String[] getCreateSql() {
		return DataBaseSQL;
	}

	public String getDbname() {
		// The trimmed name is written back, so later calls return the same trimmed value.
		this.dbName = StringUtil.toTrim(this.dbName);
		return dbName;
	}

	public int getDbversion() {
		return dbVersion;
	}

	public String getImagepath() {
		return imagePath;
	}

	public int getPagecount() {
		return pageCount;
	}

	public String[] getUpDbSql() {
		return UpDbSql;
	}

	public String getVersions() {
		return this.versions;
	}

	public boolean isCreat() {
		return created;
	}

	/**
	 * Replaces the value read from ConfigServerVersion at runtime.
	 */
	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public String getServerVersion() {
		return serverVersion;
	}

}
