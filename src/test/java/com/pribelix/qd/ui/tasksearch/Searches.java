package com.pribelix.qd.ui.tasksearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.BakPtypeStockEntity;
import com.pribelix.qd.datainfo.entity.BakDlyOrderEntity;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.datainfo.entity.StockCheckEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.testing.FormDriver;
import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;

import unnamed.DateUtil;
import unnamed.DlyNdxOrderDao;
import unnamed.DlyndxDao;
import unnamed.StockRepository;

/**
 * The search tests' documents, saved through the app's DAOs as the forms save them, and the way
 * the tests reach a screen and its result rows.
 */
final class Searches {
	private Searches() {
	}

	static String today() {
		return DateUtil.getDate("yyyy-MM-dd");
	}

	/** A document of 华联超市 by 张伟 from 总仓: 2 × 康师傅红烧牛肉面 at 3.5. */
	static DlyndxEntity document(int vchType, String number, boolean hang) {
		DlyndxEntity doc = new DlyndxEntity(Fixture.app());
		doc.setVchType(vchType);
		doc.setDate(today());
		doc.setNumber(number);
		doc.setBtypeid("00001");
		doc.setEtypeid("00001");
		doc.setDeptID("00001");
		doc.setKtypeid("00001");
		doc.setUserid("1");
		doc.setIsHang(hang ? 1 : 0);
		doc.setTotal(7);
		BakDlyEntity line = new BakDlyEntity();
		line.setPtypeId("00001");
		line.setPfullname("康师傅红烧牛肉面");
		line.setQty(2);
		line.setPrice(3.5);
		line.setDiscountPrice(3.5);
		line.setTotal(7);
		line.setUnitRate(1);
		line.setUnitId(1);
		line.setKtypeid("00001");
		doc.getDetails().add(line);
		if (!new DlyndxDao(Fixture.app()).insertDlyndx(doc, hang)) {
			throw new AssertionError("document not saved");
		}
		return doc;
	}

	/** An order (7 purchase, 8 sales) of 华联超市 by 张伟 into 总仓: 24 × 农夫山泉矿泉水 at 1.5. */
	static DlyNdxOrderEntity order(int vchType, String number, boolean hang) {
		DlyNdxOrderEntity order = new DlyNdxOrderEntity(Fixture.app());
		order.setVchType(vchType);
		order.setDate(today());
		order.setToDate(today());
		order.setNumber(number);
		order.setBtypeid("00001");
		order.setEtypeid("00001");
		order.setKtypeid("00001");
		order.setDeptID("00001");
		order.setUserid("1");
		order.setIsHang(hang ? 1 : 0);
		order.setTOTAL(36);
		BakDlyOrderEntity line = new BakDlyOrderEntity();
		line.setPtypeId("00002");
		line.setPfullname("农夫山泉矿泉水");
		line.setQty(24);
		line.setPrice(1.5);
		line.setDiscountPrice(1.5);
		line.setTotal(36);
		line.setUnitRate(1);
		line.setUnitId(1);
		line.setDiscount(1);
		line.setKtypeid("00001");
		order.getDetails().add(line);
		if (!new DlyNdxOrderDao(Fixture.app()).insertDlyndxOrder(order, hang)) {
			throw new AssertionError("order not saved");
		}
		return order;
	}

	/** A count of 总仓 by 张伟 as the count form saves it: 230 × 康师傅红烧牛肉面. */
	static void count(String summary) {
		StockCheckEntity check = new StockCheckEntity();
		check.setDate(today());
		check.setEtypeid("00001");
		check.setKtypeid("00001");
		check.setSummary(summary);
		check.setUserid("1");
		BakPtypeStockEntity line = new BakPtypeStockEntity();
		line.setPtypeId("00001");
		line.setpfullname("康师傅红烧牛肉面");
		line.setQty(230);
		check.getDetails().add(line);
		if (!new StockRepository(Fixture.app()).insertStockCheckEntity(check)) {
			throw new AssertionError("count not saved");
		}
	}

	/** A screen started as the search grid starts it; its tasks run when the main looper idles. */
	static <T extends Activity> T open(Class<T> screen) {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return FormDriver.start(screen);
	}

	/** The printer was opened with the document reloaded whole: its number and its one line. */
	static void printed(Activity screen, String number) {
		Intent print = shadowOf(screen).getNextStartedActivity();
		assertEquals(BlueToothESCActivity.class.getName(), print.getComponent().getClassName());
		DlyndxEntity printed = (DlyndxEntity) print.getSerializableExtra("DlyndxEntity");
		assertEquals(number, printed.getNumber());
		assertEquals(1, printed.getDetails().size());
	}

	/** The result rows drawn in a list layout, in order: the views whose id is the row's root id. */
	static List<View> rows(View list, int rowId) {
		List<View> found = new ArrayList<View>();
		collect(list, rowId, found);
		return found;
	}

	/** The views in a list layout that show an entity property (its android:tag), in order. */
	static List<View> tagged(View list, String property) {
		List<View> found = new ArrayList<View>();
		collect(list, property, found);
		return found;
	}

	private static void collect(View view, Object key, List<View> found) {
		if (key.equals(view.getId()) || key.equals(view.getTag())) {
			found.add(view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), key, found);
			}
		}
	}

	/** The text a row shows for an entity property (its android:tag). */
	static String shown(View row, String property) {
		return ((TextView) row.findViewWithTag(property)).getText().toString();
	}
}
