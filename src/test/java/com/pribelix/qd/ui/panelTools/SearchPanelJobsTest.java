/*
 * Exercises each job the search panel does for a form. For each SEARCH_TYPE it lists what matches
 * the typed text and hands the chosen entity back through the screen's onListener. It also covers
 * multi-select of goods, barcode lookup with stock quantities, number entry on the key panel, date
 * picking, and the option popups of a unit spinner and a price box. Each test starts from
 * Fixture.syncedAndLoggedIn and a fresh Screen, then adds or touches a field and drives the panel
 * with FormDriver's touch, type, tapRow and tapPanel. It reads the single hand-back with
 * Screen.pick, which also checks the view it came with, and most tests check that the popup has
 * closed afterwards.
 */
package com.pribelix.qd.ui.panelTools;

import static com.pribelix.qd.testing.FormDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.ComboBox;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.android.widget.MySpinner;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.datainfo.entity.AtypeEntity;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DepartmentEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.LoginUserEntity;
import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.testing.Fixture;
import com.pribelix.qd.ui.taskinput.Activity_TaskInputDetail;
import com.pribelix.qd.ui.taskinput.Activity_sellDetail;

import unnamed.PtypeRepository;
import unnamed.SearchPanel;

/** The search panel's jobs, through testActivity with the demo company's synced data. */
@RunWith(RobolectricTestRunner.class)
public class SearchPanelJobsTest {
	/**
	 * Recreated before each test, so its list of hand-backs starts empty.
	 */
	private Screen screen;

	@Before
	public void syncedScreen() {
		// The panel lists from the synced database, so the sync and login must come before the
		// screen starts.
		Fixture.syncedAndLoggedIn();
		screen = Screen.start();
	}

	@Test
	public void testActivitysTwoFieldsOpenTheGoodsSearches() {
		// The first title opens the goods list straight away, with its keyboard button hidden. The
		// list's label uses a full-width colon, while the second title's key panel uses a plain
		// one.
		screen.findViewById(R.id.panel_tab_container_first_title).performClick();
		idle();
		assertEquals("搜索：商品", panelText(R.id.search_label));
		assertRows("康师傅红烧牛肉面", "农夫山泉矿泉水", "可口可乐", "青岛啤酒");
		assertEquals(View.INVISIBLE, panel().findViewById(R.id.keyboard_button).getVisibility());

		screen.findViewById(R.id.panel_tab_container_second_title).performClick();
		idle();
		assertEquals("搜索:商品", panelText(R.id.keyboard_title_text_view));
		// Typed on the key panel, this text goes straight to a pick with no list in between,
		// handed back with the second title's view.
		type("KSF");
		assertEquals("康师傅红烧牛肉面",
				((PtypeEntity) screen.pick(screen.findViewById(R.id.panel_tab_container_second_title))).getPfullname());
	}

	/**
	 * Opens a number field of the given type, types the text, then checks the list's label, the
	 * search box and the rows in order. It taps the given row and checks that the name read from
	 * the handed-back entity equals that row's text. T is the entity class the type hands back, so
	 * a wrong class fails only when name is applied.
	 */
	private <T> void searchPicks(SEARCH_TYPE type, String typed, String title, String[] listed, int row,
			Function<T, String> name) {
		MyEditText field = screen.field("number", type);
		touch(field);
		type(typed);
		assertEquals("搜索：" + title, panelText(R.id.search_label));
		assertEquals(typed, panelText(R.id.search_text));
		// Each text typed by the test below matches several entries, so a list opens and nothing
		// is handed back until a row is tapped.
		assertRows(listed);
		tapRow(row);
		@SuppressWarnings("unchecked")
		T picked = (T) screen.pick(field);
		assertEquals(listed[row], name.apply(picked));
		assertFalse(popup().isShowing());
	}

	@Test
	public void eachSearchTypeListsWhatMatchesTheTypedTextAndHandsThePickBack() {
		searchPicks(SEARCH_TYPE.SEARCH_EMPLOYEE, "zy", "经手人", new String[] { "张伟", "李娜", "王强" }, 2,
				EmployeeEntity::getEfullname);
		searchPicks(SEARCH_TYPE.SEARCH_DEPARTMENT, "bm", "部门", new String[] { "销售部", "采购部" }, 1,
				DepartmentEntity::getDfullname);
		searchPicks(SEARCH_TYPE.SEARCH_COMPANY, "kh", "往来单位", new String[] { "华联超市", "好又多便利店", "万家批发部" }, 1,
				BtypeEntity::getBfullname);
		searchPicks(SEARCH_TYPE.SEARCH_STOCK, "ck", "仓库", new String[] { "总仓", "门店仓" }, 1,
				StockEntity::getKfullname);
		searchPicks(SEARCH_TYPE.SEARCH_ACCOUNT, "100", "账户", new String[] { "现金", "银行存款" }, 0,
				AtypeEntity::getAfullname);
		searchPicks(SEARCH_TYPE.SEARCH_GOODS_SINGLE_NUMBER, "sp00", "商品",
				new String[] { "康师傅红烧牛肉面", "农夫山泉矿泉水", "可口可乐", "青岛啤酒" }, 3, PtypeEntity::getPfullname);
		// The login-user search has an empty title, so its label is the prefix alone.
		searchPicks(SEARCH_TYPE.SEARCH_LOGINUSER, "0000", "", new String[] { "张伟", "李娜" }, 1,
				LoginUserEntity::getEfullname);
	}

	@Test
	public void companySearchesOnTheFormsKeepToTheirPartnerKindsAndANullPickGivesTheFormsMessage() {
		// a purchase lists suppliers only; a customer's code typed there is counted but not handed out
		Activity_TaskInputDetail purchase = start(Activity_TaskInputDetail.class);
		View supplier = purchase.findViewById(R.id.dlycustomerEdit);
		touch(supplier);
		type("");
		assertRows("康师傅食品有限公司", "农夫山泉股份有限公司");
		// A customer's code typed on the purchase form is counted by the search but cannot be
		// loaded as a supplier, so the form shows its own message and the field stays empty.
		enter(supplier, "hlcs");
		assertEquals(purchase.getString(R.string.common_000009), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(supplier));

		Activity_sellDetail sale = start(Activity_sellDetail.class);
		View customer = sale.findViewById(R.id.CompanyRef);
		touch(customer);
		type("");
		assertRows("华联超市", "好又多便利店", "万家批发部");
		// Clears the purchase form's toast, so the toast read next can only be the sale form's.
		ShadowToast.reset();
		enter(customer, "ksf");
		// The sale form answers the same null pick with a different string resource than the
		// purchase form.
		assertEquals(sale.getString(R.string.toast_return_result_erro), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(customer));
	}

	@Test
	public void aLongListShowsItsFirstPageOf500() {
		// Adds 520 employees that all match yg by pinyin; for example, i = 0 gives id 11000, name
		// 员工0, code YG0 and pinyin yg0.
		for (int i = 0; i < 520; i++) {
			Fixture.app().dbHelper.getDbcommon().execSql(
					"INSERT INTO employee (etypeid, efullname, eusercode, enamepy, isStop) VALUES (?, ?, ?, ?, 0)",
					"1" + (1000 + i), "员工" + i, "YG" + i, "yg" + i);
		}
		touch(screen.field("number", SEARCH_TYPE.SEARCH_EMPLOYEE));
		type("yg");
		List<String> rows = rows();
		// The list stops at 500 rows, in insertion order, so row 499 is the 500th employee added.
		// The space after each name makes the check match a whole name.
		assertEquals(500, rows.size());
		assertTrue(rows.get(0).contains("员工0 "));
		assertTrue(rows.get(499).contains("员工499 "));
	}

	@Test
	public void aMatchTheSearchCannotLoadHandsBackNull() {
		// etypeid 1 is the back office's own entry: counted by the search, never handed out
		Fixture.app().dbHelper.getDbcommon().execSql(
				"INSERT INTO employee (etypeid, efullname, eusercode, enamepy, isStop) VALUES ('1', '管理员', 'ADMIN', 'gly', 0)");
		MyEditText field = screen.field("number", SEARCH_TYPE.SEARCH_EMPLOYEE);
		touch(field);
		type("gly");
		// The single match goes straight back without a list, and its value is null.
		assertNull(screen.pick(field));
		assertFalse(popup().isShowing());
	}

	@Test
	public void multiGoodsSearchTogglesSeveralGoodsAndReturnsThemTogether() {
		View first = screen.findViewById(R.id.panel_tab_container_first_title);
		first.performClick();
		idle();
		// Rows toggle: rows 0, 1 and 3 are picked, then tapping row 1 again drops it, so confirm
		// hands back rows 0 and 3 as one list.
		tapRow(0);
		tapRow(1);
		tapRow(3);
		tapRow(1);
		tapPanel(R.id.confirm_button);
		List<?> picked = (List<?>) screen.pick(first);
		assertEquals(2, picked.size());
		assertEquals("康师傅红烧牛肉面", ((PtypeEntity) picked.get(0)).getPfullname());
		assertEquals("青岛啤酒", ((PtypeEntity) picked.get(1)).getPfullname());
		assertFalse(popup().isShowing());
	}

	@Test
	public void barcodeSearchShowsTheGoodsOfTheScannedCode() {
		// as a form does with a code its scan matched to several goods: tag, then the panel at its scan button
		View scanButton = screen.findViewById(R.id.panel_tab_container_first_title);
		screen.setTag("6901234000115");
		// Called as a form calls it: the code is read from the screen's tag, and the last two
		// arguments are the stock id and name whose quantity each row shows.
		SearchPanel.getInstance(Fixture.app()).showPanel(screen, screen, SEARCH_TYPE.SEARCH_GOODS_BARCODE, scanButton,
				"00001", "总仓");
		idle();
		assertEquals("6901234000115", panelText(R.id.search_text));
		assertRows("农夫山泉矿泉水");
		assertTrue(rows().get(0).contains("总仓:480.0"));
		tapRow(0);
		tapPanel(R.id.confirm_button);
		List<?> picked = (List<?>) screen.pick(scanButton);
		assertEquals("00002", ((PtypeEntity) picked.get(0)).getPtypeid());

		// without a stock: a goods with two matching codes counts its stock once
		screen.setTag("6901234000");
		SearchPanel.getInstance(Fixture.app()).showPanel(screen, screen, SEARCH_TYPE.SEARCH_GOODS_BARCODE, scanButton,
				"", "");
		idle();
		// The second row's goods shows 504.0, which is 480.0 in the first stock plus 24.0 in the
		// second (both seen in the tests), not doubled for its two matching codes. The message
		// argument prints the rows if the check fails.
		assertTrue(rows().toString(), rows().get(1).contains("农夫山泉矿泉水") && rows().get(1).contains("504.0"));
	}

	@Test
	public void aNumberIsEnteredOnTheKeyPanel() {
		// NUMBER opens the key panel rather than a list; 12.50 is handed back as 12.5, with the
		// trailing zero dropped.
		MyEditText field = screen.field("number", SEARCH_TYPE.NUMBER);
		touch(field);
		assertEquals("输入:数字", panelText(R.id.keyboard_title_text_view));
		type("12.50");
		assertEquals("12.5", screen.pick(field));
		assertFalse(popup().isShowing());
	}

	@Test
	public void aDateIsEnteredThroughThePicker() {
		// A datetime field starts with today's date as yyyy-MM-dd.
		MyEditText field = screen.field("datetime", SEARCH_TYPE.SEARCH_NULL);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), field.getText().toString());
		touch(field);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		// DatePicker months are zero-based, so month 2 comes back as 03; the field then shows the
		// same text it handed back.
		picker.updateDate(2026, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2026-03-05", screen.pick(field));
		assertEquals("2026-03-05", field.getText().toString());
	}

	@Test
	public void theUnitSpinnerListsTheGoodsUnitsAndThePriceBoxTheUnitsPrices() {
		// a goods row as the forms fill it: the goods' units and prices, unit names in the spinner,
		// the chosen unit's prices in the price box
		BakDlyEntity row = new BakDlyEntity();
		// Units and prices of goods 00001 with an empty first argument, set on the row the way the
		// forms fill a goods row.
		row.setVector(new PtypeRepository(Fixture.app()).GetPtypeUnitAndPricesList("", "00001", 1));
		MySpinner unit = screen.add(new MySpinner(screen, Robolectric.buildAttributeSet().build()));
		ComboBox price = screen.add(new ComboBox(screen, Robolectric.buildAttributeSet().build()));
		price.addTouchListener(screen, screen);
		price.setSearchType(SEARCH_TYPE.NUMBER);
		// The spinner's options are the unit names; picking option 1 hands back the index 1 and
		// shows that unit's name.
		unit.setMyOption(row.getStringArray_units(), screen);
		touch(unit);
		assertEquals(Arrays.asList("袋", "箱"), options());
		tapOption(1);
		assertEquals(1, screen.pick(unit));
		assertEquals("箱", unit.getText().toString());

		// The price options are those of the unit just chosen, found by the spinner's selected
		// position.
		price.setMyOption(((PtypeUnitEntity) row.getVector().get(unit.getSelectItemPosition())).getStringPrice(), screen);
		// Touched at its right edge (width minus one) to open the options. The rules test touches
		// at x 1 to type a price instead.
		touch(price, price.getWidth() - 1);
		assertEquals(Arrays.asList("零售价:80.0", "批发价:70.0"), options());
		tapOption(1);
		assertEquals("70.0", screen.pick(price));
		assertEquals("70.0", price.getText().toString());
	}

	/** The rows of the options popup shown last. */
	private static List<String> options() {
		// The popup's content holds its rows in its first child, and each row has an
		// option_view_text.
		ViewGroup rows = (ViewGroup) ((ViewGroup) panel()).getChildAt(0);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++)
			texts.add(option(rows, i).getText().toString());
		return texts;
	}

	private static TextView option(ViewGroup rows, int i) {
		return (TextView) rows.getChildAt(i).findViewById(R.id.option_view_text);
	}

	private static void tapOption(int i) {
		// A row is picked by clicking its text view, then idling so the hand-back arrives.
		option((ViewGroup) ((ViewGroup) panel()).getChildAt(0), i).performClick();
		idle();
	}
}

