/*
 * Holds one item's quantity, unit, price, discount, discounted unit price and totals, and keeps
 * the pricing fields consistent with each other. Each pricing setter records a change entry in
 * changedValues when listenUpdate is on, stores its value through CacheManager.getDecimalFormat
 * and recomputes the dependent amounts. The calculate_* methods recompute from one chosen field
 * and store that choice in calcMode, so calculate() can repeat the same path later. getProperty,
 * setProperty and getPropertyAbsInfo share one index table of eighteen fields; setProperty assigns
 * directly, with no change entry and no recalculation. setVector loads the unit list from which
 * the unit index, unit names and base prices are drawn.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Vector;

import unnamed.CacheManager;

public class BakDlyOrderEntity extends AbsValueBean implements Serializable {
	private int Vchcode;
	private String PtypeId;
	/**
	 * Qty, discount and DiscountPrice start at 1; discount is a multiplier on price, so 1 leaves
	 * DiscountPrice equal to price.
	 */
	private double Qty = 1;
	private String ktypeid;
	private double discount = 1;//折扣
	private double DiscountPrice = 1;//折后单价
	private double price;//标准单价
	private double total;//合计
	
	private double beforeDiscountTotal;//折前金额
	
	private double UnitRate;
	private int UnitId = -1;
	private String commment = "";
	
	
	/**
	 * Repeats whichever calculate_* method last ran. Modes 0 and 1 both take the price-driven
	 * path, and a mode outside 0 to 3 leaves every field unchanged.
	 */
	public void calculate() {
		switch(calcMode) {
		case 0 :
		case 1 : calculate_price();break;
		case 2 : calculate_total();break;
		case 3 : calculate_DiscountPrice();break;
		}
	}
	
	/**
	 * Takes DiscountPrice as given. Example: price 10, DiscountPrice 8, Qty 3 gives total from 24,
	 * beforeDiscountTotal from 30 and discount from 0.8. A price of 0 or less resets discount to 1
	 * instead of dividing by it.
	 */
	public void calculate_DiscountPrice() {
		calcMode = 3;
		total = CacheManager.getDecimalFormat(DiscountPrice * Qty, 2);//合计
		beforeDiscountTotal = CacheManager.getDecimalFormat(price * Qty, 0);
		if (price >0 )
			discount = CacheManager.getDecimalFormat(DiscountPrice / price, 0);//折扣
		else
			discount = 1;
	}
	/**
	 * Takes price and discount as given. Example: price 10, discount 0.8, Qty 3 gives
	 * DiscountPrice from 8, total from 24 and beforeDiscountTotal from 30.
	 */
	public void calculate_price() {
		calcMode = 0;
		DiscountPrice = CacheManager.getDecimalFormat(price * discount, 2);//折后单价
		total = CacheManager.getDecimalFormat(price * discount * Qty, 2);//合计
		beforeDiscountTotal = CacheManager.getDecimalFormat(price * Qty, 0);
	}
	/**
	 * Takes total as given and spreads it over Qty, so the resulting discount may fall below the
	 * standard price. A Qty of 0 makes the double division yield infinity or NaN.
	 */
	public void calculate_total() {
		calcMode = 2;
		DiscountPrice = CacheManager.getDecimalFormat(total / Qty, 2);//可低于标准价格后计算折扣
		beforeDiscountTotal = CacheManager.getDecimalFormat(price * Qty, 0);
		if (price >0 )
			discount = CacheManager.getDecimalFormat(DiscountPrice / price, 0);//折扣,可低于标准价格后计算折扣
		else
			discount = 1;
	}

	public String getAssistNum() {
		return assistNum;
	}
	public double getBeforeDiscountTotal() {
		return beforeDiscountTotal;
	}
	public String getCommment() {
		return commment;
	}
	/**
	 * getDiscount, getDiscountPrice and getPrice format the stored value on each read, while
	 * getQty and getTotal return it as stored.
	 */
	public double getDiscount() {return CacheManager.getDecimalFormat(discount, 0);}
	public double getDiscountPrice() {
		return CacheManager.getDecimalFormat(DiscountPrice, 2);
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
	/**
	 * Index table shared with setProperty and getPropertyAbsInfo. An index outside 0 to 17 returns
	 * null. beforeDiscountTotal, AsPresent and the unit arrays are not part of the table.
	 */
	@Override
	public Object getProperty(int index) {
		Object ret = null;
		switch(index) {
		case 0:ret=Vchcode;break;
		case 1:ret=PtypeId;break;
		case 2:ret=Qty;break;
		case 3:ret=ktypeid;break;
		case 4:ret=discount;break;
		case 5:ret=DiscountPrice;break;
		case 6:ret=price;break;
		case 7:ret=total;break;
		case 8:ret=UnitRate;break;
		case 9:ret=UnitId;break;
		case 10:ret=commment;break;
		case 11:ret=pfullname;break;
		case 12:ret=uRate;break;
		case 13:ret=unit1;break;
		case 14:ret=orderNum;break;
		case 15:ret=pusercode;break;
		case 16:ret=style;break;
		case 17:ret=assistNum;break;
		}
		return ret;
	}
	/**
	 * Gives the name for the same index as getProperty; an index outside the table leaves
	 * absPropertyInfo untouched.
	 */
	@Override
	public void getPropertyAbsInfo(int i, AbsPropertyInfo absPropertyInfo) {
		switch(i) {
		case 0:absPropertyInfo.name = "Vchcode";break;
		case 1:absPropertyInfo.name = "PtypeId";break;
		case 2:absPropertyInfo.name = "Qty";break;
		case 3:absPropertyInfo.name = "ktypeid";break;
		case 4:absPropertyInfo.name = "discount";break;
		case 5:absPropertyInfo.name = "DiscountPrice";break;
		case 6:absPropertyInfo.name = "price";break;
		case 7:absPropertyInfo.name = "total";break;
		case 8:absPropertyInfo.name = "UnitRate";break;
		case 9:absPropertyInfo.name = "UnitId";break;
		case 10:absPropertyInfo.name = "commment";break;
		case 11:absPropertyInfo.name = "pfullname";break;
		case 12:absPropertyInfo.name = "URate";break;
		case 13:absPropertyInfo.name = "Unit1";break;
		case 14:absPropertyInfo.name = "orderNum";break;
		case 15:absPropertyInfo.name = "pusercode";break;
		case 16:absPropertyInfo.name = "style";break;
		case 17:absPropertyInfo.name = "assistNum";break;
		}
	}

	/**
	 * Must equal the number of indices handled by the three switch methods above.
	 */
	@Override
	public int getPropertyCount() {
		return 18;
	}

	public String getPtypeId() {
		return PtypeId;
	}

	public String getPusercode() {
		return pusercode;
	}
	public double getQty() {
		return Qty;
	}
	
	public String[] getStringArray_baseprice() {//标准库价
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
	public String getURate() {
		return uRate;
	}
	public String getUnit1() {
		return unit1;
	}
	public int getUnitId() {
		return UnitId;
	}
	
	/**
	 * Updated by getUnitIndex and setUnitIndex. When no unit matches, the previous value is kept,
	 * which is 0 before any match.
	 */
	private int unitIndex;
	public int getUnitIndex() {
		// Rescans the unit list on every call, comparing each entry's ordid with UnitId as text.
		int size = unitEntities.size();
		for(int i=0; i<size; i++) {
			if(((PtypeUnitEntity)unitEntities.elementAt(i)).getOrdid().equals(""+UnitId)) {
				unitIndex = i;
				break;
			}
		}
		return unitIndex;
	}

	public double getUnitRate() {
		return UnitRate;
	}
	
	public int getVchcode() {
		return Vchcode;
	}
	/**
	 * Never null: it starts empty, and setVector replaces a null argument with an empty Vector.
	 */
	private Vector unitEntities = new Vector();
	
	public Vector getVector() {
		return unitEntities;
	}
	
	public boolean isAsPresent() {
		return AsPresent;
	}

	/**
	 * Rejects a unit price above 100000, a line amount above 100000 or a price above the standard
	 * price. Example: Qty 3 with val 40000 gives 120000, which is rejected.
	 */
	public boolean isTotalValid_discountprice(double val) {
		if(val>100000)
			return false;
		if(Qty * val>100000)
			return false;
		if(val>price)
			return false;
		return true;
	}

	public boolean isTotalValid_price(double val) {
		if(Qty * val>100000)
			return false;
		return true;
	}

	public boolean isTotalValid_qty(double val) {
		if(DiscountPrice * val>100000)
			return false;
		return true;
	}

	/**
	 * Derives the unit price and discount the same way setTotal does, then rejects out-of-range
	 * results. Example: Qty 4, price 10 and val 30 give dp from 7.5 and dis from 0.75, which is
	 * accepted. A val of 50 gives dp 12.5, which is above price and rejected.
	 */
	public boolean isTotalValid_total(double val) {
		double dp = CacheManager.getDecimalFormat(val/Qty, 2);
		double dis = CacheManager.getDecimalFormat(dp / price, 0);
		if(val>100000)
			return false;
		if(dp<0)
			return false;
		if(dp>price)
			return false;
		if(dis>1)
			return false;
		if(dis<0)
			return false;
		return true;
	}

	/**
	 * Rejects exactly 100000 as well, whereas the isTotalValid_* checks reject only values above
	 * it.
	 */
	public boolean isValid(double val) {
		if(val>= 100000)
			return false;
		return true;
	}
	
	private boolean AsPresent;
	/**
	 * Written only by the calculate_* methods and read only by calculate().
	 */
	private int calcMode = 0;//记录是按金额或比例计算
	private String assistNum = "";//助记码
	public void setAsPresent(boolean AsPresent) {
		this.AsPresent = AsPresent;
	}

	public void setAssistNum(String assistNum) {//不可更新
		this.assistNum = assistNum;
	}

	public void setBeforeDiscountTotal(double beforeDiscountTotal) {
		this.beforeDiscountTotal = beforeDiscountTotal;
	}
	/**
	 * The string setters record an entry when the current value is null, or when the new value is
	 * non-null and differs. The entry has the form name='value', with single quotes doubled by
	 * quoteLiteral.
	 */
	public void setCommment(String commment) {
		if(this.commment == null || commment!=null && !commment.equals(this.commment)){
			if(listenUpdate)changedValues.put("commment","commment='" + quoteLiteral(commment) + "',");
		}
		this.commment = commment;
	}
	/**
	 * Records only discount, using the raw argument. DiscountPrice is then rebuilt from price
	 * times the unformatted argument, and total from the new DiscountPrice. Example: price 10,
	 * discount 0.8, Qty 3 gives DiscountPrice from 8 and total from 24.
	 */
	public void setDiscount(double discount) {
		if(this.discount!=discount)
			if(listenUpdate)changedValues.put("discount","discount=" + discount + ",");
		this.discount = CacheManager.getDecimalFormat(discount, 0);
		this.DiscountPrice = CacheManager.getDecimalFormat(this.price * discount, 2);
		this.total = CacheManager.getDecimalFormat( DiscountPrice * Qty, 2);
	}
	
	/**
	 * discount is derived from the raw argument divided by price, with a fallback to 1 when price
	 * is not positive. total uses the formatted DiscountPrice.
	 */
	public void setDiscountPrice(double DiscountPrice) {
		if(this.DiscountPrice!=DiscountPrice)
			if(listenUpdate)changedValues.put("DiscountPrice","DiscountPrice=" + DiscountPrice + ",");
		this.DiscountPrice = CacheManager.getDecimalFormat(DiscountPrice, 2);
		if(price >0)
			this.discount = CacheManager.getDecimalFormat(DiscountPrice / price, 0);//折扣
		else
			this.discount = 1;
		this.total = CacheManager.getDecimalFormat( this.DiscountPrice * Qty, 2);
	}

	
	public void setKtypeid(String ktypeid) {
		if(this.ktypeid == null || ktypeid!=null && !ktypeid.equals(this.ktypeid)){
			if(listenUpdate)changedValues.put("ktypeid","ktypeid='" + quoteLiteral(ktypeid) + "',");}
		this.ktypeid = ktypeid;
	}
	
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public void setPfullname(String pfullname) {
		this.pfullname = pfullname;
	}

	/**
	 * Keeps discount fixed and rebuilds DiscountPrice and total from it. Example: price 20,
	 * discount 0.5, Qty 2 gives DiscountPrice from 10 and total from 20.
	 */
	public void setPrice(double price) {
		
			if(this.price!=price)
				if(listenUpdate)changedValues.put("price","price=" + price + ",");
		this.price = CacheManager.getDecimalFormat(price, 0);
		this.DiscountPrice = CacheManager.getDecimalFormat(this.discount * price, 2);
		this.total = CacheManager.getDecimalFormat( DiscountPrice * Qty, 2);
		
	}
	
	/**
	 * Numeric cases parse the value's string form, so null or non-numeric input throws
	 * NumberFormatException. String cases cast, so a non-String value throws ClassCastException.
	 * Index 9 also resolves unitIndex against the current unit list.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:Vchcode = Integer.valueOf("" + value);break;
		case 1:PtypeId = (String) value;break;
		case 2:Qty = Double.valueOf("" + value);break;
		case 3:ktypeid = (String) value;break;
		case 4:discount = Double.valueOf("" + value);break;
		case 5:DiscountPrice = Double.valueOf("" + value);break;
		case 6:price = Double.valueOf("" + value);break;
		case 7:total = Double.valueOf("" + value);break;
		
		case 8:UnitRate = Double.valueOf("" + value);break;
		case 9:UnitId = Integer.valueOf("" + value);setUnitIndex("" + value);break;
		case 10:commment = (String) value;break;
		case 11:pfullname = (String) value;break;
		case 12:uRate = (String) value;break;
		case 13:unit1 = (String) value;break;
		case 14:orderNum = (String) value;break;
		case 15:pusercode = (String) value;break;
		case 16:style = (String) value;break;
		case 17:assistNum = (String) value;break;
		}
	}

	public void setPtypeId(String PtypeId) {
		if(this.PtypeId == null || PtypeId!=null && !PtypeId.equals(this.PtypeId)){
			if(listenUpdate)changedValues.put("PtypeId","PtypeId='" + quoteLiteral(PtypeId) + "',");}
		this.PtypeId = PtypeId;
	}

	public void setPusercode(String pusercode) {
		this.pusercode = pusercode;
	}

	/**
	 * Keeps DiscountPrice and rebuilds only total; discount and beforeDiscountTotal are left as
	 * they were.
	 */
	public void setQty(double qty) {
		if(this.Qty!=qty)
			if(listenUpdate)changedValues.put("Qty","Qty=" + qty + ",");
		
		this.Qty = CacheManager.getDecimalFormat(qty, 0);
		this.total = CacheManager.getDecimalFormat( DiscountPrice * Qty, 2);
	}

	public void setStringArray_baseprice(String[] basePrices) {
		this.basePrices = basePrices;
	}
	public void setStringArray_units(String[] unitNames) {
		this.unitNames = unitNames;
	}
	public void setStyle(String style) {//不可更新
		this.style = style;
	}
	/**
	 * Derives DiscountPrice as total divided by Qty, and discount as total divided by Qty and then
	 * by price. Example: total 24, Qty 3, price 10 gives DiscountPrice from 8 and discount from
	 * 0.8. A Qty of 0 yields infinity or NaN.
	 */
	public void setTotal(double total) {
		if(this.total!=total)
			if(listenUpdate)changedValues.put("total","total=" + total + ",");
		this.total = CacheManager.getDecimalFormat(total,2);//合计
		this.DiscountPrice = CacheManager.getDecimalFormat(total / Qty, 2);
		if(this.price >0)
			this.discount = CacheManager.getDecimalFormat(total / Qty / price, 0);
		else
			this.discount = 1;
	}
	
	public void setURate(String uRate) {
		this.uRate = uRate;
	}
	public void setUnit1(String unit1) {
		this.unit1 = unit1;
	}

	/**
	 * Records the change and keeps unitIndex in step with the new id.
	 */
	public void setUnitId(int unitId) {
		if(this.UnitId!=unitId)
			if(listenUpdate)changedValues.put("UnitId","UnitId=" + unitId + ",");
		this.UnitId = unitId;
		setUnitIndex("" + unitId);
	}

	/** The unit's ordid as the unit lists hold it. */
	public void setUnitId(String unitid) {
		// Integer.parseInt throws NumberFormatException on text that is not a number.
		setUnitId(Integer.parseInt(unitid));
	}
	
	/**
	 * Takes the first entry whose ordid matches; with no match, unitIndex keeps its earlier value.
	 */
	public void setUnitIndex(String unitId) {
		int size = unitEntities.size();
		for(int i=0; i<size; i++) {
			if(((PtypeUnitEntity)unitEntities.elementAt(i)).getOrdid().equals(unitId)) {
				unitIndex = i;
				break;
			}
		}
	}

	/**
	 * Only records and stores the rate; no price or total is recomputed from it.
	 */
	public void setUnitRate(double unitRate) {
		if(this.UnitRate!=unitRate)
			if(listenUpdate)changedValues.put("UnitRate","UnitRate=" + unitRate + ",");

		this.UnitRate = unitRate;
	}
	public void setVchcode(int vchcode) {
		Vchcode = vchcode;
	}
	
	/**
	 * With a null argument, unitNames and basePrices keep their earlier contents. Otherwise
	 * unitNames is rebuilt from the entries' non-empty unit names, in list order.
	 */
	public void setVector(Vector v) {
		this.unitEntities = v != null ? v : new Vector();
		if(v!=null) {
			Vector<String> unitNameV = new Vector<String>();
			for(int i=0; i<v.size(); i++) {
				PtypeUnitEntity ptue = (PtypeUnitEntity)v.elementAt(i);
				String name = ptue.getUnit1();
				if(name!=null && !name.equals("")) {
					unitNameV.addElement(name);
				}
				// Each entry of basePrices becomes "name:price". If several units are flagged as
				// base, the last one wins; if none is flagged, basePrices keeps its earlier
				// contents.
				if ( ptue.getIsBase() == 1 ) { //设置商品标准库价
					Vector priceV = ptue.getPrices();
					basePrices = new String[priceV.size()];
					for(int j=0; j<basePrices.length; j++) {
						PtypeUnitPriceEntity ptupe = (PtypeUnitPriceEntity)priceV.elementAt(j);
						basePrices[j] = ptupe.getPRName() + ":" + ptupe.getPrice();
					}
				}
			}
			unitNames = new String[unitNameV.size()];
			unitNameV.toArray(unitNames);
		}
	}
	
	private String orderNum;
	private String unit1;
	private String pfullname;
	private String pusercode;
	private String style = "";
	private String uRate;
	
	private String[] unitNames = new String[0];
	private String[] basePrices = new String[0];
	
	/**
	 * Doubles single quotes so the value can sit inside a quoted change fragment; null stays null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
}
