/*
 * Maps search types to their Chinese dialog titles, and record-type numbers 1 to 9 to short
 * document codes.
 */
package com.pribelix.qd.common;

public class MyConst {
	public static enum SEARCH_TYPE {
		SEARCH_NULL,
		SEARCH_EMPLOYEE,
		SEARCH_DEPARTMENT,
		SEARCH_COMPANY,
		SEARCH_STOCK,
		SEARCH_GOODS_SINGLE_NUMBER,
		SEARCH_GOODS_MULTI,
		SEARCH_GOODS_SINGLE_NAME,
		SEARCH_ACCOUNT,
		NUMBER,
		SEARCH_GOODS_BARCODE,
		SEARCH_LOGINUSER
	}
	
	// 根据SEARCH_TYPE 获得搜索框的名称
	public static String getSearchTitle(SEARCH_TYPE searchType) {
		// SEARCH_NULL and SEARCH_LOGINUSER reach default and get the empty title; a null
		// searchType throws NullPointerException at the switch.
		String title = "";
		switch (searchType) {
		case  SEARCH_EMPLOYEE:// 经手人
			title = "经手人";
			break;

		case SEARCH_ACCOUNT:// 账户
			title = "账户";
			break;

		case SEARCH_DEPARTMENT:// 部门
			title = "部门";
			break;

		case SEARCH_COMPANY:// 往来单位
			title = "往来单位";
			break;

		case SEARCH_STOCK:// 仓库
			title = "仓库";
			break;

		case SEARCH_GOODS_SINGLE_NAME:
		case SEARCH_GOODS_SINGLE_NUMBER:// 商品
		case SEARCH_GOODS_MULTI:// 多商品
		case SEARCH_GOODS_BARCODE:
			title = "商品";
			break;

		// With no break, NUMBER falls into default, which only breaks, so the title stays "数字".
		case NUMBER:
			title = "数字";

		default:
			break;
		}

		return title;
	}
	
	public static String getRecordType(int value){
		// Example: 4 gives "XSD", while 0, negative values and values above 9 give "".
		String recodeType = "";
		switch (value) {
		case 1:
			recodeType = "JHDD" ;//采购订单
			break;
		case 2:
			recodeType = "JHD";//采购单
			break;
		case 3:
			recodeType = "XSDD";//销售订单
			break;
		case 4:
			recodeType = "XSD";//销售单
			break;
		case 5:
			recodeType = "PDD";//盘点单
			break;
		case 6:
			recodeType = "XSTH";//销售退货
			break;
		case 7:
			recodeType = "JHTH";//采购退货
			break;
		case 8:
			recodeType = "SKD";//收款单
			break;
		case 9:
			recodeType = "FKD";//付款单
			break;
			
		default:
			recodeType ="";
			break;
		}
		return recodeType ;
	}
}
