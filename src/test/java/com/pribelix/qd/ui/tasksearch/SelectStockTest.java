/*
 * Checks paging, the grand total and the stock filter on the stock-query screen. Four stocks
 * holding five goods each are synced in, and their rows, counted by pusercode tags inside ll_main,
 * arrive 20 per page. Once every page is in, the total reads 2487.2, and a further load toasts the
 * no-more message. Picking the store stock through onListener narrows the rows to its two goods. A
 * local entry of -5 for one of them shows in that good's QtyReal as the synced quantity minus 5.
 */
package com.pribelix.qd.ui.tasksearch;

import static com.pribelix.qd.testing.FormDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.testing.Fixture;

import unnamed.DataSyncBuilder;
import unnamed.StockRepository;

@RunWith(RobolectricTestRunner.class)
public class SelectStockTest {

	@Test
	public void pagesThroughStockWithItsTotal() {
		Fixture.syncedAndLoggedIn();
		// a sync brings four more stocks holding 10 of each of the five goods at 1.0: 26 stock rows
		List<String[]> stocks = new ArrayList<String[]>();
		List<String[]> levels = new ArrayList<String[]>();
		for (int k = 3; k <= 6; k++) {
			// k stays a single digit, so the ids are 00003 to 00006.
			String id = "0000" + k;
			stocks.add(new String[] { id, "00000", "1", "0", "0", "分仓" + k, "CK00" + k, "False", "fc", "False", "0",
					"2026-01-05 09:00:00" });
			for (int p = 1; p <= 5; p++) {
				// Each stock gets one row per goods id 00001 to 00005: 4 × 5 = 20 new rows on top
				// of the fixture's 6.
				levels.add(new String[] { "0000" + p, id, "10", "1", "10", "2026-01-05 09:00:00" });
			}
		}
		DataSyncBuilder sync = new DataSyncBuilder(Fixture.app());
		// Stocks are inserted before the goods levels that point at them.
		sync.InsertToStock(stocks.toArray(new String[0][]));
		sync.InsertToGoodsStock(levels.toArray(new String[0][]));

		Activity_selectStock screen = Searches.open(Activity_selectStock.class);
		click(screen, R.id.btnStockSearch);
		// The first page stops at 20 rows.
		assertEquals(20, Searches.tagged(screen.findViewById(R.id.ll_main), "pusercode").size());

		click(screen, R.id.two_bt_load);
		// The second load brings the last 6.
		assertEquals(26, Searches.tagged(screen.findViewById(R.id.ll_main), "pusercode").size());
		// 2287.2 in the two demo stocks and 200 in the new ones
		assertEquals(2487.2, Double.parseDouble(((TextView) screen.findViewById(R.id.tv_stock_amount)).getText()
				.toString()), 1e-6);

		click(screen, R.id.two_bt_load);
		assertEquals(26, Searches.tagged(screen.findViewById(R.id.ll_main), "pusercode").size());
		assertEquals(screen.getString(R.string.static_msg_no_more), ShadowToast.getTextOfLatestToast());

		// the stock picked in the search panel: 门店仓 holds two of the goods, one of them sold here
		StockEntity store = new StockRepository(Fixture.app()).GetStockEntity("CK002");
		// Takes the first GoodsStocks row of the store stock: sold[0] is its goods id and sold[1]
		// its synced quantity as text.
		String[] sold = Fixture.app().dbHelper.getDbcommon()
				.querySql("SELECT PTypeId, Qty FROM GoodsStocks WHERE KtypeId=?", store.getKtypeid()).getData()[0];
		// Adds a local movement of -5 for that good in that stock; the values are positional in
		// GoodsStocksInLocal's column order.
		Fixture.app().dbHelper.getDbcommon().execSql("INSERT INTO GoodsStocksInLocal VALUES (?,?,-5,0)",
				sold[0], store.getKtypeid());
		// Feeds the picked stock to the screen's callback, as the search panel's picker would.
		screen.onListener(screen.findViewById(R.id.et_stock_name), store);
		click(screen, R.id.btnStockSearch);
		List<View> names = Searches.tagged(screen.findViewById(R.id.ll_main), "kfullname");
		assertEquals(2, names.size());
		assertEquals("门店仓", ((TextView) names.get(1)).getText().toString());
		// each row shows the real quantity, which its total is made from
		List<String> quantities = new ArrayList<String>();
		for (View qty : Searches.tagged(screen.findViewById(R.id.ll_main), "QtyReal"))
			quantities.add(((TextView) qty).getText().toString());
		// The expected text is the double's toString, e.g. a synced 8 gives "3.0". The list itself
		// is the failure message.
		assertTrue(quantities.toString(), quantities.contains((Double.parseDouble(sold[1]) - 5) + ""));
	}
}
