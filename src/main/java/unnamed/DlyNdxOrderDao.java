/*
 * Order-document storage over the shared SQLite database, with headers in DlyNdxOrder and detail
 * rows in BakDlyOrder linked by Vchcode. CheckDlyndxOrder validates an entity and fills detail
 * defaults. Insert, update and delete call it first and return false on any message. Insert and
 * update write the header and all details inside one transaction and roll everything back when any
 * statement fails. Readers map result rows onto entities with BeanXmlUtil.SQL2VB, and the IsUpload
 * flag tracks the upload state that DeleteUpLoad and UpdateIsUpLoad use.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BakDlyOrderEntity;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchHangEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchOrderEntity;

import java.util.Vector;

// 订货单 数据库操作类
public class DlyNdxOrderDao {

	/**
	 * Shared handle from app.dbHelper, so the begin, commit and rollback calls below act on that
	 * shared object.
	 */
	private SqlDatabase dbCommon = null;

	public DlyNdxOrderDao(MyApplication app) {

		dbCommon = app.dbHelper.getDbcommon();
	}

	/**
	 * Returns "" when valid, otherwise the message of the first failed check; a null entity gives
	 * "-0". Setting isAllowEmptyNumber skips the empty-field checks and the negative-total check,
	 * but not the type or discount checks.
	 */
	public String CheckDlyndxOrder(DlyNdxOrderEntity objEntity,
			boolean isAllowEmptyNumber) {
		if (objEntity == null) {
			return "-0";
		}
		// 单据编号是否为空
		if ((objEntity.getNumber() == null || objEntity.getNumber().trim()
				.length() == 0)
				&& !isAllowEmptyNumber) {
			return "编号不能为空";
		}
		// 单据类型是否有误
		if (objEntity.getVchType() != 7 && objEntity.getVchType() != 8) {
			// Only voucher types 7 and 8 are accepted, whatever the flag.
			return "单据类型错误";
		}
		// 往来单位
		if ((objEntity.getBtypeid() == null || objEntity.getBtypeid().trim()
				.length() == 0)
				&& !isAllowEmptyNumber) {
			return "往来单位不能为空";
		}
		if ((objEntity.getEtypeid() == null || objEntity.getEtypeid().trim()
				.length() == 0)
				&& !isAllowEmptyNumber) {
			return "经手人不能为空";
		}
		if ((objEntity.getKtypeid() == null || objEntity.getKtypeid().trim()
				.length() == 0)
				&& !isAllowEmptyNumber) {
			return "仓库不能为空";
		}

		// 金额是否为负
		if (objEntity.getTOTAL() < 0 && !isAllowEmptyNumber) {
			return "金额不能为0";
		}
		// 整单折扣是否合法
		if ((objEntity.getDefdiscount() > 1 || objEntity.getDefdiscount() <= 0)) {
			// The header discount must lie in (0, 1]: 0.9 passes, while 0 and 1.2 fail.
			return "整单折扣错误";
		}

		// 逐个判断明细数据
		Vector<BakDlyOrderEntity> vectorDetails = objEntity.getDetails();
		// Details are checked in order and the loop stops at the first bad one, so earlier details
		// may already have been given defaults when a later one fails.
		for (int i = 0; i < vectorDetails.size(); i++) {

			BakDlyOrderEntity item = (BakDlyOrderEntity) vectorDetails
					.elementAt(i);
			// 产品ID
			if (item.getPtypeId() == null || item.getPtypeId().trim().length() == 0) {
				return "产品ID为空";
			}
			// 产品名称
			if (item.getPfullname() == null || item.getPfullname().trim().length() == 0) {
				return "产品名称为空";
			}
			// 数量是否为合法
			if (item.getQty() <= 0) {
				return item.getPfullname() + "数量非法！";
			}
			// 折后价格是否为合法
			if (item.getDiscountPrice() < 0) {
				return item.getPfullname() + "折后价格非法！";
			}
			// 价格是否为合法
			if ((item.getPrice() < 0)) {
				return item.getPfullname() + "价格非法！";
			}
			// 金额是否为合法
			if (item.getTotal() < 0 && !item.isAsPresent()) {
				// A negative line total passes only for items flagged isAsPresent.
				return item.getPfullname() + "金额非法！";
			}
			// 单位转换是否合法
			if (item.getUnitRate() <= 0) {
				return item.getPfullname() + "单位倍率非法！";
			}
			// 单位是否合法
			if (item.getUnitId() < 0) {
				return item.getPfullname() + "单位非法！";
			}
			// 仓库id（明细的仓库id为空时，默认为单据中的仓库）
			if (item.getKtypeid() == null
					|| item.getKtypeid().trim().length() == 0) {
				// The header warehouse is used as the default for each detail row.
				item.setKtypeid(objEntity.getKtypeid());
			}
			// 判断明细单折扣
			if (item.getDiscount() > 1 || item.getDiscount() <= 0) {
				// A detail discount outside (0, 1] is replaced by the header discount: a discount
				// of 0 with a header of 0.95 becomes 0.95. Because the header already passed the
				// same range check, every detail that passes ends with a discount in that range.
				item.setDiscount(objEntity.getDefdiscount());
			}
		}
		return "";
	}

	/**
	 * Deletes uploaded orders (IsUpload=1) modified before a cutoff that DateUtil builds from
	 * today, the day count and the end-of-day pattern. ModifiedOn is compared as text, which
	 * orders correctly for this zero-padded format.
	 */
	public boolean DeleteUpLoad(int iDeleteDayNums) {
		DateUtil dateUtil = new DateUtil();
		String today = DateUtil.getDate("yyyy-MM-dd");
		String beforeday = dateUtil.getBeforeTimeByDay(today, "yyyy-MM-dd",
				iDeleteDayNums, "yyyy-MM-dd 23:59:59");
		// Placeholder {0} receives "1" and {1} receives the cutoff, the opposite of their order in
		// the text.
		String sql = StringUtil
				.format("DELETE FROM DlyNdxOrder WHERE ModifiedOn < '{1}' AND IsUpload={0} ",
						"1", beforeday);
		System.out.println(sql);
		return dbCommon.execSql(sql);
	}

	public boolean UpdateIsUpLoad(String Vchcode, int isSuccess, String ErrorCode) {
		String sql = "UPDATE DlyNdxOrder SET IsUpload={1} WHERE Vchcode={0}";
		// A failed upload that has a non-empty error code also stores that code; otherwise only
		// the flag changes.
		if (isSuccess != 1) {
			if (ErrorCode != null && ErrorCode.length() > 0) {
				sql = "UPDATE DlyNdxOrder SET IsUpload={1},ErrorCode='{2}' WHERE Vchcode={0}";
			}
		}
		String strSql;
		// Single quotes in the error code are doubled so it fits inside the quoted literal.
		if (ErrorCode != null) {
			// 作为变量替换
			strSql = StringUtil.format(sql, Vchcode, isSuccess + "", ErrorCode
					.replace("'", "''"));
		} else {
			strSql = StringUtil.format(sql, Vchcode, isSuccess + "", ErrorCode);
		}
		System.out.println(strSql);
		return dbCommon.execSql(strSql);
	}

	// 删除订货单，连同明细
	public boolean deleteDlyndxOrder(DlyNdxOrderEntity entity) {

		// 判断是否合法
		String strResult = CheckDlyndxOrder(entity, false);
		if (strResult.length() > 0) {
			return false;
		}

		// The header is deleted by Number and the details by Vchcode. Full validation with no
		// empty number allowed ensures a number is present here.
		String sql = "DELETE FROM DlyNdxOrder WHERE Number = '"
				+ entity.getNumber().replace("'", "''") + "'";
		// The && means the detail delete runs only if the header delete succeeded. The two
		// statements are not in a transaction.
		return dbCommon.execSql(sql)
				&& dbCommon.execSql("DELETE FROM BakDlyOrder WHERE Vchcode=?", entity.getVchcode());
	}

	/**
	 * Returns null when no header row matches vchcode. The LEFT JOINs keep the header even when
	 * the referenced party, employee, warehouse or department is missing.
	 */
	public DlyNdxOrderEntity getDlyNdxOrder(MyApplication app, String vchcode) {

		String sql = "select t.*,b.bfullname,b.bname,e.efullname, d.dfullname ,s.kfullname FROM DlyNdxOrder t LEFT JOIN btype b ON t.btypeid = b.btypeid LEFT JOIN employee e ON t.etypeid = e.etypeid LEFT JOIN Stock s ON t.ktypeid = s.ktypeid LEFT JOIN Department d ON t.DeptID = d.dtypeid WHERE t.Vchcode=?";
		QueryResult result = dbCommon.querySql(sql, vchcode);
		DlyNdxOrderEntity entity = null;
		if (result != null && result.getRows() > 0) {
			entity = new DlyNdxOrderEntity(app);
			String cols_name[] = result.getColsName();
			String dlyndx[][] = result.getData();
			if (cols_name != null && dlyndx != null && dlyndx.length > 0) {
				// Only the first matching row is mapped onto the entity.
				BeanXmlUtil.SQL2VB(cols_name, dlyndx[0], entity);

			}

			// The inner JOIN on ptype drops detail rows whose product is absent from ptype.
			String sql_detail = "SELECT t.* , p.pusercode ,p.pfullname,u.URate,u.Unit1 FROM BakDlyOrder t JOIN ptype p ON t.PtypeId = p.ptypeid LEFT JOIN xw_PtypeUnit u ON u.Ordid=t.UnitID AND t.PTypeId=u.PTypeId WHERE t.Vchcode=?";
			QueryResult result_detail = dbCommon.querySql(sql_detail, vchcode);
			if (result_detail != null && result_detail.getData() != null
					&& result_detail.getRows() > 0) {
				String detail_records[][] = result_detail.getData();
				String cols[] = result_detail.getColsName();
				for (int i = 0; i < detail_records.length; i++) {
					if (cols != null && detail_records[i] != null
							&& detail_records[i].length > 0) {
						BakDlyOrderEntity detail = new BakDlyOrderEntity();
						BeanXmlUtil.SQL2VB(cols, detail_records[i], detail);
						entity.getDetails().addElement(detail);
					}
				}
			}
		}

		return entity;
	}

	// 插入订货单
	public boolean insertDlyndxOrder(DlyNdxOrderEntity entity,
			boolean isAllowEmptyNumber) {

		// 判断是否合法
		String strResult = CheckDlyndxOrder(entity, isAllowEmptyNumber);
		if (strResult.length() > 0) {
			return false;
		}

		// 明细表缺少 style 列时补上
		boolean hasStyle = false;
		// The whole detail table is queried just to read its column names. The style column is
		// added if missing before the transaction opens, because the detail insert below names it.
		QueryResult queryResult = dbCommon
				.querySql("select * from BakDlyOrder");
		if (queryResult != null) {
			String[] cols_name = queryResult.getColsName();
			for (int i = 0; i < cols_name.length; i++) {
				String str = cols_name[i];
				if (str != null && str.equals("style")) {
					hasStyle = true;
					break;
				}
			}
			if (!hasStyle) {
				dbCommon.execSql("alter table BakDlyOrder add style varchar(25) null ");
			}
		}

		// 开始事务
		dbCommon.beginTransaction();
		try {

			// 执行SQL语句：新增数据
			String sql = "INSERT INTO DlyNdxOrder (Date,Number,VchType,summary,Comment,btypeid, etypeid,ktypeid, OrderOver,ToDate, TOTAL, Defdiscount, ModifiedOn,IsUpload , userid , DeptID , IsHang) Values( '{0}', '{1}', {2}, '{3}', '{4}', '{5}', '{6}', '{7}', {8}, '{9}', {10}, {11}, {12}, '{13}','{14}','{15}','{16}')";
			// 动态变量替换
			sql = StringUtil.format(sql, entity.getDate(),
					escapeSql(entity.getNumber() + ""), entity.getVchType(),
					escapeSql(entity.getSummary()), escapeSql(entity
							.getComment()), entity
							.getBtypeid(), entity.getEtypeid(), entity
							.getKtypeid(), entity.getOrderOver(), entity
							.getToDate(), entity.getTOTAL(), entity
							.getDefdiscount(), "DATETIME('now','localtime')",
					"0", entity.getUserid(), entity.getDeptID(), entity
							.getIsHang());
			// Number, summary and comment have their quotes doubled. {12} receives an SQLite
			// expression without quotes, so ModifiedOn is evaluated as the current local time, and
			// IsUpload starts as '0'.
			if (!dbCommon.execSqlInTransaction(sql)) {
				// 事务回滚
				dbCommon.rollbackTransaction();
				return false;
			}

			// 取出刚插入的数据的ID
			QueryResult queryResult1 = dbCommon
					.querySqlInTransaction("select last_insert_rowid() from DlyNdxOrder ");
			// last_insert_rowid() repeats on every row that FROM yields, so only cell [0][0] is
			// read; it becomes the Vchcode of the header and of each detail.
			String vchcode = queryResult1.getData()[0][0];
			entity.setVchcode(Integer.parseInt(vchcode));

			// 保存订货单从表数据
			Vector<BakDlyOrderEntity> vectorDetails = entity.getDetails();
			for (int i = 0; i < vectorDetails.size(); i++) {
				BakDlyOrderEntity item = (BakDlyOrderEntity) vectorDetails
						.elementAt(i);
				item.setVchcode(Integer.parseInt(vchcode));

				String sql_detail = "INSERT INTO BakDlyOrder (Vchcode, PtypeId, Qty, ktypeid, discount, DiscountPrice, price, total, UnitRate, UnitId,commment,style) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
				// A failed detail insert rolls back the whole order, header included.
				if (!dbCommon.execSqlInTransaction(sql_detail, vchcode, item
						.getPtypeId(), item.getQty(), item.getKtypeid(), item
						.getDiscount(), item.getDiscountPrice(), item
						.getPrice(), item.getTotal(), item.getUnitRate(), item
						.getUnitId(), item.getCommment(), item.getStyle())) {
					// 事务回滚
					dbCommon.rollbackTransaction();
					return false;
				}
			}

			// 事务提交
			dbCommon.commitTransaction();
			return true;
		} catch (Exception ex) {
			// 事务回滚
			dbCommon.rollbackTransaction();
		}
		// Reached only after an exception, such as a failed integer parse, has rolled the
		// transaction back.
		return false;
	}

	/**
	 * Doubles single quotes so the value can sit inside '...' literals; null stays null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// 获取订货单数据
	public Vector selectDlyNdxOrderEntity(MyApplication app,
			SearchOrderEntity searchEntity) {
		Vector returnResult = new Vector();
		// Lists orders that are not held (IsHang = 0). The inner JOINs exclude orders lacking a
		// matching party, employee or warehouse. The trailing "AND 1=1" lets the search fragment
		// begin with AND.
		String sql = "SELECT t.*,b.bfullname,b.bname,e.efullname,s.kfullname FROM DlyNdxOrder t JOIN btype b ON t.btypeid = b.btypeid JOIN employee e ON t.etypeid = e.etypeid JOIN Stock s ON t.ktypeid = s.ktypeid  WHERE IsHang = 0 AND 1=1 ";
		sql += searchEntity.getSelectSql();
		// 执行SQL语句
		QueryResult queryResult = dbCommon.querySql(sql);
		// No match returns an empty Vector rather than null.
		if (queryResult != null && queryResult.getRows() > 0) {
			for (int i = 0; i < queryResult.getRows(); i++) {
				DlyNdxOrderEntity entity = new DlyNdxOrderEntity(app);
				String cols_name[] = queryResult.getColsName();
				String dlyndx[][] = queryResult.getData();

				if (cols_name != null && dlyndx != null && dlyndx.length > 0) {
					BeanXmlUtil.SQL2VB(cols_name, dlyndx[i], entity);
					returnResult.addElement(entity);
				}
			}
		}
		return returnResult;

	}

	// 获取挂单的订货单数据
	public Vector selectDlyNdxOrderEntity_hang(MyApplication app,
			SearchHangEntity searchEntity) {
		Vector returnResult = new Vector();
		// Held orders (IsHang = 1) use LEFT JOINs, so they are listed even when related rows are
		// missing.
		String sql = "SELECT t.*,b.bfullname,b.bname,e.efullname,s.kfullname FROM DlyNdxOrder t LEFT JOIN btype b ON t.btypeid = b.btypeid LEFT JOIN employee e ON t.etypeid = e.etypeid LEFT JOIN Stock s ON t.ktypeid = s.ktypeid  WHERE t.IsHang = 1 ";
		sql += searchEntity.getSelectSql();
		// 执行SQL语句
		QueryResult queryResult = dbCommon.querySql(sql);
		if (queryResult != null && queryResult.getRows() > 0) {
			for (int i = 0; i < queryResult.getRows(); i++) {
				DlyNdxOrderEntity entity = new DlyNdxOrderEntity(app);
				String cols_name[] = queryResult.getColsName();
				String dlyndx[][] = queryResult.getData();

				if (cols_name != null && dlyndx != null && dlyndx.length > 0) {
					BeanXmlUtil.SQL2VB(cols_name, dlyndx[i], entity);
					returnResult.addElement(entity);
				}
			}
		}
		return returnResult;

	}

	// 修改订货单数据，并重写全部明细
	public boolean updateDlyNdxOrder(DlyNdxOrderEntity entity,
			boolean isAllowEmptyNumber) {
		// 判断是否合法
		String strResult = CheckDlyndxOrder(entity, isAllowEmptyNumber);
		if (strResult.length() > 0) {
			return false;
		}

		// 开启事务
		dbCommon.beginTransaction();
		try {

			// 执行SQL语句：修改订货单
			String sql = StringUtil.toTrim(entity.getChangeFiledValue());
			// The header, including ModifiedOn, is updated only when the changed-field fragment is
			// non-blank. The details are rewritten either way.
			if (sql.length() > 0) {
				String strSql = "UPDATE DlyNdxOrder SET ModifiedOn=DATETIME('now','localtime'),"
						+ entity.getChangeFiledValue();

				strSql += "  WHERE Vchcode=" + entity.getVchcode();
				if (!dbCommon.execSqlInTransaction(strSql)) {
					dbCommon.rollbackTransaction();
					return false;
				}
			}

			// 执行SQL语句：删除订货单原来的子表记录
			String strSql_Detail = "DELETE FROM BakDlyOrder WHERE Vchcode="
					+ entity.getVchcode();
			// The result of this delete is not checked. The loop then reinserts the entity's
			// details, so afterwards the stored details match getDetails().
			dbCommon.execSqlInTransaction(strSql_Detail);

			// 保存订货单从表数据
			Vector<BakDlyOrderEntity> vectorDetails = entity.getDetails();
			for (int i = 0; i < vectorDetails.size(); i++) {
				BakDlyOrderEntity item = (BakDlyOrderEntity) vectorDetails
						.elementAt(i);
				String sql_detail = "INSERT INTO BakDlyOrder (Vchcode, PtypeId, Qty, ktypeid ,discount, DiscountPrice, price, total, UnitRate, UnitId,commment,style) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
				if (!dbCommon.execSqlInTransaction(sql_detail, entity
						.getVchcode(), item.getPtypeId(), item.getQty(), item
						.getKtypeid(), item.getDiscount(), item
						.getDiscountPrice(), item.getPrice(), item.getTotal(),
						item.getUnitRate(), item.getUnitId(), item
								.getCommment(), item.getStyle())) {

					dbCommon.rollbackTransaction();
					return false;
				}
			}
			dbCommon.commitTransaction();
			return true;
		} catch (Exception ex) {
			dbCommon.rollbackTransaction();
		}
		return false;
	}

}
