/*
 * Assigns each named text entry of the app a fixed int resource ID, so code can refer to a string
 * by a compile-time constant instead of by its text. The class holds only public static final int
 * fields and no methods, so it has no state, no call order and no flow of data of its own. A
 * field's number becomes text only when it is resolved through Android's Resources, for example
 * getString(int), which picks the entry that fits the current configuration. Every value here
 * shares the 0x7f07 high half and differs only in its low 16 bits, which give the entry index
 * within that resource type.
 */
package com.pribelix.qd;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance would carry nothing, since every member is static. The $ is legal in a Java identifier,
 * so source must name this class exactly as R$string.
 */
public final class R$string {
    /**
     * Each field is static final with a constant initializer, so Java treats it as a compile-time
     * constant and copies the value into every class that reads it. After a number here changes,
     * those classes must be recompiled, or they keep using the old ID. Worked example: 0x7f070133
     * has the low half 0x0133, which is entry index 307.
     */
    public static final int AtypeOutOfLimit=0x7f070133;
    /**
     * The fifteen BakDlyOrderEntity_ fields that start here fill the contiguous entries 0xbb
     * through 0xc9, but their source order does not follow their numbers. ObjectOrderInView is
     * 0xbb and total is 0xbc, while Afullname, listed first, is 0xc0 (entry 192).
     */
    public static final int BakDlyOrderEntity_Afullname=0x7f0700c0;
    public static final int BakDlyOrderEntity_Ausercode=0x7f0700c1;
    public static final int BakDlyOrderEntity_DiscountPrice=0x7f0700c6;
    public static final int BakDlyOrderEntity_ObjectOrderInView=0x7f0700bb;
    public static final int BakDlyOrderEntity_PtypeId=0x7f0700bd;
    public static final int BakDlyOrderEntity_Qty=0x7f0700c3;
    public static final int BakDlyOrderEntity_Unit1=0x7f0700c4;
    /**
     * ausercode (0xbf) and Ausercode (0xc1) are two separate fields, because Java names are
     * case-sensitive. Using one where the other was meant still compiles, but it fetches a
     * different entry, two slots away.
     */
    public static final int BakDlyOrderEntity_ausercode=0x7f0700bf;
    public static final int BakDlyOrderEntity_commment=0x7f0700c7;
    public static final int BakDlyOrderEntity_discount=0x7f0700c8;
    public static final int BakDlyOrderEntity_pfullname=0x7f0700c2;
    public static final int BakDlyOrderEntity_price=0x7f0700c5;
    public static final int BakDlyOrderEntity_pusercode=0x7f0700be;
    public static final int BakDlyOrderEntity_style=0x7f0700c9;
    public static final int BakDlyOrderEntity_total=0x7f0700bc;
    /**
     * The BakPtypeStockEntity_ fields take 0xca to 0xcd, directly after the BakDlyOrderEntity_
     * block. Within this one prefix the name order and the number order also differ: PtypeId is
     * 0xca, pfullname 0xcb, Qty 0xcc and style 0xcd.
     */
    public static final int BakPtypeStockEntity_PtypeId=0x7f0700ca;
    public static final int BakPtypeStockEntity_Qty=0x7f0700cc;
    public static final int BakPtypeStockEntity_pfullname=0x7f0700cb;
    public static final int BakPtypeStockEntity_style=0x7f0700cd;
    /**
     * The BtypeEntity_ fields cover 0xd3 to 0xd7, with Id lowest and finalTOTAL highest. ARTOTAL
     * (0xd5) sits one below APTOTAL (0xd6), which is the reverse of their order in source.
     */
    public static final int BtypeEntity_APTOTAL=0x7f0700d6;
    public static final int BtypeEntity_ARTOTAL=0x7f0700d5;
    public static final int BtypeEntity_Id=0x7f0700d3;
    public static final int BtypeEntity_Name=0x7f0700d4;
    public static final int BtypeEntity_finalTOTAL=0x7f0700d7;
    /**
     * The ContactDetailUC_ fields span 0x110 to 0x117, and the Customer_ block takes 0x118 to
     * 0x120 with no gap between them. EMptyType keeps its capital M, so any reference must spell
     * it exactly that way.
     */
    public static final int ContactDetailUC_EMptyType=0x7f070112;
    public static final int ContactDetailUC_EmptyContact=0x7f070111;
    public static final int ContactDetailUC_EmptyContactName=0x7f070113;
    public static final int ContactDetailUC_EmptyUnit=0x7f070110;
    public static final int ContactDetailUC_Mobile=0x7f070114;
    public static final int ContactDetailUC_MobleExist=0x7f070115;
    public static final int ContactDetailUC_NewFailure=0x7f070117;
    public static final int ContactDetailUC_NewSuccessful=0x7f070116;
    /**
     * ErrorTime (0x11d) and TimeError (0x11f) are separate entries, as are EmptyName and
     * TimeEmpty. Picking between them by meaning rather than by exact name would show whichever
     * text the chosen entry holds.
     */
    public static final int Customer_DeleteFailure=0x7f07011a;
    public static final int Customer_DeleteSuccessful=0x7f070118;
    public static final int Customer_EmailExeist=0x7f070119;
    public static final int Customer_EmptyKpi=0x7f07011e;
    public static final int Customer_EmptyName=0x7f07011c;
    public static final int Customer_ErrorTime=0x7f07011d;
    public static final int Customer_TimeEmpty=0x7f070120;
    public static final int Customer_TimeError=0x7f07011f;
    public static final int Customer_checkDelete=0x7f07011b;
    /**
     * The DlyNdxOrderEntity_ fields, with a capital N, fill 0xa7 to 0xba except for 0xb8. That
     * slot belongs to DlyndxOrderEntity_Total further down, spelled with a lower-case n, and the
     * two spellings are different identifiers.
     */
    public static final int DlyNdxOrderEntity_Comment=0x7f0700ab;
    public static final int DlyNdxOrderEntity_Date=0x7f0700a7;
    public static final int DlyNdxOrderEntity_Defdiscount=0x7f0700b7;
    public static final int DlyNdxOrderEntity_ModifiedOn=0x7f0700b9;
    public static final int DlyNdxOrderEntity_Number=0x7f0700a9;
    public static final int DlyNdxOrderEntity_OrderOverDes=0x7f0700b5;
    public static final int DlyNdxOrderEntity_ToDate=0x7f0700b6;
    public static final int DlyNdxOrderEntity_bfullname=0x7f0700af;
    public static final int DlyNdxOrderEntity_bname=0x7f0700b0;
    public static final int DlyNdxOrderEntity_btypeid=0x7f0700ac;
    public static final int DlyNdxOrderEntity_department=0x7f0700ad;
    public static final int DlyNdxOrderEntity_departmentName=0x7f0700ae;
    public static final int DlyNdxOrderEntity_efullname=0x7f0700b2;
    public static final int DlyNdxOrderEntity_etyppeid=0x7f0700b1;
    public static final int DlyNdxOrderEntity_isUploadDes=0x7f0700ba;
    public static final int DlyNdxOrderEntity_kfullname=0x7f0700b4;
    public static final int DlyNdxOrderEntity_ktypeid=0x7f0700b3;
    public static final int DlyNdxOrderEntity_summary=0x7f0700aa;
    public static final int DlyNdxOrderEntity_vchTypeDes=0x7f0700a8;
    /**
     * The twenty-five DlyndxEntity_ fields span 0x8d to 0xa6, and DlyndxOrderEntity_goodsCount
     * fills the one gap at 0x9f. Worked example: DlyndxEntity_Date is 0x7f07008d, which is entry
     * index 141. The block ends at 0xa6, just before DlyNdxOrderEntity_Date at 0xa7.
     */
    public static final int DlyndxEntity_ChangeTotal=0x7f070099;
    public static final int DlyndxEntity_Date=0x7f07008d;
    public static final int DlyndxEntity_Discount=0x7f070094;
    public static final int DlyndxEntity_FeeBtypeID=0x7f0700a1;
    public static final int DlyndxEntity_FeePayTotal=0x7f0700a6;
    public static final int DlyndxEntity_Feeatypeid=0x7f0700a5;
    public static final int DlyndxEntity_GatheringDate=0x7f0700a0;
    public static final int DlyndxEntity_Number=0x7f07008e;
    public static final int DlyndxEntity_Total=0x7f070095;
    public static final int DlyndxEntity_aTotal=0x7f07009c;
    public static final int DlyndxEntity_afullname=0x7f07009b;
    public static final int DlyndxEntity_bfullname=0x7f070092;
    public static final int DlyndxEntity_btypeid=0x7f070091;
    public static final int DlyndxEntity_default_customer=0x7f07009e;
    public static final int DlyndxEntity_default_supplyunit=0x7f07009d;
    public static final int DlyndxEntity_department=0x7f070090;
    public static final int DlyndxEntity_efullname=0x7f07008f;
    public static final int DlyndxEntity_feeTotal=0x7f0700a4;
    public static final int DlyndxEntity_feeafullname=0x7f0700a3;
    public static final int DlyndxEntity_feebfullname=0x7f0700a2;
    /**
     * This field (0x96) and DlyndxOrderEntity_goodsCount (0x9f) differ only in the word Order, yet
     * they point at separate entries nine slots apart.
     */
    public static final int DlyndxEntity_goodsCount=0x7f070096;
    public static final int DlyndxEntity_isUploadDes=0x7f070098;
    public static final int DlyndxEntity_kfullname=0x7f070093;
    public static final int DlyndxEntity_summary=0x7f070097;
    public static final int DlyndxEntity_totalAfterDiscount=0x7f07009a;
    public static final int DlyndxOrderEntity_Total=0x7f0700b8;
    public static final int DlyndxOrderEntity_goodsCount=0x7f07009f;
    /**
     * MaxCharacterNm (0x159) and MaxCharacterNm_lenght (0x8a) share a stem but sit far apart. A
     * similar name says nothing about how close two numbers are.
     */
    public static final int MaxCharacterNm=0x7f070159;
    public static final int MaxCharacterNm_lenght=0x7f07008a;
    /**
     * The Message_ fields, with a capital M, spread over 0x123 to 0x16b, and other names take
     * slots inside that span. For example, Please_select is 0x126 and Please_owner 0x128, and
     * about_1 to about_3 take 0x12a to 0x12c.
     */
    public static final int Message_DatadFailure=0x7f07013b;
    public static final int Message_DisplayNews=0x7f070123;
    public static final int Message_EmailFrom=0x7f070157;
    public static final int Message_EmailValidator=0x7f070158;
    public static final int Message_NoDelete=0x7f070127;
    public static final int Message_NoGPS=0x7f070148;
    public static final int Message_StateError=0x7f07014b;
    public static final int Message_cancle=0x7f070124;
    public static final int Message_catchArea=0x7f070147;
    public static final int Message_catching=0x7f070143;
    public static final int Message_checkOne=0x7f070141;
    public static final int Message_checkTask=0x7f070142;
    /**
     * Message_checkdata (0x16a) and Message_ownerexit (0x16b) are the top of the Message_ range.
     * The lower-case message_ group continues directly from 0x16c.
     */
    public static final int Message_checkdata=0x7f07016a;
    public static final int Message_checktoast=0x7f070166;
    public static final int Message_codeYes=0x7f070144;
    public static final int Message_contactName=0x7f07014e;
    public static final int Message_custom=0x7f070139;
    public static final int Message_customerCode=0x7f07014d;
    public static final int Message_customerName=0x7f07014c;
    public static final int Message_endNull=0x7f070146;
    public static final int Message_faliure=0x7f070164;
    public static final int Message_field=0x7f070125;
    public static final int Message_lastupdatatime=0x7f070163;
    public static final int Message_localcache=0x7f07015b;
    public static final int Message_maxlength=0x7f07015a;
    public static final int Message_mywork=0x7f070136;
    public static final int Message_noInformation=0x7f070156;
    public static final int Message_notice=0x7f070149;
    public static final int Message_order=0x7f070138;
    public static final int Message_orderCollect=0x7f07013f;
    public static final int Message_ordercode=0x7f070150;
    public static final int Message_productCount=0x7f070151;
    /**
     * Message_youChange (0x152) and Message_youClose (0x153) appear in source between productCount
     * and orderprodect, out of name order. Field order has no effect on the values, which come
     * only from each initializer.
     */
    public static final int Message_youChange=0x7f070152;
    public static final int Message_youClose=0x7f070153;
    public static final int Message_orderprodect=0x7f07013e;
    public static final int Message_ownerexit=0x7f07016b;
    public static final int Message_prodectprice=0x7f070140;
    public static final int Message_producedetail=0x7f07013c;
    public static final int Message_producepamary=0x7f07013a;
    public static final int Message_producepicture=0x7f07013d;
    public static final int Message_product=0x7f070137;
    public static final int Message_showsyndetail=0x7f07015d;
    public static final int Message_startNull=0x7f070145;
    public static final int Message_sucesstoast=0x7f070167;
    public static final int Message_syn=0x7f070160;
    public static final int Message_syncache=0x7f07015c;
    public static final int Message_syncachecode=0x7f07015e;
    public static final int Message_syncacheproducecode=0x7f070161;
    public static final int Message_syntoast=0x7f070165;
    public static final int Message_threadeNull=0x7f070155;
    public static final int Message_threaderror=0x7f070154;
    public static final int Message_updatafaluire=0x7f070169;
    public static final int Message_updataproducedec=0x7f070162;
    public static final int Message_updataserverdec=0x7f07015f;
    public static final int Message_updatasucessful=0x7f070168;
    public static final int Message_visitcode=0x7f07014f;
    public static final int Message_youDelete=0x7f07014a;
    /**
     * NotCustomer (0x135) and NotSupplyCompany (0x134) close a run of nine consecutive entries,
     * 0x12d to 0x135, that are scattered across the source. The run is nosearchResult, zeroWarn,
     * nullWarn, nullWarn_btype, zeroPtyeWarn, goodsOutOfLimit, AtypeOutOfLimit, NotSupplyCompany
     * and NotCustomer, in that number order.
     */
    public static final int NotCustomer=0x7f070135;
    public static final int NotSupplyCompany=0x7f070134;
    public static final int Please_customer=0x7f070129;
    public static final int Please_owner=0x7f070128;
    public static final int Please_select=0x7f070126;
    /**
     * The StockCheckEntity_ fields take 0xce to 0xd2, between the BakPtypeStockEntity_ block
     * ending at 0xcd and the BtypeEntity_ block starting at 0xd3.
     */
    public static final int StockCheckEntity_Date=0x7f0700ce;
    public static final int StockCheckEntity_efullname=0x7f0700cf;
    public static final int StockCheckEntity_isUploadDes=0x7f0700d1;
    public static final int StockCheckEntity_kfullname=0x7f0700d0;
    public static final int StockCheckEntity_summary=0x7f0700d2;
    /**
     * The UM-prefixed fields occupy 0x260 to 0x26b, the highest numbers in the class.
     * UMDialog_InstallAPK is 0x7f07026b, which is entry index 619, even though it is not last in
     * source.
     */
    public static final int UMAppUpdate=0x7f070268;
    public static final int UMBreak_Network=0x7f070260;
    public static final int UMDialog_InstallAPK=0x7f07026b;
    public static final int UMGprsCondition=0x7f070266;
    public static final int UMNewVersion=0x7f070262;
    public static final int UMNotNow=0x7f070269;
    public static final int UMTargetSize=0x7f070265;
    public static final int UMToast_IsUpdating=0x7f07026a;
    public static final int UMUpdateContent=0x7f070263;
    public static final int UMUpdateNow=0x7f070267;
    public static final int UMUpdateSize=0x7f070264;
    public static final int UMUpdateTitle=0x7f070261;
    /**
     * Visit_Code (0x121) and Visit_Kpi (0x122) sit between the end of the Customer_ block at 0x120
     * and Message_DisplayNews at 0x123.
     */
    public static final int Visit_Code=0x7f070121;
    public static final int Visit_Kpi=0x7f070122;
    /**
     * about (0x6c) is far from about_1 to about_3, which are consecutive at 0x12a to 0x12c. Shared
     * wording in a name does not place entries together.
     */
    public static final int about=0x7f07006c;
    public static final int about_1=0x7f07012a;
    public static final int about_2=0x7f07012b;
    public static final int about_3=0x7f07012c;
    public static final int afterdiscountAmount=0x7f0701cc;
    public static final int allrepertory=0x7f0701e2;
    public static final int amend_btn=0x7f070007;
    public static final int any_question_call=0x7f07007f;
    public static final int app_name=0x7f07017b;
    public static final int app_settings=0x7f070020;
    public static final int assistChecksum=0x7f0701f9;
    public static final int author=0x7f0701a5;
    public static final int auto_query=0x7f070022;
    public static final int barCode=0x7f07000a;
    /**
     * The bartype_ fields run 0x29 to 0x2f, and query_failed_title follows at 0x30. After it come
     * base_upload_image_ (0x31 to 0x34) and base_set_ (0x35 to 0x37), so these three prefixes form
     * one unbroken stretch.
     */
    public static final int bartype_all_query_records=0x7f070029;
    public static final int bartype_anti_counterfeit_info=0x7f07002c;
    public static final int bartype_commodity_info=0x7f07002b;
    public static final int bartype_comprehensive_info=0x7f07002e;
    public static final int bartype_logistics_info=0x7f07002d;
    public static final int bartype_query_failed=0x7f07002a;
    public static final int bartype_query_none_code=0x7f07002f;
    public static final int base_set_cancel=0x7f070037;
    public static final int base_set_network=0x7f070035;
    public static final int base_set_okay=0x7f070036;
    public static final int base_upload_image_body=0x7f070032;
    public static final int base_upload_image_cancel=0x7f070034;
    public static final int base_upload_image_keep=0x7f070033;
    public static final int base_upload_image_title=0x7f070031;
    public static final int bluetoothPrint=0x7f0701ed;
    /**
     * Most bname_ fields lie in 0x182 to 0x197, but addgoods is 0x1b1, selectmoreGoods 0x1ac,
     * execute 0x1b5 and addSubject 0x242. A shared prefix does not mean a shared range.
     */
    public static final int bname_addSubject=0x7f070242;
    public static final int bname_addgoods=0x7f0701b1;
    public static final int bname_cancel=0x7f070186;
    public static final int bname_delete=0x7f070187;
    public static final int bname_execute=0x7f0701b5;
    public static final int bname_exit=0x7f070189;
    public static final int bname_link=0x7f070196;
    public static final int bname_login=0x7f07018a;
    public static final int bname_logoff=0x7f07018b;
    public static final int bname_no=0x7f070184;
    public static final int bname_refresh=0x7f070197;
    public static final int bname_return=0x7f070194;
    public static final int bname_save=0x7f070193;
    public static final int bname_scan=0x7f070188;
    public static final int bname_selectmoreGoods=0x7f0701ac;
    public static final int bname_sure=0x7f070185;
    public static final int bname_tig_title=0x7f070182;
    public static final int bname_yes=0x7f070183;
    public static final int browse_web=0x7f070009;
    public static final int btypeNumValid=0x7f070101;
    public static final int buyCompany=0x7f0701d3;
    /**
     * button_done, button_ok, button_cancel and button_back are consecutive at 0x1c to 0x1f, while
     * button_scan is 0x23a. Several cancel-like entries each have their own ID: cancel 0x218,
     * bname_cancel 0x186, base_set_cancel 0x37 and umeng_common_action_cancel 0x24e. Swapping one
     * for another shows that entry's own text.
     */
    public static final int button_back=0x7f07001f;
    public static final int button_cancel=0x7f07001e;
    public static final int button_done=0x7f07001c;
    public static final int button_ok=0x7f07001d;
    public static final int button_scan=0x7f07023a;
    /**
     * cache (0x213) starts a consecutive run to 0x21b whose members are spread through the source.
     * In number order they are day, default_day, no_cache_tip, syn_data, cancel, cache_max_day,
     * cache_min_day and toast_cache_day_error.
     */
    public static final int cache=0x7f070213;
    public static final int cache_max_day=0x7f070219;
    public static final int cache_min_day=0x7f07021a;
    public static final int call_400=0x7f070005;
    public static final int call_num=0x7f070003;
    public static final int cancel=0x7f070218;
    public static final int changeOpinionWarn=0x7f070108;
    public static final int checkIn=0x7f070245;
    public static final int checkOut=0x7f070246;
    public static final int checkSelect=0x7f0701e7;
    public static final int checkStock=0x7f0701e8;
    public static final int check_new_version=0x7f070081;
    public static final int check_operate_history=0x7f070210;
    public static final int check_sum=0x7f0701f8;
    public static final int checktable=0x7f0701a2;
    public static final int checkversion_failed=0x7f07023d;
    public static final int choose_img=0x7f070062;
    public static final int choose_img_btn=0x7f070063;
    public static final int code_info=0x7f07000e;
    public static final int code_type=0x7f07000d;
    public static final int commodity_amend=0x7f070050;
    public static final int commodity_amend_failed=0x7f070051;
    public static final int commodity_code=0x7f07000f;
    public static final int commodity_name_btn=0x7f07005c;
    public static final int commodity_specification=0x7f07005e;
    /**
     * The company fields fill 0x21c to 0x223 directly after toast_cache_day_error. Each label sits
     * one below its _value twin: companyName 0x21c and companyName_value 0x21d, companyAddress
     * 0x222 and companyAddress_value 0x223.
     */
    public static final int companyAddress=0x7f070222;
    public static final int companyAddress_value=0x7f070223;
    public static final int companyName=0x7f07021c;
    public static final int companyName_value=0x7f07021d;
    public static final int companyPhone=0x7f07021e;
    public static final int companyPhoneQQ=0x7f070221;
    public static final int companyPhone_value=0x7f07021f;
    public static final int companyQQ=0x7f070220;
    /**
     * configfileError1 (0xea) opens a consecutive run of connection and input texts up to
     * zxingcodeReadError at 0xf6. The run includes connectError 0xef, connetTimeOut 0xf1 and
     * dataError 0xf5.
     */
    public static final int configfileError1=0x7f0700ea;
    public static final int configfileError2=0x7f0700eb;
    public static final int connect=0x7f070234;
    public static final int connectError=0x7f0700ef;
    public static final int connectFailed=0x7f0700f0;
    /**
     * connect_failed (0x75) and connectFailed (0xf0) differ only by an underscore and a capital,
     * yet they are separate entries far apart.
     */
    public static final int connect_failed=0x7f070075;
    public static final int connecting_title=0x7f07018c;
    public static final int connetTimeOut=0x7f0700f1;
    public static final int contactCompany=0x7f0701de;
    public static final int contactUs=0x7f0701eb;
    public static final int copyright=0x7f070224;
    public static final int costPrice=0x7f0701fb;
    public static final int count=0x7f0701bf;
    public static final int customer=0x7f070249;
    public static final int customerBalance=0x7f070203;
    public static final int customerFinalBalance=0x7f070202;
    public static final int customerId=0x7f0701f2;
    public static final int customerName=0x7f0701f3;
    public static final int customerPayBalance=0x7f070204;
    public static final int dataError=0x7f0700f5;
    public static final int dataParseError=0x7f0700f4;
    public static final int datainput=0x7f070247;
    public static final int datasend=0x7f07023c;
    public static final int date=0x7f0701b8;
    /**
     * datevalueMin (0xfe) sits one below datevalueMax (0xff), and valueValidMin (0x8b) one below
     * valueValidMax (0x8c). valueMax (0xfb) sits below valueMin (0xfc), the other way round.
     * Deriving one ID of a pair by adding or subtracting one would be right for some pairs and
     * wrong for others.
     */
    public static final int datevalueMax=0x7f0700ff;
    public static final int datevalueMin=0x7f0700fe;
    public static final int day=0x7f070214;
    public static final int decoding=0x7f07007a;
    public static final int defaultAccount=0x7f0701d5;
    public static final int defaultCustomer=0x7f0701d7;
    public static final int defaultNotifyUser=0x7f0701d8;
    public static final int defaultStock=0x7f070209;
    public static final int defaultSupplyCompany=0x7f0701d6;
    public static final int default_day=0x7f070215;
    public static final int default_scan_timeout=0x7f070079;
    public static final int del_query_records_btn=0x7f070056;
    public static final int department=0x7f0701c8;
    public static final int deviceDisable=0x7f070174;
    public static final int dialog_hint=0x7f07001b;
    public static final int dialogmsg_deletegoods=0x7f070205;
    /**
     * discount (0x1a9), discountmoney (0x1bc), goods_discount (0x1c2), discountprice (0x1c6) and
     * discountAmount (0x1ca) are five distinct entries. Each must be referenced by its exact name.
     */
    public static final int discount=0x7f0701a9;
    public static final int discountAmount=0x7f0701ca;
    public static final int discountmoney=0x7f0701bc;
    public static final int discountprice=0x7f0701c6;
    public static final int dispatchGoodsStore=0x7f0701db;
    public static final int distributableAmount=0x7f0701cb;
    public static final int downloading_new_version=0x7f070082;
    public static final int draftSelect=0x7f0701e6;
    public static final int empty_string=0x7f070089;
    public static final int execute=0x7f0701b6;
    public static final int exit=0x7f07006d;
    public static final int exit_datainput=0x7f070172;
    public static final int exit_nosave_warn=0x7f07018e;
    public static final int exit_print_warn=0x7f07018f;
    public static final int exit_rejectgoodssellprint_warn=0x7f070190;
    public static final int exit_warn=0x7f07018d;
    public static final int failure=0x7f07010a;
    public static final int fangwei_btn_title=0x7f070068;
    public static final int fareAmount=0x7f0701d0;
    public static final int fareWithCompany=0x7f0701cf;
    public static final int firmName=0x7f070087;
    public static final int fullname=0x7f0701be;
    public static final int fw_photos_btn_title=0x7f070069;
    public static final int get_coin_title=0x7f070065;
    public static final int get_error_toast_body=0x7f070064;
    public static final int go_company_web_btn=0x7f070067;
    public static final int goods=0x7f0701ab;
    public static final int goodsAccount=0x7f0701b0;
    public static final int goodsFullName=0x7f0701ee;
    public static final int goodsId=0x7f0701e9;
    public static final int goodsName=0x7f0701f6;
    public static final int goodsNumValid=0x7f070100;
    public static final int goodsNums=0x7f0701af;
    public static final int goodsOrder=0x7f0701f5;
    public static final int goodsOutOfLimit=0x7f070132;
    public static final int goodsPrice=0x7f0701fa;
    /**
     * The goodsStock_ fields take 0xd8 to 0xde, right after BtypeEntity_finalTOTAL at 0xd7. wait
     * (0xdf), loading (0xe0) and prompt (0xe1) follow them directly.
     */
    public static final int goodsStock_kfullname=0x7f0700d8;
    public static final int goodsStock_pfullname=0x7f0700d9;
    public static final int goodsStock_price=0x7f0700dc;
    public static final int goodsStock_psoncount=0x7f0700db;
    public static final int goodsStock_pusercode=0x7f0700da;
    public static final int goodsStock_style=0x7f0700de;
    public static final int goodsStock_total=0x7f0700dd;
    public static final int goodsSum=0x7f0701f7;
    public static final int goodsType=0x7f0701ae;
    public static final int goods_discount=0x7f0701c2;
    public static final int goods_style=0x7f0701c3;
    public static final int gps_closed=0x7f070014;
    public static final int hangSelect=0x7f0701e5;
    public static final int hangState=0x7f0701b4;
    public static final int hint_account=0x7f07017c;
    public static final int hint_code=0x7f07017f;
    public static final int hint_pwd=0x7f07017e;
    public static final int hint_username=0x7f07017d;
    public static final int historyFile=0x7f070244;
    /**
     * http_error_0 to http_error_4 are consecutive at 0x39 to 0x3d. With these values,
     * http_error_0 plus n equals http_error_n for n from 0 to 4, but that holds only while the
     * numbers stay as written.
     */
    public static final int http_error_0=0x7f070039;
    public static final int http_error_1=0x7f07003a;
    public static final int http_error_2=0x7f07003b;
    public static final int http_error_3=0x7f07003c;
    public static final int http_error_4=0x7f07003d;
    public static final int image_decode=0x7f070071;
    public static final int image_parse=0x7f070046;
    public static final int image_progress_tip=0x7f07001a;
    /**
     * The digits in the initmessage names do not follow their numbers. Worked example:
     * initmessage1 is 0x7f0700e2, and adding one gives 0x7f0700e3, which is initOpinion, not
     * initmessage2 (0x7f0700e8). initmessage4 to initmessage6 take 0xe5 to 0xe7, ztlistmessage
     * sits at 0xe4, and initmessage2 and initmessage3 take 0xe8 and 0xe9.
     */
    public static final int initOpinion=0x7f0700e3;
    public static final int initmessage1=0x7f0700e2;
    public static final int initmessage2=0x7f0700e8;
    public static final int initmessage3=0x7f0700e9;
    public static final int initmessage4=0x7f0700e5;
    public static final int initmessage5=0x7f0700e6;
    public static final int initmessage6=0x7f0700e7;
    public static final int input_bar=0x7f070042;
    public static final int input_code_numebr=0x7f070076;
    public static final int input_error=0x7f070041;
    public static final int input_format_title=0x7f070010;
    public static final int input_hint=0x7f070011;
    public static final int iperror=0x7f0700f7;
    public static final int ipnotNull=0x7f0700f8;
    public static final int isAlertPrint=0x7f070208;
    public static final int isAutoPostAccount=0x7f070206;
    public static final int isHangAccount=0x7f070207;
    public static final int isnotnull=0x7f0700f9;
    public static final int last_load_data=0x7f07020f;
    public static final int last_update_data=0x7f07020a;
    public static final int lastpage=0x7f070107;
    public static final int lengthisoutof=0x7f0700fa;
    public static final int linkerror=0x7f0700f3;
    public static final int load_base_data=0x7f07020b;
    public static final int loading=0x7f0700e0;
    public static final int loading_title=0x7f070019;
    public static final int location_error=0x7f07004f;
    public static final int location_postal_code=0x7f070038;
    public static final int login=0x7f070180;
    public static final int login_with_account=0x7f07003f;
    public static final int loginmessage=0x7f0700ec;
    public static final int logistics_need_login=0x7f070040;
    public static final int logout=0x7f070001;
    /**
     * The mainmenu_ and task fields form a run from 0x198 to 0x1a4. The source order and the
     * numbers disagree here too: tasksearch (0x199) comes before taskother (0x19a), and
     * taskinputorder (0x19b) comes before taskinput (0x19c).
     */
    public static final int mainmenu_taskinput=0x7f070198;
    public static final int mainmenu_taskother=0x7f07019a;
    public static final int mainmenu_tasksearch=0x7f070199;
    public static final int menu_refresh=0x7f07006b;
    /**
     * This lower-case message_ group (0x16c to 0x171) is separate from the Message_ group above.
     * checkIn (0x245) and checkOut (0x246) are further separate entries.
     */
    public static final int message_checkInFailed=0x7f070170;
    public static final int message_checkInOk=0x7f07016e;
    public static final int message_checkOutFailed=0x7f070171;
    public static final int message_checkOutOk=0x7f07016f;
    public static final int message_noCheckIn=0x7f07016c;
    public static final int message_nochooseRole=0x7f07016d;
    public static final int money=0x7f0701bb;
    public static final int more=0x7f07000b;
    public static final int morewait=0x7f0700ee;
    public static final int msg_camera_framework_bug=0x7f070072;
    public static final int msg_uploading=0x7f070053;
    public static final int name_at_address=0x7f07004b;
    public static final int need_scan_barcode_title=0x7f070059;
    public static final int noInternet=0x7f0700f2;
    public static final int noSelectStock=0x7f0701e3;
    public static final int no_cache_tip=0x7f070216;
    public static final int no_company_data=0x7f07005a;
    public static final int no_msg=0x7f07004a;
    public static final int no_network=0x7f070013;
    public static final int noexecute=0x7f0701b7;
    public static final int nolimit=0x7f0700ed;
    public static final int none_found=0x7f070239;
    public static final int none_paired=0x7f070238;
    public static final int nosearchResult=0x7f07012d;
    public static final int not_found_picture=0x7f070077;
    public static final int nullWarn=0x7f07012f;
    public static final int nullWarn_btype=0x7f070130;
    public static final int number=0x7f0701bd;
    public static final int onlineAsk=0x7f0701ec;
    public static final int operateSettings=0x7f0701ea;
    /**
     * operate_history_tip_1 to operate_history_tip_3 are consecutive at 0x20c to 0x20e. Nearby,
     * last_update_data is 0x20a, load_base_data 0x20b, last_load_data 0x20f and
     * check_operate_history 0x210.
     */
    public static final int operate_history_tip_1=0x7f07020c;
    public static final int operate_history_tip_2=0x7f07020d;
    public static final int operate_history_tip_3=0x7f07020e;
    public static final int orderSelect=0x7f0701df;
    public static final int orderType=0x7f0701ba;
    public static final int parse_done=0x7f070047;
    public static final int parse_failed=0x7f070078;
    public static final int parse_failed_check_pic=0x7f07007b;
    public static final int payAccount=0x7f0701cd;
    public static final int payComany=0x7f070240;
    public static final int payDoc=0x7f07023f;
    public static final int payFareAccount=0x7f0701d1;
    public static final int payFareAmount=0x7f0701d2;
    public static final int paydate=0x7f0701c9;
    public static final int paymentAmount=0x7f0701ce;
    public static final int pic_preview=0x7f07007c;
    public static final int pic_size=0x7f07007d;
    public static final int picture=0x7f070074;
    public static final int pleasewait=0x7f0701a1;
    public static final int postal_code=0x7f070054;
    public static final int preferences_actions_title=0x7f070073;
    /**
     * The preferences_ fields are scattered: play_beep 0x23, vibrate 0x24, scan_timeout 0x25,
     * remind_login 0x27, decode_1D 0x57, decode_2D 0x58 and actions 0x73.
     */
    public static final int preferences_decode_1D_title=0x7f070057;
    public static final int preferences_decode_2D_title=0x7f070058;
    public static final int preferences_play_beep_title=0x7f070023;
    public static final int preferences_remind_login=0x7f070027;
    public static final int preferences_scan_timeout=0x7f070025;
    public static final int preferences_vibrate_title=0x7f070024;
    public static final int preview_2d_code=0x7f07003e;
    public static final int price=0x7f0701c5;
    public static final int print=0x7f070195;
    /**
     * The progress_log_ fields fill 0x225 to 0x233 in this order: load_1 to load_7 (0x225 to
     * 0x22b), update_1 and update_2 (0x22c and 0x22d), upload_1 to upload_4 (0x22e to 0x231), then
     * the two douploadResult fields (0x232 and 0x233), even though those two appear first in
     * source.
     */
    public static final int progress_log_douploadResult_1=0x7f070232;
    public static final int progress_log_douploadResult_2=0x7f070233;
    public static final int progress_log_load_1=0x7f070225;
    public static final int progress_log_load_2=0x7f070226;
    public static final int progress_log_load_3=0x7f070227;
    public static final int progress_log_load_4=0x7f070228;
    public static final int progress_log_load_5=0x7f070229;
    public static final int progress_log_load_6=0x7f07022a;
    public static final int progress_log_load_7=0x7f07022b;
    public static final int progress_log_update_1=0x7f07022c;
    public static final int progress_log_update_2=0x7f07022d;
    public static final int progress_log_upload_1=0x7f07022e;
    public static final int progress_log_upload_2=0x7f07022f;
    public static final int progress_log_upload_3=0x7f070230;
    public static final int progress_log_upload_4=0x7f070231;
    public static final int prompt=0x7f0700e1;
    public static final int query_again=0x7f070055;
    public static final int query_anti_counterfeit_code=0x7f07004d;
    public static final int query_commodity_code=0x7f070048;
    public static final int query_failed_title=0x7f070030;
    public static final int query_logistics_code=0x7f07004e;
    public static final int query_stock_info=0x7f070004;
    public static final int receiptComany=0x7f070241;
    public static final int receiptDoc=0x7f07023e;
    public static final int receiveMoneyAccount=0x7f0701d9;
    public static final int receiveMoneyAmount=0x7f0701da;
    public static final int receiveMoneyDate=0x7f0701dc;
    public static final int receiveStore=0x7f0701a8;
    public static final int recevePay=0x7f0701f4;
    public static final int recordDate=0x7f0701fd;
    public static final int recordId=0x7f0701fe;
    public static final int recordType=0x7f0701ff;
    /**
     * reg_title (0x16), reg_btn_agree (0x17) and reg_btn_disagree (0x18) are consecutive.
     * loading_title (0x19), image_progress_tip (0x1a) and dialog_hint (0x1b) follow them without a
     * gap.
     */
    public static final int reg_btn_agree=0x7f070017;
    public static final int reg_btn_disagree=0x7f070018;
    public static final int reg_title=0x7f070016;
    public static final int rejectgoods_input=0x7f07019f;
    public static final int rejectgoods_sell=0x7f07019e;
    public static final int remark=0x7f0701c7;
    public static final int remark_btn=0x7f07005f;
    public static final int remind_group_title=0x7f070026;
    public static final int repertory=0x7f0701e1;
    public static final int reset_btn=0x7f070061;
    public static final int return_home_page=0x7f07004c;
    public static final int saveFaile=0x7f07010c;
    public static final int saveOk=0x7f07010b;
    public static final int save_local_warn=0x7f070191;
    public static final int scan_again=0x7f070006;
    public static final int scan_result=0x7f070008;
    /**
     * scan_timeout (0x6a), preferences_scan_timeout (0x25) and default_scan_timeout (0x79) are
     * three separate entries. The next three, scantime_dialog_title, scantime_unable_to_decode and
     * scantime_continue, are consecutive at 0x6e to 0x70.
     */
    public static final int scan_timeout=0x7f07006a;
    public static final int scanbar_group_title=0x7f070021;
    public static final int scanning=0x7f070235;
    public static final int scantime_continue=0x7f070070;
    public static final int scantime_dialog_title=0x7f07006e;
    public static final int scantime_unable_to_decode=0x7f07006f;
    public static final int search=0x7f0701dd;
    public static final int searchResultNull=0x7f070106;
    public static final int searchbyInternet=0x7f0701f1;
    public static final int searching=0x7f070080;
    public static final int select_device=0x7f07023b;
    public static final int sell=0x7f07019d;
    public static final int sellorder=0x7f0701a0;
    public static final int serialNum=0x7f0701b9;
    public static final int set_gps_btn=0x7f070015;
    public static final int set_network_btn=0x7f070012;
    public static final int setting=0x7f070181;
    public static final int settings_others_title=0x7f070028;
    public static final int show_coin_title=0x7f070066;
    public static final int specification=0x7f070085;
    public static final int specified_text_search=0x7f070002;
    public static final int start_talken=0x7f070043;
    public static final int state=0x7f0701e4;
    public static final int stockFullName=0x7f0701ef;
    public static final int stockPrice=0x7f0701fc;
    public static final int stockSum=0x7f0701f0;
    public static final int storage=0x7f0701e0;
    public static final int submit=0x7f070060;
    public static final int submitGoodsdate=0x7f0701a7;
    /**
     * success (0x109) and failure (0x10a) start a run to 0x10f. In number order it continues with
     * saveOk, saveFaile, updataOK, updataFaile and success_message.
     */
    public static final int success=0x7f070109;
    public static final int success_message=0x7f07010f;
    public static final int sum=0x7f0701ad;
    public static final int sumAccount=0x7f070201;
    public static final int sumAmount=0x7f070200;
    public static final int sumbmitGoodsdata=0x7f0701d4;
    public static final int summary=0x7f0701aa;
    public static final int supplyCompany=0x7f070248;
    public static final int supplyUnits=0x7f0701a6;
    public static final int supportUnit=0x7f0701c4;
    public static final int sychroState=0x7f0701b3;
    public static final int syn_data=0x7f070217;
    public static final int systemsettings=0x7f070192;
    public static final int takephoto_video=0x7f070243;
    public static final int taskinput=0x7f07019c;
    public static final int taskinputorder=0x7f07019b;
    public static final int taskinputorder_date=0x7f0701a3;
    public static final int taskinputorder_id=0x7f0701a4;
    public static final int taskorder_state=0x7f0701b2;
    public static final int text_too_large=0x7f070052;
    /**
     * title_paired_devices (0x236) and title_other_devices (0x237) belong to a run from connect
     * (0x234) to datasend (0x23c). The run also takes in scanning, none_paired, none_found,
     * button_scan and select_device.
     */
    public static final int title_other_devices=0x7f070237;
    public static final int title_paired_devices=0x7f070236;
    public static final int toast_cache_day_error=0x7f07021b;
    public static final int trademark_name=0x7f07005b;
    public static final int trademark_name_btn=0x7f07005d;
    /**
     * The umeng_common_ fields fill 0x24a to 0x251, and the umeng_fb_ fields continue from 0x252
     * to 0x25f. UMBreak_Network starts the UM range at 0x260.
     */
    public static final int umeng_common_action_cancel=0x7f07024e;
    public static final int umeng_common_action_continue=0x7f07024d;
    public static final int umeng_common_action_info_exist=0x7f07024a;
    public static final int umeng_common_action_pause=0x7f07024c;
    public static final int umeng_common_download_failed=0x7f070251;
    public static final int umeng_common_download_notification_prefix=0x7f07024f;
    public static final int umeng_common_info_interrupt=0x7f07024b;
    public static final int umeng_common_network_break_alert=0x7f070250;
    public static final int umeng_fb_back=0x7f070254;
    public static final int umeng_fb_contact_info=0x7f070257;
    public static final int umeng_fb_contact_info_hint=0x7f070252;
    public static final int umeng_fb_contact_title=0x7f070256;
    public static final int umeng_fb_contact_update_at=0x7f070253;
    public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f07025f;
    public static final int umeng_fb_notification_content_formatter_single_msg=0x7f07025e;
    public static final int umeng_fb_notification_ticker_text=0x7f07025c;
    public static final int umeng_fb_powered_by=0x7f07025d;
    public static final int umeng_fb_reply_content_default=0x7f07025a;
    public static final int umeng_fb_reply_content_hint=0x7f070258;
    public static final int umeng_fb_reply_date_default=0x7f07025b;
    public static final int umeng_fb_send=0x7f070259;
    public static final int umeng_fb_title=0x7f070255;
    public static final int un_found_talken_app=0x7f070044;
    public static final int unit=0x7f0701c0;
    public static final int unit_relation=0x7f0701c1;
    public static final int unknow=0x7f070045;
    public static final int unknow_commodity_code=0x7f070049;
    public static final int unlogin=0x7f07000c;
    /**
     * unlogin_title is 0x7f070000, entry index 0, the lowest value here, and logout follows at
     * 0x0001. If a number is passed to Resources but matches no entry in the packaged resource
     * table, Android throws Resources.NotFoundException.
     */
    public static final int unlogin_title=0x7f070000;
    public static final int up_content_1=0x7f070086;
    public static final int updataFaile=0x7f07010e;
    public static final int updataOK=0x7f07010d;
    public static final int update_failed=0x7f070084;
    public static final int upload_documents=0x7f070212;
    public static final int upload_input_hint=0x7f07007e;
    public static final int upload_message=0x7f070088;
    public static final int upload_success=0x7f070211;
    public static final int userRightNow=0x7f070179;
    /**
     * valueInvalidNumber (0x103) belongs to a run from valueMax (0xfb) to changeOpinionWarn
     * (0x108). The run also takes in datevalueMin, datevalueMax, goodsNumValid, btypeNumValid,
     * valueMorethan, valueNotValid, valueTotalNotValid, searchResultNull and lastpage.
     */
    public static final int valueInvalidNumber=0x7f070103;
    public static final int valueMax=0x7f0700fb;
    public static final int valueMin=0x7f0700fc;
    public static final int valueMorethan=0x7f070102;
    public static final int valueNotValid=0x7f070104;
    public static final int valueToValid=0x7f0700fd;
    public static final int valueTotalNotValid=0x7f070105;
    public static final int valueValidMax=0x7f07008c;
    public static final int valueValidMin=0x7f07008b;
    /**
     * The view_ fields are spread over 0x173 to 0x17a with other names in between. deviceDisable
     * is 0x174, userRightNow 0x179 and app_name 0x17b.
     */
    public static final int view_opinion=0x7f070177;
    public static final int view_password=0x7f070175;
    public static final int view_pwd=0x7f07017a;
    public static final int view_server=0x7f070176;
    public static final int view_setmessage=0x7f070173;
    public static final int view_username=0x7f070178;
    public static final int wait=0x7f0700df;
    public static final int wrong_code_format=0x7f070083;
    public static final int zeroPtyeWarn=0x7f070131;
    /**
     * zeroWarn (0x12e) and zeroPtyeWarn (0x131) are separate entries. The latter keeps the
     * spelling Ptye, and any reference must match it exactly.
     */
    public static final int zeroWarn=0x7f07012e;
    public static final int ztlistmessage=0x7f0700e4;
    /**
     * zxingcodeReadError is last in source but its value is 0xf6. Where a field sits in this class
     * says nothing about the size of its number.
     */
    public static final int zxingcodeReadError=0x7f0700f6;
}
