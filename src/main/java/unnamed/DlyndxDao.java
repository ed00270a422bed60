/*
 * Reads and writes voucher documents in a local SQL database: a header row in Dlyndx plus detail
 * rows in BakDly linked by Vchcode. The insert and update methods that are not suffixed _DB or
 * _IOMoney, together with deleteDlyndx and UpdateIsUpLoad, keep per-product, per-warehouse running
 * quantities in GoodsStocksInLocal in step with those details. Every insert, update and
 * deleteDlyndx first runs CheckDlyndx, which validates the entity and also fills blank detail
 * warehouses and out-of-range detail discounts from the header. Later steps rely on those filled
 * values. Inserts read the new Vchcode with last_insert_rowid() inside the same transaction and
 * stamp it on each detail. The _DB and _IOMoney variants write one extra column (ktypeid2 on the
 * header, AtypeId on details) and leave the stock tables alone.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchDraftEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchHangEntity;

import java.util.Vector;

/**
 * 表：Dlyndx 单据主表<br>
 * <br>
 * 功能：增、删、改、查<br>
 */
public class DlyndxDao {
	/**
	 * The single database handle, fetched once in the constructor; every query, statement and
	 * transaction in this class goes through it.
	 */
	private SqlDatabase dbCommon = null;

	public DlyndxDao(MyApplication theApplication) {
		// theApplication and its dbHelper are dereferenced here, so both must be non-null when a
		// DAO is built.
		this.dbCommon = theApplication.dbHelper.getDbcommon();
	}

	/**
	 * 将字符串中的单引号转义，用于拼接到SQL的字符串常量中
	 */
	private static String escapeQuote(String value) {
		// Doubling each single quote lets a value sit inside a '...' SQL literal, e.g. a'b becomes
		// a''b; null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 检查Dlyndx类内字段的值是否正确
	 */
	public String CheckDlyndx(DlyndxEntity dband, boolean isHang) {
		// Returns an empty string when the entity passes and otherwise the first failing message;
		// callers only test length() > 0, so any non-empty text, including "-0" for a null entity,
		// blocks the write.
		if (dband == null)
			return "-0";
		// A blank Number fails only when isHang is false; with isHang true the number check is
		// skipped and most header-field checks below are skipped too.
		if ((dband.getNumber() != null && dband.getNumber().trim().length() != 0)
				|| isHang) {
			int vchType = dband.getVchType();
			// Only document types 3, 8, 34, 11, 6 and 45 are accepted; any other value fails
			// before the per-type checks.
			if (vchType != 3 && vchType != 8 && vchType != 34 && vchType != 11
					&& vchType != 6 && vchType != 45)
				return "单据类型错误";
			switch (vchType) {
			// Types 3 and 8 run identical checks: unless isHang is true, btypeid, etypeid and
			// DeptID must be set and the total must be non-zero. Each detail needs a non-blank
			// AtypeId and AfullName, and a negative detail total passes only when isAsPresent() is
			// true.
			case 3:
				if ((dband.getBtypeid() == null || dband.getBtypeid().trim()
						.length() == 0)
						&& !isHang)
					return "收款单位不能为空";
				if ((dband.getEtypeid() == null || dband.getEtypeid().trim()
						.length() == 0)
						&& !isHang)
					return "经手人不能为空";
				if ((dband.getDeptID() == null || dband.getDeptID().trim()
						.length() == 0)
						&& !isHang)
					return "部门不能为空";
				if (dband.getTotal() == 0 && !isHang)
					return "金额不能为0";
				// size() is called directly on getDetails(), so it must not be null; an empty
				// vector passes with no detail checks.
				Vector<BakDlyEntity> details = dband.getDetails();
				for (int i = 0; i < details.size(); i++) {
					BakDlyEntity detail = details.elementAt(i);
					if (detail.getAtypeId() == null
							|| detail.getAtypeId().trim().length() == 0)
						return "科目ID为空";
					if (detail.getAfullName() == null
							|| detail.getAfullName().trim().length() == 0)
						return "科目名称为空";
					if (detail.getTotal() < 0 && !detail.isAsPresent())
						return detail.getAfullName() + "科目金额非法！";
				}
				break;
			case 8:
				if ((dband.getBtypeid() == null || dband.getBtypeid().trim()
						.length() == 0)
						&& !isHang)
					return "收款单位不能为空";
				if ((dband.getEtypeid() == null || dband.getEtypeid().trim()
						.length() == 0)
						&& !isHang)
					return "经手人不能为空";
				if ((dband.getDeptID() == null || dband.getDeptID().trim()
						.length() == 0)
						&& !isHang)
					return "部门不能为空";
				if (dband.getTotal() == 0 && !isHang)
					return "金额不能为0";
				Vector<BakDlyEntity> details2 = dband.getDetails();
				for (int i = 0; i < details2.size(); i++) {
					BakDlyEntity detail = details2.elementAt(i);
					if (detail.getAtypeId() == null
							|| detail.getAtypeId().trim().length() == 0)
						return "科目ID为空";
					if (detail.getAfullName() == null
							|| detail.getAfullName().trim().length() == 0)
						return "科目名称为空";
					if (detail.getTotal() < 0 && !detail.isAsPresent())
						return detail.getAfullName() + "科目金额非法！";
				}
				break;
			// Type 34 also requires a header Ktypeid unless isHang is true. It checks the header
			// discount, which must lie in (0, 1] even when isHang is true: 0.9 passes, while 0 or
			// 1.2 fail. Its details are product lines keyed by PtypeId.
			case 34:
				if (!isHang
						&& (dband.getBtypeid() == null || dband.getBtypeid()
								.trim().length() == 0))
					return "往来单位不能为空";
				if (!isHang
						&& (dband.getEtypeid() == null || dband.getEtypeid()
								.trim().length() == 0))
					return "经手人不能为空";
				if (!isHang
						&& (dband.getDeptID() == null || dband.getDeptID()
								.trim().length() == 0))
					return "部门不能为空";
				if (!isHang
						&& (dband.getKtypeid() == null || dband.getKtypeid()
								.trim().length() == 0))
					return "仓库不能为空";
				// Only a negative total is rejected here, so a zero total passes for types 34, 6,
				// 45 and 11, unlike types 3 and 8.
				if (dband.getTotal() < 0 && !isHang)
					return "金额不能为0";
				if (dband.getDiscount() > 1 || dband.getDiscount() <= 0)
					return "整单折扣错误";
				Vector<BakDlyEntity> details3 = dband.getDetails();

				for (int i = 0; i < details3.size(); i++) {
					BakDlyEntity detail = details3.elementAt(i);
					if (detail.getPtypeId() == null
							|| detail.getPtypeId().trim().length() == 0)
						return "产品ID为空";
					if (detail.getPfullname() == null
							|| detail.getPfullname().trim().length() == 0)
						return "产品名称为空";
					// Quantity and unit rate must be strictly positive, and unitId, discounted
					// price and total non-negative; a negative price alone is tolerated when
					// isAsPresent() is true.
					if (detail.getQty() <= 0)
						return detail.getPfullname() + "数量非法！";
					if (detail.getDiscountPrice() < 0)
						return detail.getPfullname() + "折后价格非法！";
					if (detail.getPrice() < 0 && !detail.isAsPresent())
						return detail.getPfullname() + "价格非法！";
					if (detail.getTotal() < 0)
						return detail.getPfullname() + "金额非法！";
					if (detail.getUnitRate() <= 0)
						return detail.getPfullname() + "单位倍率非法！";
					if (detail.getUnitId() < 0)
						return detail.getPfullname() + "单位非法！";
					// 明细未指定仓库时使用主单仓库
					if (detail.getKtypeid() == null
							|| detail.getKtypeid().trim().length() == 0) {
						// This mutates the detail: a blank detail warehouse takes the header's,
						// and the insert and update methods then key GoodsStocksInLocal rows by
						// this detail KtypeId.
						detail.setKtypeid(dband.getKtypeid());
					}
					// 明细折扣无效时使用整单折扣
					if (detail.getDiscount() > 1 || detail.getDiscount() <= 0)
						detail.setDiscount(dband.getDiscount());
				}
				break;
			// Types 6, 45 and 11 share the type-34 checks and the same in-place filling of detail
			// warehouse and discount; as the last case it needs no break.
			case 6:
			case 45:
			case 11:
				if (!isHang
						&& (dband.getBtypeid() == null || dband.getBtypeid()
								.trim().length() == 0))
					return "往来单位不能为空";
				if (!isHang
						&& (dband.getEtypeid() == null || dband.getEtypeid()
								.trim().length() == 0))
					return "经手人不能为空";
				if (!isHang
						&& (dband.getDeptID() == null || dband.getDeptID()
								.trim().length() == 0))
					return "部门不能为空";
				if (!isHang
						&& (dband.getKtypeid() == null || dband.getKtypeid()
								.trim().length() == 0))
					return "仓库不能为空";
				if (dband.getTotal() < 0 && !isHang)
					return "金额不能为0";
				if (dband.getDiscount() > 1 || dband.getDiscount() <= 0)
					return "整单折扣错误";
				Vector<BakDlyEntity> details33 = dband.getDetails();

				for (int i = 0; i < details33.size(); i++) {
					BakDlyEntity detail = details33.elementAt(i);
					if (detail.getPtypeId() == null
							|| detail.getPtypeId().trim().length() == 0)
						return "产品ID为空";
					if (detail.getPfullname() == null
							|| detail.getPfullname().trim().length() == 0)
						return "产品名称为空";
					if (detail.getQty() <= 0)
						return detail.getPfullname() + "数量非法！";
					if (detail.getDiscountPrice() < 0)
						return detail.getPfullname() + "折后价格非法！";
					if (detail.getPrice() < 0 && !detail.isAsPresent())
						return detail.getPfullname() + "价格非法！";
					if (detail.getTotal() < 0)
						return detail.getPfullname() + "金额非法！";
					if (detail.getUnitRate() <= 0)
						return detail.getPfullname() + "单位倍率非法！";
					if (detail.getUnitId() < 0)
						return detail.getPfullname() + "单位非法！";
					// 明细未指定仓库时使用主单仓库
					if (detail.getKtypeid() == null
							|| detail.getKtypeid().trim().length() == 0) {
						detail.setKtypeid(dband.getKtypeid());
					}
					// 明细折扣无效时使用整单折扣
					if (detail.getDiscount() > 1 || detail.getDiscount() <= 0)
						detail.setDiscount(dband.getDiscount());
				}
			}
			// The empty string is the success value that every caller tests for.
			return "";
		} else {
			return "编号不能为空";
		}
	}

	/**
	 * 根据日期，删除多少天以前上传的单据
	 * 
	 * @param days
	 *            要删除的天数
	 */
	public boolean DeleteUpLoad(int days) {
		// The cutoff is today's date moved back by days and given a 23:59:59 time. It compares as
		// text against ModifiedOn values written by DATETIME('now','localtime'), whose YYYY-MM-DD
		// HH:MM:SS form sorts in date order.
		String theNewDate = DateUtil.getDate("yyyy-MM-dd");// 获取当前日期
		// {0} and {1} are filled by StringUtil.format; only headers already marked IsUpload 1 or 2
		// are removed, and only from Dlyndx, leaving their BakDly rows in place.
		String SQL = "DELETE FROM Dlyndx WHERE ModifiedOn < '{1}' AND IsUpload IN ({0})";
		SQL = StringUtil
				.format(SQL,
						"1,2",
						new DateUtil().getBeforeTimeByDay(theNewDate,
								"yyyy-MM-dd", days, "yyyy-MM-dd 23:59:59"));// 删除days天以前所有上传状态为1或2的单据
		System.out.println(SQL);
		// No transaction is opened; the result is whatever execSql reports.
		return dbCommon.execSql(SQL);
	}

	/**
	 * 将主单的IsUpload更新
	 */
	public boolean UpdateIsUpLoad(String vchcode, int status, String message,
			DlyndxEntity dband) {
		// Sets the header's upload status and, for statuses 1 and 2, adds each detail's base-unit
		// quantity to QtyUpload. ErrorCode is written only when status is not 1 and message is
		// non-empty; otherwise the two-slot statement is used.
		String SQL = "UPDATE Dlyndx SET IsUpload={1} WHERE Vchcode={0}";
		if (status != 1 && message != null
				&& message.length() > 0)
			SQL = "UPDATE Dlyndx SET IsUpload={1},ErrorCode='{2}' WHERE Vchcode={0}";
		// Quote doubling is done inline here; a null message is passed to format as-is, and in
		// that case only the two-slot statement is in use.
		if (message != null)
			SQL = StringUtil.format(SQL, vchcode, status + "",
					message.replace("'", "''"));
		else
			SQL = StringUtil.format(SQL, vchcode, status + "", message);
		// The method returns true whatever this statement or the stock statements below report.
		dbCommon.execSql(SQL);
		// dband and its details are read only on this path, so they must be non-null for statuses
		// 1 and 2; other statuses leave the stock table alone.
		if (status == 1
				|| status == 2) {
			Vector<BakDlyEntity> details = dband.getDetails();
			for (int i = 0; i < details.size(); i++) {
				BakDlyEntity detail = details.elementAt(i);
				// Quantity is in base units: qty 3 at unit rate 12 gives 36, rounded by
				// getDecimalFormat. For types 11 and 6 it becomes -36, so QtyUpload falls.
				double qty = CacheManager.getDecimalFormat(detail.getQty()
						* detail.getUnitRate());
				// 单据类型为11或6时数量取负
				if (dband.getVchType() == 11
						|| dband.getVchType() == 6)
					qty = 0 - qty;
				// PtypeId and KtypeId are quote-doubled for their '...' literals; when no row
				// exists for that pair, the UPDATE changes nothing.
				SQL = StringUtil
						.format("UPDATE GoodsStocksInLocal SET QtyUpload=QtyUpload+({2}) WHERE PtypeId='{0}' AND KtypeId='{1}'",
								escapeQuote(detail.getPtypeId()),
								escapeQuote(detail.getKtypeid()), qty);
				dbCommon.execSql(SQL);
			}
		}
		return true;
	}

	/**
	 * 删除单据，连同明细；明细在实时库存表中的数量扣回，与updateDlyndx相同
	 */
	public boolean deleteDlyndx(DlyndxEntity dband) {
		// Validation runs with isHang false, so a document with a blank Number, or missing
		// required header fields, is refused before anything is deleted.
		if (CheckDlyndx(dband, false).length() > 0) {
			return false;
		}
		// The header is matched by Number, while the detail read, stock reversal and detail delete
		// below use Vchcode, so both must identify the same document.
		String SQL = "DELETE  FROM Dlyndx WHERE Number= '"
				+ escapeQuote(dband.getNumber()) + "'";
		// If the header delete fails, the method stops before touching details or stock.
		if (!dbCommon.execSql(SQL))
			return false;
		// Details are read before they are deleted because their PtypeId, ktypeid and Qty*UnitRate
		// drive the stock reversal; this column order fixes detail[0], [1] and [2].
		QueryResult rs = dbCommon.querySql(
				"SELECT PtypeId, ktypeid, Qty*UnitRate FROM BakDly WHERE Vchcode=?", dband.getVchcode() + "");
		for (int i = 0; rs != null && i < rs.getRows(); i++) {
			String[] detail = rs.getData()[i];
			// The product arrives as text, e.g. "36.0", and is parsed and rounded. For types 11
			// and 6 it is negated, so subtracting it adds back what insertDlyndx took away.
			double qty = CacheManager.getDecimalFormat(Double.parseDouble(detail[2]));
			if (dband.getVchType() == 11
					|| dband.getVchType() == 6)
				qty = 0 - qty;
			// Subtracting reverses the addition that insertDlyndx and updateDlyndx apply for the
			// same product and warehouse pair.
			dbCommon.execSql("UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal-(?) WHERE PtypeId=? AND KtypeId=?",
					qty, detail[0], detail[1]);
		}
		// Detail rows are removed last, and the method returns the result of this delete.
		return dbCommon.execSql("DELETE FROM BakDly WHERE Vchcode=?", dband.getVchcode());
	}

	/**
	 * 根据VCHCODE获取单据信息
	 */
	public DlyndxEntity getDlyndx(MyApplication theApplication, String vchcode) {
		// Stays null when no header row has this Vchcode; otherwise it becomes a populated entity
		// with its details appended.
		DlyndxEntity dband = null;
		/*
		 * 取主单数据
		 */
		QueryResult rs2 = dbCommon
				.querySql("SELECT t.*,b.bfullname,b.bname,e.efullname,d.dfullname,s.kfullname,a.afullname,bfee.bfullname AS feebfullname,afee.afullname AS feeafullname "
						+ " FROM Dlyndx t LEFT JOIN btype b ON t.btypeid = b.btypeid LEFT JOIN employee e ON t.etypeid = e.etypeid LEFT JOIN Department d ON t.DeptID = d.dtypeid LEFT JOIN Stock s ON t.ktypeid = s.ktypeid LEFT JOIN atype a ON a.atypeid = t.atypeid LEFT JOIN btype bfee ON bfee.btypeid = t.FeeBtypeID LEFT JOIN atype afee ON afee.atypeid = t.Feeatypeid"
						+ " WHERE t.Vchcode=?", vchcode);
		if (rs2 != null && rs2.getRows() > 0) {
			dband = new DlyndxEntity(theApplication);
			String[] colsName2 = rs2.getColsName();
			String[][] data4 = rs2.getData();
			if (colsName2 != null && data4 != null && data4.length > 0)
				BeanXmlUtil.SQL2VB(colsName2, data4[0], dband);
			QueryResult rs = null;
			String SQL;
			// The header's document type picks the detail query. Types 3 and 8 inner-JOIN atype,
			// so a detail whose AtypeId has no atype row is left out. All other types inner-JOIN
			// ptype in the same way and LEFT JOIN xw_PtypeUnit on product and UnitID.
			switch (dband.getVchType()) {
			case 3:
			case 8:
				SQL = "SELECT t.*,a.atypeid, a.afullname,a.ausercode FROM BakDly t JOIN atype a ON t.AtypeId = a.atypeid WHERE t.Vchcode=?";
				break;
			default:
				SQL = "SELECT t.*,p.pusercode, p.pfullname,u.URate,u.Unit1 FROM BakDly t JOIN ptype p ON t.PtypeId = p.ptypeid LEFT JOIN xw_PtypeUnit u ON u.Ordid=t.UnitID AND t.PTypeId=u.PTypeId WHERE t.Vchcode=?";
				break;
			}
			rs = dbCommon.querySql(SQL, vchcode);
			if (rs != null && rs.getData() != null && rs.getRows() > 0) {
				String data[][] = rs.getData();
				String[] colsName = rs.getColsName();
				for (int i = 0; i < data.length; i++) {
					if (colsName != null && data[i] != null
							&& data[i].length > 0) {
						BakDlyEntity detail = new BakDlyEntity();
						BeanXmlUtil.SQL2VB(colsName, data[i], detail);
						// Each row becomes a new BakDlyEntity appended to the header's detail
						// vector in query order.
						dband.getDetails().addElement(detail);
					}
				}
			}
		}
		return dband;
	}

	/**
	 * 插入单据
	 */
	public boolean insertDlyndx(DlyndxEntity dband, boolean isHang) {
		// A failing check returns false before any schema change or transaction; a passing check
		// has already filled blank detail warehouses and discounts.
		if (CheckDlyndx(dband, isHang).length() > 0)
			return false;
		String SQL = "";
		boolean hasStyle = false;
		// BakDly is queried only to read its column names. If no column equals "style" (a
		// case-sensitive match), one is added, because the detail INSERT below names style.
		QueryResult result = dbCommon.querySql("select * from BakDly");
		try {
			if (result != null) {
				String allcolumns[] = result.getColsName();
				for (int i = 0; i < allcolumns.length; i++) {
					if (allcolumns[i] != null && allcolumns[i].equals("style")) {
						hasStyle = true;
						break;
					} else {
						hasStyle = false;
					}
				}
				if (hasStyle == false) {
					// The ALTER runs before the transaction starts, so a later rollback keeps the
					// added column.
					SQL = "alter table BakDly add style varchar(25) null ";
					dbCommon.execSql(SQL);
				}
			}
			// Everything from the header insert to the last stock write runs in one transaction; a
			// failed header or detail insert, or any exception, rolls it back.
			dbCommon.beginTransaction();
			// Slots {0} to {22} are filled by position. {19} receives the text
			// DATETIME('now','localtime') unquoted, so SQL evaluates it, and {20} sets IsUpload to
			// 0. Most text fields pass through escapeQuote.
			SQL = "INSERT INTO Dlyndx (VchType, Date, Number, etypeid, DeptID, btypeid, GatheringDate, ktypeid, summary, Comment, Discount, Total, ChangeTotal, atypeid, aTotal, FeeBtypeID, FeeTotal, Feeatypeid, FeePayTotal, ModifiedOn, IsUpload,userid , IsHang) Values( {0}, '{1}', '{2}', '{3}', '{4}', '{5}', '{6}', '{7}', '{8}', '{9}', {10}, {11}, {12}, '{13}', {14}, '{15}', {16}, '{17}', {18}, {19}, {20},'{21}',{22})";
			SQL = StringUtil.format(SQL, dband.getVchType(), dband.getDate(),
					escapeQuote(dband.getNumber()) + "",
					escapeQuote(dband.getEtypeid()),
					escapeQuote(dband.getDeptID()),
					escapeQuote(dband.getBtypeid()),
					dband.getGatheringDate(), escapeQuote(dband.getKtypeid()),
					escapeQuote(dband.getSummary()),
					escapeQuote(dband.getComment()),
					dband.getDiscount(), dband.getTotal(),
					dband.getChangeTotal(), dband.getAtypeid(),
					dband.getaTotal(), dband.getFeeBtypeID(),
					dband.getFeeTotal(), dband.getFeeatypeid(),
					dband.getFeePayTotal(), "DATETIME('now','localtime')",
					"0", dband.getUserid(),
					dband.getIsHang());
			if (dbCommon.execSqlInTransaction(SQL)) {
				// last_insert_rowid() reports the row just inserted. Selecting it FROM dlyndx
				// yields one identical row per table row, so row 0 exists because the insert above
				// added one.
				result = dbCommon
						.querySqlInTransaction(
								"select last_insert_rowid() from dlyndx ");
				String vchcode = result.getData()[0][0];
				// The new key is set on the header entity here and on each detail below, so the
				// caller's objects carry it after return.
				dband.setVchcode(Integer.parseInt(vchcode));

				/*
				 * 插入明细
				 */
				Vector<BakDlyEntity> details = dband.getDetails();
				for (int i = 0; i < details.size(); i++) {
					BakDlyEntity detail = details.elementAt(i);
					detail.setVchcode(Integer.parseInt(vchcode));
					SQL = "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid, discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
					if (dbCommon.execSqlInTransaction(SQL, vchcode,
							detail.getPtypeId(), detail.getQty(),
							detail.getKtypeid(), detail.getDiscount(),
							detail.getDiscountPrice(), detail.getPrice(),
							detail.getTotal(), detail.getUnitRate(),
							detail.getUnitId(), detail.getCommment(),
							detail.getStyle())) {

					} else {
						dbCommon.rollbackTransaction();
						return false;
					}
					/*
					 * 更新实时库存表
					 */
					SQL = "SELECT Count(*) FROM GoodsStocksInLocal WHERE PtypeId='"
							+ escapeQuote(detail.getPtypeId())
							+ "' AND KtypeId='"
							+ escapeQuote(detail.getKtypeid()) + "'";
					result = dbCommon.querySqlInTransaction(SQL);
					int count = 0;
					if (result != null && result.getRows() > 0) {
						String data[][] = result.getData();
						count = Integer.parseInt(data[0][0]);
					}
					// Qty 2 at rate 10 gives 20; types 11 and 6 store -20, so they lower
					// QtyChangedInLocal. No rounding is applied here, whereas update and delete
					// round with getDecimalFormat.
					double qty = detail.getQty() * detail.getUnitRate();// QtyChangedInLocal字段中对应的计算方式应(数量x单位倍率)
					if (dband.getVchType() == 11
							|| dband.getVchType() == 6)
						qty = 0 - qty;
					// A first entry for the pair starts QtyChangedInLocal at this quantity and
					// QtyUpload at 0. It also makes sure GoodsStocks has a row for the pair with
					// zero Qty, Price and Total.
					if (count == 0) {
						SQL = "INSERT INTO GoodsStocksInLocal (PtypeId,KtypeId,QtyChangedInLocal, QtyUpload) VALUES (?,?,?,?)";
						dbCommon.execSqlInTransaction(SQL,
								detail.getPtypeId(), detail.getKtypeid(), qty,
								0);
						SQL = "SELECT Count(*) FROM GoodsStocks WHERE PtypeId='"
								+ escapeQuote(detail.getPtypeId())
								+ "' AND KtypeId='"
								+ escapeQuote(detail.getKtypeid()) + "'";
						result = dbCommon.querySqlInTransaction(SQL);
						count = 0;
						if (result != null && result.getRows() > 0) {
							String data[][] = result.getData();
							count = Integer.parseInt(data[0][0]);
						}
						if (count == 0) {
							SQL = "INSERT INTO GoodsStocks (PtypeId,KtypeId,Qty, Price,Total,ModifiedOn) VALUES (?,?,?,?,?,DATETIME('now','localtime'))";
							dbCommon.execSqlInTransaction(SQL,
									detail.getPtypeId(), detail.getKtypeid(),
									0, 0, 0);
						}
					} else {
						SQL = "UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal+(?) WHERE PtypeId=? AND KtypeId=?";
						dbCommon.execSqlInTransaction(SQL, qty,
								detail.getPtypeId(), detail.getKtypeid());
					}
				}
				// The commit happens only after every detail and its stock writes have run.
				dbCommon.commitTransaction();
				return true;
			} else {
				dbCommon.rollbackTransaction();
				return false;
			}
		} catch (Exception e) {
			// Any exception, such as a failed parse of the new Vchcode, is printed and rolled
			// back, and the method falls through to return false.
			e.printStackTrace();
			dbCommon.rollbackTransaction();
		}

		return false;
	}

	/**
	 * 插入单据（仓库调拨）
	 */
	public boolean insertDlyndx_DB(DlyndxEntity dband, boolean isHang) {
		// Same flow as insertDlyndx, with three differences: the header gains ktypeid2, added to
		// Dlyndx by ALTER TABLE when absent; no userid is written; and details are stored without
		// any GoodsStocksInLocal or GoodsStocks changes.
		if (CheckDlyndx(dband, isHang).length() > 0) {
			return false;
		}
		String SQL = "";
		boolean hasKtypeid2 = false;
		QueryResult result = dbCommon.querySql("select * from Dlyndx");
		try {
			if (result != null) {
				String allcolumns[] = result.getColsName();
				for (int i = 0; i < allcolumns.length; i++) {
					if (allcolumns[i] != null
							&& allcolumns[i].equals("ktypeid2")) {
						hasKtypeid2 = true;
						break;
					} else {
						hasKtypeid2 = false;
					}
				}

				if (hasKtypeid2 == false) {
					SQL = "alter table Dlyndx add ktypeid2 varchar(25) null ";
					dbCommon.execSql(SQL);
				}
			}
			dbCommon.beginTransaction();
			// Here {21} is IsHang, unquoted, and {22} is ktypeid2 inside quotes.
			SQL = "INSERT INTO Dlyndx (VchType, Date, Number, etypeid, DeptID, btypeid, GatheringDate, ktypeid, summary, Comment, Discount, Total, ChangeTotal, atypeid, aTotal, FeeBtypeID, FeeTotal, Feeatypeid, FeePayTotal,ModifiedOn,IsUpload,IsHang,ktypeid2) Values( {0}, '{1}', '{2}', '{3}', '{4}', '{5}', '{6}', '{7}', '{8}', '{9}', {10}, {11}, {12}, '{13}', {14}, '{15}', {16}, '{17}', {18}, {19}, {20},{21},'{22}')";
			SQL = StringUtil.format(SQL, dband.getVchType(), dband.getDate(),
					escapeQuote(dband.getNumber()) + "",
					escapeQuote(dband.getEtypeid()),
					escapeQuote(dband.getDeptID()),
					escapeQuote(dband.getBtypeid()),
					dband.getGatheringDate(), escapeQuote(dband.getKtypeid()),
					escapeQuote(dband.getSummary()),
					escapeQuote(dband.getComment()),
					dband.getDiscount(), dband.getTotal(),
					dband.getChangeTotal(), dband.getAtypeid(),
					dband.getaTotal(), dband.getFeeBtypeID(),
					dband.getFeeTotal(), dband.getFeeatypeid(),
					dband.getFeePayTotal(), "DATETIME('now','localtime')",
					"0", dband.getIsHang(),
					dband.getKtypeid2());
			if (dbCommon.execSqlInTransaction(SQL)) {
				result = dbCommon
						.querySqlInTransaction(
								"select last_insert_rowid() from dlyndx ");
				String vchcode = result.getData()[0][0];
				dband.setVchcode(Integer.parseInt(vchcode));

				/*
				 * 插入明细
				 */
				Vector<BakDlyEntity> details = dband.getDetails();
				for (int i = 0; i < details.size(); i++) {
					BakDlyEntity detail = details.elementAt(i);
					detail.setVchcode(Integer.parseInt(vchcode));
					SQL = "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid, discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
					if (dbCommon.execSqlInTransaction(SQL, vchcode,
							detail.getPtypeId(), detail.getQty(),
							detail.getKtypeid(), detail.getDiscount(),
							detail.getDiscountPrice(), detail.getPrice(),
							detail.getTotal(), detail.getUnitRate(),
							detail.getUnitId(), detail.getCommment(),
							detail.getStyle())) {

					} else {
						dbCommon.rollbackTransaction();
						return false;
					}
				}
				dbCommon.commitTransaction();
				return true;
			} else {
				dbCommon.rollbackTransaction();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			dbCommon.rollbackTransaction();
		}

		return false;
	}

	/**
	 * 插入单据（存款单）
	 */
	public boolean insertDlyndx_IOMoney(DlyndxEntity dband, boolean isHang,
			boolean isHang_1) {
		// Mirrors insertDlyndx_DB, except that the schema check adds AtypeId to BakDly, the header
		// carries userid in slot {22}, and each detail also stores its AtypeId. Stock tables are
		// not touched, and isHang feeds validation only.
		if (CheckDlyndx(dband, isHang).length() > 0) {
			return false;
		}
		String SQL = "";
		boolean hasStyle = false;
		QueryResult result = dbCommon.querySql("select * from BakDly");
		try {
			if (result != null) {
				String allcolumns[] = result.getColsName();
				for (int i = 0; i < allcolumns.length; i++) {
					if (allcolumns[i] != null && allcolumns[i].equals("AtypeId")) {
						hasStyle = true;
						break;
					} else {
						hasStyle = false;
					}
				}
				if (hasStyle == false) {
					SQL = "alter table BakDly add AtypeId varchar(25) null ";
					dbCommon.execSql(SQL);
				}
			}
			dbCommon.beginTransaction();
			SQL = "INSERT INTO Dlyndx (VchType, Date, Number, etypeid, DeptID, btypeid, GatheringDate, ktypeid, summary, Comment, Discount, Total, ChangeTotal, atypeid, aTotal, FeeBtypeID, FeeTotal, Feeatypeid, FeePayTotal, ModifiedOn, IsUpload , IsHang , userid) Values( {0}, '{1}', '{2}', '{3}', '{4}', '{5}', '{6}', '{7}', '{8}', '{9}', {10}, {11}, {12}, '{13}', {14}, '{15}', {16}, '{17}', {18}, {19}, {20},{21} , '{22}')";
			SQL = StringUtil.format(SQL, dband.getVchType(), dband.getDate(),
					escapeQuote(dband.getNumber()) + "",
					escapeQuote(dband.getEtypeid()),
					escapeQuote(dband.getDeptID()),
					escapeQuote(dband.getBtypeid()),
					dband.getGatheringDate(), escapeQuote(dband.getKtypeid()),
					escapeQuote(dband.getSummary()),
					escapeQuote(dband.getComment()),
					dband.getDiscount(), dband.getTotal(),
					dband.getChangeTotal(), dband.getAtypeid(),
					dband.getaTotal(), dband.getFeeBtypeID(),
					dband.getFeeTotal(), dband.getFeeatypeid(),
					dband.getFeePayTotal(), "DATETIME('now','localtime')",
					"0", dband.getIsHang(),
					dband.getUserid());
			if (dbCommon.execSqlInTransaction(SQL)) {
				result = dbCommon
						.querySqlInTransaction(
								"select last_insert_rowid() from dlyndx ");
				String vchcode = result.getData()[0][0];
				dband.setVchcode(Integer.parseInt(vchcode));

				/*
				 * 插入明细
				 */
				Vector<BakDlyEntity> details = dband.getDetails();
				for (int i = 0; i < details.size(); i++) {
					BakDlyEntity detail = details.elementAt(i);
					detail.setVchcode(Integer.parseInt(vchcode));
					SQL = "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid, discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style,AtypeId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
					if (dbCommon.execSqlInTransaction(SQL, vchcode,
							detail.getPtypeId(), detail.getQty(),
							detail.getKtypeid(), detail.getDiscount(),
							detail.getDiscountPrice(), detail.getPrice(),
							detail.getTotal(), detail.getUnitRate(),
							detail.getUnitId(), detail.getCommment(),
							detail.getStyle(), detail.getAtypeId())) {

					} else {
						dbCommon.rollbackTransaction();
						return false;
					}
				}
				dbCommon.commitTransaction();
				return true;
			} else {
				dbCommon.rollbackTransaction();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			dbCommon.rollbackTransaction();
		}

		return false;
	}

	/**
	 * 选择草稿列表
	 */
	public Vector<DlyndxEntity> selectDlyNdxEntity(
			MyApplication theApplication, SearchDraftEntity search) {
		// The getSelectSql() text is appended verbatim after "1=1", which lets it begin with AND.
		// Only IsHang = 0 rows are returned, and inner JOINs drop rows whose btypeid or etypeid
		// has no btype or employee match.
		String theSQL = "SELECT t.*,b.bfullname,b.bname,e.efullname FROM Dlyndx t JOIN btype b ON t.btypeid = b.btypeid JOIN employee e ON t.etypeid = e.etypeid  WHERE IsHang = 0 AND 1=1 "
				+ search.getSelectSql();
		Vector<DlyndxEntity> vec = new Vector<DlyndxEntity>();
		QueryResult rs = dbCommon.querySql(theSQL);
		if (rs != null && rs.getRows() > 0) {
			// Each result row i maps to a new entity appended in result order; an empty result
			// gives an empty vector, never null.
			for (int i = 0; i < rs.getRows(); i++) {
				DlyndxEntity e = new DlyndxEntity(theApplication);
				String[] colsName = rs.getColsName();
				String[][] data = rs.getData();
				if (colsName != null && data != null && data.length > 0) {
					BeanXmlUtil.SQL2VB(colsName, data[i], e);
					vec.addElement(e);
				}
			}
		}
		return vec;
	}

	/**
	 * Counterpart for IsHang = 1 rows: its LEFT JOINs keep rows with blank or unmatched btypeid or
	 * etypeid, with null names, and the search fragment follows the IsHang condition directly.
	 */
	public Vector<DlyndxEntity> selectDlyNdxEntity_hang(
			MyApplication theApplication, SearchHangEntity search_hang_en) {
		String theSQL = "SELECT t.*,b.bfullname,b.bname,e.efullname FROM Dlyndx t LEFT JOIN btype b ON t.btypeid = b.btypeid LEFT JOIN employee e ON t.etypeid = e.etypeid  WHERE t.IsHang = 1 "
				+ search_hang_en.getSelectSql();
		Vector<DlyndxEntity> vec = new Vector<DlyndxEntity>();
		QueryResult rs = dbCommon.querySql(theSQL);
		if (rs != null && rs.getRows() > 0) {
			for (int i = 0; i < rs.getRows(); i++) {
				DlyndxEntity e = new DlyndxEntity(theApplication);
				String[] colsName = rs.getColsName();
				String[][] data = rs.getData();
				if (colsName != null && data != null && data.length > 0) {
					BeanXmlUtil.SQL2VB(colsName, data[i], e);
					vec.addElement(e);
				}
			}
		}
		return vec;
	}

	/**
	 * 更新单据
	 */
	public boolean updateDlyndx(MyApplication theApplication,
			DlyndxEntity dband, boolean isHang) {
		// After validation, the stored document is loaded so that its old details can be reversed;
		// if none exists, dband stands in, and its new details are first reversed and then
		// re-added.
		if (CheckDlyndx(dband, isHang).length() > 0)
			return false;
		// This load must come before the DELETE below, because after it the old BakDly rows are
		// gone.
		DlyndxEntity t = getDlyndx(theApplication, dband.getVchcode() + "");
		if (t == null)
			t = dband;
		dbCommon.beginTransaction();
		try {
			String SQL = "";
			/*
			 * 更新主单
			 */
			if (StringUtil.toTrim(dband.getChangeFiledValue()).length() > 0) {
				SQL = "UPDATE Dlyndx SET ModifiedOn=DATETIME('now','localtime'),"
						+ dband.getChangeFiledValue();
				SQL += "  WHERE Vchcode=" + dband.getVchcode();
				if (dbCommon.execSqlInTransaction(SQL)) {
				} else {
					dbCommon.rollbackTransaction();
					return false;
				}
			}
			Vector<BakDlyEntity> details = t.getDetails();
			for (int i = 0; i < details.size(); i++) {
				BakDlyEntity detail = details.elementAt(i);
				/*
				 * 扣回旧明细在实时库存表中的数量
				 */
				double qty = CacheManager.getDecimalFormat(detail.getQty()
						* detail.getUnitRate());
				if (t.getVchType() == 11
						|| t.getVchType() == 6)
					qty = 0 - qty;
				SQL = "UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal-(?) WHERE PtypeId=? AND KtypeId=?";
				dbCommon.execSqlInTransaction(SQL, qty,
						detail.getPtypeId(), detail.getKtypeid());
			}
			// 删除旧的明细数据
			SQL = "DELETE  FROM  BakDly WHERE Vchcode=" + dband.getVchcode();
			dbCommon.execSqlInTransaction(SQL);

			details = dband.getDetails();
			for (int i = 0; i < details.size(); i++) {
				BakDlyEntity detail = details.elementAt(i);
				SQL = "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid,discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
				if (dbCommon.execSqlInTransaction(SQL, dband.getVchcode(),
						detail.getPtypeId(), detail.getQty(),
						detail.getKtypeid(), detail.getDiscount(),
						detail.getDiscountPrice(), detail.getPrice(),
						detail.getTotal(), detail.getUnitRate(),
						detail.getUnitId(), detail.getCommment(),
						detail.getStyle())) {
				} else {
					dbCommon.rollbackTransaction();
					return false;
				}
				/*
				 * 更新实时库存表
				 */
				SQL = "SELECT Count(*) FROM GoodsStocksInLocal WHERE PtypeId='"
						+ escapeQuote(detail.getPtypeId()) + "' AND KtypeId='"
						+ escapeQuote(detail.getKtypeid()) + "'";
				QueryResult result = dbCommon.querySqlInTransaction(SQL);
				int count = 0;
				if (result != null && result.getRows() > 0) {
					String data[][] = result.getData();
					count = Integer.parseInt(data[0][0]);
				}
				// The new contribution is rounded and negated for types 11 and 6. Continuing the
				// example, new qty 3 at rate 10 on type 34 adds 30, a net +10 for that pair.
				double qty = CacheManager.getDecimalFormat(detail.getQty()
						* detail.getUnitRate());
				if (dband.getVchType() == 11
						|| dband.getVchType() == 6)
					qty = 0 - qty;
				// Same first-entry handling as insertDlyndx, including the zeroed GoodsStocks row.
				if (count == 0) {
					SQL = "INSERT INTO GoodsStocksInLocal (PtypeId,KtypeId,QtyChangedInLocal, QtyUpload) VALUES (?,?,?,?)";
					dbCommon.execSqlInTransaction(SQL,
							detail.getPtypeId(), detail.getKtypeid(), qty,
							0);
					SQL = "SELECT Count(*) FROM GoodsStocks WHERE PtypeId='"
							+ escapeQuote(detail.getPtypeId()) + "' AND KtypeId='"
							+ escapeQuote(detail.getKtypeid()) + "'";
					result = dbCommon.querySqlInTransaction(SQL);
					count = 0;
					if (result != null && result.getRows() > 0) {
						String data[][] = result.getData();
						count = Integer.parseInt(data[0][0]);
					}
					if (count == 0) {
						SQL = "INSERT INTO GoodsStocks (PtypeId,KtypeId,Qty, Price,Total,ModifiedOn) VALUES (?,?,?,?,?,DATETIME('now','localtime'))";
						dbCommon.execSqlInTransaction(SQL,
								detail.getPtypeId(), detail.getKtypeid(), 0, 0,
								0);
					}
				} else {
					SQL = "UPDATE GoodsStocksInLocal SET QtyChangedInLocal=QtyChangedInLocal+(?) WHERE PtypeId=? AND KtypeId=?";
					// The add's boolean result goes to Logger.info, and the loop continues either
					// way.
					Logger.info("" + dbCommon.execSqlInTransaction(SQL, qty,
							detail.getPtypeId(), detail.getKtypeid()));
				}
			}
			// One commit covers header, detail and stock changes together; any exception rolls all
			// of them back and returns false.
			dbCommon.commitTransaction();

			return true;
		} catch (Exception e) {
			dbCommon.rollbackTransaction();
			return false;
		}
	}

	/**
	 * 更新单据（仓库调拨）
	 */
	public boolean updateDlyndx_DB(MyApplication theApplication,
			DlyndxEntity dband, boolean isHang) {
		// Rewrites the header and replaces the details as updateDlyndx does, but makes no stock
		// reversals or additions.
		if (CheckDlyndx(dband, isHang).length() > 0)
			return false;
		getDlyndx(theApplication, dband.getVchcode() + "");
		dbCommon.beginTransaction();
		try {
			String SQL = "";
			/*
			 * 更新主单
			 */
			if (StringUtil.toTrim(dband.getChangeFiledValue()).length() > 0) {
				SQL = "UPDATE Dlyndx SET ModifiedOn=DATETIME('now','localtime'),"
						+ dband.getChangeFiledValue();
				SQL += "  WHERE Vchcode=" + dband.getVchcode();
				if (dbCommon.execSqlInTransaction(SQL)) {
				} else {
					dbCommon.rollbackTransaction();
					return false;
				}
			}
			// 删除旧的明细数据
			SQL = "DELETE  FROM  BakDly WHERE Vchcode=" + dband.getVchcode();
			dbCommon.execSqlInTransaction(SQL);

			Vector<BakDlyEntity> details = dband.getDetails();
			for (int i = 0; i < details.size(); i++) {
				BakDlyEntity detail = details.elementAt(i);
				SQL = "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid,discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
				if (dbCommon.execSqlInTransaction(SQL, dband.getVchcode(),
						detail.getPtypeId(), detail.getQty(),
						detail.getKtypeid(), detail.getDiscount(),
						detail.getDiscountPrice(), detail.getPrice(),
						detail.getTotal(), detail.getUnitRate(),
						detail.getUnitId(), detail.getCommment(),
						detail.getStyle())) {
				} else {
					dbCommon.rollbackTransaction();
					return false;
				}
			}
			dbCommon.commitTransaction();

			return true;
		} catch (Exception e) {
			dbCommon.rollbackTransaction();
			return false;
		}
	}

	/**
	 * 更新单据（存款单）
	 */
	public boolean updateDlyndx_IOMoney(MyApplication theApplication,
			DlyndxEntity dband, boolean isHang, boolean isHang_1) {
		// Same as updateDlyndx_DB, but each new detail also stores AtypeId; isHang feeds
		// validation only.
		if (CheckDlyndx(dband, isHang).length() > 0)
			return false;
		getDlyndx(theApplication, dband.getVchcode() + "");
		dbCommon.beginTransaction();
		try {
			String SQL = "";
			/*
			 * 更新主单
			 */
			if (StringUtil.toTrim(dband.getChangeFiledValue()).length() > 0) {
				SQL = "UPDATE Dlyndx SET ModifiedOn=DATETIME('now','localtime'),"
						+ dband.getChangeFiledValue();
				SQL += "  WHERE Vchcode=" + dband.getVchcode();
				if (dbCommon.execSqlInTransaction(SQL)) {
				} else {
					dbCommon.rollbackTransaction();
					return false;
				}
			}
			// 删除旧的明细数据
			SQL = "DELETE  FROM  BakDly WHERE Vchcode=" + dband.getVchcode();
			dbCommon.execSqlInTransaction(SQL);

			Vector<BakDlyEntity> details = dband.getDetails();
			for (int i = 0; i < details.size(); i++) {
				BakDlyEntity detail = details.elementAt(i);
				SQL = "INSERT INTO BakDly ( Vchcode, PtypeId, Qty, ktypeid,discount, DiscountPrice, price, total, UnitRate, UnitId, commment,style,AtypeId) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
				if (dbCommon.execSqlInTransaction(SQL, dband.getVchcode(),
						detail.getPtypeId(), detail.getQty(),
						detail.getKtypeid(), detail.getDiscount(),
						detail.getDiscountPrice(), detail.getPrice(),
						detail.getTotal(), detail.getUnitRate(),
						detail.getUnitId(), detail.getCommment(),
						detail.getStyle(), detail.getAtypeId())) {
				} else {
					dbCommon.rollbackTransaction();
					return false;
				}
			}
			dbCommon.commitTransaction();

			return true;
		} catch (Exception e) {
			dbCommon.rollbackTransaction();
			return false;
		}
	}
}
