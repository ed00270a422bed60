/*
 * Drives the login screen under Robolectric against a PhoneServer loaded with Fixture.DATA. On
 * first start the screen writes its settings file and raises a dialog leading to ActivitySettings,
 * whose refresh and save fill in the company and user; a password then logs in. The static helpers
 * must run in this order: openLogin, firstRunToSettings, settleSettings, then the test hands
 * Settings' result back to the login screen. loginAfterSettings runs all four for other tests.
 * Each step ends with idle so posted work finishes before the next assertion.
 */
package com.pribelix.qd.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.home.MainActivityGroup;
import com.pribelix.qd.ui.settings.ActivitySettings;

import stubs.server.PhoneServer;
import unnamed.LoginUserDao;

/** The login screen: the first run's settings file, then logging in with the synced users. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * Started anew before each test and stopped after it; its address is what Settings is told to
	 * fetch the lists from.
	 */
	private PhoneServer server;

	@Before
	public void setUp() throws Exception {
		// Runs AsyncTasks at once on the calling thread, so import and login work started by a
		// click finishes inside that click or the idle after it, instead of on a pool the test
		// would have to wait for.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// the device id is read at start; the app is installed with its permissions
		shadowOf(Fixture.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		server = PhoneServer.start(0, Fixture.DATA);
	}

	@After
	public void tearDown() {
		// In an @After, so the server is stopped even when the test fails.
		server.stop();
	}

	/**
	 * Runs the main looper's tasks due within the next second of its clock, so delayed posts are
	 * delivered; every helper calls this after an action and before asserting.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The login screen as the splash opens it. */
	public static LoginActivity openLogin() {
		// setup() takes the activity through create, start and resume; the first test checks the
		// settings file straight after this returns.
		LoginActivity login = Robolectric
				.buildActivity(LoginActivity.class, new Intent(Fixture.app(), LoginActivity.class)).setup().get();
		idle();
		return login;
	}

	/** The first run's dialog leads to Settings: the intent it starts (for a result). */
	public static Intent firstRunToSettings(LoginActivity login) {
		// Takes the newest AlertDialog, so this must be called right after openLogin, before
		// anything else shows a dialog.
		AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("首次使用，请先进行系统设置", shadowOf(first).getMessage());
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The screen must have started Settings for a result with request code 0; the intent
		// itself is then taken from the started-activity queue.
		assertEquals(0, shadowOf(login).getNextStartedActivityForResult().requestCode);
		return shadowOf(login).getNextStartedActivity();
	}

	/** In Settings: the server's address typed, the lists fetched, the first entries saved. */
	public static void settleSettings(Intent settingsIntent, String address) {
		// Built from the very intent the login screen started, so its isFirstLogin extra reaches
		// Settings.
		ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, settingsIntent).setup().get();
		idle();
		((EditText) settings.findViewById(R.id.address_input)).setText(address);
		// Refresh fetches the lists from the typed address, and save is tapped only after that;
		// the screen finishing shows the save went through.
		settings.findViewById(R.id.bt_refresh).performClick();
		idle();
		settings.findViewById(R.id.bt_save).performClick();
		idle();
		assertTrue(settings.isFinishing());
	}

	/** First run through Settings against the server, back on the login screen. */
	public static LoginActivity loginAfterSettings(String address) {
		LoginActivity login = openLogin();
		Intent settings = firstRunToSettings(login);
		settleSettings(settings, address);
		// The test hands the result back itself. The login screen gets RESULT_CANCELED and no
		// data, yet the first test expects company and user filled from what Settings saved.
		shadowOf(login).receiveResult(settings, Activity.RESULT_CANCELED, null);
		idle();
		return login;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Only the password is typed; company and user are whatever the screen already shows.
	 */
	private static void logIn(LoginActivity login, String password) {
		((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		idle();
	}

	@Test
	public void firstRunWritesTheSettingsFileAndSendsTheUserToSettings() throws Exception {
		MyApplication app = Fixture.app();
		LoginActivity login = openLogin();
		// The file must be in the app's files directory under this fixed name, and it is read as
		// UTF-8 text to look for attributes.
		File file = new File(app.getFilesDir(), "DC.PPC.config.xml");
		assertTrue(file.isFile());
		String settings = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(settings, settings.contains("AutoUpdate=\"0\""));
		// The closing quote is not matched, so the attribute only has to start with the directory
		// that globalInfo reports.
		assertTrue(settings, settings.contains("ImageCollectionDirectory=\"" + app.globalInfo.getImageCollectionDirectory()));

		Intent toSettings = firstRunToSettings(login);
		assertEquals(ActivitySettings.class.getName(), toSettings.getComponent().getClassName());
		assertTrue(toSettings.getBooleanExtra("isFirstLogin", false));

		settleSettings(toSettings, server.address());
		shadowOf(login).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
		// No idle here: the fields must already hold the saved company and user once the result is
		// received.
		assertEquals("华南示范商贸有限公司", text(login, R.id.companyEditText));
		assertEquals("张伟", text(login, R.id.userNameEditText));
	}

	@Test
	public void aFailedFirstImportClosesTheWaitAndSaysSo() throws Exception {
		File files = Fixture.app().getFilesDir();
		// The files directory is replaced by an empty plain file, so nothing the first start
		// writes under it can be created, and the first import fails.
		files.delete();
		Files.write(files.toPath(), new byte[0]);
		LoginActivity login = openLogin();
		// The screen's dialogs 2 and 1 are read as its wait dialog and its alert: the wait one was
		// created but must be dismissed, and the alert left showing.
		Dialog wait = shadowOf(login).getDialogById(2);
		assertFalse(wait.isShowing());
		Dialog alert = shadowOf(login).getDialogById(1);
		assertTrue(alert.isShowing());
		assertEquals("未能获取账套信息\n\r请检查服务器设置后重新登录", shadowOf((AlertDialog) alert).getMessage());
	}

	@Test
	public void theRightPasswordOpensTheMainScreenAsTheSyncedUser() {
		LoginActivity login = loginAfterSettings(server.address());
		// The synced user's password; after login, userInfo must hold the ids, database name and
		// branch from the synced data.
		logIn(login, "123456");

		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivityGroup.class.getName(), main.getComponent().getClassName());
		assertTrue(login.isFinishing());
		MyApplication app = Fixture.app();
		assertEquals("00001", app.userInfo.getEtypeId());
		assertEquals("1", app.userInfo.getUserid());
		assertEquals("qd_demo", app.userInfo.getCompanyDbName());
		assertEquals("1", app.userInfo.getBranchId());
		assertEquals("总部", app.userInfo.getBranchName());
	}

	@Test
	public void aWrongPasswordOrAnUnknownUserIsRefused() {
		LoginActivity login = loginAfterSettings(server.address());
		// One digit short of the right password: the wrong-password toast shows, and no activity
		// starts.
		logIn(login, "12345");
		assertEquals("用户名密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		// With the synced users cleared, the right password meets no user, and a different toast
		// shows, so the user lookup is checked on its own.
		new LoginUserDao(Fixture.app()).clearAllUserData();
		logIn(login, "123456");
		assertEquals("用户名不存在", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void withoutCompanyAndUserLoginOnlySaysSo() {
		LoginActivity login = openLogin();
		Intent settings = firstRunToSettings(login);
		ActivitySettings screen = Robolectric.buildActivity(ActivitySettings.class, settings).setup().get();
		// Back leaves Settings without refresh or save, so the login screen's company and user
		// stay empty.
		screen.findViewById(R.id.bt_back).performClick();
		shadowOf(login).receiveResult(settings, Activity.RESULT_CANCELED, null);

		logIn(login, "123456");
		// The empty company and user are reported before the password is looked at.
		assertEquals("账套和用户名不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
