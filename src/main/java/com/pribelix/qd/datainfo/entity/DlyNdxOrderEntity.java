/*
 * Holds one order header with its detail lines and exposes its 29 values by position through
 * getProperty, setProperty and getPropertyAbsInfo. Sixteen typed setters, while the inherited
 * listenUpdate flag is on, record each changed value in the inherited changedValues as a SQL
 * assignment fragment ending in a comma, with text passed through escapeQuotes. setProperty writes
 * fields directly and records nothing. total and goodsCount are derived from the BakDlyOrderEntity
 * items in details by calculate or setFinalDiscount. The constructor loads the arrays that the
 * description getters index, so every instance needs a MyApplication.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;
import java.util.Vector;

import unnamed.CacheManager;
import unnamed.OperationResult;

public class DlyNdxOrderEntity extends AbsValueBean implements Serializable{
	private int vchcode;
	private String date;
	/**
	 * The empty-string defaults make these getters return "" rather than null until a value is
	 * set.
	 */
	private String number="";
	private int vchType;
	private String vchTypeDes="";
	private String summary="";
	private String comment="";
	private String btypeid="";
	private String etypeid="";
	private String deptID="";
	private String ktypeid="";
	private int orderOver;
	private String orderOverDes="";
	private String toDate;
	private double total;
	/**
	 * Starts at 1, and setFinalDiscount copies the current value into every detail line.
	 */
	private double defdiscount=1;
	private String modifiedOn="";
	private int isUpload;
	private String isUploadDes="";
	private int vchcodeInServer;
	private String errorCode;
	private String bfullname;
	private String bname;
	private String efullname="";
	private String kfullname="";
	private double goodsCount;
	private String userid;
	private String dfullname;
	private int isHang;
	/**
	 * Both arrays are filled by the constructor and read by getIsUploadDes and getOrderOverDes at
	 * index state+1.
	 */
	private String[] uploadDescriptions;
	private String[] orderOverDescriptions;
	/**
	 * A raw Vector expected to hold BakDlyOrderEntity items. It stays null until setDetails or the
	 * first getDetails call.
	 */
	private Vector details;
	// 2 once uploaded or the order is finished, otherwise 1
	public int getStateForForm(){
		return  (this.isUpload==1||this.orderOver==1)?2:1;
	}
	  
	 /**
	  * This is the only constructor. It loads both description arrays before any getter can index
	  * them.
	  */
	 public DlyNdxOrderEntity(MyApplication app){
			
			// string-array resources with the upload state and order state descriptions
			uploadDescriptions=app.getResources().getStringArray(R.array.entity_sychroState);
			orderOverDescriptions=app.getResources().getStringArray(R.array.dlyndxOrderEntity_orderState);
		}
	  /**
	   * Writes defdiscount into every detail line before recomputing it, so any per-line discount
	   * is overwritten. details must hold only BakDlyOrderEntity items. An empty or not yet set
	   * list gives a total and goodsCount of 0.
	   */
	  public void setFinalDiscount(){
	    double totalTemp=0;
	    double goodsCountTemp=0;
		for(int i=0;i<getDetails().size();i++){
			 BakDlyOrderEntity soe=(BakDlyOrderEntity)details.elementAt(i);
			  soe.setDiscount(defdiscount);
  				
			soe.calculate();
			totalTemp+=soe.getTotal();
			goodsCountTemp+=soe.getQty();
		}

		// setTOTAL may add a TOTAL fragment when the sum changed, while goodsCount is assigned
		// straight to the field without tracking.
		this.setTOTAL(CacheManager.getDecimalFormat(totalTemp));
		this.goodsCount=CacheManager.getDecimalFormat(goodsCountTemp);
 
	}
	 
	 /**
	  * Recomputes each line with its own discount and sums totals and quantities. The locals
	  * shadow the fields until the last two lines. A null details counts as an empty list.
	  */
	 public void calculate(){
		 
		 double total=0;
		 double goodsCount=0;
  
		// Example: lines with totals 10 and 5.5 and quantities 2 and 3 give a total of 15.5 and a
		// goodsCount of 5 before CacheManager.getDecimalFormat is applied.
		for(int i=0;i<getDetails().size();i++){
			 BakDlyOrderEntity soe=(BakDlyOrderEntity)details.elementAt(i);
				soe.calculate();
				total+=soe.getTotal();
				goodsCount+=soe.getQty();
		
		}
		setTOTAL(CacheManager.getDecimalFormat(total));
		this.goodsCount=CacheManager.getDecimalFormat(goodsCount);
	}
	public String getBtypeid() {
		return btypeid;
	}
	public String getComment() {
		return comment;
	}
	public String getDate() {
		return date;
	}
	public double getDefdiscount() {
		return defdiscount;
	}
	public String getDeptID() {
		return deptID;
	}
	/**
	 * Creates and stores an empty Vector on the first call. This is why calculate and
	 * setFinalDiscount can use details.elementAt right after calling getDetails().size().
	 */
	public Vector getDetails() {
		if(details==null){
			details=new Vector();
		}
		return details;
	}
	public String getDfullname() {
		return dfullname;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public String getEtypeid() {
		return etypeid;
	}
	public double getGoodsCount() {
		return goodsCount;
	}
	
	public int getIsHang() {
		return isHang;
	}
	public int getIsUpload() {
		return isUpload;
	}
	public String getIsUploadDes() {
		// With a four-entry array, isUpload 0 selects entry 1 and isUpload 2 selects entry 3.
		// isUpload 3 or more keeps the previous isUploadDes, which starts as "". Entry 0 belongs
		// to isUpload -1.
		if(this.isUpload<uploadDescriptions.length-1){
			isUploadDes=uploadDescriptions[this.isUpload+1];
					
		}
		// A non-empty errorCode appends "/" plus the description that OperationResult gives for
		// that code.
		if(errorCode!=null&&errorCode.length()>0){
			
			isUploadDes+="/"+OperationResult.getErrorCodeDesc(errorCode);
		}
		return isUploadDes;
	}
	public String getKtypeid() {
		return ktypeid;
	}
	public String getModifiedOn() {
		return modifiedOn;
	}
	public String getNumber() {
		return number;
	}
	public int getOrderOver() {
		return orderOver;
	}
	public String getOrderOverDes() {
		// Uses the same state+1 offset as getIsUploadDes. An orderOver at or beyond length-1 keeps
		// the earlier text.
		if(this.orderOver<orderOverDescriptions.length-1){
			orderOverDes=orderOverDescriptions[this.orderOver+1];
					
		}
		return orderOverDes;
	}
	/**
	 * Numbers are returned boxed, and positions outside 0 to 28 return null.
	 */
	@Override
	public Object getProperty(int position) {
		Object value=null;
		
		switch(position){
		 case 0:

			 value=this.vchcode;
			 break;
		 case 1:

			 value=this.date;
			 break;
		 case 2:

			 value=this.number;
			 break;
		 case 3:

			 value=this.vchType;
			 break;
		 case 4:

			 value=this.summary;
			 break;
		 case 5:

			 value=this.comment;
				 break;
			 case 6:

				 value=this.btypeid;
					 break;
				 case 7:

					 value=this.etypeid;
						 break;
					 case 8:

						 value=this.ktypeid;
							 break;
						 case 9:

							 value=this.orderOver;
								 break;
							 case 10:

								 value=this.toDate;
									 break;
								 case 11:

									 value=this.total;
										 break;
									 case 12:

										 value=this.defdiscount;
											 break;
										 case 13:

											 value=this.modifiedOn;
												 break;
											 case 14:

												 value=this.isUpload;
													 break;
												 case 15:

													 value=this.vchcodeInServer;
														 break;
													 case 16:

														 value=this.errorCode;
															 break;
														 case 17:

															 value=this.bfullname;
																 break;

														 case 18:

															 value=this.bname;
																 break;
														 case 19:

															 value=this.efullname;
																 break;
														 case 20:

															 value=this.kfullname;
																 break;
														 case 21:

															 // Positions 21 to 23 call the getter first so that
															 // the derived description is refreshed before the
															 // field is read.
															 this.getOrderOverDes();
															 value=this.orderOverDes;
																 break;
														 case 22:

															 this.getIsUploadDes();
															 value=this.isUploadDes;
																 break;
														 case 23:

															 this.getVchTypeDes();
															 value=this.vchTypeDes;
																 break;
														 case 24:

															 // Because calculate runs first, reading this
															 // position recomputes every detail line. When the
															 // sum changed and listenUpdate is on, it can also
															 // record a TOTAL fragment through setTOTAL.
															 this.calculate();
															 value=this.goodsCount;
																 break;
													case 25:
														
														 value=this.userid;
														break;
													case 26:
														
														 value=this.deptID;
														break;
													case 27:
															 value=this.dfullname;
													 break;
													case 28:
														 value=this.isHang;
													 break;
		}
		return value;
		
	}
	/**
	 * Position n here must name the same value as position n in getProperty and setProperty.
	 * Positions outside 0 to 28 leave pinfo.name unchanged.
	 */
	@Override
	public void getPropertyAbsInfo(int position, AbsPropertyInfo pinfo) {
		switch(position){
		 case 0:

			 pinfo.name="Vchcode";
			 break;
		 case 1:

			 pinfo.name="Date";
			 break;
		 case 2:

			 pinfo.name="Number";
			 break;
		 case 3:

			 pinfo.name="VchType";
			 break;
		 case 4:

			 pinfo.name="summary";
			 break;
		 case 5:

			 pinfo.name="Comment";
				 break;
			 case 6:

				 pinfo.name="btypeid";
					 break;
				 case 7:

					 pinfo.name="etypeid";
						 break;
					 case 8:

						 pinfo.name="ktypeid";
							 break;
						 case 9:

							 pinfo.name="OrderOver";
								 break;
							 case 10:

								 pinfo.name="ToDate";
									 break;
								 case 11:

									 pinfo.name="TOTAL";
										 break;
									 case 12:

										 pinfo.name="Defdiscount";
											 break;
										 case 13:

											 pinfo.name="ModifiedOn";
												 break;
											 case 14:

												 pinfo.name="IsUpload";
													 break;
												 case 15:

													 pinfo.name="VchcodeInServer";
														 break;
													 case 16:

														 pinfo.name="ErrorCode";
															 break;
														 case 17:

															 pinfo.name="bfullname";
																 break;

														 case 18:

															 pinfo.name="bname";
																 break;
														 case 19:

															 pinfo.name="efullname";
																 break;
														 case 20:

															 pinfo.name="kfullname";
																 break;
														 case 21:

															 pinfo.name="orderOverDes";
																 break;
														 case 22:

															 pinfo.name="isUploadDes";
																 break;
														 case 23:

															 pinfo.name="vchTypeDes";
																 break;
														 case 24:

															 pinfo.name="goodsCount";
																 break;
												case 25:
													
													 pinfo.name="userid";
													
													break;
											case 26:
													
													 pinfo.name="DeptID";
													
													break;
											case 27:
												 pinfo.name="dfullname";
										 break;
												case 28:
													 pinfo.name="IsHang";
												 break;

		}
	}
	
	@Override
	public int getPropertyCount() {
		// Equal to the 29 positions, 0 to 28, that each switch handles.
		return 29;
	}
	public String getSummary() {
		return summary;
	}
	public double getTOTAL() {
		return total;
	}
	public String getToDate() {
		return toDate;
	}
	public String getUserid() {
		return userid;
	}
	public int getVchType() {
		return vchType;
	}
	public String getVchTypeDes() {
		// vchType 8 selects the first fixed label and any other value the second. The field is
		// overwritten on every call, so a value from setVchTypeDes lasts only until the next call.
		if(vchType==8){
			this.vchTypeDes="销售订单";
		}else{
			this.vchTypeDes="进货订单";
		}
		return vchTypeDes;
	}
	public int getVchcode() {
		return vchcode;
	}
	public int getVchcodeInServer() {
		return vchcodeInServer;
	}
	public String getbfullname() {
		return bfullname;
	}
	
	public String getbname() {
		return bname;
	}
	public String getefullname() {
		return efullname;
	}
	public String getkfullname() {
		return kfullname;
	}
	public void setBtypeid(String btypeid) {
		// A change is recorded only for a non-null value that differs from the current one, and a
		// null value is stored without a fragment. setComment, setDate, setNumber and setSummary
		// follow the same rule.
		if(btypeid!=null&&!btypeid.equals(this.btypeid)){
			if(listenUpdate){
				this.changedValues.put("btypeid","btypeid='"+escapeQuotes(btypeid)+"',");
			}
		}
		this.btypeid = btypeid;
	}
	public void setComment(String comment) {
		if(comment!=null&&!comment.equals(this.comment)){
			if(listenUpdate){
		 	this.changedValues.put("Comment","Comment='"+escapeQuotes(comment)+"',");
			}
		}
		this.comment = comment;
	}
	public void setDate(String date) {
		if(date!=null&&!date.equals(this.date)){
			if(listenUpdate){
		 	this.changedValues.put("Date","Date='"+escapeQuotes(date)+"',");
			}
		}
	   this.date = date;
	}
	public void setDefdiscount(double defdiscount) {
		
		if(this.defdiscount!=defdiscount){
			if(listenUpdate){
		 	this.changedValues.put("Defdiscount","Defdiscount="+defdiscount+",");
			}
			// calculate() runs before the new value is stored and does not push it to the lines;
			// setFinalDiscount does that. While details is still null, the totals come out as 0.
			this.calculate();
		}
		this.defdiscount = defdiscount;
	}
	public void setDeptID(String deptID) {
		this.deptID = deptID;
	}
	public void setDetails(Vector details) {
		this.details = details;
	}
	public void setDfullname(String dfullname) {
		this.dfullname = dfullname;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setEtypeid(String etypeid) {
		// Unlike setBtypeid, this also records a change when the current value is null, even if
		// the new value is null too. A null new value over a non-null current value records
		// nothing. setKtypeid follows the same rule.
		if(this.etypeid==null||(etypeid!=null&&!etypeid.equals(this.etypeid))){
			if(listenUpdate){
		 	this.changedValues.put("etypeid","etypeid='"+escapeQuotes(etypeid)+"',");
			}
		}
		this.etypeid = etypeid;
	}
	
	public void setGoodsCount(double goodsCount) {
		this.goodsCount = goodsCount;
	}
	
	public void setIsHang(int isHang) {
		// Int setters record only an actual change and write the number unquoted, as in IsHang=1,
		// with the trailing comma.
		if(this.isHang!=isHang){
			if(listenUpdate){
		 	this.changedValues.put("IsHang","IsHang="+isHang+",");
			}
		}
		this.isHang = isHang;
	}
	public void setIsUpload(int isUpload) {
		if(this.isUpload!=isUpload){
			if(listenUpdate){
		 	this.changedValues.put("IsUpload","IsUpload="+isUpload+",");
			}
		}
		this.isUpload = isUpload;
	}
	public void setIsUploadDes(String isUploadDes) {
		this.isUploadDes = isUploadDes;
	}
	public void setKtypeid(String ktypeid) {
		if(this.ktypeid==null||(ktypeid!=null&&!ktypeid.equals(this.ktypeid))){
			if(listenUpdate){
		 	this.changedValues.put("ktypeid","ktypeid='"+escapeQuotes(ktypeid)+"',");
			}
		}
		this.ktypeid = ktypeid;
	}
	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}
	public void setNumber(String number) {
		if(number!=null&&!number.equals(this.number)){
			if(listenUpdate){
		 	this.changedValues.put("Number","Number='"+escapeQuotes(number)+"',");
			}
		}
		this.number = number;
	}
	public void setOrderOver(int orderOver) {
		if(this.orderOver!=orderOver){
			if(listenUpdate){
		 	this.changedValues.put("OrderOver","OrderOver="+orderOver+",");
			}
		}
		this.orderOver = orderOver;
	}
	public void setOrderOverDes(String orderOverDes) {
		this.orderOverDes = orderOverDes;
	}
	/**
	 * Writes fields directly, so unlike the typed setters it adds nothing to changedValues, and
	 * position 12 does not trigger calculate. Int positions parse the text of value, so Double 2.0
	 * or null throws NumberFormatException. String positions need a String or null.
	 */
	@Override
	public void setProperty(int position, Object value) {
		switch(position){
		case 0:

			
			  this.vchcode=Integer.valueOf(""+value);
			 break;
		 case 1:

			 this.date=(String)value;
			 break;
			 case 2:

			 this.number=(String)value;
			 break;
			 case 3:

			 this.vchType=Integer.valueOf(""+value);
			 break;
			 case 4:

			 this.summary=(String)value;
			 break;
			 case 5:

			 this.comment=(String)value;
				 break;
			 case 6:

			 this.btypeid=(String)value;
					 break;
					 case 7:

					 this.etypeid=(String)value;
						 break;
					 case 8:

					 this.ktypeid=(String)value;
							 break;
							 case 9:

							 this.orderOver=Integer.valueOf(""+value);
								 break;
								 case 10:

								 this.toDate=(String)value;
									 break;
									 case 11:

									 this.total=Double.valueOf(""+value);
										 break;
										 case 12:

										 this.defdiscount=Double.valueOf(""+value);
											 break;
											 case 13:

											 this.modifiedOn=(String)value;
												 break;
												 case 14:

												 this.isUpload=Integer.valueOf(""+value);
													 break;
												 case 15:

												 this.vchcodeInServer=Integer.valueOf(""+value);
														 break;
														 case 16:

														 this.errorCode=(String)value;
															 break;
															 case 17:

															 this.bfullname=(String)value;
																 break;

														 case 18:

														 this.bname=(String)value;
															 break;
															 case 19:

															 this.efullname=(String)value;
																 break;
															 case 20:

															 this.kfullname=(String)value;
																 break;
																 case 21:

															 this.orderOverDes=(String)value;
																 break;
																 case 22:

															 this.isUploadDes=(String)value;
																 break;

																 case 23:

															 this.vchTypeDes=(String)value;
																 break;

																 case 24:

															 this.goodsCount=Double.valueOf(""+value);
																 break;
							case 25:

							 this.userid=(String)value;
								 break;
							case 26:
								
								this.deptID=(String)value;
								break;
							case 27:
								this.dfullname=(String)value;
							break;
							case 28:
								this.isHang=Integer.valueOf(""+value);
							break;
			}


	}
	public void setSummary(String summary) {
		if(summary!=null&&!summary.equals(this.summary)){
			if(listenUpdate){
		 	this.changedValues.put("summary","summary='"+escapeQuotes(summary)+"',");

			}
		}
		this.summary = summary;
	}
	public void setTOTAL(double total) {
		// calculate and setFinalDiscount both call this. Recomputing totals can therefore add a
		// TOTAL fragment when listenUpdate is on and the sum changed.
		if(this.total!=total){
			if(listenUpdate){
		 	this.changedValues.put("TOTAL","TOTAL="+total+",");
			}
		}
		this.total = total;
	}
	public void setToDate(String toDate)  {
		// toDate starts as null, so while listenUpdate is on the first call always records a
		// ToDate fragment.
		if(this.toDate==null||(toDate!=null&&!toDate.equals(this.toDate))){
			if(listenUpdate){
		 	this.changedValues.put("ToDate","ToDate='"+escapeQuotes(toDate)+"',");
			}
		}
		this.toDate = toDate;
	}
	public void setUserid(String userid) {
	   // userid, like deptID, dfullname and the four name fields, is stored without any change
	   // tracking.
	   this.userid = userid;
	}
	public void setVchType(int vchType) {
		if(this.vchType!=vchType){
			if(listenUpdate){
		 	this.changedValues.put("VchType","VchType="+vchType+",");
			}
		}
	   this.vchType = vchType;
	}
	public void setVchTypeDes(String vchTypeDes) {
		this.vchTypeDes = vchTypeDes;
	}
	public void setVchcode(int vchcode) {
		if(this.vchcode!=vchcode){
			if(listenUpdate){
		 	this.changedValues.put("Vchcode","Vchcode="+vchcode+",");
			}
		}
		
		
		
		this.vchcode = vchcode;
	}
	public void setVchcodeInServer(int vchcodeInServer) {
		if(this.vchcodeInServer!=vchcodeInServer){
			if(listenUpdate){
		 	this.changedValues.put("VchcodeInServer","VchcodeInServer="+vchcodeInServer+",");
			}
		}
		this.vchcodeInServer = vchcodeInServer;
	}

	public void setbfullname(String bfullname) {
		this.bfullname = bfullname;
	}

	public void setbname(String bname) {
		this.bname = bname;
	}
	public void setefullname(String efullname) {
		this.efullname = efullname;
	}
	public void setkfullname(String kfullname) {
		this.kfullname = kfullname;
	}
	// doubles single quotes so a value can sit inside a quoted SQL literal; null stays null
	private static String escapeQuotes(String value) {
		return value==null?null:value.replace("'","''");
	}
	
}
