/*
 * Holds one record of eleven values (ids, int counts, names, a deleted flag and a modification
 * text) and lets generic code read and write them by position 0 to 10. getPropertyAbsInfo gives
 * the name for each position and getPropertyCount the number of positions. getProperty,
 * setProperty and getPropertyAbsInfo must agree on which value sits at each position. Unlike the
 * typed setters, setProperty accepts loosely typed input: it parses numbers from their text and
 * derives the deleted flag from a string.
 */
package com.pribelix.qd.datainfo.entity;

import com.pribelix.qd.datainfo.AbsPropertyInfo;
import com.pribelix.qd.datainfo.AbsValueBean;

import java.io.Serializable;

public class DepartmentEntity extends AbsValueBean implements Serializable
{
	
	
	private String dtypeid;
	private String parid;
	private int leveal;
	private int dsonnum;
	private int soncount;
	private String dusercode;
	private String dfullname;
	private boolean deleted;
	private String dnamepy;
	private int updatetag;
	private String modifiedOn;
	public boolean getDeleted() {
		return deleted;
	}
	public String getDfullname() {
		return dfullname;
	}
	public String getDnamepy() {
		return dnamepy;
	}
	public int getDsonnum() {
		return dsonnum;
	}
	public String getDtypeid() {
		return dtypeid;
	}
	public String getDusercode() {
		return dusercode;
	}
	public int getLeveal() {
		return leveal;
	}
	public String getModifiedOn() {
		return modifiedOn;
	}
	public String getParid() {
		return parid;
	}
	/**
	 * The ints are boxed to Integer and deleted to Boolean. Positions outside 0 to 10 return null.
	 */
	@Override
	public Object getProperty(int position) {
		
		
		    Object value=null;
			switch(position){
			 
			case 0:
			
					value=this.dtypeid;
				 break;
			 case 1:

				  value=this.parid;
				 break;
			 case 2:

				  value=this.leveal;
				 break;
			 case 3:

				 value=this.dsonnum;
				 break;
			 case 4:

				 value=this.soncount;
				 break;
			 case 5:

				 value=this.dusercode;
					 break;
				 case 6:

					 value=this.dfullname;
						 break;
					 case 7:

						 value=this.deleted;
							 break;
						 case 8:

							 value=this.dnamepy;
								 break;
							 case 9:

								 value=this.updatetag;
									 break;
									 case 10:

										 value=this.modifiedOn;
											 break;

			}
			

			return value;
	}
	

	/**
	 * Positions outside 0 to 10 leave pinfo.name unchanged. Ten of the names are the lower-case
	 * field names, while position 10 is written as ModifiedOn.
	 */
	@Override
	public void getPropertyAbsInfo(int position, AbsPropertyInfo pinfo) {
		
		
		switch(position){
		 
		case 0:
            
            pinfo.name="dtypeid";

			 break;
		 case 1:
			 pinfo.name="parid";
			 break;
		 case 2:
			 pinfo.name="leveal";
			 break;
		 case 3:
			 pinfo.name="dsonnum";
			 break;
		 case 4:

			 pinfo.name="soncount";
			 break;
		 case 5:

			 pinfo.name="dusercode";
				 break;
			 case 6:

				 pinfo.name="dfullname";
					 break;
				 case 7:

					 pinfo.name="deleted";
						 break;
					 case 8:

						 pinfo.name="dnamepy";
							 break;
						 case 9:

						 pinfo.name="updatetag";
							 break;
							 case 10:

								 pinfo.name="ModifiedOn";
									 break;

		}
		
	}


	@Override
	public int getPropertyCount() {
		// Equal to the number of positions, 0 to 10, that each switch handles.
		return 11;
	}
	public int getSoncount() {
		return soncount;
	}
	public int getUpdatetag() {
		return updatetag;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	public void setDfullname(String dfullname) {
		this.dfullname = dfullname;
	}
	public void setDnamepy(String dnamepy) {
		this.dnamepy = dnamepy;
	}
	public void setDsonnum(int dsonnum) {
		this.dsonnum = dsonnum;
	}
	public void setDtypeid(String dtypeid) {
		this.dtypeid = dtypeid;
	}
	public void setDusercode(String dusercode) {
		this.dusercode = dusercode;
	}
	public void setLeveal(int leveal) {
		this.leveal = leveal;
	}
	public void setModifiedOn(String modifiedOn) {
		this.modifiedOn = modifiedOn;
	}
	public void setParid(String parid) {
		this.parid = parid;
	}
	/**
	 * Int positions parse the text of value, so Integer 3 and String "3" both work. null, "3.0" or
	 * other non-integer text throws NumberFormatException. Text positions need a String or null,
	 * else the cast throws ClassCastException.
	 */
	@Override
	public void setProperty(int position, Object value) {
		
		
		switch(position){
		 
		case 0:
            

			  setDtypeid((String)value);
			 break;
		 case 1:
			 setParid((String)value);
			 break;
		 case 2:
			 setLeveal(Integer.valueOf(""+value));
			 break;
		 case 3:
			 setDsonnum(Integer.valueOf(""+value));
			 break;
		 case 4:

			 this.setSoncount(Integer.valueOf(""+value));
			 break;
		 case 5:

			 this.setDusercode((String)value);
				 break;
			 case 6:

				 this.setDfullname((String)value);
					 break;
				 case 7:

					 // Needs a non-null String. Only exactly "0" gives false, so "1", "" or " 0"
					 // all give true.
					 this.setDeleted(!((String)value).equals("0"));
						 break;
					 case 8:

						 this.setDnamepy((String)value);
							 break;
						 case 9:

							 this.setUpdatetag(Integer.valueOf(""+value));
								 break;
								 case 10:

									 this.setModifiedOn((String)value);
										 break;

		}
		
		
	}
	public void setSoncount(int soncount) {
		this.soncount = soncount;
	}
	public void setUpdatetag(int updatetag) {
		this.updatetag = updatetag;
	}
	
}
