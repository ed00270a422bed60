/*
 * Runs the sync screen against a local PhoneServer, with each test pointing the saved settings at
 * that server and then driving the screen's sync or upload button. The screen works on background
 * threads and records each step as a ProgressItem in a SparseArray. waitFor idles the main looper
 * until a button's tag is cleared or an expected message appears, and lastMessage reads the newest
 * entry. Setup writes the settings template and makes the image folder, because a sync whose
 * folder is missing ends in a download failure. Tests read the tables back with plain SQL and
 * compare them against Fixture's rows of the same data, and every server a test started is stopped
 * afterwards.
 */
package com.pribelix.qd.ui.taskprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.BakDlyOrderEntity;
import com.pribelix.qd.datainfo.entity.BakPtypeStockEntity;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.datainfo.entity.StockCheckEntity;
import com.pribelix.qd.testing.Fixture;

import stubs.server.PhoneServer;
import unnamed.CacheManager;
import unnamed.ConfigFileNames;
import unnamed.ConfigLoader;
import unnamed.DateUtil;
import unnamed.DlyNdxOrderDao;
import unnamed.DlyndxDao;
import unnamed.ProgressItem;
import unnamed.QueryResult;
import unnamed.StockRepository;

/**
 * The sync screen against the server stand-in: base data down, documents up, the cache days and
 * the errors, each ending in the screen's log.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_TaskProgressTest {
	/**
	 * TemporaryFolder gives each test new folders for server data it builds or edits, and removes
	 * them after the test.
	 */
	@Rule
	public final TemporaryFolder temp = new TemporaryFolder();
	/**
	 * Each server a test starts is kept here, so tearDown can stop it even when an assertion fails
	 * partway through.
	 */
	private final List<PhoneServer> servers = new ArrayList<PhoneServer>();
	private MyApplication app;

	@Before
	public void setUp() throws Exception {
		app = Fixture.app();
		// The image folder lives under external storage, so the storage must read as mounted
		// before the folder is made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// first run: the settings template copied to the files dir, as LoginActivity does
		new ConfigLoader(app).writeConfig(app.getFilesDir().getPath() + File.separator
				+ ConfigFileNames.getFileName(0), app.getResources().openRawResource(R.raw.dc_ppc_config));
		// the download folder, as LoginActivity.setimagepath makes it
		File images = new File(Environment.getExternalStorageDirectory(), app.configApi.getImagepath());
		// The folder is made up front because a sync expects it; the error test later points at a
		// subfolder that doesn't exist to force a download failure.
		images.mkdirs();
		// The trailing separator matters: the error test appends "gone/" to this string to name a
		// subfolder.
		app.globalInfo.setImageCollectionDirectory(images.getPath() + File.separator);
	}

	@After
	public void tearDown() {
		for (PhoneServer server : servers) {
			server.stop();
		}
	}

	@Test
	public void syncDownloadsTheBaseDataASecondSyncUpdatesRowsAndAForcedOneReloadsAll() throws Exception {
		// A private copy is used because this test rewrites ptype.txt between syncs, while the
		// shared Fixture.DATA must stay as the other tests expect.
		File data = copyOfServerData();
		Fixture.logIn("张伟", "123456");
		// a user who never synced: LoginTask2 asks for a forced update, which clears the tables first
		app.globalInfo.setIsForceUp(true);
		serverAddressInSettings(start(data).address());

		// the main screen's "sync now" opens the screen with start_sync
		Activity_TaskProgress screen = Robolectric.buildActivity(Activity_TaskProgress.class,
				new Intent(app, Activity_TaskProgress.class).putExtra("start_sync", true)).setup().get();
		// The wait ends when the sync button's tag is null again, which these tests treat as the
		// end of the whole sync rather than of its first step.
		waitFor(() -> Activity_TaskProgress.getSyncButton(screen).getTag() == null);

		assertEquals("基础数据更新完成", lastMessage(screen));
		for (String table : new String[] { "ptype", "xw_PtypeUnit", "xw_P_PriceType", "xw_P_PtypePrice",
				"employee", "Department", "btype", "Stock", "atype", "GoodsStocks", "xw_P_PtypeBPrice" }) {
			// Each base table must hold as many rows as the server's file for it, and the table
			// name is the failure message.
			assertEquals(table, Fixture.rows(table).length, count(table));
		}
		// Barcode rows expand: a file row whose third column holds a comma list gives one table
		// row per code, so a row holding "a,b,c" adds 3 to the expected count.
		int barcodes = 0;
		for (String[] row : Fixture.rows("xw_PtypeBarCode")) {
			barcodes += row[2].split(",").length; // a row per code of a comma list
		}
		assertEquals(barcodes, count("xw_PtypeBarCode"));
		String synced = app.globalInfo.getSystemUpdateDate();
		// Only the date part of the stored time is checked, against today's date as yyyy-MM-dd.
		assertTrue(synced, synced.startsWith(DateUtil.getDate("yyyy-MM-dd")));
		assertEquals("最近一次下载基础数据是在:" + synced,
				((TextView) screen.findViewById(R.id.sync_time_tv)).getText().toString());
		// the settings file holds the sync time and its owner
		app.globalInfo.setSystemUpdateDate("");
		// Blanking the in-memory value and reloading settings file 0 proves that the time and its
		// owner were written to the file, not only held in memory.
		new ConfigLoader(app).init(0);
		assertEquals(synced, app.globalInfo.getSystemUpdateDate());
		assertEquals("00001", app.globalInfo.getudateOwerID());

		// an unsent sale, then the back office renames a goods
		DlyndxEntity sale = sale("XS-0001", "00001");
		// The sale is stored unsent, and its IsUpload must still be 0 after the sync below, so a
		// base-data sync does not send documents.
		new DlyndxDao(app).insertDlyndx(sale, false);
		Path goods = new File(data, Fixture.DB + "/ptype.txt").toPath();
		// The replace targets one exact row of ptype.txt and stamps it with the current time; if
		// the text doesn't match, replace leaves the file unchanged and the name assertion below
		// fails.
		Files.write(goods, new String(Files.readAllBytes(goods), StandardCharsets.UTF_8)
				.replace("农夫山泉矿泉水\t矿泉水\t550ml\tFalse\tnfsqkqs\tFalse\t1.2\t0\t瓶\t2026-01-05 09:00:00",
						"农夫山泉饮用水\t矿泉水\t550ml\tFalse\tnfsqkqs\tFalse\t1.2\t0\t瓶\t"
								+ DateUtil.getDate("yyyy-MM-dd HH:mm:ss"))
				.getBytes(StandardCharsets.UTF_8));
		sync(screen);

		assertEquals("基础数据更新完成", lastMessage(screen));
		assertEquals("农夫山泉饮用水", value("SELECT pfullname FROM ptype WHERE ptypeid='00002'"));
		// The row count is unchanged, so the renamed goods was updated in place, not added a
		// second time.
		assertEquals(Fixture.rows("ptype").length, count("ptype"));
		assertEquals("0", value("SELECT IsUpload FROM Dlyndx WHERE Number='XS-0001'"));

		// another user logs in on this phone: LoginTask2 asks for a forced update, all data anew
		app.globalInfo.setIsForceUp(true);
		// With the force flag set, the tables are cleared and loaded again, so the counts still
		// equal the file rows with no duplicates.
		sync(screen);
		assertEquals("基础数据更新完成", lastMessage(screen));
		assertEquals(Fixture.rows("ptype").length, count("ptype"));
		assertEquals(Fixture.rows("btype").length, count("btype"));
	}

	@Test
	public void uploadSendsEveryPendingDocumentInOneCallAndMarksEachByTheReply() throws Exception {
		Fixture.syncedAndLoggedIn();
		PhoneServer server = start(Fixture.DATA);
		serverAddressInSettings(server.address());
		DlyNdxOrderEntity order = order("DD-0001");
		new DlyNdxOrderDao(app).insertDlyndxOrder(order, false);
		DlyndxEntity sale = sale("XS-0001", "00001");
		new DlyndxDao(app).insertDlyndx(sale, false);
		// goods the back office doesn't know: the draft is saved there, the posting fails
		DlyndxEntity unknown = sale("XS-0002", "09999");
		// The sale with unknown goods is sent in the same call as the others; only its posting
		// fails on the server.
		new DlyndxDao(app).insertDlyndx(unknown, false);
		StockCheckEntity check = stockCheck();
		new StockRepository(app).insertStockCheckEntity(check);
		Activity_TaskProgress screen = Robolectric.buildActivity(Activity_TaskProgress.class,
				new Intent(app, Activity_TaskProgress.class)).setup().get();

		screen.findViewById(R.id.upload_sync_btn).performClick();
		// An upload ends with a purge message that starts with 清除, so that message marks its end.
		waitFor(() -> String.valueOf(lastMessage(screen)).startsWith("清除"));

		List<PhoneServer.Doc> docs = server.uploads(Fixture.DB);
		// Four documents are pending: the order, both sales and the stock count.
		assertEquals(4, docs.size());
		// All documents share one filename, which shows they arrived in a single request.
		assertEquals(1, docs.stream().map(d -> d.filename).distinct().count()); // one call
		// Sections follow the documents' kinds: the order comes first under 91, the sales under
		// 92, and the count last under 93; the second sale's section is not checked.
		assertEquals(91, docs.get(0).section);
		assertEquals("DD-0001", docs.get(0).header.get("Number"));
		assertEquals("00002", docs.get(0).details.get(0).get("PtypeId"));
		assertEquals(92, docs.get(1).section);
		assertEquals("XS-0001", docs.get(1).header.get("Number"));
		assertEquals("00001", docs.get(1).details.get(0).get("PtypeId"));
		assertEquals(10, Double.parseDouble(docs.get(1).details.get(0).get("Qty")), 0);
		assertEquals("09999", docs.get(2).details.get(0).get("PtypeId"));
		assertEquals(93, docs.get(3).section);
		assertEquals("00002", docs.get(3).header.get("ktypeid"));
		assertEquals("00003", docs.get(3).details.get(0).get("PtypeId"));
		// IsUpload 1 marks the accepted documents, while the sale with unknown goods gets 2 and
		// keeps the server's error code -132.
		assertEquals("1", value("SELECT IsUpload FROM DlyNdxOrder WHERE Vchcode=" + order.getVchcode()));
		assertEquals("1", value("SELECT IsUpload FROM Dlyndx WHERE Vchcode=" + sale.getVchcode()));
		assertEquals("2", value("SELECT IsUpload FROM Dlyndx WHERE Vchcode=" + unknown.getVchcode()));
		assertEquals("-132", value("SELECT ErrorCode FROM Dlyndx WHERE Vchcode=" + unknown.getVchcode()));
		assertEquals("1", value("SELECT IsUpload FROM StockCheck WHERE Vchcode=" + check.getVchcode()));
		List<String> log = log(screen);
		// The summary counts 4 in all: 3 succeeded, 1 was saved as a draft but not posted, and 0
		// failed.
		assertTrue(log.toString(), log.contains("总共上传4张单据，其中：成功3张，未过账的单据1张，失败0张"));
		assertTrue(log.toString(), log.contains("单据:XS-0002上传到服务器后，存草稿成功，过账失败！错误信息："
				+ unnamed.OperationResult.getErrorCodeDesc("-132")));

		// nothing pending: the screen says so and calls no one
		screen.findViewById(R.id.upload_sync_btn).performClick();
		// With nothing pending no purge message comes, so the wait uses the upload button's tag,
		// and the server still holds exactly four uploads.
		waitFor(() -> Activity_TaskProgress.getUploadButton(screen).getTag() == null);
		assertEquals("没有需要上传的单据", lastMessage(screen));
		assertEquals(4, server.uploads(Fixture.DB).size());
	}

	@Test
	public void cacheDaysStayWithinOneToTenAndUploadedDocumentsOlderThanThatArePurged() throws Exception {
		Fixture.syncedAndLoggedIn();
		serverAddressInSettings(start(Fixture.DATA).address());
		DlyndxDao sales = new DlyndxDao(app);
		sales.insertDlyndx(sale("XS-0001", "00001"), false);
		sales.insertDlyndx(sale("XS-0002", "00001"), false);
		// XS-0001 and XS-0002 are marked as uploaded 5 and 2 days ago, while XS-0003 stays
		// pending.
		uploadedDaysAgo("XS-0001", 5);
		uploadedDaysAgo("XS-0002", 2);
		sales.insertDlyndx(sale("XS-0003", "00001"), false);
		Activity_TaskProgress screen = Robolectric.buildActivity(Activity_TaskProgress.class,
				new Intent(app, Activity_TaskProgress.class)).setup().get();
		EditText days = (EditText) screen.findViewById(R.id.cache_days_et);
		assertEquals("7", days.getText().toString());

		// A value above 10 is reset to 10 in the field and a toast explains why.
		days.setText("15");
		assertEquals("10", days.getText().toString());
		assertEquals("缓存天数不能超过10天", ShadowToast.getTextOfLatestToast());
		days.setText("100");
		// After 100 is typed, getCacheDays still returns 10, so the stored value is clamped as
		// well as the shown one.
		assertEquals(10, CacheManager.getCacheDays(7));
		days.setText("0");
		// 0 is raised to 1, the lower bound.
		assertEquals("1", days.getText().toString());
		assertEquals("缓存天数不能少于1天", ShadowToast.getTextOfLatestToast());
		days.setText("3");
		assertEquals(3, CacheManager.getCacheDays(7));

		screen.findViewById(R.id.upload_sync_btn).performClick();
		waitFor(() -> String.valueOf(lastMessage(screen)).startsWith("清除"));
		// With 3 days kept, the sale uploaded 5 days ago is purged, while the 2-day-old one and
		// XS-0003, uploaded by this click, remain.
		assertEquals("清除3日以前上传成功的单据数据", lastMessage(screen));
		assertEquals("[XS-0002, XS-0003]", numbers());

		// keep none: every uploaded document goes after the next upload
		screen.findViewById(R.id.no_cache_days_rb).performClick();
		assertFalse(days.isEnabled());
		sales.insertDlyndx(sale("XS-0004", "00001"), false);
		screen.findViewById(R.id.upload_sync_btn).performClick();
		waitFor(() -> String.valueOf(lastMessage(screen)).startsWith("清除0"));
		assertEquals("[]", numbers());
	}

	@Test
	public void serverErrorsUnreachableServerAndFailedDownloadEndInTheLog() throws Exception {
		Fixture.syncedAndLoggedIn();
		new DlyndxDao(app).insertDlyndx(sale("XS-0001", "00001"), false);
		// a back office that doesn't hold the company
		File office = temp.newFolder();
		Files.copy(new File(Fixture.DATA, "version.txt").toPath(), new File(office, "version.txt").toPath());
		Files.write(new File(office, "companies.txt").toPath(), "order\tdbname\tfullname\n".getBytes(StandardCharsets.UTF_8));
		serverAddressInSettings(start(office).address());
		Activity_TaskProgress screen = Robolectric.buildActivity(Activity_TaskProgress.class,
				new Intent(app, Activity_TaskProgress.class)).setup().get();

		sync(screen);
		// Sync logs the error behind a 失败: prefix and upload logs it bare, and XS-0001 stays
		// unsent with IsUpload 0.
		assertEquals("失败:账套不存在: qd_demo", lastMessage(screen));
		screen.findViewById(R.id.upload_sync_btn).performClick();
		waitFor(() -> Activity_TaskProgress.getUploadButton(screen).getTag() == null);
		assertEquals("账套不存在: qd_demo", lastMessage(screen));
		assertEquals("0", value("SELECT IsUpload FROM Dlyndx WHERE Number='XS-0001'"));

		// a back office older than the version this phone has seen
		File old = temp.newFolder();
		// A server version of 0.9.0, below the one the phone has recorded, stops the sync with the
		// upgrade message.
		Files.write(new File(old, "version.txt").toPath(), "0.9.0\n".getBytes(StandardCharsets.UTF_8));
		serverAddressInSettings(start(old).address());
		sync(screen);
		assertTrue(lastMessage(screen), lastMessage(screen).startsWith("失败:为了保证软件的正确运行"));

		// the download folder is gone
		PhoneServer server = start(Fixture.DATA);
		serverAddressInSettings(server.address());
		// The image directory is pointed at a subfolder that was never made, so the download step
		// fails even though the server answers.
		app.globalInfo.setImageCollectionDirectory(app.globalInfo.getImageCollectionDirectory() + "gone/");
		sync(screen);
		assertEquals("数据下载失败", lastMessage(screen));

		// Once the server is stopped, the connection is refused and the sync logs the exception
		// text after 失败:.
		server.stop();
		sync(screen);
		assertTrue(lastMessage(screen), lastMessage(screen).matches("失败:.*refused.*"));
	}

	// ---- helpers ----

	private PhoneServer start(File data) throws Exception {
		// Port 0 is passed and the real address is read back through address(); the server is
		// registered here so teardown stops it.
		PhoneServer server = PhoneServer.start(0, data);
		servers.add(server);
		return server;
	}

	/** The server's address and service folder as Settings stores them. */
	private void serverAddressInSettings(String address) {
		// writeXml(0) saves the three address fields to settings file 0, so a settings reload
		// during the sync keeps them.
		app.globalInfo.setWsAddress(address);
		app.globalInfo.setServiceDir("PhoneService");
		app.globalInfo.setWsAddressRoot("http://" + address + "/PhoneService/services/Phone");
		new ConfigLoader(app).writeXml(0);
	}

	private static void sync(Activity_TaskProgress screen) throws InterruptedException {
		screen.findViewById(R.id.sync_btn).performClick();
		waitFor(() -> Activity_TaskProgress.getSyncButton(screen).getTag() == null);
	}

	/** The server's data in a folder of this test, to change it between syncs. */
	private File copyOfServerData() throws Exception {
		Path to = temp.newFolder().toPath();
		try (Stream<Path> files = Files.walk(Fixture.DATA.toPath())) {
			// Files.walk yields each folder before its contents, so a folder is always created
			// before the files inside it are copied.
			for (Path from : (Iterable<Path>) files::iterator) {
				// Resolving the relative path as a string rebuilds the same layout under the new
				// folder, even if the two paths come from different file systems.
				Path target = to.resolve(Fixture.DATA.toPath().relativize(from).toString());
				if (Files.isDirectory(from)) {
					Files.createDirectories(target);
				} else {
					Files.copy(from, target);
				}
			}
		}
		return to.toFile();
	}

	/** Runs the main looper until the condition holds (the tasks work on background threads). */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The wait gives up after 60 seconds; each round first idles the main looper so results
		// posted from background threads are handled, then checks the condition, then sleeps 20
		// ms.
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	private static List<String> log(Activity_TaskProgress screen) {
		// SparseArray keeps its keys sorted, so messages come out in key order and the last one
		// has the highest key.
		SparseArray<ProgressItem> items = Activity_TaskProgress.getTaskItems(screen);
		List<String> messages = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			messages.add(items.valueAt(i).message);
		}
		return messages;
	}

	private static String lastMessage(Activity_TaskProgress screen) {
		List<String> log = log(screen);
		// An empty log makes this throw an index error rather than return null.
		return log.get(log.size() - 1);
	}

	private int count(String table) {
		return Integer.parseInt(value("SELECT COUNT(*) FROM " + table));
	}

	private String value(String sql) {
		QueryResult result = app.dbHelper.getDbcommon().querySql(sql);
		return result.getData()[0][0];
	}

	/**
	 * The sale is 10 items at 3.5 each for a total of 35, using base ids 00001; only the goods id
	 * varies, which lets one test send goods the server doesn't know.
	 */
	private DlyndxEntity sale(String number, String goods) {
		DlyndxEntity sale = new DlyndxEntity(app);
		sale.setVchType(11);
		sale.setNumber(number);
		sale.setDate(DateUtil.getDate("yyyy-MM-dd"));
		sale.setBtypeid("00001");
		sale.setEtypeid("00001");
		sale.setDeptID("00001");
		sale.setKtypeid("00001");
		sale.setDiscount(1);
		sale.setTotal(35);
		sale.setUserid("1");
		BakDlyEntity line = new BakDlyEntity();
		line.setPtypeId(goods);
		line.setPfullname("商品" + goods);
		line.setQty(10);
		line.setPrice(3.5);
		line.setDiscountPrice(3.5);
		line.setTotal(35);
		line.setUnitRate(1);
		line.setUnitId(1);
		line.setDiscount(1);
		sale.getDetails().add(line);
		return sale;
	}

	/** Marks a sale as uploaded that many days ago. */
	private void uploadedDaysAgo(String number, int days) {
		// ModifiedOn is set that many days before now in the same format, and the purge test
		// relies on this column for a sale's age.
		String now = DateUtil.getDate("yyyy-MM-dd HH:mm:ss");
		app.dbHelper.getDbcommon().execSql("UPDATE Dlyndx SET IsUpload=1, ModifiedOn=? WHERE Number=?",
				new DateUtil().getBeforeTimeByDay(now, "yyyy-MM-dd HH:mm:ss", days, "yyyy-MM-dd HH:mm:ss"), number);
	}

	private String numbers() {
		List<String> numbers = new ArrayList<String>();
		// The numbers are sorted so the compared string is stable, such as [XS-0002, XS-0003].
		for (String[] row : app.dbHelper.getDbcommon().querySql("SELECT Number FROM Dlyndx ORDER BY Number").getData()) {
			numbers.add(row[0]);
		}
		return numbers.toString();
	}

	/**
	 * The order is 24 items of goods 00002 at 2 each for a total of 48, with customer 00002; the
	 * upload test expects it as the first document.
	 */
	private DlyNdxOrderEntity order(String number) {
		DlyNdxOrderEntity order = new DlyNdxOrderEntity(app);
		order.setVchType(8);
		order.setNumber(number);
		order.setDate(DateUtil.getDate("yyyy-MM-dd"));
		order.setToDate(DateUtil.getDate("yyyy-MM-dd"));
		order.setBtypeid("00002");
		order.setEtypeid("00001");
		order.setKtypeid("00001");
		order.setDeptID("00001");
		order.setDefdiscount(1);
		order.setTOTAL(48);
		order.setUserid("1");
		BakDlyOrderEntity line = new BakDlyOrderEntity();
		line.setPtypeId("00002");
		line.setPfullname("农夫山泉矿泉水");
		line.setQty(24);
		line.setPrice(2);
		line.setDiscountPrice(2);
		line.setTotal(48);
		line.setUnitRate(1);
		line.setUnitId(1);
		line.setDiscount(1);
		order.getDetails().add(line);
		return order;
	}

	/**
	 * The count is 12 of goods 00003 in stock 00002, and the upload test finds these ids in the
	 * fourth document.
	 */
	private StockCheckEntity stockCheck() {
		StockCheckEntity check = new StockCheckEntity();
		check.setDate(DateUtil.getDate("yyyy-MM-dd"));
		check.setEtypeid("00001");
		check.setKtypeid("00002");
		check.setUserid("1");
		BakPtypeStockEntity line = new BakPtypeStockEntity();
		line.setPtypeId("00003");
		line.setpfullname("可口可乐");
		line.setQty(12);
		check.getDetails().add(line);
		return check;
	}
}
