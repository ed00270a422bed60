/*
 * Checks two parts of the shared data layer: an employee row written into the app's common
 * database and read back through its DAO, and the tag lookup of the XML store over an in-memory
 * document.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;

@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest {

	@Test
	public void aTableRowIsReadBackIntoItsEntityWithTextIdsKept() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		SqlDatabase db = app.dbHelper.getDbcommon();
		// The department row lets the DAO fill in the department's name; the ids are text with
		// leading zeros, which must survive the round trip.
		db.execSql("INSERT INTO Department (dtypeid, dfullname) VALUES (?, ?)", "00007", "销售部");
		db.execSql("INSERT INTO employee (etypeid, efullname, eusercode, Department, leveal, isStop)"
				+ " VALUES (?, ?, ?, ?, 2, 0)", "00012", "张三", "E01", "00007");

		EmployeeEntity employee = new EmployeeDao(app).GetEmployeeEntityById("00012");

		assertEquals("00012", employee.getEtypeid());
		assertEquals("张三", employee.getEfullname());
		assertEquals("00007", employee.getDepartment());
		assertEquals("销售部", employee.getdfullname());
		// An id with no row gives null, not an empty entity.
		assertNull(new EmployeeDao(app).GetEmployeeEntityById("00013"));
	}

	@Test
	public void theXmlStoreReadsEveryElementOfATagInOrder() throws Exception {
		XmlFileStore xml = new XmlFileStore(new ByteArrayInputStream(
				"<config><dbname>fmcg.db</dbname><createSql>A</createSql><createSql>B</createSql></config>"
						.getBytes("UTF-8")));

		// Returns every element with the tag, in document order; an absent tag gives null rather
		// than an empty array.
		assertArrayEquals(new String[] { "A", "B" }, xml.getTextByTagName("createSql"));
		assertArrayEquals(new String[] { "fmcg.db" }, xml.getTextByTagName("dbname"));
		assertNull(xml.getTextByTagName("debug"));
	}
}
