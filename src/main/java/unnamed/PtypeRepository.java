/*
 * Reads product (ptype) records with their barcodes, stock quantities, units and unit prices from
 * the shared database handle set in the constructor, and turns result rows into entity objects.
 * Every query follows the same path: build SQL text, run it through dbCommon.querySql, then hand
 * the column names and each data row of the QueryResult to BeanXmlUtil.SQL2VB together with a
 * fresh entity. Free text enters the SQL either through escapeSql inside quoted literals or as ?
 * parameters in the unit and price queries. The list methods switch between stock from one
 * warehouse and stock summed over all warehouses.
 */
package unnamed;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitPriceEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class PtypeRepository {
	/**
	 * Assigned once in the constructor from the application's db helper; every query in this class
	 * runs through it.
	 */
	private SqlDatabase dbCommon = null;

	/**
	 * Shared WHERE condition that hides stopped products; the count, detail and list queries
	 * insert it as placeholder {0}, the barcode lookups do not.
	 */
	private final String stopFilter = " p.isStop!=1 ";

	public PtypeRepository(MyApplication mApp) {
		super();
		this.dbCommon = mApp.dbHelper.getDbcommon();
	}

	/**
	 * 转义单引号，防止拼接到SQL字符串常量中的文本改变语句
	 */
	private static String escapeSql(String text) {
		// Doubling each single quote keeps the text inside the '...' literal it is concatenated
		// into, so a'b becomes a''b; null stays null.
		return text == null ? null : text.replace("'", "''");
	}

	/**
	 * 获取商品数量
	 * 
	 * @param searchText
	 * @return
	 */
	public int GetPtypeCount(String searchText) {
		int ptypeCount = 0;

		String sql = "";
		// searchText must not be null, since length() is called on it. Empty text counts only
		// level-1 products; otherwise products whose pnamepy or pusercode contains the text.
		if (searchText.length() > 0) {
			sql = "SELECT Count(*) FROM ptype p WHERE {0}  AND  "
					+ "(pnamepy like '%{1}%' OR  pusercode like '%{1}%')";

		} else {
			sql = "SELECT Count(*) FROM ptype p WHERE {0} AND Leveal=1 ";
		}

		// {0} receives the stop filter and {1} the escaped search text.
		sql = StringUtil.format(sql, stopFilter, escapeSql(searchText));
		QueryResult qr = this.dbCommon.querySql(sql);

		if (null != qr && qr.getRows() > 0) {
			// 列名
			String[] cols = qr.getColsName();
			// 行记录
			String[][] data = qr.getData();

			// Count(*) yields one row with one column, so the first cell holds the total as text.
			ptypeCount = Integer.parseInt(data[0][0]);

		}

		return ptypeCount;
	}

	/**
	 * 获取商品详情
	 * 
	 * @param searchText
	 * @return
	 */
	public PtypeEntity GetPtypeEntity(String searchText) {
		PtypeEntity bean = null;

		String sql = "";
		// Non-empty text also matches products having a barcode in xw_PtypeBarCode that contains
		// it; LIMIT 1 keeps only the first hit, and empty text returns the first non-stopped
		// product.
		if (searchText.length() > 0) {
			sql = "SELECT * FROM ptype  p WHERE {0}  AND  "
					+ "(pnamepy like '%{1}%' OR  pusercode like '%{1}%' OR p.PTypeId IN (select xw.PTypeId from xw_PtypeBarCode  xw where xw.BarCode like '%{1}%')) "
					+ "LIMIT 1";

		} else {
			sql = "SELECT * FROM ptype p WHERE {0} LIMIT 1";
		}

		sql = StringUtil.format(sql, stopFilter, escapeSql(searchText));
		QueryResult qr = this.dbCommon.querySql(sql);

		// Null is returned when no row matches.
		if (null != qr && qr.getRows() > 0) {
			// 列名
			String[] cols = qr.getColsName();
			// 行记录
			String[][] data = qr.getData();

			bean = new PtypeEntity();
			if (cols != null && data != null && data.length > 0) {
				BeanXmlUtil.SQL2VB(cols, data[0], bean);
			}
		}

		return bean;
	}

	/**
	 * 通过条码，获取商品基本信息
	 * 
	 * @param barcode
	 * @return
	 */
	public PtypeEntity GetPtypeEntityByBarcode(String barcode) {
		// Exact barcode match without the stop filter, so stopped products are found too; only the
		// first joined row is mapped, and null comes back when nothing matches.
		String sql = "select p.* from xw_PtypeBarcode c JOIN ptype p ON p.[ptypeid]=c.ptypeid WHERE c.[barcode]='"
				+ escapeSql(barcode) + "'";

		QueryResult qr = this.dbCommon.querySql(sql);
		if (null != qr && qr.getRows() > 0) {
			// 列名
			String[] cols = qr.getColsName();
			// 行记录
			String[][] data = qr.getData();

			PtypeEntity bean = new PtypeEntity();
			if (cols != null && data != null && data.length > 0) {
				BeanXmlUtil.SQL2VB(cols, data[0], bean);
				return bean;
			}
		}

		return null;
	}

	/**
	 * 根据当前商品条码，查找商品信息
	 * 
	 * @param searchText
	 * @param from
	 * @param limit
	 * @return
	 */
	public List GetPtypeEntityByBarcodeList(String searchText, int from,
			int limit, String defaultStockCode, String defaultNoStockPrompt) {
		String sql = "";

		/**
		 * 用来判断是否需要使用限定的仓库编号
		 */
		boolean specialStockFlag = ((defaultStockCode != null) && (defaultStockCode
				.length() > 0));

		// With a stock code, stock comes from that one warehouse: pStockcount is its GoodsStocks
		// Qty plus the locally changed quantity, each missing value counted as 0, and kfullnameDes
		// falls back to defaultNoStockPrompt when the product has no stock row there. Joining the
		// barcode table directly yields one row per matching barcode.
		if (specialStockFlag) {
			sql = "select p.*,ifnull(k.kfullname,'"
					+ escapeSql(defaultNoStockPrompt)
					+ "') as "
					+ "kfullnameDes,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount"
					+ " from  xw_PtypeBarcode c "
					+ "  JOIN ptype p ON p.[ptypeid]=c.ptypeid "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"
					+ escapeSql(defaultStockCode)
					+ "' "
					+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"
					+ escapeSql(defaultStockCode)
					+ "' "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"
					+ escapeSql(defaultStockCode) + "' "
					+ " WHERE c.[barcode] like '%" + escapeSql(searchText) + "%'";

		} else {
			// Without a stock code, the inner query makes one row per product and warehouse and
			// the outer GROUP BY sums them: Qty 5 with local change -2 in one warehouse and Qty 3
			// with none in another give (5-2)+(3+0)=6. Products with no stock rows get 0, and the
			// IN subquery keeps one result per product even when several barcodes match.
			sql = "SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,"
					+ "Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,"
					+ "ModifiedOn,Type,'ALLSTOCK_EMPTY' as kfullnameDes,"
					+ "sum(pStockcount) as pStockcount"
					+ " FROM ( select p.*,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount "
					+ " FROM  ptype p "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
					+ " WHERE p.ptypeid IN (select c.ptypeid from xw_PtypeBarcode c where c.[barcode] like '%"
					+ escapeSql(searchText)
					+ "%') "
					+ " ORDER BY p.ptypeid  ) z"
					+ " GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,"
					+ "Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,"
					+ "ModifiedOn,Type";
		}

		QueryResult qr = this.dbCommon.querySql(sql);
		// The list is empty, not null, when nothing matches.
		List<PtypeEntity> lists = new ArrayList<PtypeEntity>();
		if (null != qr && qr.getRows() > 0) {
			// 列名
			String[] cols = qr.getColsName();
			// 行记录
			String[][] data = qr.getData();

			PtypeEntity bean;
			if (cols != null && data != null && data.length > 0) {
				for (int i = 0; i < data.length; i++) {
					bean = new PtypeEntity();
					BeanXmlUtil.SQL2VB(cols, data[i], bean);

					lists.add(bean);
				}
			}
		}

		return lists;
	}

	/**
	 * 根据当前商品parId,获取所有子节点信息
	 * 
	 * @param searchText
	 * @param from
	 * @param limit
	 * @return
	 */
	public List GetPtypeEntityList(PtypeEntity searchText, int from, int limit,
			String defaultStockCode, String defaultNoStockPrompt) {
		List beans = null;

		String sql = "";
		/**
		 * 用来判断是否需要使用限定的仓库编号
		 */
		boolean specialStockFlag = ((defaultStockCode != null) && (defaultStockCode
				.length() > 0));

		// Same two stock modes as the barcode list, but restricted to the children of the given
		// product and paged with LIMIT.
		if (specialStockFlag) {
			sql = "select p.*,ifnull(k.kfullname,'"
					+ escapeSql(defaultNoStockPrompt)
					+ "') as "
					+ "kfullnameDes,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount"
					+ " from ptype p "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"
					+ escapeSql(defaultStockCode)
					+ "' "
					+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"
					+ escapeSql(defaultStockCode)
					+ "' "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"
					+ escapeSql(defaultStockCode) + "' "
					+ " WHERE {0} {1}  ORDER BY p.ptypeid LIMIT {2}, {3} ";
		} else {
			sql = "SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,"
					+ "Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,"
					+ "ModifiedOn,Type,'ALLSTOCK_EMPTY' as kfullnameDes,sum(pStockcount) as pStockcount"
					+ " FROM ("
					+ "select p.*,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount"
					+ " from ptype p "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
					+ " WHERE {0} {1}  "
					+ " ORDER BY p.ptypeid "
					+ ") z"
					+ " GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,Standard,"
					+ "deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type ORDER BY ptypeid LIMIT {2}, {3}";
		}

		// Keeps rows whose parid equals the parent's ptypeid, written as a quoted literal.
		String sqlint = "AND p.parid='"
				+ escapeSql(String.valueOf(searchText.getPtypeid())) + "' ";

		// {0} stop filter, {1} parent condition, {2} offset, {3} row count: from 20 and limit 10
		// give LIMIT 20, 10, the 21st to 30th rows in ptypeid order.
		sql = StringUtil.format(sql, this.stopFilter, sqlint, from, limit);
		QueryResult qr = this.dbCommon.querySql(sql);

		// beans stays null when no row comes back, so callers get null rather than an empty list.
		if (null != qr && qr.getRows() > 0) {
			// 列名
			String[] cols = qr.getColsName();
			// 行记录
			String[][] data = qr.getData();
			PtypeEntity bean = null;
			beans = new LinkedList();

			for (int i = 0; i < data.length; i++) {
				bean = new PtypeEntity();
				if (cols != null && data != null && data.length > 0) {
					BeanXmlUtil.SQL2VB(cols, data[i], bean);
				}
				// Each child records the warehouse code its stock was read for, which is null or
				// empty in the all-warehouse mode.
				bean.setKtypeid(defaultStockCode);
				beans.add(bean);
			}

		}

		return beans;
	}

	/**
	 * 根据搜索文本查找商品信息，搜索文本为空时返回顶层商品
	 * 
	 * @param searchText
	 * @param from
	 * @param limit
	 * @return
	 */
	public List GetPtypeEntityList(String searchText, int from, int limit,
			String defaultStockCode, String defaultNoStockPrompt) {
		String sql = "";

		/**
		 * 用来判断是否需要使用限定的仓库编号
		 */
		boolean specialStockFlag = ((defaultStockCode != null) && (defaultStockCode
				.length() > 0));

		if (specialStockFlag) {
			sql = "select p.*,ifnull(k.kfullname,'"
					+ escapeSql(defaultNoStockPrompt)
					+ "') as "
					+ "kfullnameDes,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount"
					+ " from ptype p "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid AND g.KtypeId='"
					+ escapeSql(defaultStockCode)
					+ "' "
					+ " LEFT JOIN Stock k ON k.ktypeid = g.KtypeId AND g.KtypeId='"
					+ escapeSql(defaultStockCode)
					+ "' "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId AND g.KtypeId='"
					+ escapeSql(defaultStockCode) + "' "
					+ " WHERE {0} {1}  ORDER BY p.ptypeid LIMIT {2}, {3} ";
		} else {
			sql = "SELECT ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,"
					+ "Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,"
					+ "ModifiedOn,Type,'ALLSTOCK_EMPTY' as kfullnameDes,sum(pStockcount) as pStockcount FROM ("
					+ "select p.*,(ifnull(g.Qty,0) + ifnull(gsl.QtyChangedInLocal,0)) as pStockcount"
					+ " from ptype p "
					+ " LEFT JOIN GoodsStocks g ON g.PtypeId=p.ptypeid "
					+ " LEFT JOIN GoodsStocksInLocal gsl ON g.KtypeId=gsl.KtypeId AND g.PtypeId=gsl.PtypeId "
					+ " WHERE {0} {1}  "
					+ " ORDER BY p.ptypeid "
					+ ") z"
					+ " GROUP BY ptypeid,ParId,leveal,psonnum,soncount,pusercode,pfullname,pname,"
					+ "Standard,deleted,pnamepy,isStop,LastBuyPrice,updatetag,punitname,ModifiedOn,Type ORDER BY ptypeid LIMIT {2}, {3}";
		}

		String sqlint;

		// 添加商品名称查询
		if (searchText.length() > 0) {
			sqlint = StringUtil
					.format(
							"AND  (p.pnamepy like '%{0}%' OR  p.pusercode like '%{0}%' OR p.PTypeId IN (select xw.PTypeId from xw_PtypeBarCode xw  where xw.BarCode like '%{0}%')) ",
							escapeSql(searchText));
		} else {
			sqlint = " AND p.Leveal=1 ";
		}

		sql = StringUtil.format(sql, this.stopFilter, sqlint, from, limit);
		QueryResult qr = this.dbCommon.querySql(sql);

		// Stays null when no row matches, unlike GetPtypeEntityByBarcodeList, which returns an
		// empty list.
		List beans = null;
		if (null != qr && qr.getRows() > 0) {
			// 列名
			String[] cols = qr.getColsName();
			// 行记录
			String[][] data = qr.getData();
			PtypeEntity bean = null;
			beans = new LinkedList();

			for (int i = 0; i < data.length; i++) {
				bean = new PtypeEntity();
				if (cols != null && data != null && data.length > 0) {
					BeanXmlUtil.SQL2VB(cols, data[i], bean);
				}

				beans.add(bean);
			}

		}

		return beans;
	}

	/**
	 * 获取商品对应的单位信息和价格信息
	 * 
	 * @param ptypeid
	 * @return
	 */
	public Vector GetPtypeUnitAndPricesList(String bTypeId, String ptypeid,
			int GroupType) {
		// One PtypeUnitEntity per unit of the product, each carrying its own price list; the
		// Vector is empty when the product has no units.
		Vector beans = new Vector();
		// 获取基本单位对应的价格
		String sql = "SELECT t.price FROM xw_P_PtypePrice t JOIN xw_PtypeUnit u ON u.Ordid=t.UnitID AND t.PTypeId=u.PTypeId AND u.IsBase=1 WHERE t.PTypeId=? ";
		QueryResult getprice = dbCommon.querySql(sql, ptypeid);
		String[][] datas = getprice.getData();
		double baseprice = 0;
		if (datas != null && datas.length > 0) {
			baseprice = Double.valueOf(datas[0][0]);
		}
		// 获取单位信息
		String PtypeUnitSQL = "SELECT * FROM xw_PtypeUnit WHERE PTypeId=?";
		QueryResult qr = dbCommon.querySql(PtypeUnitSQL, ptypeid);
		if (qr != null && qr.getRows() > 0) {
			String[] cols = qr.getColsName();
			String[][] data = qr.getData();
			// Units keep the order the query returns them in; GetPtypeUnitList sorts by URate
			// instead.
			for (int i = 0; i < data.length; i++) {
				PtypeUnitEntity bean = new PtypeUnitEntity();
				if (cols != null && data != null && data.length > 0) {
					BeanXmlUtil.SQL2VB(cols, data[i], bean);
				}
				// 单位对应的价格
				String PricesSQL;
				// GroupType 1 lists prices highest first; any other value lists them lowest first.
				if (GroupType == 1) {
					PricesSQL = "SELECT t.*,ppt.PRName FROM xw_P_PtypePrice t JOIN xw_P_PriceType ppt ON ppt.PRTypeId = t.PRTypeId WHERE t.PTypeId=? AND UnitId=?"
							+ " ORDER BY t.Price DESC";

				} else {
					PricesSQL = "SELECT t.*,ppt.PRName FROM xw_P_PtypePrice t JOIN xw_P_PriceType ppt ON ppt.PRTypeId = t.PRTypeId WHERE t.PTypeId=? AND UnitId=?"
							+ " ORDER BY t.Price ASC";
				}

				QueryResult PricesQR = dbCommon.querySql(PricesSQL, ptypeid,
						bean.getOrdid());
				
				if (null != PricesQR
            			&& null != PricesQR.getData()
            			&& PricesQR.getRows() > 0) {
					String[][] pricesdata = PricesQR.getData();
					String[] pricesCols = PricesQR.getColsName();
					for (int j = 0; j < pricesdata.length; j++) {
						if (pricesCols != null && pricesdata != null
								&& pricesdata.length > 0) {
							PtypeUnitPriceEntity priceBean = new PtypeUnitPriceEntity();
							BeanXmlUtil.SQL2VB(pricesCols, pricesdata[j],
									priceBean);

							bean.getPrices().addElement(priceBean);

						}
					}
				}else{// 没有价格时，按基本单位价格乘以换算率生成
					// A unit without stored prices gets one generated entry: base price times the
					// unit's rate, so base price 2.5 and URate 12 give 30.0, named after the
					// unit's Unit1 text.
					PtypeUnitPriceEntity priceBean = new PtypeUnitPriceEntity();
					priceBean.setPrice( baseprice * bean.getURate());
					priceBean.setPRName(bean.getUnit1() +"的基本价格");
					bean.getPrices().addElement(priceBean);
				}

                // With a business unit id, the first PRTypeId linked to it in xw_P_PtypeBPrice
                // decides which price type is shown first.
                if(bTypeId != null && bTypeId.length() > 0){
                    String priceId="SELECT PRTypeId FROM  xw_P_PtypeBPrice WHERE BTypeId = ?";
                    QueryResult priceIdQR = dbCommon.querySql(priceId, bTypeId);
                    if (null != priceIdQR 
                			&& priceIdQR.getRows() > 0) {
                        String priceTypeId = priceIdQR.getData()[0][0];
                        // Removing entry k and inserting it at 0 shifts only the earlier entries,
                        // so k+1 still reaches the next unchecked one: [A,B,C] with B matching
                        // becomes [B,A,C] and the scan continues with C. If several entries match,
                        // the last match ends up first.
                        Vector vect = bean.getPrices();
                        // 将往来单位对应的价格类型移到最前
                        for(int k = 0; k<vect.size();k++){
                            PtypeUnitPriceEntity pEntity = (PtypeUnitPriceEntity)vect.elementAt(k);
                            final String pr = pEntity.getPRTypeId();
                            if(pr.equals(priceTypeId)){
                                vect.remove(pEntity);
                                vect.insertElementAt(pEntity, 0);
                            }
                        }
					}
				}
				beans.add(bean);
			}

		}

		return beans;
	}

	/**
	 * 返回商品的单位数据
	 * 
	 * @param ptypeid
	 * @return
	 */
	public Vector GetPtypeUnitList(String ptypeid) {
		// Units sorted by ascending URate; an empty Vector when the product has none.
		Vector beans = new Vector();
		// 获取单位信息
		String PtypeUnitSQL = "SELECT * FROM xw_PtypeUnit WHERE PTypeId=? "
				+ "ORDER BY URate ";
		QueryResult qr = dbCommon.querySql(PtypeUnitSQL, ptypeid);
		if (qr != null && qr.getRows() > 0) {
			String[] cols = qr.getColsName();
			String[][] data = qr.getData();
			for (int i = 0; i < data.length; i++) {
				PtypeUnitEntity bean = new PtypeUnitEntity();
				if (cols != null && data != null && data.length > 0) {
					BeanXmlUtil.SQL2VB(cols, data[i], bean);
				}
				beans.add(bean);
			}
		}
		return beans;
	}
}
