/*
 * Models one document line with quantity, price, discount ratio, discounted price and total, and
 * keeps them consistent. Each numeric setter recomputes the dependent amounts through
 * CacheManager.getDecimalFormat, and calculate reruns one of three formulas chosen by priceMode.
 * The same 23 fields are exposed to ksoap2 by index, where setProperty stores raw values without
 * recalculation or change tracking. While listenUpdate is true, several setters put column=value
 * fragments into changedValues. setVector installs the unit list, from which unit names, base
 * prices and unitIndex are derived.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Vector;

import unnamed.CacheManager;

@SuppressWarnings({ "all" })
public class BakDlyEntity extends AbsValueBean implements Serializable {
	private boolean asPresent = false;
	private int vchcode;
	private String orderNum = "";
	private String ptypeId = "";
	// qty and discount default to 1, so a new line is one item at full price. discount is a ratio,
	// applied as price * discount.
	private double qty = 1;
	private double discount = 1;
	private double discountPrice = 0;
	private double price = 0;
	private double total = 0;
	private double beforeDiscountTotal = 0;
	private double unitRate = 0;
	// -1 matches no unit until setUnitId or setProperty index 9 sets one.
	private int unitId = -1;
	private String commment = "";
	private String ktypeid = "";

	private String atypeId = "";
	private String ausercode = "";
	private String afullName = "";
	// Chooses the formula calculate uses; calculate_price, calculate_total and
	// calculate_DiscountPrice each store their own mode here.
	private int priceMode = 0;
	private String style = "";
	private String punitname = "";
	private String type = "";

	// other info
	private Vector unitEntities = new Vector();
	private String[] unitNames = new String[] {};
	private String[] basePrices = new String[] {};
	private String assistNum = "";
	private String pfullname = "";
	private String pusercode = "";
	private String uRate = "";
	private String unit1 = "";

	public BakDlyEntity() {
		super();
	}

	// Modes 0 and 1 share the discount formula; any other mode leaves every amount as it is.
	public void calculate() {
		switch (this.priceMode) {
		case 0:
		case 1:
			calculate_price();
			break;
		case 2:
			calculate_total();
			break;
		case 3:
			calculate_DiscountPrice();
			break;
		}

	}

	// 直接设定折扣价
	public void calculate_DiscountPrice() {
		// Example: price 10, discountPrice 8 and qty 3 give total 24, beforeDiscountTotal 30 and
		// discount 0.8 before formatting. A price of 0 or less sets discount to 1 instead of
		// dividing by it.
		priceMode = 3;
		total = CacheManager.getDecimalFormat(this.discountPrice * this.qty, 2);
		beforeDiscountTotal = CacheManager.getDecimalFormat(price * qty, 0);
		if (this.price > 0) {
			discount = CacheManager.getDecimalFormat(discountPrice / price, 0);
		} else {
			discount = 1;
		}
	}

	// 折扣模式
	public void calculate_price() {
		// Turns mode 1 into 0. Price 10, discount 0.8 and qty 3 give discountPrice 8 and total 24
		// before formatting.
		priceMode = 0;
		discountPrice = CacheManager.getDecimalFormat(price * discount, 2);
		total = CacheManager.getDecimalFormat(price * discount * qty, 2);
		this.beforeDiscountTotal = CacheManager.getDecimalFormat(price * this.qty, 0);
	}

	// 直接总价模式
	public void calculate_total() {
		priceMode = 2;
		// Total 24 and qty 3 give discountPrice 8 before formatting. A qty of 0 makes this double
		// division infinite or NaN rather than throwing.
		discountPrice = CacheManager.getDecimalFormat(this.total / qty, 2);
		beforeDiscountTotal = CacheManager.getDecimalFormat(price * qty, 0);
		if (this.price > 0) {
			discount = CacheManager.getDecimalFormat(discountPrice / price, 0);
		} else {
			discount = 1;
		}
	}

	public String getAfullName() {
		return afullName;
	}

	public String getAssistNum() {
		return assistNum;
	}

	public String getAtypeId() {
		return atypeId;
	}

	public String getAusercode() {
		return ausercode;
	}

	public double getBeforeDiscountTotal() {
		return beforeDiscountTotal;
	}

	public String getCommment() {
		return commment;
	}

	public double getDiscount() {
		// The getters for discount, discountPrice and price format on read, while getProperty
		// hands out the stored fields unchanged.
		return CacheManager.getDecimalFormat(discount, 0);
	}

	public double getDiscountPrice() {
		return CacheManager.getDecimalFormat(discountPrice, 2);
	}

	public String getKtypeid() {
		return ktypeid;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getPfullname() {
		return pfullname;
	}

	public double getPrice() {
		return CacheManager.getDecimalFormat(price, 0);
	}

	@Override
	public Object getProperty(int index) {
		Object value = null;
		// Index order must match getPropertyAbsInfo and stay within getPropertyCount's 23; an
		// unknown index yields null.
		switch (index) {
		case 0:
			value = vchcode;
			break;
		case 1:
			value = ptypeId;
			break;
		case 2:
			value = qty;
			break;
		case 3:
			value = ktypeid;
			break;
		case 4:
			value = discount;
			break;
		case 5:
			value = discountPrice;
			break;
		case 6:
			value = price;
			break;
		case 7:
			value = total;
			break;
		case 8:
			value = unitRate;
			break;
		case 9:
			value = unitId;
			break;
		case 10:
			value = commment;
			break;
		case 11:
			value = pfullname;
			break;
		case 12:
			value = uRate;
			break;
		case 13:
			value = unit1;
			break;
		case 14:
			value = orderNum;
			break;
		case 15:
			value = pusercode;
			break;
		case 16:
			value = style;
			break;
		case 17:
			value = type;
			break;
		case 18:
			value = punitname;
			break;
		case 19:
			value = atypeId;
			break;
		case 20:
			value = assistNum;
			break;
		case 21:
			value = ausercode;
			break;
		case 22:
			value = afullName;
			break;

		}
		return value;
	}

	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		// Names mix cases, such as "Vchcode" beside "ktypeid". An index outside 0 to 22 leaves
		// info.name untouched.
		switch (index) {
		case 0:
			info.name = "Vchcode";
			break;
		case 1:
			info.name = "PtypeId";
			break;
		case 2:
			info.name = "Qty";
			break;
		case 3:
			info.name = "ktypeid";
			break;
		case 4:
			info.name = "discount";
			break;
		case 5:
			info.name = "DiscountPrice";
			break;
		case 6:
			info.name = "price";
			break;
		case 7:
			info.name = "total";
			break;
		case 8:
			info.name = "UnitRate";
			break;
		case 9:
			info.name = "UnitId";
			break;
		case 10:
			info.name = "commment";
			break;
		case 11:
			info.name = "pfullname";
			break;
		case 12:
			info.name = "URate";
			break;
		case 13:
			info.name = "Unit1";
			break;
		case 14:
			info.name = "orderNum";
			break;
		case 15:
			info.name = "pusercode";
			break;
		case 16:
			info.name = "style";
			break;
		case 17:
			info.name = "Type";
			break;
		case 18:
			info.name = "punitname";
			break;
		case 19:
			info.name = "AtypeId";
			break;
		case 20:
			info.name = "assistNum";
			break;
		case 21:
			info.name = "Ausercode";
			break;
		case 22:
			info.name = "AfullName";
			break;
		}

	}

	@Override
	public int getPropertyCount() {
		return 23;
	}

	public String getPtypeId() {
		return ptypeId;
	}

	public String getPunitname() {
		return punitname;
	}

	public String getPusercode() {
		return pusercode;
	}

	public double getQty() {
		return qty;
	}

	public String[] getStringArray_baseprice() {
		// Returns the stored array itself, which setVector fills with "name:price" strings.
		return basePrices;
	}

	public String[] getStringArray_units() {
		return unitNames;
	}

	public String getStyle() {
		return style;
	}

	public double getTotal() {
		return total;
	}

	public String getType() {
		return type;
	}

	public String getURate() {
		return uRate;
	}

	public String getUnit1() {
		return unit1;
	}

	public int getUnitId() {
		return unitId;
	}

	// Shared by getUnitIndex and setUnitIndex. It starts at 0 and keeps its last value when no
	// unit matches.
	private int unitIndex;

	// Compares each unit's ordid text with unitId, so unitId 2 matches "2". Every element must be
	// a PtypeUnitEntity.
	public int getUnitIndex() {
		int size = unitEntities.size();
		for (int i = 0; i < size; i++) {
			if (((PtypeUnitEntity) unitEntities.elementAt(i)).getOrdid().equals(unitId + "")) {
				unitIndex = i;
				break;
			}
		}
		return unitIndex;
	}

	public double getUnitRate() {
		return unitRate;
	}

	public int getVchcode() {
		return vchcode;
	}

	public Vector getVector() {
		// Returns the live vector, so changes made through it are seen by getUnitIndex and
		// setUnitIndex.
		return unitEntities;
	}

	public boolean isAsPresent() {
		return asPresent;
	}

	public boolean isTotalValid_discountprice(double value) {
		// Rejects a discounted price above 100000 or above price, or a line total qty * value
		// above 100000; exactly 100000 still passes. For example, qty 3 and value 40000 make
		// 120000 and fail.
		double total = qty * value;
		if (value > 100000)
			return false;
		if (total > 100000)
			return false;
		if (value > price)
			return false;
		return true;
	}

	public boolean isTotalValid_price(double value) {
		double total = qty * value;
		if (total > 100000)
			return false;
		return true;
	}

	public boolean isTotalValid_qty(double value) {
		// Checks against discountPrice, not price, because setQty computes total from
		// discountPrice.
		double total = discountPrice * value;
		if (total > 100000)
			return false;
		return true;
	}

	public boolean isTotalValid_total(double value) {
		// Derives the discounted price and ratio the way setTotal does. Qty 2, price 10 and value
		// 16 give 8 and 0.8 and pass, while value 24 gives 12, above price, and fails.
		double discountprice = CacheManager.getDecimalFormat(value / qty, 2);
		double discount = CacheManager.getDecimalFormat(discountprice / price, 0);
		if (value > 100000)
			return false;
		if (discountprice < 0)
			return false;
		if (discountprice > price)
			return false;
		if (discount > 1)
			return false;
		if (discount < 0)
			return false;
		return true;
	}

	public boolean isValid(double value) {
		// Unlike the isTotalValid checks, 100000 itself is rejected here.
		if (value >= 100000)
			return false;
		return true;
	}

	private static String escapeSqlText(String value) {
		// Doubles each single quote so a value can sit inside the quoted fragments the setters
		// build: O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	public void setAfullName(String afullName) {
		this.afullName = afullName;
	}

	public void setAsPresent(boolean asPresent) {
		this.asPresent = asPresent;
	}

	public void setAssistNum(String assistNum) {
		this.assistNum = assistNum;
	}

	public void setAtypeId(String atypeId) {
		// A change is recorded when the old value is null, or when the new one is non-null and
		// different. Setting null over a value stores it without recording it. The other String
		// setters follow the same rule.
		if (this.atypeId == null || (atypeId != null && !atypeId.equals(this.atypeId))) {
			if (listenUpdate)
				changedValues.put("AtypeId", "AtypeId=" + "'" + escapeSqlText(atypeId) + "',");
		}

		this.atypeId = atypeId;
	}

	public void setAusercode(String ausercode) {
		this.ausercode = ausercode;
	}

	public void setBeforeDiscountTotal(double beforeDiscountTotal) {
		this.beforeDiscountTotal = beforeDiscountTotal;
	}

	public void setCommment(String commment) {
		if (this.commment == null || (commment != null && !commment.equals(this.commment))) {
			if (listenUpdate)
				changedValues.put("commment", "commment=" + "'" + escapeSqlText(commment) + "',");
		}
		this.commment = commment;
	}

	public void setDiscount(double discount) {
		// Compares the raw argument with the stored, already formatted value, and records the raw
		// one. discountPrice is then rebuilt from price and the raw argument: price 10, discount
		// 0.8 and qty 3 give 8 and 24 before formatting. priceMode is left unchanged.
		if (this.discount != discount) {
			if (listenUpdate)
				changedValues.put("discount", "discount=" + discount + ",");
		}

		this.discount = CacheManager.getDecimalFormat(discount, 0);
		this.discountPrice = CacheManager.getDecimalFormat(this.price * discount, 2);
		this.total = CacheManager.getDecimalFormat(this.discountPrice * this.qty, 2);
	}

	public void setDiscountPrice(double discountPrice) {
		if (this.discountPrice != discountPrice) {
			if (listenUpdate)
				changedValues.put("DiscountPrice", "DiscountPrice=" + discountPrice + ",");
		}

		this.discountPrice = CacheManager.getDecimalFormat(discountPrice, 2);
		// The ratio comes from the raw argument over price, so 8 / 10 gives 0.8 before formatting;
		// a price of 0 or less sets it to 1.
		if (price > 0)
			discount = CacheManager.getDecimalFormat(discountPrice / price, 0);
		else
			discount = 1;
		this.total = CacheManager.getDecimalFormat(this.discountPrice * qty, 2);
	}

	public void setKtypeid(String ktypeid) {
		if (this.ktypeid == null || (ktypeid != null && !ktypeid.equals(this.ktypeid))) {
			if (listenUpdate)
				changedValues.put("ktypeid", "ktypeid=" + "'" + escapeSqlText(ktypeid) + "',");
		}

		this.ktypeid = ktypeid;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPfullname(String pfullname) {
		this.pfullname = pfullname;
	}

	public void setPrice(double price) {
		if (this.price != price) {
			if (listenUpdate)
				changedValues.put("price", "price=" + price + ",");
		}
		this.price = CacheManager.getDecimalFormat(price, 0);
		// Keeps the current discount ratio, so raising price from 10 to 20 at 0.8 gives
		// discountPrice 16 before formatting.
		this.discountPrice = CacheManager.getDecimalFormat(this.discount * price, 2);
		this.total = CacheManager.getDecimalFormat(this.discountPrice * qty, 2);
	}

	@Override
	public void setProperty(int index, Object arg1) {
		switch (index) {
		case 0:
			// Raw assignment with no rounding, no recomputing of dependent amounts and no change
			// recording. "" + arg1 turns null into "null", which the numeric parsers reject.
			this.vchcode = Integer.valueOf("" + arg1);
			break;
		case 1:
			this.ptypeId = (String) arg1;
			break;
		case 2:
			this.qty = Double.valueOf("" + arg1);
			break;
		case 3:
			this.ktypeid = (String) arg1;
			break;
		case 4:
			this.discount = Double.valueOf("" + arg1);
			break;
		case 5:
			this.discountPrice = Double.valueOf("" + arg1);
			break;
		case 6:
			this.price = Double.valueOf("" + arg1);
			break;
		case 7:
			this.total = Double.valueOf("" + arg1);
			break;
		case 8:
			this.unitRate = Double.valueOf("" + arg1);
			break;
		case 9:
			// unitIndex is looked up in the current unit list, so setVector must come first for
			// the index to resolve.
			unitId = Integer.valueOf("" + arg1);
			setUnitIndex("" + arg1);
			break;
		case 10:
			this.commment = (String) arg1;
			break;
		case 11:
			this.pfullname = (String) arg1;
			break;
		case 12:
			this.uRate = (String) arg1;
			break;
		case 13:
			this.unit1 = (String) arg1;
			break;
		case 14:
			this.orderNum = (String) arg1;
			break;
		case 15:
			this.pusercode = (String) arg1;
			break;
		case 16:
			this.style = (String) arg1;
			break;
		case 17:
			this.type = (String) arg1;
			break;
		case 18:
			this.punitname = (String) arg1;
			break;
		case 19:
			atypeId = (String) arg1;
			break;
		case 20:
			assistNum = (String) arg1;
			break;
		case 21:
			ausercode = (String) arg1;
			break;
		case 22:
			afullName = (String) arg1;
			break;
		}
	}

	public void setPtypeId(String ptypeid) {
		if (this.ptypeId == null || (ptypeid != null && !ptypeid.equals(this.ptypeId))) {
			if (listenUpdate)
				changedValues.put("PtypeId", "PtypeId=" + "'" + escapeSqlText(ptypeid) + "',");
		}

		this.ptypeId = ptypeid;
	}

	public void setPunitname(String punitname) {
		this.punitname = punitname;
	}

	public void setPusercode(String pusercode) {
		this.pusercode = pusercode;
	}

	public void setQty(double qty) {
		if (this.qty != qty) {
			if (listenUpdate)
				changedValues.put("Qty", "Qty=" + qty + ",");

		}
		// total is rebuilt from the existing discountPrice, which stays as it was: discountPrice 8
		// and qty 5 give 40.
		this.qty = CacheManager.getDecimalFormat(qty, 0);
		this.total = CacheManager.getDecimalFormat(this.discountPrice * this.qty, 2);
	}

	public void setStringArray_baseprice(String[] baseprice) {
		this.basePrices = baseprice;
	}

	public void setStringArray_units(String[] units) {
		this.unitNames = units;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setTotal(double total) {
		if (this.total != total) {
			if (listenUpdate)
				changedValues.put("total", "total=" + total + ",");
		}

		this.total = CacheManager.getDecimalFormat(total, 2);

		// Uses the raw argument over qty: total 24, qty 3 and price 10 give discountPrice 8 and
		// discount 0.8 before formatting. A qty of 0 makes the division infinite or NaN.
		this.discountPrice = CacheManager.getDecimalFormat(total / qty, 2);
		if (this.price > 0)
			this.discount = CacheManager.getDecimalFormat(total / qty / this.price, 0);
		else
			discount = 1;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setURate(String rate) {
		this.uRate = rate;
	}

	public void setUnit1(String unit1) {
		this.unit1 = unit1;
	}

	public void setUnitId(int unitid) {
		if (this.unitId != unitid) {
			if (listenUpdate)
				changedValues.put("UnitId", "UnitId=" + unitid + ",");

		}
		this.unitId = unitid;
		// Keeps unitIndex in step with the new unit by matching its text against each unit's
		// ordid.
		setUnitIndex(unitid + "");

	}

	/** The unit's ordid as the unit lists hold it. */
	public void setUnitId(String unitid) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric text.
		setUnitId(Integer.parseInt(unitid));
	}

	public void setUnitIndex(String ordID) {
		int size = unitEntities.size();
		for (int i = 0; i < size; i++) {
			// Every element must be a PtypeUnitEntity, or the cast throws ClassCastException.
			if (((PtypeUnitEntity) unitEntities.elementAt(i)).getOrdid().equals(ordID)) {
				unitIndex = i;
				break;
			}
		}
	}

	public void setUnitRate(double unitRate) {
		if (this.unitRate != unitRate) {
			if (listenUpdate)
				changedValues.put("UnitRate", "UnitRate=" + unitRate + ",");
		}

		// Stored without the formatting the other numeric setters apply.
		this.unitRate = unitRate;

	}

	public void setVchcode(int vchcode) {
		this.vchcode = vchcode;
	}

	// A null vector is stored as an empty one, and both name arrays keep their old contents.
	// Otherwise unitNames gets each non-empty unit1 in list order. basePrices is rebuilt as
	// getPRName():getPrice() from a unit with getIsBase() == 1, and the last such unit wins. If no
	// unit is a base unit, basePrices keeps its old contents.
	public void setVector(Vector vector) {
		this.unitEntities = vector != null ? vector : new Vector();
		if (vector != null) {
			Vector vc = new Vector();
			for (int i = 0; i < vector.size(); i++) {
				PtypeUnitEntity entity = (PtypeUnitEntity) vector.elementAt(i);
				String str = entity.getUnit1();
				if (str != null && !str.equals(""))
					vc.addElement(str);
				if (entity.getIsBase() == 1) {
					// Each element of the price list must be a PtypeUnitPriceEntity.
					Vector vc1 = entity.getPrices();
					this.basePrices = new String[vc1.size()];
					for (int j = 0; j < basePrices.length; j++) {
						PtypeUnitPriceEntity priceEntity = (PtypeUnitPriceEntity) vc1.elementAt(j);
						this.basePrices[j] = priceEntity.getPRName() + ":" + priceEntity.getPrice();
					}
				}
			}
			this.unitNames = new String[vc.size()];
			// toArray fills the exact-size array from vc in list order.
			vc.toArray(this.unitNames);
		}
	}
}
