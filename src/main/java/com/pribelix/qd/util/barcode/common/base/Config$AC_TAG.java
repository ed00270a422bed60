package com.pribelix.qd.util.barcode.common.base;

/**
 * Action tags, each described by its own comment.
 */
public enum Config$AC_TAG {
	/** 查窜货 **/
	SERVICE_AC_RETRIEVE,
	/** 查串货结果 **/
	SERVICE_AC_DECODERESULT,
	/** 手工输入 **/
	SERVICE_AC_HANDINPUT,
	/** 商品信息结果 **/
	SERVICE_AC_PRODUCTRESULT,
	/** 修改密码 **/
	SERVICE_AC_UPPWROD,
	/** 我的信息 **/
	SERVICE_AC_WMYINFO,
	/** 上传相片 **/
	SERVICE_AC_UPLOADIMG,
	/** 更新商品 **/
	SERVICE_AC_UPDATEPRODUCT
}
