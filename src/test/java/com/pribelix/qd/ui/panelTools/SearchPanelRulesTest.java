/*
 * Pins down the rules behind the search panel's jobs. It covers when one match goes straight back
 * and when a list opens, how the search box narrows and clears, and how the key panel edits,
 * switches layouts and works out a product. It also covers the list's way back to the key panel,
 * how multi-select drops picks on a new search, and which stock quantities goods rows show.
 * Further cases cover how partner lists filter by kind, and how price boxes and date fields react
 * to touches. Setup matches the jobs test, and results are read through Screen.picks or
 * Screen.pick.
 */
package com.pribelix.qd.ui.panelTools;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.EditText;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.datainfo.entity.AtypeEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.testing.Fixture;

import unnamed.BtypeDao;
import unnamed.DataSyncBuilder;
import unnamed.PtypeRepository;

/** The rules and branches the search panel's jobs rest on, with the demo company's synced data. */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelRulesTest {
	private Screen screen;

	@Before
	public void syncedScreen() {
		Fixture.syncedAndLoggedIn();
		screen = Screen.start();
	}

	@Test
	public void aSingleLeafMatchGoesStraightBackWhileAParentOrNoMatchOpensTheList() {
		// zw matches one employee, a leaf, so it is handed back at once with its department name
		// filled in.
		MyEditText employee = screen.field("number", SEARCH_TYPE.SEARCH_EMPLOYEE);
		touch(employee);
		type("zw");
		EmployeeEntity zhang = (EmployeeEntity) screen.pick(employee);
		assertEquals("00001", zhang.getEtypeid());
		assertEquals("销售部", zhang.getdfullname());
		assertFalse(popup().isShowing());

		MyEditText account = screen.field("number", SEARCH_TYPE.SEARCH_ACCOUNT);
		touch(account);
		// xjyh matches a parent account. Tapping it opens its children instead of handing it back,
		// so picks stays empty until a child is tapped.
		type("xjyh");
		assertRows("现金银行");
		tapRow(0);
		assertRows("现金", "银行存款");
		assertTrue(screen.picks.isEmpty());
		tapRow(1);
		assertEquals("0000100002", ((AtypeEntity) screen.pick(account)).getAtypeid());

		MyEditText stock = screen.field("number", SEARCH_TYPE.SEARCH_STOCK);
		touch(stock);
		// Nothing matches qqq, yet the list opens with every stock and keeps the typed text in the
		// search box.
		type("qqq");
		assertEquals("qqq", panelText(R.id.search_text));
		assertRows("总仓", "门店仓");
	}

	@Test
	public void theSearchBoxNarrowsTheListAndItsClearButtonListsAllAgain() {
		touch(screen.field("number", SEARCH_TYPE.SEARCH_EMPLOYEE));
		type("zy");
		View clear = panel().findViewById(R.id.btn_clear_search_input);
		((EditText) panel().findViewById(R.id.search_text)).setText("ln ");
		idle();
		assertRows("李娜");
		assertEquals(View.VISIBLE, clear.getVisibility());
		// Clearing empties the box, lists every employee again and hides the clear button, which
		// shows only while there is text.
		tapPanel(R.id.btn_clear_search_input);
		assertEquals("", panelText(R.id.search_text));
		assertRows("张伟", "李娜", "王强");
		assertEquals(View.GONE, clear.getVisibility());
	}

	/**
	 * True when the current key layout has a key whose first code is A, which is how the letter
	 * layout is told from the number layout.
	 */
	private static boolean letters() {
		for (Keyboard.Key key : keyboard().getKeyboard().getKeys()) {
			if (key.codes[0] == 'A')
				return true;
		}
		return false;
	}

	@Test
	public void theKeyPanelEditsItsTextSwitchesLayoutsAndClosesWithoutAPick() {
		MyEditText number = screen.field("number", SEARCH_TYPE.NUMBER);
		touch(number);
		assertFalse(letters());
		// keys sends raw key codes: '1' is the digit's character code, while the bare 1, 4 and 2
		// further down are other keys of the layout whose effect is read from the box.
		keys('1', '2', '3', Keyboard.KEYCODE_DELETE);
		assertEquals("12", panelText(R.id.keyboard_input_edit));
		keys(1);
		assertEquals("1200", panelText(R.id.keyboard_input_edit));
		keys(4, 2);
		assertEquals("0.", panelText(R.id.keyboard_input_edit));
		keys(Keyboard.KEYCODE_MODE_CHANGE);
		assertTrue(letters());
		keys(Keyboard.KEYCODE_MODE_CHANGE);
		assertFalse(letters());
		// Cancel closes the panel and hands nothing back.
		keys(Keyboard.KEYCODE_CANCEL);
		assertFalse(popup().isShowing());
		assertTrue(screen.picks.isEmpty());

		touch(screen.field("number", SEARCH_TYPE.SEARCH_STOCK));
		// The box starts empty for the next field, even though the number field was edited before.
		assertEquals("", panelText(R.id.keyboard_input_edit));
		keys('c');
		keys(Keyboard.KEYCODE_SHIFT);
		keys('K');
		assertEquals("cK", panelText(R.id.keyboard_input_edit));
		keys(Keyboard.KEYCODE_MODE_CHANGE);
		assertFalse(letters());
	}

	@Test
	public void numberEntryWorksOutAProductAndPassesOtherTextAsTyped() {
		MyEditText number = screen.field("number", SEARCH_TYPE.NUMBER);
		// 12*3 is worked out as 12 times 3 and comes back as 36; a lone minus is not worked out
		// and is handed back as typed.
		String[][] typedAndGiven = { { "12*3", "36" }, { "-", "-" } };
		for (String[] entry : typedAndGiven) {
			touch(number);
			type(entry[0]);
			assertEquals(entry[1], screen.pick(number));
		}
	}

	@Test
	public void theListsKeyboardButtonReopensTheKeyPanelForTheSameField() {
		MyEditText stock = screen.field("number", SEARCH_TYPE.SEARCH_STOCK);
		touch(stock);
		type("ck");
		// The list's keyboard button reopens the key panel titled for the same search, and a
		// single match typed there goes back to the same field.
		tapPanel(R.id.keyboard_button);
		assertEquals("搜索:仓库", panelText(R.id.keyboard_title_text_view));
		type("mdc");
		assertEquals("门店仓", ((StockEntity) screen.pick(stock)).getKfullname());
	}

	@Test
	public void aSearchedAgainMultiListDropsItsPicksAndCancelHandsNothingBack() {
		View first = screen.findViewById(R.id.panel_tab_container_first_title);
		first.performClick();
		idle();
		tapRow(0);
		((EditText) panel().findViewById(R.id.search_text)).setText("kkkl");
		idle();
		assertRows("可口可乐");
		tapRow(0);
		tapPanel(R.id.confirm_button);
		List<?> picked = (List<?>) screen.pick(first);
		assertEquals(1, picked.size());
		assertEquals("00003", ((PtypeEntity) picked.get(0)).getPtypeid());

		first.performClick();
		idle();
		tapRow(0);
		// Cancel after a pick closes the panel without handing that pick back.
		tapPanel(R.id.cancel_button);
		assertFalse(popup().isShowing());
		assertTrue(screen.picks.isEmpty());
	}

	@Test
	public void aRowsGoodsSearchShowsItsStocksQuantitiesAndAnUnknownBarcodeListsNothing() {
		// a goods row's code field: text type, tagged with the form's stock as GoodsListAdapter does
		MyEditText goods = screen.field("text", SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER);
		// Gives the stock id and name, as showPanel's last two arguments do; each row then shows
		// that stock's quantity, 0.0 where the goods has none.
		goods.setMyTag("00002", "门店仓");
		touch(goods);
		type("sp00");
		List<String> rows = rows();
		assertTrue(rows.get(0), rows.get(0).contains("门店仓:48.0"));
		assertTrue(rows.get(1), rows.get(1).contains("门店仓:24.0"));
		assertTrue(rows.get(2), rows.get(2).contains("门店仓:0.0"));

		screen.setTag("6909999999999");
		unnamed.SearchPanel.getInstance(Fixture.app()).showPanel(screen, screen, SEARCH_TYPE.SEARCH_GOODS_BARCODE, goods,
				"00001", "总仓");
		idle();
		// An unknown barcode leaves the list empty.
		assertEquals(0, rows().size());
	}

	@Test
	public void companySearchesKeepToThePartnerKindsAsked() {
		// Adds group 00006 and two children whose ids extend it; the three rows differ in the last
		// column, 11, 10 and 12, which the kind filters below sort apart.
		new DataSyncBuilder(Fixture.app()).InsertToBtype(new String[][] {
				{ "00006", "00000", "1", "2", "2", "PF", "批发组", "批发组", "pfz", "0", "0", "False", "False", "0", "", "11" },
				{ "0000600001", "00006", "2", "0", "0", "PF01", "联营供货商", "联营", "lygh", "0", "0", "False", "False", "0", "", "10" },
				{ "0000600002", "00006", "2", "0", "0", "PF02", "联营客户", "联营", "lykh", "0", "0", "False", "False", "0", "", "12" } });
		BtypeDao dao = new BtypeDao(Fixture.app());
		// At top level, kind 10 gives the suppliers, and kinds 11 and 12 give the customers plus
		// the new group. Under the group, the same kinds split its two children.
		assertEquals(Arrays.asList("00004", "00005"), ids(dao.GetBtypeEntityList("", 0, 500, new int[] { 10 })));
		assertEquals(Arrays.asList("00001", "00002", "00003", "00006"),
				ids(dao.GetBtypeEntityList("", 0, 500, new int[] { 11, 12 })));
		BtypeEntity group = dao.GetBtypeEntity("pfz", new int[] { 11, 12 });
		assertEquals(Arrays.asList("0000600001"), ids(dao.GetBtypeEntityList(group, 0, 500, new int[] { 10 })));
		assertEquals(Arrays.asList("0000600002"), ids(dao.GetBtypeEntityList(group, 0, 500, new int[] { 11, 12 })));
		// a purchase form typing a customer's code: counted, but handed back as null
		assertEquals(1, dao.GetBtypeCount("hlcs"));
		assertNull(dao.GetBtypeEntity("hlcs", new int[] { 10 }));
	}

	private static List<String> ids(List<?> partners) {
		List<String> ids = new ArrayList<String>();
		for (Object partner : partners)
			ids.add(((BtypeEntity) partner).getBtypeid());
		return ids;
	}

	@Test
	public void aPriceBoxListsThePartnersPriceFirstAndOffItsArrowTakesATypedPrice() {
		// 华联超市 buys at 批发价
		PtypeUnitEntity bag = (PtypeUnitEntity) new PtypeRepository(Fixture.app())
				.GetPtypeUnitAndPricesList("00001", "00001", 1).get(0);
		// For this partner the partner's own price is listed first, ahead of the retail price.
		assertEquals(Arrays.asList("批发价:3.0", "零售价:3.5"), Arrays.asList(bag.getStringPrice()));

		ComboBox price = screen.add(new ComboBox(screen, Robolectric.buildAttributeSet().build()));
		price.addTouchListener(screen, screen);
		price.setSearchType(SEARCH_TYPE.NUMBER);
		price.setMyOption(bag.getStringPrice(), screen);
		idle();
		// A touch at x 1, away from the arrow at the right edge, opens the key panel for a typed
		// price instead of the options.
		touch(price, 1);
		assertEquals("输入:数字", panelText(R.id.keyboard_title_text_view));
		type("3.2");
		assertEquals("3.2", screen.pick(price));
	}

	@Test
	public void aSecondTapOnADateFieldWhileItsPickerIsOpenOpensNoOther() {
		MyEditText date = screen.field("datetime", SEARCH_TYPE.SEARCH_NULL);
		touch(date);
		Dialog picker = ShadowDialog.getLatestDialog();
		// A second touch while the picker shows must not create another dialog: the latest dialog
		// stays the same one.
		touch(date);
		assertSame(picker, ShadowDialog.getLatestDialog());
		assertTrue(picker.isShowing());
	}
}
