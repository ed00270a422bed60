package com.pribelix.qd.ui.tasksearch;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.testing.Fixture;

import unnamed.PtypeRepository;

/** The goods lookup of the stock query (and of the forms) without a stock: it pages goods, not stock rows. */
@RunWith(RobolectricTestRunner.class)
public class GoodsLookupTest {

	@Test
	public void pagesGoodsWithTheirStockInAllStocks() {
		Fixture.syncedAndLoggedIn();
		// a page of two goods, each summed over 总仓 and 门店仓
		List page = new PtypeRepository(Fixture.app()).GetPtypeEntityList("", 0, 2, "", "");
		assertEquals(2, page.size());
		assertEquals("00001", ((PtypeEntity) page.get(0)).getPtypeid());
		assertEquals(288, ((PtypeEntity) page.get(0)).getpStockcount(), 1e-6);
		assertEquals("00002", ((PtypeEntity) page.get(1)).getPtypeid());
		assertEquals(504, ((PtypeEntity) page.get(1)).getpStockcount(), 1e-6);
	}
}
