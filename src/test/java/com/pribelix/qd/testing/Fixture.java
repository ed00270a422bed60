package com.pribelix.qd.testing;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BranchInfoEntity;
import com.pribelix.qd.datainfo.entity.LoginUserEntity;
import com.pribelix.qd.datainfo.entity.ZtDbInfoEntity;
import com.pribelix.qd.ui.login.LoginResult;

import unnamed.BranchDao;
import unnamed.DataSyncBuilder;
import unnamed.DateUtil;
import unnamed.LoginUserDao;
import unnamed.StringUtil2;
import unnamed.ZtDbInfoDao;

/**
 * Test set-up shared by the screen tests: the server stand-in's demo data put into the app's
 * database through DataSyncBuilder, as a sync import does, and a user logged in as Settings and
 * the login screen do it.
 */
public final class Fixture {
	/** The demo company's database at stubs/server. */
	public static final String DB = "qd_demo";
	public static final File DATA = new File("stubs/server/data");

	private Fixture() {
	}

	public static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** The rows of one data file of the demo company, fields in the import's order. */
	public static String[][] rows(String table) {
		try {
			List<String> lines = Files.readAllLines(new File(DATA, DB + "/" + table + ".txt").toPath(),
					StandardCharsets.UTF_8);
			List<String[]> rows = new ArrayList<String[]>();
			for (String line : lines.subList(1, lines.size())) {
				if (line.length() > 0) {
					rows.add(line.split("\t", -1));
				}
			}
			return rows.toArray(new String[0][]);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Goods, units, prices, barcodes, partners, stocks, accounts, staff and stock levels. */
	public static void baseData() {
		DataSyncBuilder sync = new DataSyncBuilder(app());
		sync.InsertToPtype(rows("ptype"));
		sync.InsertToPtypeUnit(rows("xw_PtypeUnit"));
		sync.InsertToPriceType(rows("xw_P_PriceType"));
		sync.InsertToPtypePrice(rows("xw_P_PtypePrice"));
		sync.InsertToPtypeBarCode(rows("xw_PtypeBarCode"));
		sync.InsertToEmployee(rows("employee"));
		sync.InsertToDepartment(rows("Department"));
		sync.InsertToBtype(rows("btype"));
		sync.InsertToStock(rows("Stock"));
		sync.InsertToAtype(rows("atype"));
		sync.InsertToGoodsStock(rows("GoodsStocks"));
		sync.InsertToPtypeBPrice(rows("xw_P_PtypeBPrice"));
		app().globalInfo.setSystemUpdateDate(DateUtil.getDate("yyyy-MM-dd HH:mm"));
	}

	/**
	 * The demo company, branch 1 and its users stored as Settings stores them, then the user
	 * (张伟 / 123456 has every permission) logged in as LoginTask2 does it.
	 */
	public static void logIn(String name, String password) {
		MyApplication app = app();
		ZtDbInfoEntity company = new ZtDbInfoEntity();
		company.setOrder(1);
		company.setDbname(DB);
		company.setFullname("华南示范商贸有限公司");
		new ZtDbInfoDao(app).insertZt(company);
		new ZtDbInfoDao(app).updateSelectedZt(1);
		BranchInfoEntity branch = new BranchInfoEntity();
		branch.setBranchId(1);
		branch.setBranchname("总部");
		new BranchDao(app).insertBranch(branch);
		new BranchDao(app).updateSelectedBranch(1);
		LoginUserDao users = new LoginUserDao(app);
		for (String[] row : rows("users")) {
			LoginUserEntity user = new LoginUserEntity();
			user.setEtypeid(row[0]);
			user.setUserid(row[1]);
			user.setEfullname(row[2]);
			user.setPassword(StringUtil2.string2md5(row[3]).toUpperCase());
			user.setMobilelimit(row[4]);
			users.insertZt(user);
			if (row[2].equals(name)) {
				users.updateSelectedUser(row[0]);
				app.globalInfo.setCurrentUserId(row[0]);
				app.globalInfo.setCurrentUserLoignName(row[2]);
			}
		}
		app.globalInfo.setCurrentCompanyZt(company.getFullname());
		app.globalInfo.setCurrentCompanyDbName(DB);
		app.globalInfo.setCurrentBranchId("1");
		app.globalInfo.setCurrentBranch("总部");
		LoginResult login = users.login(name, password);
		app.userInfo.InitData(login.getUserInfo(), login.getCompanyZt(), login.getCompanyDbName(),
				login.getTicket(), login.getSyncServerAddress(), login.getMobilelimit(), login.getUserid(),
				login.getBranchId(), login.getBranchName());
	}

	/** Base data and 张伟 logged in: the state after a first sync. */
	public static MyApplication syncedAndLoggedIn() {
		logIn("张伟", "123456");
		baseData();
		return app();
	}
}
