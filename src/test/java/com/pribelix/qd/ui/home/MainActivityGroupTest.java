/*
 * Tests the tab screen against Fixture's app state: openMain builds it and idles the looper, tab()
 * fetches a child screen by its id from the LocalActivityManager, and cells() builds each grid
 * cell from the adapter to read its name and tip. tap() clicks the first cell whose text starts
 * with a name, and nextStarted() pops what the click started from the application's shadow.
 * Broadcasts sent to the screen are followed by idle() so their handlers run before any assert.
 */
package com.pribelix.qd.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.MobileCheckInEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.settings.ActivityAbout;
import com.pribelix.qd.ui.settings.ActivityOperateSettings;
import com.pribelix.qd.ui.taskinput.Activity_checkIn;
import com.pribelix.qd.ui.taskinput.Activity_sellDetail;
import com.pribelix.qd.ui.taskprogress.Activity_TaskProgress;
import com.pribelix.qd.ui.tasksearch.Activity_selectCheck;
import com.pribelix.qd.ui.tasksearch.Activity_selectDraft;
import com.pribelix.qd.ui.tasksearch.Activity_selectHangOrder;
import com.pribelix.qd.ui.tasksearch.Activity_selectOrder;
import com.pribelix.qd.ui.tasksearch.Activity_selectReceivePay;
import com.pribelix.qd.ui.tasksearch.Activity_selectStock;

import unnamed.BroadcastRegistrar;
import unnamed.MobileCheckInDao;

/** The main screen after login: its three tabs, their grids and the sync prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGroupTest {

	/**
	 * setup() runs create, start and resume; the one-second idle that follows lets posted and
	 * delayed work such as prompts and grid loads run.
	 */
	static MainActivityGroup openMain() {
		MainActivityGroup main = Robolectric
				.buildActivity(MainActivityGroup.class, new Intent(Fixture.app(), MainActivityGroup.class)).setup().get();
		idle();
		return main;
	}

	static void idle() {
		// Advances the main looper's clock by one second and runs everything due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static Activity tab(MainActivityGroup main, String id) {
		// Ids as used in the tests, e.g. "Activity_taskInput" or "Activity_tasksearch".
		return main.getLocalActivityManager().getActivity(id);
	}

	/** Name and tip of each grid cell, e.g. "销售单 2/1". */
	static String[] cells(Activity tab) {
		GridView grid = (GridView) tab.findViewById(R.id.taskGrid);
		String[] cells = new String[grid.getAdapter().getCount()];
		for (int i = 0; i < cells.length; i++) {
			// A null convertView makes the adapter build a fresh cell for each position.
			View cell = grid.getAdapter().getView(i, null, grid);
			// Name and tip joined by a space; trim drops the trailing space of a cell with no tip,
			// e.g. "签到".
			cells[i] = (((TextView) cell.findViewById(R.id.task_item_name)).getText() + " "
					+ ((TextView) cell.findViewById(R.id.task_item_tip)).getText()).trim();
		}
		return cells;
	}

	/** Taps the grid cell whose name is given. */
	static void tap(Activity tab, String name) {
		GridView grid = (GridView) tab.findViewById(R.id.taskGrid);
		String[] cells = cells(tab);
		for (int i = 0; i < cells.length; i++) {
			// The first prefix match wins: "销售单" matches "销售单 2/1" but not "销售订单 0/0".
			if (cells[i].startsWith(name)) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				idle();
				return;
			}
		}
		// Fails the test when no cell starts with the name.
		throw new AssertionError(name + " not on the grid");
	}

	static Intent nextStarted() {
		// Pops the oldest recorded start, or null when none is left, so assertNull shows that a
		// tap started nothing.
		return shadowOf(Fixture.app()).getNextStartedActivity();
	}

	static void swipe(Activity screen, float fromX, float toX) {
		// One down event, four moves at quarter steps 10 ms apart, and an up 50 ms after the down,
		// all at y 400; from 600 to 100 the moves go through x 475, 350, 225 and 100.
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		for (int i = 1; i <= 4; i++) {
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 4, 400, 0));
		}
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 400, 0));
		idle();
	}

	private static void document(int vchType, int uploaded) {
		// Adds one unsaved-hang document of the given type and upload flag; two type-11 rows, one
		// of them uploaded, give 销售单 its "2/1" tip.
		Fixture.app().dbHelper.getDbcommon().execSql(
				"insert into Dlyndx (VchType, Date, IsUpload, IsHang) values (?, '2026-01-05', ?, 0)",
				String.valueOf(vchType), String.valueOf(uploaded));
	}

	@Test
	public void tabsSwitchByButtonAndSwipeAndBackAsksToExit() {
		Fixture.syncedAndLoggedIn();
		MainActivityGroup main = openMain();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.main_viewFlipper);
		assertEquals(3, flipper.getChildCount());
		assertEquals(0, flipper.getDisplayedChild());

		main.findViewById(R.id.tabSearchButton).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		// The shown tab's button text is blue, the others black.
		assertEquals(Color.BLUE, ((Button) main.findViewById(R.id.tabSearchButton)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((Button) main.findViewById(R.id.tabInputButton)).getCurrentTextColor());

		swipe(main, 600, 100);
		assertEquals(2, flipper.getDisplayedChild());
		swipe(main, 600, 100);
		// A further left swipe on the last tab keeps it; the flipper does not wrap around.
		assertEquals(2, flipper.getDisplayedChild());
		swipe(main, 100, 600);
		assertEquals(1, flipper.getDisplayedChild());
		main.findViewById(R.id.tabInputButton).performClick();
		assertEquals(0, flipper.getDisplayedChild());

		// The back key asks before closing; confirming finishes the screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定要退出程序吗？", shadowOf(exit).getMessage());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void withoutBaseDataItAsksToSyncAndTheBroadcastsDoWhatTheySay() {
		// Logged in but never synced, so the screen asks to sync as soon as it opens.
		Fixture.logIn("张伟", "123456");
		MainActivityGroup main = openMain();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您还没有同步下载基础数据，暂无法使用，请立即同步数据", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent sync = nextStarted();
		assertEquals(Activity_TaskProgress.class.getName(), sync.getComponent().getClassName());
		// The sync screen is started with start_sync set, so it begins syncing at once.
		assertTrue(sync.getBooleanExtra("start_sync", false));

		// Switches the flipper to the search tab.
		main.sendBroadcast(new Intent(BroadcastRegistrar.gotoSearchAction));
		idle();
		assertEquals(1, ((ViewFlipper) main.findViewById(R.id.main_viewFlipper)).getDisplayedChild());

		// This broadcast shows a yes-or-no prompt whose negative button only closes it and starts
		// nothing.
		main.sendBroadcast(new Intent(BroadcastRegistrar.syncDataAction));
		idle();
		AlertDialog now = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您还没有同步下载基础数据哦，暂无法使用，是否立即同步？", shadowOf(now).getMessage());
		now.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(now.isShowing());
		assertNull(nextStarted());

		// Shows the first prompt again, the same dialog object; its negative button finishes the
		// screen.
		main.sendBroadcast(new Intent(BroadcastRegistrar.forSyncDataAction));
		idle();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void inputGridShowsEachDocumentsCountsAndOpensItsScreen() {
		MyApplication app = Fixture.syncedAndLoggedIn();
		// With version type 1 the grid keeps the order cells; the test using type 0 gets two cells
		// fewer.
		app.globalInfo.setVersion_type(1);
		document(11, 0);
		document(11, 1);
		MainActivityGroup main = openMain();
		Activity input = tab(main, "Activity_taskInput");
		assertArrayEquals(new String[] { "签到", "进货订单 0/0", "进货单 0/0", "销售订单 0/0", "销售单 2/1", "销售退货单 0/0",
				"进货退货单 0/0", "收款单 0/0", "付款单 0/0", "敬请期待" }, cells(input));

		tap(input, "销售单");
		assertEquals(Activity_sellDetail.class.getName(), nextStarted().getComponent().getClassName());
		tap(input, "签到");
		Intent checkIn = nextStarted();
		assertEquals(Activity_checkIn.class.getName(), checkIn.getComponent().getClassName());
		// Check-in is started with a MobileCheckInEntity extra.
		assertTrue(checkIn.hasExtra("MobileCheckInEntity"));
		tap(input, "敬请期待");
		// The placeholder cell only shows a toast.
		assertEquals("更多功能敬请期待", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void anOpenVisitTurnsTheFirstInputCellIntoCheckOutOfThatVisit() {
		Fixture.syncedAndLoggedIn();
		MainActivityGroup main = openMain();
		Activity input = tab(main, "Activity_taskInput");
		assertEquals("签到", cells(input)[0]);

		// a check-in as Activity_checkIn writes it and tells the input grid
		MobileCheckInEntity visit = new MobileCheckInEntity();
		visit.setCheckInID("V-3");
		visit.setBtypeID("00002");
		visit.setOperaterID("00001");
		visit.setCheckIn_Lat(31.0);
		visit.setCheckIn_Lng(121.0);
		// Written with the DAO, then announced with the broadcast that makes the input tab reload
		// its grid.
		new MobileCheckInDao(Fixture.app()).insertMobileCheckIn(visit);
		main.sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
		idle();
		assertEquals(main.getString(R.string.checkOut), cells(input)[0]);

		tap(input, main.getString(R.string.checkOut));
		Intent checkOut = nextStarted();
		assertEquals(Activity_checkIn.class.getName(), checkOut.getComponent().getClassName());
		// Check-out opens the same visit it found open.
		assertEquals("V-3", ((MobileCheckInEntity) checkOut.getSerializableExtra("MobileCheckInEntity")).getCheckInID());
	}

	@Test
	public void inputGridOpensNothingWithoutPermissionOrBaseDataAndDropsOrdersForServiceTypeZero() {
		// This login's rights exclude the sale form, so tapping it only toasts.
		Fixture.logIn("李娜", "654321");
		// Base data is present at first, so the missing-data prompt doesn't interfere with the
		// permission check.
		Fixture.baseData();
		Fixture.app().globalInfo.setVersion_type(0);
		MainActivityGroup main = openMain();
		Activity input = tab(main, "Activity_taskInput");
		assertArrayEquals(new String[] { "签到", "进货单 0/0", "销售单 0/0", "销售退货单 0/0", "进货退货单 0/0", "收款单 0/0",
				"付款单 0/0", "敬请期待" }, cells(input));
		tap(input, "销售单");
		assertEquals("您没有此功能的权限", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		// With the update date blanked, the grid handles base data as missing: the tap starts
		// nothing and shows the sync prompt.
		Fixture.app().globalInfo.setSystemUpdateDate("");
		tap(input, "进货单");
		assertNull(nextStarted());
		AlertDialog now = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您还没有同步下载基础数据哦，暂无法使用，是否立即同步？", shadowOf(now).getMessage());
	}

	@Test
	public void searchGridOpensTheQueriesAndStockOnlyWithItsPermission() {
		MyApplication app = Fixture.syncedAndLoggedIn();
		app.globalInfo.setVersion_type(1);
		MainActivityGroup main = openMain();
		main.findViewById(R.id.tabSearchButton).performClick();
		Activity search = tab(main, "Activity_tasksearch");
		assertArrayEquals(new String[] { "订单查询 0/0", "单据查询 0/0", "库存查询", "收付款查询", "挂单查询 0", "盘点查询 0/0",
				"敬请期待" }, cells(search));
		String[][] opens = { { "订单查询", Activity_selectOrder.class.getName() },
				{ "单据查询", Activity_selectDraft.class.getName() }, { "库存查询", Activity_selectStock.class.getName() },
				{ "收付款查询", Activity_selectReceivePay.class.getName() },
				{ "挂单查询", Activity_selectHangOrder.class.getName() },
				{ "盘点查询", Activity_selectCheck.class.getName() } };
		for (String[] open : opens) {
			tap(search, open[0]);
			assertEquals(open[0], open[1], nextStarted().getComponent().getClassName());
		}
		tap(search, "敬请期待");
		assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());

		// A rights string under which the stock query is refused; the taskSearchAction broadcast
		// that follows makes the tab reread it.
		app.userInfo.setMobilelimt("11111111000");
		main.sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
		idle();
		tap(search, "库存查询");
		assertEquals("您没有此功能的权限", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void otherTabOpensOperateSettingsSyncAndAbout() {
		MyApplication app = Fixture.syncedAndLoggedIn();
		MainActivityGroup main = openMain();
		main.findViewById(R.id.tabOtherButton).performClick();
		Activity other = tab(main, "Activity_taskother");

		// Each of these ids opens the screen asserted after it, whatever its name says;
		// taskSuggest starts nothing.
		other.findViewById(R.id.taskOrderSearch).performClick();
		Intent settings = nextStarted();
		assertEquals(ActivityOperateSettings.class.getName(), settings.getComponent().getClassName());
		other.findViewById(R.id.Synchrostate).performClick();
		assertEquals(Activity_TaskProgress.class.getName(), nextStarted().getComponent().getClassName());
		other.findViewById(R.id.taskSuggest).performClick();
		assertNull(nextStarted());
		other.findViewById(R.id.taskContactUs).performClick();
		Intent about = nextStarted();
		assertEquals(ActivityAbout.class.getName(), about.getComponent().getClassName());
		ActivityAbout shown = Robolectric.buildActivity(ActivityAbout.class, about).setup().get();
		// The about screen, built from the started intent, shows the app's version.
		assertEquals("V1.0.0", ((TextView) shown.findViewById(R.id.about_version_value)).getText().toString());

		// With the update date blanked, the settings cell starts nothing and shows the sync prompt
		// instead.
		app.globalInfo.setSystemUpdateDate("");
		other.findViewById(R.id.taskOrderSearch).performClick();
		idle();
		assertNull(nextStarted());
		assertEquals("您还没有同步下载基础数据哦，暂无法使用，是否立即同步？",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
	}
}
