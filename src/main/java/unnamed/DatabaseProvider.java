/*
 * Creates one AndroidDataBase for the application on the first getDbcommon call, then returns that
 * same instance on every later call.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.android.database.AndroidDataBase;

public class DatabaseProvider {
	private MyApplication application;
	private SqlDatabase dbcommon;

	public DatabaseProvider(MyApplication application) {
		super();
		this.application = application;
	}

	public SqlDatabase getDbcommon() {
		if (this.dbcommon == null) {
			this.dbcommon = new AndroidDataBase(application);
		}
		return dbcommon;
	}
}
