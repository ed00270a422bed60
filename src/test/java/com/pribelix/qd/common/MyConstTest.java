/*
 * Robolectric checks of MyConst's lookups: record codes by number and search titles by
 * SEARCH_TYPE, including the inputs that map to nothing.
 */
package com.pribelix.qd.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pribelix.qd.common.MyConst.SEARCH_TYPE;

@RunWith(RobolectricTestRunner.class)
public class MyConstTest {

	@Test
	public void recordTypesNumberTheNineDocumentKinds() {
		assertEquals("JHDD", MyConst.getRecordType(1));
		assertEquals("XSD", MyConst.getRecordType(4));
		assertEquals("FKD", MyConst.getRecordType(9));
		// 0 and 10 lie just outside 1 to 9, so both ends are checked to yield "".
		assertEquals("", MyConst.getRecordType(0));
		assertEquals("", MyConst.getRecordType(10));
	}

	@Test
	public void searchTitlesNameWhatThePanelLooksFor() {
		assertEquals("经手人", MyConst.getSearchTitle(SEARCH_TYPE.SEARCH_EMPLOYEE));
		assertEquals("商品", MyConst.getSearchTitle(SEARCH_TYPE.SEARCH_GOODS_BARCODE));
		assertEquals("数字", MyConst.getSearchTitle(SEARCH_TYPE.NUMBER));
		// SEARCH_NULL has no title and gives the empty string.
		assertEquals("", MyConst.getSearchTitle(SEARCH_TYPE.SEARCH_NULL));
	}
}
