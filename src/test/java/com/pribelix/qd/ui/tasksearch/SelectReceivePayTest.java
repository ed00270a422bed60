/*
 * Checks paging and filtering on the partner receivables and payables screen. Ten partners are
 * added through InsertToBtype to the fixture's five. The first search shows a page of 12 plus a
 * footer, and one load adds the remaining 3. A further load leaves the count unchanged and toasts
 * the no-more message. Picking a partner through onListener on the customer field limits the next
 * search to that partner.
 */
package com.pribelix.qd.ui.tasksearch;

import static com.pribelix.qd.testing.FormDriver.click;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.testing.Fixture;

import unnamed.BtypeDao;
import unnamed.DataSyncBuilder;

@RunWith(RobolectricTestRunner.class)
public class SelectReceivePayTest {

	/**
	 * Asks the adapter for a fresh view of the row, with no convertView, so rows beyond the
	 * visible area can be read too.
	 */
	private static String shown(ListView list, int row, int id) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void pagesThroughPartnersWithTheirReceivablesAndPayables() {
		Fixture.syncedAndLoggedIn();
		// a sync brings ten more customers: 15 partners, more than one page of 12
		List<String[]> partners = new ArrayList<String[]>();
		for (int b = 6; b <= 15; b++) {
			// Pads the loop number to five digits, e.g. 6 becomes "00006"; that string is used as
			// the id and inside the code "KH00006".
			String id = String.format("%05d", b);
			partners.add(new String[] { id, "00000", "1", "0", "0", "KH" + id, "客户" + b, "客户" + b, "kh", "10", "0",
					"False", "False", "0", "2026-01-05 09:00:00", "11" });
		}
		// The rows are positional arrays in the column order InsertToBtype reads.
		new DataSyncBuilder(Fixture.app()).InsertToBtype(partners.toArray(new String[0][]));

		Activity_selectReceivePay screen = Searches.open(Activity_selectReceivePay.class);
		click(screen, R.id.btnSearch);
		ListView list = (ListView) screen.findViewById(R.id.lv_result);
		// twelve partners and the load-more footer
		assertEquals(13, list.getAdapter().getCount());
		assertEquals("KH001", shown(list, 0, R.id.activity_tasksearch_selectreceivepay_item_myedittext1));
		assertEquals("华联超市", shown(list, 0, R.id.activity_tasksearch_selectreceivepay_item_myedittext2));
		// Amounts are shown in Java's double form, so 1200 appears as "1200.0".
		assertEquals("1200.0", shown(list, 0, R.id.activity_tasksearch_selectreceivepay_item_myedittext4));
		assertEquals("5600.0", shown(list, 3, R.id.activity_tasksearch_selectreceivepay_item_myedittext3));

		click(screen, R.id.two_bt_load);
		// 12 partners + the 3 left + the footer = 16, and the footer moves to the end.
		assertEquals(16, list.getAdapter().getCount());
		// Index 14 is the fifteenth and last partner, the one with b = 15.
		assertEquals("客户15", shown(list, 14, R.id.activity_tasksearch_selectreceivepay_item_myedittext2));

		click(screen, R.id.two_bt_load);
		// Nothing was left to load, so the count stays at 16.
		assertEquals(16, list.getAdapter().getCount());
		assertEquals(screen.getString(R.string.static_msg_no_more), ShadowToast.getTextOfLatestToast());

		// the customer picked in the search panel fills code and name; the search finds it alone
		screen.onListener(screen.findViewById(R.id.et_customer_name), new BtypeDao(Fixture.app()).GetBtypeEntity("KH002",
				null));
		click(screen, R.id.btnSearch);
		// One matching partner plus the footer.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("好又多便利店", shown(list, 0, R.id.activity_tasksearch_selectreceivepay_item_myedittext2));
		assertEquals("350.5", shown(list, 0, R.id.activity_tasksearch_selectreceivepay_item_myedittext4));
	}
}
