/*
 * Holds one barcode record: its name, type, message, image bytes, state, anti-counterfeiting and
 * logistics text, and product details. Each field has its own getter and setter, and no field
 * depends on another. String fields start as "" so their getters return non-null until a setter
 * stores null.
 */
package unnamed;

import android.text.TextUtils;

public class BarcodeInfo {

	private int id; // 主键ID
	private String barName = "";
	private String barType = "";
	private String createTime = "";
	private String barMsg = "";
	
	/**
	 * Null until setBarimg is called. The setter keeps the caller's array itself, so later writes
	 * to that array show through getBarimg.
	 */
	private byte[] barImage;

	private String state = ""; // 当前状态
	private String fwMsg = ""; // 防伪信息
	private String wlMsg = ""; // 物流信息
	
	private String beyondAreas = "";
	private String firmName = ""; // 生产厂家
	private String itemName = ""; // 产品名称
	private String brandName = ""; // 产品品牌
	private String specification = ""; // 产品规格
	private String companyId = "";
	
	private String isBar = "";	// 是否条形码

	public byte[] getBarimg() {
		return barImage;
	}
	public String getBarmsg() {
		return barMsg;
	}
	public String getBarname() {
		return barName;
	}
	public String getBartype() {
		return barType;
	}
	public String getBeyondAreas(){
		return beyondAreas;
	}
	public String getBrandname() {
		return brandName;
	}
	public String getCompanyId() {
		return companyId;
	}
	public String getCreatetime() {
		return createTime;
	}
	public String getFirmname() {
		return firmName;
	}
	public String getFwMsg() {
		return fwMsg;
	}
	/**
	 * Returns 0 until setId is called.
	 */
	public int getId() {
		return id;
	}
	public String getIsbar() {
		return isBar;
	}
	public String getItemname() {
		return itemName;
	}
	public String getSpecification() {
		return specification;
	}
	public String getState() {
		return state;
	}
	public String getWlMsg() {
		return wlMsg;
	}
	public void setBarimg(byte[] barImage) {
		this.barImage = barImage;
	}
	/**
	 * TextUtils.isEmpty treats null and "" alike, so both are stored as "" and barMsg never
	 * becomes null. The other string setters store whatever they are given, null included.
	 */
	public void setBarmsg(String barMsg) {
		if(TextUtils.isEmpty(barMsg)){
			this.barMsg = "";
		}else{
			this.barMsg = barMsg;
		}
	}
	public void setBarname(String barName) {
		this.barName = barName;
	}
	public void setBartype(String barType) {
		this.barType = barType;
	}
	public void setBeyondAreas(String beyondAreas){
		this.beyondAreas = beyondAreas;
	}
	public void setBrandname(String brandName) {
		this.brandName = brandName;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public void setCreatetime(String createTime) {
		this.createTime = createTime;
	}
	public void setFirmname(String firmName) {
		this.firmName = firmName;
	}
	public void setFwMsg(String fwMsg) {
		this.fwMsg = fwMsg;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsbar(String isBar) {
		this.isBar = isBar;
	}
	public void setItemname(String itemName) {
		this.itemName = itemName;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setWlMsg(String wlMsg) {
		this.wlMsg = wlMsg;
	}
}
