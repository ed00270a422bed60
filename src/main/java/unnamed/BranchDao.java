/*
 * Keeps branch records in a local Branch table through the application's shared SqlDatabase.
 * Inserts replace any row with the same branchId, and a selection update clears every isSelected
 * flag before setting one. Query rows are mapped back to BranchInfoEntity by column name through
 * BeanXmlUtil.SQL2VB.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BranchInfoEntity;

import java.util.LinkedList;
import java.util.List;

public class BranchDao {
	private SqlDatabase dbcommon = null;

	public BranchDao(MyApplication myapplication) {
		this.dbcommon = myapplication.dbHelper.getDbcommon();

	}

	public boolean clearAllBranchData() {
		boolean delete = dbcommon.execSql("delete from Branch");
		System.out.println("delete is " + delete);
		return delete;
	};

	public void insertBranch(BranchInfoEntity branch) {

		// Deleting any existing row with this branchId first makes the insert act as a replace, so
		// inserting the same branch twice leaves one row.
		QueryResult qr = dbcommon.querySql(
				"select * from Branch where branchId" + " = ?",
				branch.getBranchId() + "");
		if (qr != null && qr.getRows() > 0) {
			boolean delete = dbcommon
					.execSql("delete from Branch where branchId = ?",
							branch.getBranchId() + "");
			System.out.println("delete is " + delete);
		}

		dbcommon.execSql(
				"insert into Branch (branchId,branchname,isSelected) values (?,?,?)",
				branch.getBranchId() + "", branch.getBranchname(),
				branch.getisSelected());
	}

	public List selectBranch() {

		QueryResult qr = dbcommon.querySql("select * FROM Branch ");
		List<BranchInfoEntity> list = new LinkedList<BranchInfoEntity>();
		if (qr != null && qr.getRows() > 0) {
			String[] names = qr.getColsName();
			String[][] value = qr.getData();

			// Each result row becomes one entity. A null or empty result yields an empty list,
			// never null.
			for (int i = 0; i < value.length; i++) {
				BranchInfoEntity branchInfoEntity = new BranchInfoEntity();
				if (names != null && value != null && value.length > 0) {
					BeanXmlUtil.SQL2VB(names, value[i], branchInfoEntity);
				}
				list.add(branchInfoEntity);
			}
		}
		return list;
	};

	/**
	 * Returns an entity built from the first row flagged isSelected=1, or null when no row is
	 * flagged.
	 */
	public BranchInfoEntity selectBranchSeleted() {
		BranchInfoEntity branchInfoEntity = null;
		QueryResult qr = dbcommon
				.querySql("select * FROM Branch WHERE isSelected=1");
		if (qr != null && qr.getRows() > 0) {
			String[] names = qr.getColsName();
			String[][] value = qr.getData();
			branchInfoEntity = new BranchInfoEntity();
			if (names != null && value != null && value.length > 0) {
				BeanXmlUtil.SQL2VB(names, value[0], branchInfoEntity);
			}
		}
		return branchInfoEntity;
	};

	public void updateSelectedBranch(int branchId) {
		try {
			// Clearing every flag first means at most this call's branch ends up selected. If
			// branchId matches no row, no branch is selected afterwards. Exceptions are printed
			// and swallowed.
			dbcommon.execSql("update Branch Set isSelected=0 ");
			boolean sueecssed = dbcommon
					.execSql("update Branch Set isSelected=1 WHERE branchId=?",
							branchId + "");
			System.out.println(sueecssed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

}
