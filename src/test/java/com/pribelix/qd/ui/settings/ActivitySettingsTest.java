/*
 * Drives the settings screen under Robolectric against a local PhoneServer that serves
 * Fixture.DATA on a free port. setUp makes AsyncTasks run inline and grants the phone-state
 * permission before any screen is built. tearDown stops the server. Each test reaches the screen
 * through the login flow and types an address. It clicks refresh, then uses settle so the main
 * looper delivers the fetched lists into the company, branch and user spinners. The tests then
 * check the spinners, the rows stored through the DAOs, the global info and the written config
 * file.
 */
package com.pribelix.qd.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.login.LoginActivity;
import com.pribelix.qd.ui.login.LoginActivityTest;

import stubs.server.PhoneServer;
import unnamed.BranchDao;
import unnamed.LoginUserDao;
import unnamed.ZtDbInfoDao;

/** Settings against the server stand-in: companies, branches and users fetched, picked and saved. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {
	/**
	 * Each test gets an empty folder, removed afterwards, which serves as the data directory of a
	 * second server.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Started in setUp and stopped in tearDown, so each test talks to its own server at the
	 * host:port that address() reports.
	 */
	private PhoneServer server;
	private MyApplication app;

	@Before
	public void setUp() throws Exception {
		// Runs each AsyncTask body synchronously on the calling thread, so a fetch finishes inside
		// the click that starts it instead of waiting on a background executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Robolectric treats permissions that were not granted as denied, so READ_PHONE_STATE is
		// granted before the login or settings screen is built.
		shadowOf(Fixture.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Port 0 lets the system choose a free port, so parallel or repeated runs do not collide
		// on a fixed one.
		server = PhoneServer.start(0, Fixture.DATA);
		app = Fixture.app();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Advances the paused main looper five times by 200 ms, one second in all. This runs posted
	 * and delayed messages due in that window, including ones posted by callbacks that ran in an
	 * earlier step.
	 */
	static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 5; i++) {
			looper.idleFor(Duration.ofMillis(200));
		}
	}

	/** Settings as the first run's login dialog opens it. */
	private static ActivitySettings openFirstRun() {
		// firstRunToSettings returns the intent that the first-run login dialog fires, so the
		// screen starts with the same extras it gets in the app.
		Intent intent = LoginActivityTest.firstRunToSettings(LoginActivityTest.openLogin());
		ActivitySettings screen = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
		settle();
		return screen;
	}

	/**
	 * Types the address and presses refresh; the fetch runs inline during the click, and settle
	 * then flushes the resulting UI updates.
	 */
	private static void refresh(ActivitySettings screen, String address) {
		((EditText) screen.findViewById(R.id.address_input)).setText(address);
		screen.findViewById(R.id.bt_refresh).performClick();
		settle();
	}

	private static Spinner spinner(ActivitySettings screen, int id) {
		return (Spinner) screen.findViewById(id);
	}

	/**
	 * Each adapter item goes through String.valueOf, so a null item becomes the text "null"
	 * instead of throwing.
	 */
	private static String[] items(Spinner spinner) {
		String[] texts = new String[spinner.getCount()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = String.valueOf(spinner.getItemAtPosition(i));
		}
		return texts;
	}

	@Test
	public void refreshFetchesCompaniesBranchesAndUsersAndSaveStoresTheChoice() throws Exception {
		ActivitySettings screen = openFirstRun();
		refresh(screen, server.address());

		// Both account sets are listed, the branches belong to the first set, and only the first
		// branch's user appears, since the user list follows the selected branch.
		assertArrayEquals(new String[] { "华南示范商贸有限公司", "测试账套" },
				items(spinner(screen, R.id.spinner_db)));
		assertArrayEquals(new String[] { "总部", "东城分店" }, items(spinner(screen, R.id.spinner_branch)));
		assertArrayEquals(new String[] { "张伟" }, items(spinner(screen, R.id.spinner_user)));

		// Saving stores the three selections through their DAOs, sets the current user and service
		// root in globalInfo, writes DC.PPC.config.xml in the files directory, and finishes the
		// screen.
		screen.findViewById(R.id.bt_save).performClick();
		settle();

		assertEquals("设置保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals("qd_demo", new ZtDbInfoDao(app).selectZtSeleted().getDbname());
		assertEquals("总部", new BranchDao(app).selectBranchSeleted().getBranchname());
		assertEquals("00001", new LoginUserDao(app).selectUserSeleted().getEtypeid());
		assertEquals("00001", app.globalInfo.getCurrentUserId());
		assertEquals("http://" + server.address() + "/PhoneService/services/Phone", app.globalInfo.getWsAddressRoot());
		// The config file is decoded as UTF-8 so the Chinese user name can be matched; each
		// assertion passes the whole file as its message, so a failure prints it.
		String file = new String(Files.readAllBytes(new File(app.getFilesDir(), "DC.PPC.config.xml").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(file, file.contains("ServerName=\"" + server.address() + "\""));
		assertTrue(file, file.contains("CompanyDbName=\"qd_demo\""));
		assertTrue(file, file.contains("UserName=\"张伟\""));
		assertTrue(file, file.contains("branchId=\"1\""));
	}

	@Test
	public void pickingAnotherBranchOfTheKeptCompanyLoadsItsUsers() {
		// loginAfterSettings leaves saved settings behind, so the settings button sends
		// isFirstLogin false and the screen opens with the kept company selected.
		LoginActivity login = LoginActivityTest.loginAfterSettings(server.address());
		login.findViewById(R.id.btn_settings).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertFalse(intent.getBooleanExtra("isFirstLogin", true));
		ActivitySettings screen = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
		settle();
		assertEquals("华南示范商贸有限公司", spinner(screen, R.id.spinner_db).getSelectedItem());

		// Picking the second branch reloads that branch's users, and settle lets the reload finish
		// before the user list is read.
		spinner(screen, R.id.spinner_branch).setSelection(1);
		settle();

		assertArrayEquals(new String[] { "张伟", "李娜" }, items(spinner(screen, R.id.spinner_user)));
		spinner(screen, R.id.spinner_user).setSelection(1);
		screen.findViewById(R.id.bt_save).performClick();
		settle();
		assertEquals("00002", new LoginUserDao(app).selectUserSeleted().getEtypeid());
		// Saving after the branch change replaces the stored user with 00002 and sets the current
		// branch in globalInfo.
		assertEquals("东城分店", app.globalInfo.getCurrentBranch());
	}

	@Test
	public void serverErrorsAndEmptyListsEndInTheScreensMessages() throws Exception {
		// Builds a tab-separated data set with two account sets. Only qd_empty gets a folder, and
		// its users file holds just the header, so its one branch has no users.
		File data = tmp.newFolder("data");
		Files.write(new File(data, "companies.txt").toPath(),
				"order\tdbname\tfullname\n1\tqd_empty\t空账套\n2\tqd_gone\t已删除账套\n".getBytes(StandardCharsets.UTF_8));
		new File(data, "qd_empty").mkdir();
		Files.write(new File(data, "qd_empty/branches.txt").toPath(),
				"branchId\tbranchname\n1\t总部\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(data, "qd_empty/users.txt").toPath(),
				"etypeid\tuserid\tefullname\tpassword\tmobilelimit\tbranchIds\n".getBytes(StandardCharsets.UTF_8));
		PhoneServer other = PhoneServer.start(0, data);
		try {
			ActivitySettings screen = openFirstRun();

			refresh(screen, "");
			// An empty address is refused with a toast before any fetch.
			assertEquals("服务器地址不能为空", ShadowToast.getTextOfLatestToast());

			// nothing listens there
			refresh(screen, "127.0.0.1:" + closedPort());
			// No company is listed, and some toast is shown; its wording depends on how the
			// connection fails, so only non-empty text is checked.
			assertEquals(0, spinner(screen, R.id.spinner_db).getCount());
			assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);

			// a branch without users: saving says so and stores no user
			refresh(screen, other.address());
			assertEquals(1, spinner(screen, R.id.spinner_branch).getCount());
			assertEquals(0, spinner(screen, R.id.spinner_user).getCount());
			screen.findViewById(R.id.bt_save).performClick();
			settle();
			assertEquals("请先获取并选择用户", ShadowToast.getTextOfLatestToast());
			assertNull(new LoginUserDao(app).selectUserSeleted());

			// the office drops an account set the list still shows: the server answers Error:...
			Files.write(new File(data, "companies.txt").toPath(),
					"order\tdbname\tfullname\n1\tqd_empty\t空账套\n".getBytes(StandardCharsets.UTF_8));
			// Selecting the second entry, qd_gone, asks the server for its branches; the server's
			// error text becomes the toast and the branch list ends empty.
			spinner(screen, R.id.spinner_db).setSelection(1);
			settle();
			assertEquals("账套不存在: qd_gone", ShadowToast.getTextOfLatestToast());
			assertEquals(0, spinner(screen, R.id.spinner_branch).getCount());
		} finally {
			// Stopped in finally so the second server's port is released even when an assertion
			// fails.
			other.stop();
		}
	}

	/**
	 * Binds port 0 to learn a free port, then closes the socket at once, so a connection there is
	 * expected to be refused.
	 */
	private static int closedPort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
