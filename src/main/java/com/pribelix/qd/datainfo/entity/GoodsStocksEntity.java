/*
 * Holds one product's stock record in one warehouse, reachable through plain getters and setters
 * and through the index-based getProperty, setProperty and getPropertyAbsInfo of AbsValueBean,
 * where indices 0 to 12 name the same field in all three. The displayed quantity is derived, not
 * stored: getQtyReal adds the local change to qty, and getTotal multiplies that by price. The
 * application passed to the constructor serves only getProperty, which uses it to hide price and
 * total.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

import unnamed.CacheManager;

/**
 * 商品库存实体
 * 
 */
public class GoodsStocksEntity extends AbsValueBean implements Serializable {

	/**
	 * A null application is allowed; getProperty then skips the masking check and always returns
	 * the real price and total.
	 */
	public GoodsStocksEntity(MyApplication application) {
		app = application;
	}

	private String ptypeId; // 商品
	private String ktypeId; // 仓库
	private double qty; // 库存数量
	private double price; // 库位成本价
	private double total; // 库存总价
	private String modifiedOn;
	private String pusercode; // 商品代码
	private String pfullname; // 产品名称
	private String kfullname; // 仓库名称

	/**
	 * 本地数据产生的库存变化
	 */
	private double qtyChangedInLocal = 0;
	/**
	 * 真实库存数量（本地计算出的数量, 库存最终显示数量）
	 */
	private double qtyReal;
	
	private double qtyUpload=0;
	private String punitname="";

	public String getKfullname() {
		return kfullname;
	}

	public String getKtypeId() {
		return ktypeId;
	}

	public String getModifiedOn() {
		return modifiedOn;
	}

	public String getPTypeId() {
		return ptypeId;
	}

	public String getPfullname() {
		return pfullname;
	}

	public double getPrice() {
		return price;
	}

	/**
	 * Indices 3 and 4 return the text *** instead of a number when an application was supplied and
	 * app.userInfo.isHaveLimit(0) is false, so callers must not assume a Double there. Index 2
	 * returns the stored qty as is, while 4 and 11 are recomputed on every call; an index outside
	 * 0 to 12 yields null.
	 */
	@Override
	public Object getProperty(int location) {
		Object result = null;
		switch (location) {
		case 0:
			result = ptypeId;
			break;
		case 1:
			result = ktypeId;
			break;
		case 2:
			result = qty;
			break;
		case 3:
			result = price;
			if (app != null) {
				if (!app.userInfo.isHaveLimit(0)) {
					result = "***";
				}
			}
			break;
		case 4:
			result = getTotal();
			if (app != null) {
				if (!app.userInfo.isHaveLimit(0)) {
					result = "***";
				}
			}
			break;
		case 5:
			result = modifiedOn;
			break;
		case 6:
			result = pusercode;
			break;
		case 7:
			result = pfullname;
			break;
		case 8:
			result = kfullname;
			break;
		case 9:
			result = qtyChangedInLocal;
			break;
		case 10:
			result = qtyUpload;
			break;
		case 11:
			result = getQtyReal();
			break;
		case 12:
			result = punitname;
			break;	
		}
		return result;
	}

	/**
	 * Names must stay in the same index order as getProperty and setProperty; an unknown index
	 * leaves info untouched.
	 */
	@Override
	public void getPropertyAbsInfo(int index, AbsPropertyInfo info) {
		switch (index) {
		case 0:
			info.name = "PTypeId";
			break;
		case 1:
			info.name = "KtypeId";
			break;
		case 2:
			info.name = "Qty";
			break;
		case 3:
			info.name = "Price";
			break;
		case 4:
			info.name = "Total";
			break;
		case 5:
			info.name = "ModifiedOn";
			break;
		case 6:
			info.name = "pusercode";
			break;
		case 7:
			info.name = "pfullname";
			break;
		case 8:
			info.name = "kfullname";
			break;
		case 9:
			info.name = "QtyChangedInLocal";
			break;
		case 10:
			info.name = "QtyUpload";
			break;
		case 11:
			info.name = "QtyReal";
			break;
		case 12:
			info.name = "punitname";
			break;	
		}
	}

	@Override
	public int getPropertyCount() {
		return 13;
	}

	public String getPunitname() {
		return punitname;
	}

	public String getPusercode() {
		return pusercode;
	}

	public double getQty() {
		// The formatted value is written back, so reading the quantity also changes the stored
		// field.
		this.qty = CacheManager.getDecimalFormat(this.qty);
		return this.qty;
	}

	public double getQtyChangedInLocal() {
		return this.qtyChangedInLocal;
	}

	/**
	 * 真实库存数量（服务器库存加本地变化）
	 */
	public double getQtyReal() {
		// Recomputed on every read, so a value stored through setQtyReal or setProperty(11) is
		// replaced here; for example qty 10 with a local change of -3 gives 7.
		this.qtyReal = this.qty + this.qtyChangedInLocal;
		return this.qtyReal;
	}
	
	public double getQtyUpload() {
		return qtyUpload;
	}

	/**
	 * 库存总价
	 */
	public double getTotal() {
		// Uses the real quantity, not qty, and overwrites any value set through setTotal or
		// setProperty(4): with qty 10, a local change of -3 and price 2.5 the product is 7 × 2.5 =
		// 17.5 before formatting.
		this.total = CacheManager.getDecimalFormat(getQtyReal() * this.price);
		return this.total;
	}

	public void setKfullname(String kfullname) {
		this.kfullname = kfullname;
	}

	public void setKtypeId(String ktypeId) {
		this.ktypeId = ktypeId;
	}

	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}

	public void setPTypeId(String ptypeId) {
		this.ptypeId = ptypeId;
	}

	public void setPfullname(String pfullname) {
		this.pfullname = pfullname;
	}

	public void setPrice(double price) {
		this.price = CacheManager.getDecimalFormat(price);
	}

	/**
	 * Numeric indices parse the value's string form, so a Double, an Integer or text such as 3.5
	 * all work, while null becomes the text null and throws NumberFormatException. Index 3 stores
	 * price without the formatting setPrice applies, and string indices throw ClassCastException
	 * on a non-String.
	 */
	@Override
	public void setProperty(int location, Object value) {
		switch (location) {
		case 0:
			this.ptypeId = (String) value;
			break;
		case 1:
			this.ktypeId = (String) value;
			break;
		case 2:
			this.qty=Double.valueOf(""+value);
			break;
		case 3:
			this.price=Double.valueOf(""+value);
			break;
		case 4:
			this.total=Double.valueOf(""+value);
			break;
		case 5:
			this.modifiedOn = (String) value;
			break;
		case 6:
			this.pusercode = (String) value;
			break;
		case 7:
			this.pfullname = (String) value;
			break;
		case 8:
			this.kfullname = (String) value;
			break;
		case 9:
			this.qtyChangedInLocal=Double.valueOf(""+value);
			break;
		case 10:
			this.qtyUpload = Double.valueOf(""+value);
			break;	
		case 11:
			this.qtyReal = Double.valueOf(""+value);
			break;	
		case 12:
			this.punitname = (String) value;
			break;
		}
	}

	public void setPunitname(String punitname) {
		this.punitname = punitname;
	}

	public void setPusercode(String pusercode) {
		this.pusercode = pusercode;
	}

	public void setQty(double qty) {
		this.qty = CacheManager.getDecimalFormat(qty);
	}

	public void setQtyChangedInLocal(double qtyChangedInLocal) {
		this.qtyChangedInLocal = qtyChangedInLocal;
	}

	public void setQtyReal(double qtyReal) {
		this.qtyReal = qtyReal;
	}

	public void setQtyUpload(double qtyUpload) {
		this.qtyUpload = qtyUpload;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	private MyApplication app;
}
