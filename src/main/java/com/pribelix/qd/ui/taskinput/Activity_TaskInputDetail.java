/*
 * Edits one voucher, a header plus a list of goods rows held in a DlyndxEntity. The intent extra
 * stateForm decides whether the voucher is created, changed or only shown. onCreate builds the
 * views in initView, and then setData creates or loads the entity and binds it to the widgets.
 * Later picker and row events arrive at onListener, which dispatches on the source view's id and
 * writes the chosen value into the entity; row changes go to the entity's details Vector first,
 * then the adapter is refreshed and entityToUI_readOnly recomputes the totals shown. saveData
 * validates the form, copies the header fields back and hands the entity to DlyndxDao to insert or
 * update it.
 */
package com.pribelix.qd.ui.taskinput;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.datainfo.entity.AtypeEntity;
import com.pribelix.qd.datainfo.entity.BakDlyEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DepartmentEntity;
import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.datainfo.entity.EmployeeEntity;
import com.pribelix.qd.datainfo.entity.PtypeEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitEntity;
import com.pribelix.qd.datainfo.entity.PtypeUnitPriceEntity;
import com.pribelix.qd.datainfo.entity.StockEntity;
import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.util.barcode.msc.barcode.Capture2dBarcodeActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import unnamed.UiHelper;
import unnamed.OperateSettingsDao;
import unnamed.DlyndxDao;
import unnamed.SearchPanel;
import unnamed.GoodsListAdapter;
import unnamed.DetailRowHandler;
import unnamed.BarcodeSearchTask2;
import unnamed.FormValidator;
import unnamed.BroadcastRegistrar;
import unnamed.EmployeeDao;
import unnamed.ToastHelper;
import unnamed.StringUtil;
import unnamed.DetailScrollListener;
import unnamed.DetailSaveDialogListener;
import unnamed.GoodsIgnoreDialogListener;
import unnamed.ExitDialogListener3;
import unnamed.PtypeRepository;
import unnamed.PtypeUiHelper;
import unnamed.GraphicUtils;

/**
 * Activity that owns the voucher entity and the goods adapter; the public static accessors below
 * expose its private state to any code that holds an instance.
 */
public class Activity_TaskInputDetail extends BaseActivity implements View.OnClickListener {
	/**
	 * Voucher being edited; its details Vector is the one list of goods rows that the adapter
	 * displays, and every add, replace and delete below changes it directly.
	 */
	private DlyndxEntity dlyndxEntity;
	private GoodsListAdapter goodsAdapter;
	private ListView goodsListView;// 物品列表
	private ScrollView scrollView;// 外层滚动视图

	private Button saveButton;// 保存按钮
	private Button goodsSearchButton;// 物品查询按钮
	private Button barcodeButton;// 条码扫描按钮

	// 作业编辑页面主表的组件
	private MyEditText dateEdit;// --------------1
	private EditText numberEdit;// --------------2
	// 展示型
	private MyEditText employeeEdit;// 经手人-------------3
	private MyEditText departmentEdit;// --------------4
	private MyEditText customerEdit;// --------------5
	private MyEditText gatheringDateEdit;// --------------6
	private MyEditText stockEdit;// --------------7
	private MyEditText discountEdit;// --------------8
	private EditText summaryEdit;// --------------9
	private TextView totalView;// --------------10
	private TextView changeLabelView;// --------------11
	private TextView goodsCountView;// --------------12
	private MyEditText changeTotalEdit;// --------------13
	private TextView totalAfterDiscountView;// --------------14
	private MyEditText accountEdit;// --------------15
	private MyEditText paidTotalEdit;// --------------17
	// ---------------------费用部分-----------------------------
	private MyEditText feeCustomerEdit;// --------------18费用-->客户
	private EditText feeTotalEdit;// --------------19费用-->费用
	private MyEditText feeAccountEdit;// --------------20收付款
	private EditText feePayTotalEdit;// --------------21已付款合计

	// 明细行数
	private int detailCount = 0;

	// 窗口状态：0、新增；1、修改；2、查看
	public int formState = 0;

	private DialogInterface.OnClickListener dialogListener = new DetailSaveDialogListener(
			this);
	/**
	 * Handles the buttons of the exit warning built in showExitWarn.
	 */
	private DialogInterface.OnClickListener exitListener = new ExitDialogListener3(
			this);

	/**
	 * Stores the count on the given instance and returns the same value, so a caller can assign
	 * and use it in one expression.
	 */
	public static int setDetailCount(Activity_TaskInputDetail detail, int detailCount) {
		detail.detailCount = detailCount;
		return detailCount;
	}

	public static ListView getGoodsListView(Activity_TaskInputDetail detail) {
		return detail.goodsListView;
	}

	public static int getDetailCount(Activity_TaskInputDetail detail) {
		return detail.detailCount;
	}

	public static DlyndxEntity getDlyndxEntity(Activity_TaskInputDetail detail) {
		return detail.dlyndxEntity;
	}

	public static ScrollView getScrollView(Activity_TaskInputDetail detail) {
		return detail.scrollView;
	}

	public static GoodsListAdapter getGoodsAdapter(Activity_TaskInputDetail detail) {
		return detail.goodsAdapter;
	}

	/**
	 * 添加一条或多条物品到物品列表中
	 */
	public void addOneGoods(ArrayList list) {
		// Records the row count before appending, so the new rows land at index detailCount and
		// above.
		detailCount = dlyndxEntity.getDetails().size();
		// Each picked product becomes a new row with quantity 1 and the voucher's current
		// discount; an empty list adds nothing but still recomputes and refreshes.
		for (int i = 0; i < list.size(); i++) {
			PtypeEntity pv = (PtypeEntity) list.get(i);
			BakDlyEntity det = new BakDlyEntity();
			det.setPusercode(pv.getPusercode());
			det.setPfullname(pv.getPfullname());
			det.setQty(1);
			det.setDiscount(this.dlyndxEntity.getDiscount());
			det.setPtypeId(pv.getPtypeid());

			// 根据商品ID 和客户ID得到计量单位和价格信息
			PtypeRepository repository = new PtypeRepository(application);
			// The unit and price list depends on both the voucher's current btypeid and the
			// product id, so rows added before a customer is chosen are looked up with whatever
			// btypeid the entity holds then.
			Vector vector = repository.GetPtypeUnitAndPricesList(
					dlyndxEntity.getBtypeid(), pv.getPtypeid(), 1);

			det.setVector(vector);

			// Takes the first unit flagged isBase 1 and the first price of that unit; if no unit
			// is flagged, unit and price stay as the new row left them, and if the base unit has
			// no prices only the price stays unset.
			for (int j = 0; j < vector.size(); j++) {
				PtypeUnitEntity puv = (PtypeUnitEntity) vector.elementAt(j);
				if (puv.getIsBase() == 1) {
					det.setUnitId(puv.getOrdid());
					det.setUnit1(puv.getUnit1());
					det.setUnitRate(puv.getURate());
					if (puv.getPrices().size() > 0) {
						PtypeUnitPriceEntity pup = (PtypeUnitPriceEntity) puv
								.getPrices().elementAt(0);
						det.setPrice(pup.getPrice());

					}
					break;
				}
			}

			// Builds the spec text: type "A" and unit "B" give "A,B"; type "A" with an empty unit
			// gives "A"; an empty or null type gives the unit name as is, which may itself be
			// null.
			String style = pv.getType();
			String rule = pv.getPunitname();
			if (style != null && !style.equals("")) {
				if (rule != null && !rule.equals(""))
					style = style + "," + rule;
			} else
				style = rule;
			// 更新规格字段
			det.setStyle(style);
			dlyndxEntity.getDetails().addElement(det);

		}

		// Totals are computed here and again inside discountChanged after the final discount is
		// applied to the rows.
		dlyndxEntity.calculate();// 计算合计

		goodsAdapter.setViewData(dlyndxEntity.getDetails());
		discountChanged();
		// 界面的改变
		GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);

	}

	/**
	 * 修改一行后 行对象中的部分数据和 ItemView中的部分数据刷新
	 */
	public void chooseOneGoods(int goodsIndex, PtypeEntity acv) {
		Vector detViw = dlyndxEntity.getDetails();
		// Overwrites the product of an existing row in place; goodsIndex must be a valid index
		// into details or elementAt throws.
		BakDlyEntity det = (BakDlyEntity) detViw.elementAt(goodsIndex);
		det.setPusercode(acv.getPusercode());
		det.setPfullname(acv.getPfullname());
		det.setQty(1);
		// 其它商品部分的改变也要随之改变
		det.setPtypeId(acv.getPtypeid());
		String style = acv.getType();
		String rule = acv.getPunitname();
		if (style != null && !style.equals("")) {
			if (rule != null && !rule.equals(""))
				style = style + "," + rule;
		} else
			style = rule;
		// 更新规格字段
		det.setStyle(style);
		// 根据商品ID 和客户ID得到计量单位和价格信息
		PtypeRepository repository = new PtypeRepository(application);
		// Passes 2 as the last argument where appending new rows passes 1; the base unit and first
		// price are then picked the same way.
		Vector vector = repository.GetPtypeUnitAndPricesList(dlyndxEntity
				.getBtypeid(), acv.getPtypeid(), 2);

		det.setVector(vector);

		for (int i = 0; i < vector.size(); i++) {
			PtypeUnitEntity puv = (PtypeUnitEntity) vector.elementAt(i);
			if (puv.getIsBase() == 1) {
				det.setUnitId(puv.getOrdid());
				det.setUnit1(puv.getUnit1());
				det.setUnitRate(puv.getURate());
				if (puv.getPrices().size() > 0) {
					PtypeUnitPriceEntity pup = (PtypeUnitPriceEntity) puv
							.getPrices().elementAt(0);
					det.setPrice(pup.getPrice());
				}
				break;
			}
		}
		goodsAdapter.setViewData(detViw);
		// Setting the adapter again rebuilds every row view, after which the list scrolls back to
		// the changed row.
		goodsListView.setAdapter(goodsAdapter);
		goodsListView.setSelection(goodsIndex);
		// 重新计算总和
		entityToUI_readOnly();

	}

	/**
	 * 随着总金额或者折扣的变化而变更
	 */
	public void discountChanged() {
		// Applies the voucher discount to the rows first, so the totals recomputed next already
		// reflect it.
		dlyndxEntity.setFinalDiscount();

		entityToUI_readOnly();
		// goodsAdapter is only created in setData and initUIValue, so the row refresh is skipped
		// while it is null and only the totals are updated.
		if (goodsAdapter != null) {
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			goodsListView.setAdapter(goodsAdapter);
		}

	}

	public void entityToUI_readOnly() {
		// 将实体数据计算后赋予界面只读组件
		dlyndxEntity.calculate();
		goodsCountView.setText("" + dlyndxEntity.getGoodsCount());
		totalView.setText("" + dlyndxEntity.getTotal());
		totalAfterDiscountView.setText("" + dlyndxEntity.getTotalAfterDiscount());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 0 is the barcode scanner started from a row's _del button; 1 is the
		// Activity_checkNum screen started from a row's confirm button.
		switch (requestCode) {
		case 0:
			if (requestCode < 0 || intent == null)
				return;
			try {
				// A missing barcode extra leaves code null, so equals throws and the catch shows
				// the same toast as an empty code.
				String code = intent.getStringExtra("barcode");
				int pos = intent.getIntExtra("goodIndex", 0);
				// A non-empty code starts BarcodeSearchTask2 with the code and the row index the
				// scanner returned as goodIndex.
				if (code.equals(""))
					UiHelper.showToastLong(this, R.string.activity14_000001);
				else
					new BarcodeSearchTask2(Activity_TaskInputDetail.this)
							.execute(code, pos);
			} catch (Exception ex) {
				UiHelper.showToastLong(this, R.string.activity14_000001);
			}

			break;
		case 1:
			try {
				if (intent != null) {
					int index = intent.getIntExtra("position", 0);
					// getView with no recycled view builds a fresh row view; its tag holds the
					// DetailRowHandler whose quantity and button text are set from the result.
					View item = goodsListView.getAdapter().getView(index, null,
							null);
					Object obj = item.getTag();
					if (obj != null) {
						DetailRowHandler row = (DetailRowHandler) obj;
						String num = intent.getStringExtra("num");
						String des = intent.getStringExtra("des");
						row.qtyEdit.setText(num);
						row.confirmButton.setText(des);

						Vector vector = dlyndxEntity.getDetails();
						// The entity row changes only for an index inside the list and a non-empty
						// num; a num that is not a number makes Double.valueOf throw and ends in
						// the catch toast.
						if (index < vector.size() && num != null
								&& !num.equals(""))
						{
							((BakDlyEntity) vector.elementAt(index))
									.setQty(Double.valueOf(num));
							((BakDlyEntity) vector.elementAt(index))
									.setAssistNum(des);
						}

						// Redraws the list from the entity rows, then recomputes the totals for
						// the new quantity.
						goodsAdapter.setViewData(vector);
						GraphicUtils
								.setListViewHeightBasedOnChildren(goodsListView);
						entityToUI_readOnly();
					}
				}
			} catch (Exception ex) {
				UiHelper.showToastLong(this, R.string.activity14_000001);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Handles only the page's fixed buttons registered in initView and setData; picker and row
		// events go through onListener instead.
		switch (v.getId()) {
		case R.id.btnGoBack:
			// 根据打开这个页面的状态来确定返回时的操作
			if (this.formState != 2) {
				showExitWarn();
			} else
				exit();
			break;
		case R.id.btnFormSave:
			saveData();
			break;

		case R.id.btnGoodsSearch:
			// Opens the multi-select goods panel for the voucher's stock, anchored at the search
			// button; onListener handles a result whose source is btnGoodsSearch by calling
			// addOneGoods.
			SearchPanel.getInstance((MyApplication) getApplication())
					.showPanel(this, this,
							MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI,
							goodsSearchButton,
							dlyndxEntity.getKtypeid(),dlyndxEntity.getKfullname());
			break;

		case R.id.btnGoodsAdd:// 商品列表手动添加的方法

			detailCount = dlyndxEntity.getDetails().size();
			// Appends an empty row with unit id -1 and no product; saveData later drops any row
			// whose name or code is still empty.
			BakDlyEntity goodsValue = new BakDlyEntity();
			goodsValue.setTotal(0);
			goodsValue.setQty(1);
			goodsValue.setUnit1("");// 赋空字符串
			goodsValue.setUnitId(-1);
			goodsValue.setDiscount(dlyndxEntity.getDiscount());
			goodsValue.setPrice(0);
			goodsValue.setDiscountPrice(0);
			goodsValue.setDiscount(dlyndxEntity.getDiscount());
			goodsValue.setBeforeDiscountTotal(0);
			goodsValue.setCommment("");
			Vector details = dlyndxEntity.getDetails();

			details.addElement(goodsValue);

			goodsAdapter.setViewData(details);
			goodsListView.setAdapter(goodsAdapter);
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);

			// 添加完也重新合计
			entityToUI_readOnly();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads back the entity that onSaveInstanceState stored under the key DlyndxEntity, before
		// the views are built.
		if (savedInstanceState != null
				&& savedInstanceState.getSerializable("DlyndxEntity") != null) {
			dlyndxEntity = (DlyndxEntity) savedInstanceState
					.getSerializable("DlyndxEntity");
		}
		setContentView(R.layout.activity_taskinputdetail);
		// initView must run before setData, which uses the widget fields it fills.
		initView();
		setData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In editable modes Back shows the exit warning and stops there, so the form stays open
		// behind it.
		if (this.formState != 2) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				showExitWarn();
				return true;
			default:
				break;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onListener(Object... objs) {
		// A null argument array is ignored; a pair whose value is null shows a toast and stops, so
		// the cases below can use objs[1] without their own null check.
		if (objs == null)
			return;
		else if (objs.length >= 2 && objs[1] == null) {

			ToastHelper toast = ToastHelper.getInstance(this);
			toast.setText(R.string.common_000009);
			toast.show();
			return;
		}
		// objs[0] must be the View that raised the event; its id picks the case.
		View source = (View) objs[0];
		int sourceID = source.getId();

		switch (sourceID) {
		case R.id.dlydateEdit:
			String date = objs[1].toString();
			dlyndxEntity.setDate(date);

			break;
		case R.id.numberEdit:
			String number = objs[1].toString();
			dlyndxEntity.setNumber(number);
			break;
		// Choosing an employee also fills the department from that employee and overwrites any
		// department picked earlier.
		case R.id.dlyemployeeEdit:
			EmployeeEntity employee = (EmployeeEntity) objs[1];
			String departmentName = employee.getEfullname();
			employeeEdit.setText(departmentName);
			dlyndxEntity.setEtypeid("" + employee.getEtypeid());

			String departmentName2 = employee.getdfullname();
			departmentEdit.setText(departmentName2);

			String ddd = employee.getDepartment();

			dlyndxEntity.setDeptID(ddd);

			break;
		case R.id.dlydepartmentEdit:
			DepartmentEntity department = (DepartmentEntity) objs[1];
			String departmentName3 = department.getDfullname();
			departmentEdit.setText(departmentName3);
			String ssssss = department.getDtypeid();
			dlyndxEntity.setDeptID(ssssss);

			break;
		case R.id.dlycustomerEdit:
			BtypeEntity business = (BtypeEntity) objs[1];
			String customerid = business.getBtypeid();
			String businessName = business.getBfullname();
			dlyndxEntity.setBtypeid(customerid);
			customerEdit.setText(businessName);
			break;
		case R.id.gatheringdateEdit:
			String sGatheringdate = objs[1].toString();
			dlyndxEntity.setGatheringDate(sGatheringdate);

			break;
		// The adapter keeps its own copy of the stock id and name, so both the entity and the
		// adapter are updated together.
		case R.id.dlystockEdit:
			StockEntity stock = (StockEntity) objs[1];
			String stockid = stock.getKtypeid();
			String stockName = stock.getKfullname();
			stockEdit.setText(stockName);
			dlyndxEntity.setKtypeid(stockid);
			dlyndxEntity.setKfullname(stockName);
			goodsAdapter.setKtypeid(stockid);
			goodsAdapter.setKfullname(stockName);
			break;
		case R.id.dlydiscountEdit:
			String discount = (String) objs[1];
			// Accepted range is above 0 up to 1: 0.85 is stored and discountChanged reprices the
			// rows, while 1.2 or 0 restores the field to the entity's current discount and shows a
			// toast.
			double disNum = GraphicUtils.isValidDoubleNumber(discount);
			// 折扣须大于0且不大于1
			if (disNum <= 0 || disNum > 1) {
				discountEdit.setText("" + dlyndxEntity.getDiscount());
				UiHelper.showToastLong(this, R.string.activity14_000005);
				return;
			}

			dlyndxEntity.setDiscount(disNum);
			discountEdit.setText("" + disNum);
			discountChanged();

			break;
		case R.id.btnGoodsSearch:
			detailCount = dlyndxEntity.getDetails().size();
			addOneGoods((ArrayList) objs[1]);
			break;
		case R.id._add:
			int index2 = Integer.parseInt(source.getTag().toString());
			Vector details3 = dlyndxEntity.getDetails();

			// The tag holds the row index as text; an index outside 0 to size-1 is ignored, e.g.
			// with 3 rows a tag of 3 does nothing.
			if (details3.size() - 1 < index2 || index2 < 0)
				return;
			else {
				details3.removeElementAt(index2);

				goodsAdapter.setViewData(details3);
				goodsListView.setAdapter(goodsAdapter);
				GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
				// 删除完也重新合计
				entityToUI_readOnly();

			}
			break;
		case R.id.goodsListView:
			// An event from the list itself only needs the totals recomputed.
			entityToUI_readOnly();
			break;
		// One row button serves two roles, told apart by barcodeButton: while it is null the
		// button is remembered and the scanner opens with the row index; a later call with a
		// result list while it is set is the scan's answer, which scanGoods applies to that row
		// before barcodeButton is cleared for the next scan.
		case R.id._del:
			// 直接从view中取商品行的编号index
			int indexG = Integer.parseInt(source.getTag().toString());
			// 判断按钮值知道是处理返回还是执行扫描
			if (barcodeButton != null && objs.length >= 2) {// 跳转之前按钮不为空，调回来时有返回列表值
				scanGoods((ArrayList) objs[1], indexG);
				barcodeButton = null;
			} else {
				// 记录按钮，作为已跳转扫描的判定
				barcodeButton = (Button) source;
				Intent intent = new Intent(this, Capture2dBarcodeActivity.class);
				intent.putExtra("goodIndex", indexG);
				startActivityForResult(intent, 0);
			}

			break;
		case R.id.confirm:
			// Sends the row index and the row itself to Activity_checkNum; its result comes back
			// through onActivityResult with request code 1.
			Intent intent = new Intent(this, Activity_checkNum.class);
			// This tag is cast to an Integer and unboxed, unlike the other row tags, which are
			// parsed from text.
			int index1 = (int) (Integer) source.getTag();
			intent.putExtra("index", index1);
			Vector vector = dlyndxEntity.getDetails();
			intent.putExtra("entityType", 1);
			intent.putExtra("BakDlyEntity", (Serializable) vector
					.elementAt(index1));
			startActivityForResult(intent, 1);
			break;
		// 物品列表扫描后选择商品
		case R.id.name_w:
		case R.id.name_v:
			// Choosing a product for an existing row replaces that row's product through
			// chooseOneGoods; the tag holds the row index as text.
			int tag = Integer.parseInt(source.getTag().toString());
			chooseOneGoods(tag, (PtypeEntity) objs[1]);
			break;
		case R.id.num_discount:
			// Row-level edits are handed to the adapter, which owns the row views.
			goodsAdapter.onListener(objs);
			break;
		case R.id.paidTotalEdit:
			String paidTotal = (String) objs[1];
			// The paid amount must lie between 0 and the total after discount: with that total at
			// 200, 150 is stored and the totals refresh, while 250 or -5 restores the previous
			// paid amount and shows a toast.
			double changeNum = GraphicUtils.isValidDoubleNumber(paidTotal);
			if (changeNum < 0) {
				paidTotalEdit.setText("" + dlyndxEntity.getaTotal());
				UiHelper.showToastLong(this, R.string.activity14_000005);
			} else if (!(changeNum >= 0
					&& changeNum <= dlyndxEntity.getTotalAfterDiscount())) {
				paidTotalEdit.setText("" + dlyndxEntity.getaTotal());
				UiHelper.showToastShort(this, R.string.common_000013,
						R.string.activity14_000004, R.string.activity14_000003);
				return;
			} else if (changeNum >= 0) {
				dlyndxEntity.setaTotal(changeNum);
				paidTotalEdit.setText("" + changeNum);
				entityToUI_readOnly();
			}
			break;
		case R.id.changeTotalEdit:
			String chaTotal = (String) objs[1];
			// The change amount is bounded by the total before discount, not after it; input out
			// of range restores the stored value.
			double chanNum = GraphicUtils.isValidDoubleNumber(chaTotal);
			if (chanNum < 0) {
				changeTotalEdit.setText("" + dlyndxEntity.getChangeTotal());
				UiHelper.showToastLong(this, R.string.activity14_000005);
			} else if (!(chanNum >= 0 && chanNum <= dlyndxEntity.getTotal())) {
				changeTotalEdit.setText("" + dlyndxEntity.getChangeTotal());
				UiHelper.showToastShort(this, R.string.common_000014,
						R.string.common_000016, R.string.activity14_000003);
				return;
			} else if (chanNum >= 0) {
				dlyndxEntity.setChangeTotal(chanNum);
				changeTotalEdit.setText("" + chanNum);
				entityToUI_readOnly();
			}
			break;
		case R.id.amount_tv:
		case R.id.num_v:
		case R.id.price_tv:
		case R.id.num_ue:
			goodsAdapter.onListener(objs);
			break;
		// 费用
		case R.id.feeCustomerEdit:
			// The fee customer and fee account go into their own entity fields, apart from the
			// main customer and account.
			BtypeEntity feeBusiness = (BtypeEntity) objs[1];
			String feeCustomerid = feeBusiness.getBtypeid();
			String feeBusinessName = feeBusiness.getBfullname();
			dlyndxEntity.setFeeBtypeID(feeCustomerid);
			feeCustomerEdit.setText(feeBusinessName);
			break;
		case R.id.accountEdit:
			AtypeEntity account = (AtypeEntity) objs[1];
			String accounttName = account.getAfullname();
			accountEdit.setText(accounttName);
			dlyndxEntity.setAtypeid(account.getAtypeid());
			break;
		case R.id.feeAccountEdit:
			AtypeEntity feeAccount = (AtypeEntity) objs[1];
			String accountName1 = feeAccount.getAfullname();
			feeAccountEdit.setText(accountName1);
			dlyndxEntity.setFeeatypeid(feeAccount.getAtypeid());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Replaces the entity with the saved one and rebuilds the widgets and adapter from it,
		// passing formState != 2 as the flag to initUIValue; the list height is then recomputed
		// for the restored rows.
		if (savedInstanceState != null) {
			Serializable svd = savedInstanceState.getSerializable("DlyndxEntity");
			if (svd != null) {
				dlyndxEntity = (DlyndxEntity) svd;
				initUIValue(formState != 2);
				GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// The whole entity, rows included, is stored as one Serializable so the rows survive
			// the activity being recreated.
			savedInstanceState.putSerializable("DlyndxEntity", dlyndxEntity);
		}
	}

	/**
	 * 保存数据
	 * 
	 */
	public void saveData() {
		// Header values are read from the widgets here but written into the entity only after
		// every check passes, so a save that stops early leaves the entity's header unchanged.
		String date = dateEdit.getText().toString();// --------------1
		String number = numberEdit.getText().toString();// --------------2
		String gatheringdate = gatheringDateEdit.getText().toString();// --------------6
		// A blank discount counts as 1, and a blank total or change total counts as 0.
		double _discount = discountEdit.getText().toString().equals("") ? 1
				: Double.valueOf(discountEdit.getText().toString());// --------------8
		String summary = summaryEdit.getText().toString();// 摘要--------------9
		double total;
		if (totalView.getText().toString().equals(""))
			total=0;
		else
			 total = Double.valueOf(totalView.getText()
					.toString());
		double changeTotal = this.changeTotalEdit.getText().toString().equals(
				"") ? 0 : Double.valueOf(changeTotalEdit.getText().toString());// --------------11
		String totalAfterDiscount = totalAfterDiscountView.getText()
				.toString();// --------------12

		String PaidTotal = this.paidTotalEdit.getText().toString();// --------------14
		String feeTotal = this.feeTotalEdit.getText().toString();// --------------16
		String feePayTotal = this.feePayTotalEdit.getText().toString();// --------------17

		// First check: each listed field must be filled; any non-empty result is shown and stops
		// the save.
		String tips = FormValidator.autoCheckIsnull(this,
				new int[] { R.id.dlydateEdit, R.id.numberEdit,
						R.id.dlyemployeeEdit, R.id.dlycustomerEdit,
						R.id.gatheringdateEdit, R.id.dlystockEdit,
						R.id.dlydiscountEdit },
				new int[] { R.string.activity14_000010, R.string.common_000000,
						R.string.common_000003, R.string.activity14_000012,
						R.string.common_000010, R.string.common_000017,
						R.string.activity14_000006 },
				R.string.common_000001);
		if (!StringUtil.toTrim(tips).equals("")) {
			UiHelper.showToastLong(this, tips);
			return;
		}
		// Second check tests the discount field's value; any non-empty result again stops the
		// save.
		tips = FormValidator.autoCheckValue(this,
				new int[] { R.id.dlydiscountEdit },
				new int[] { R.string.activity14_000006 },
				new int[] { R.string.note1, R.string.note2 },
				new int[] { R.string.common_000001, R.string.executBill_000001 });
		if (!StringUtil.toTrim(tips).equals("")) {
			UiHelper.showToastLong(this, tips);
			return;
		}
		// 有已收款时账户必填
		tips = FormValidator.autoCheckIsnull(this,
				new int[] { R.id.accountEdit },
				new int[] { R.string.activity14_000013 },
				R.string.common_000001);
		// The account is required only when the paid amount is above 0, so with a paid amount of 0
		// a missing account does not block saving.
		double paidTotal = GraphicUtils.isValidDoubleNumber(PaidTotal);
		if (!StringUtil.toTrim(tips).equals("") && paidTotal > 0) {
			UiHelper.showToastLong(this, tips);
		} else {
			Vector details = dlyndxEntity.getDetails();// details
			// Walks backwards so that removing a row does not shift rows still to be checked; a
			// row with an empty or null product name or code is dropped.
			for (int i = details.size() - 1; i >= 0; i--) {
				BakDlyEntity det = (BakDlyEntity) details.elementAt(i);
				String fullname = det.getPfullname();
				String usercode = det.getPusercode();
				if (fullname == null || usercode == null || fullname.equals("")
						|| usercode.equals("")) {
					details.removeElement(det);
				}
			}
			// 移除完空没选择的物件后更新列表
			goodsAdapter.setViewData(details);
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);

			// 判断编辑过商品列表没
			if (details.size() == 0) {
				UiHelper.showToasShort(this, R.string.common_000002);
				return;
			}

			if (goodsAdapter.getCount() > 500) {
				UiHelper.showToasShort(this, R.string.activity14_000007);
				return;
			}

			// autoCheckGoods returns two indices; when both are 0 or more, a dialog names the row
			// one-based (index 0 reads as row 1) and GoodsIgnoreDialogListener handles the answer;
			// when only the first is set, the list scrolls to that row. Either way the save stops
			// here.
			int[] autoIndex = goodsAdapter.autoCheckGoods();
			if (autoIndex[0] >= 0 && autoIndex[1] >= 0) {
				int index = autoIndex[0];
				BakDlyEntity goods = (BakDlyEntity) details.elementAt(index);
				String nm = goods.getPfullname();
				String cont = String.format(getResources().getString(
						R.string.activity14_000008), "" + (autoIndex[0] + 1), nm);
				Dialog dialog = UiHelper.creatDialog(this, R.string.tips,
						cont);
				UiHelper.addDialogButtons(
						dialog,
						new int[] { DialogInterface.BUTTON_POSITIVE,
								DialogInterface.BUTTON_NEUTRAL },
						new int[] { R.string.ok, R.string.cancel },
						new GoodsIgnoreDialogListener(this, index));
				dialog.show();
				return;
			}

			if (autoIndex[0] >= 0) {
				goodsListView.setSelection(autoIndex[0]);
				return;
			}

			dlyndxEntity.setVchType(34);

			// 设定主表值
			dlyndxEntity.setDate(date);
			dlyndxEntity.setNumber(number);
			dlyndxEntity.setGatheringDate(gatheringdate);
			dlyndxEntity.setDiscount(_discount);

			dlyndxEntity.setTotal(total);
			dlyndxEntity.setChangeTotal(changeTotal);
			dlyndxEntity.setComment("");
			dlyndxEntity.setSummary(summary);
			dlyndxEntity.setTotal(total);
			// 费用 -->已收付款

			PaidTotal = (PaidTotal == null || PaidTotal.equals("")) ? "0.0"
					: PaidTotal;
			dlyndxEntity.setaTotal(Double.parseDouble(PaidTotal));
			feeTotal = (feeTotal == null || feeTotal.equals("")) ? "0.0"
					: feeTotal;
			dlyndxEntity.setFeeTotal(Double.parseDouble(feeTotal));
			feePayTotal = (feePayTotal == null || feePayTotal.equals("")) ? "0.0"
					: feePayTotal;
			dlyndxEntity.setFeePayTotal(Double.parseDouble(feePayTotal));

			// 判断是新增還是修改
			switch (formState) {
			case 0:
				DlyndxDao dlyd = new DlyndxDao(application);
				if (dlyd.insertDlyndx(dlyndxEntity, false)) {
					super.saveRecordId(2);
					UiHelper.showToasShort(Activity_TaskInputDetail.this,
							R.string.executBill_000003);
					this.sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
					this.sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
					this.exit();

				} else {
					UiHelper.showToasShort(Activity_TaskInputDetail.this, "错误信息："
							+ dlyd.CheckDlyndx(dlyndxEntity, false));
				}
				break;
			case 1:
				DlyndxDao dlydB = new DlyndxDao(application);
				if (dlydB.updateDlyndx(application, dlyndxEntity, false)) {
					super.saveRecordId(2);
					UiHelper.showToasShort(Activity_TaskInputDetail.this,
							R.string.executBill_000005);
					this.exit();
				} else {
					UiHelper.showToasShort(Activity_TaskInputDetail.this, "错误信息："
							+ dlydB.CheckDlyndx(dlyndxEntity, false));
				}
				break;
			default:
				break;
			}
		}
	}

	// 根据扫描的条码查询商品
	public void scanBarcodeAddGoods(String barcode) {
		// Works only while a scan is pending, that is, while barcodeButton holds the row button;
		// the activity's tag is cleared and set to the barcode before the barcode search panel
		// opens at that button.
		if (this.barcodeButton != null) {
			// 跳转前清空tag，再设置为条码
			this.setTag(null);
			this.setTag(barcode);
			SearchPanel.getInstance((MyApplication) getApplication())
					.showPanel(this, this,
							MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE,
							barcodeButton, dlyndxEntity.getKtypeid(),
							dlyndxEntity.getKfullname());
		}
	}

	// 根据扫描后返回的一个商品或多个商品
	public void scanGoods(ArrayList list, int index) {
		detailCount = dlyndxEntity.getDetails().size();
		// A single product replaces the product of the row at index in place and also takes the
		// voucher's discount; an empty list changes nothing.
		if (list.size() == 1) {
			PtypeEntity rkv = (PtypeEntity) list.get(0);
			BakDlyEntity detv = (BakDlyEntity) dlyndxEntity.getDetails()
					.elementAt(index);
			detv.setPusercode(rkv.getPusercode());
			detv.setPfullname(rkv.getPfullname());
			detv.setQty(1);
			detv.setDiscount(dlyndxEntity.getDiscount());

			// 其它商品部分的改变也要随之改变
			detv.setPtypeId(rkv.getPtypeid());

			// 根据商品ID 和客户ID得到计量单位和价格信息
			PtypeRepository repository = new PtypeRepository(application);
			Vector vector = repository.GetPtypeUnitAndPricesList(
					dlyndxEntity.getBtypeid(), rkv.getPtypeid(), 1);
			detv.setVector(vector);
			for (int j = 0; j < vector.size(); j++) {
				PtypeUnitEntity puv = (PtypeUnitEntity) vector.elementAt(j);
				if (puv.getIsBase() == 1) {
					detv.setUnitId(puv.getOrdid());
					detv.setUnit1(puv.getUnit1());
					detv.setUnitRate(puv.getURate());
					if (puv.getPrices().size() > 0) {
						PtypeUnitPriceEntity pup = (PtypeUnitPriceEntity) puv
								.getPrices().elementAt(0);
						detv.setPrice(pup.getPrice());

					}
					break;
				}
			}
			String style = rkv.getType();
			String rule = rkv.getPunitname();
			if (style != null && !style.equals(""))
				if (rule != null && !rule.equals(""))
					style = style + "," + rule;
				else;
			else
				style = rule;
			// 更新规格字段
			detv.setStyle(style);

			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);

			discountChanged();// 计算扫描一个后的折扣
		} else if (list.size() > 1)// size>1
		{
			// 先移除
			dlyndxEntity.getDetails().removeElementAt(index);
			for (int i = 0; i < list.size(); i++) {
				PtypeEntity pv = (PtypeEntity) list.get(i);

				BakDlyEntity det = new BakDlyEntity();
				det.setPusercode(pv.getPusercode());
				det.setPfullname(pv.getPfullname());
				det.setQty(1);
				det.setDiscount(this.dlyndxEntity.getDiscount());
				det.setPtypeId(pv.getPtypeid());

				// 根据商品ID 和客户ID得到计量单位和价格信息
				PtypeRepository repository = new PtypeRepository(application);
				Vector vector = repository.GetPtypeUnitAndPricesList(
						dlyndxEntity.getBtypeid(), pv.getPtypeid(), 1);

				det.setVector(vector);

				for (int j = 0; j < vector.size(); j++) {
					PtypeUnitEntity puv = (PtypeUnitEntity) vector.elementAt(j);
					if (puv.getIsBase() == 1) {
						det.setUnitId(puv.getOrdid());
						det.setUnit1(puv.getUnit1());
						det.setUnitRate(puv.getURate());
						if (puv.getPrices().size() > 0) {
							PtypeUnitPriceEntity pup = (PtypeUnitPriceEntity) puv
									.getPrices().elementAt(0);
							det.setPrice(pup.getPrice());
						}
						break;
					}
				}

				String style = pv.getType();
				String rule = pv.getPunitname();
				if (style != null && !style.equals("")) {
					if (rule != null && !rule.equals(""))
						style = style + "," + rule;
				} else
					style = rule;
				// 更新规格字段
				det.setStyle(style);

				dlyndxEntity.getDetails().addElement(det);

			}

			dlyndxEntity.calculate();// 表头数量总和等的变化
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);

			discountChanged();// 计算扫描多个后的折扣
		}
	}

	@Override
	public void setData() {
		/**
		 * 初始化实体 和 主表上的组件 GoodsListView在内部
		 */
		dlyndxEntity = new DlyndxEntity(application);
		// 作业编辑页面主表的组件,dateEdit
		this.dateEdit.addTouchListener(this, this);

		// 经手人的组件
		this.employeeEdit.addTouchListener(this, this);
		this.employeeEdit.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		// 部门
		this.departmentEdit.addTouchListener(this, this);
		this.departmentEdit.setSearchType(SEARCH_TYPE.SEARCH_DEPARTMENT);

		// 客户
		this.customerEdit.addTouchListener(this, this);
		this.customerEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);

		// 日期
		this.gatheringDateEdit.addTouchListener(this, this);
		// 仓库
		this.stockEdit.addTouchListener(this, this);
		this.stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		// 帳戶
		this.accountEdit.addTouchListener(this, this);
		this.accountEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);

		// 费用->客戶
		this.feeCustomerEdit.addTouchListener(this, this);
		this.feeCustomerEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		// 费用->帳戶
		this.feeAccountEdit.addTouchListener(this, this);
		this.feeAccountEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);

		saveButton.setOnClickListener(this);

		// Defaults to 0, so an intent without stateForm opens a new voucher.
		formState = getIntent().getIntExtra("stateForm", 0);
		switch (formState) {
		case 0:

			Vector details = dlyndxEntity.getDetails();
			BakDlyEntity goodsValue = new BakDlyEntity();
			goodsValue.setTotal(0);
			goodsValue.setPtypeId("");
			goodsValue.setPfullname("");
			goodsValue.setQty(1);
			goodsValue.setUnit1("");// 赋空字符串
			goodsValue.setPrice(0);
			// A new voucher starts with one blank row unless the details already hold rows.
			if (details.size() == 0)
				details.addElement(goodsValue);

			dlyndxEntity.setUserid(application.userInfo.getUserid());

			OperateSettingsDao osDao = new OperateSettingsDao(application);
			Object obj = osDao.selectOperateSettingsEntity();
			if (obj != null) {
				// Defaults come from the first settings row as id/name column pairs: 1 and 2 for
				// stock, 3 and 4 for account, 5 and 6 for customer; a pair is applied only when
				// its name column is non-empty.
				String str[][] = (String[][]) obj;
				if (str[0][2] != null && !str[0][2].equals("")) {
					stockEdit.setText(str[0][2]);
					dlyndxEntity.setKtypeid(str[0][1]);
					dlyndxEntity.setKfullname(str[0][2]);
				}
				if (str[0][4] != null && !str[0][4].equals("")) {
					accountEdit.setText(str[0][4]);
					dlyndxEntity.setAtypeid(str[0][3]);
				}
				if (str[0][6] != null && !str[0][6].equals("")) {
					customerEdit.setText(str[0][6]);
					dlyndxEntity.setBtypeid(str[0][5]);
				}
			}

			// The logged-in user's employee record supplies the handler and department when it is
			// found.
			EmployeeEntity userInfo = new EmployeeDao(application)
					.GetEmployeeEntityById(application.userInfo.getEtypeId());
			if (userInfo != null) {
				dlyndxEntity.setEtypeid(userInfo.getEtypeid());
				dlyndxEntity.setEfullname(userInfo.getEfullname());
				dlyndxEntity.setDeptID(userInfo.getDepartment());
				dlyndxEntity.setDfullname(userInfo.getdfullname());
			}

			// The voucher number comes from getRecordId(2); saveData calls saveRecordId(2) only
			// after a successful save.
			String valuId = getRecordId(2);
			dlyndxEntity.setNumber(valuId);
			initUIValue(true);
			break;
		case 1:
		case 2:
			// The passed entity only supplies its vchcode; the full voucher, rows included, is
			// reloaded through DlyndxDao, so the intent must carry the DlyndxEntity extra in these
			// modes.
			dlyndxEntity = (DlyndxEntity) this.getIntent().getSerializableExtra("DlyndxEntity");
			DlyndxDao dly = new DlyndxDao(application);
			dlyndxEntity=dly.getDlyndx(application, dlyndxEntity.getVchcode()+"");
			dlyndxEntity.setListenUpdate(true);
			PtypeUiHelper.initUi_Data2UI(PtypeUiHelper.getAllChildViews(this),dlyndxEntity,true);
			Vector details2 = dlyndxEntity.getDetails();

			PtypeRepository repository = new PtypeRepository(application);

			// Each loaded row gets the unit and price list for the voucher's customer and the
			// row's product.
			for (int i = 0; i < details2.size(); i++) {
				BakDlyEntity det = (BakDlyEntity) details2.elementAt(i);
				Vector vector = repository.GetPtypeUnitAndPricesList(
						dlyndxEntity.getBtypeid(), det.getPtypeId(), 2);

				det.setVector(vector);
			}
			goodsAdapter = new GoodsListAdapter(this, dlyndxEntity, goodsListView, true);

			// 保存商品仓库信息
			goodsAdapter.setKtypeid(dlyndxEntity.getKtypeid());
			goodsAdapter.setKfullname(dlyndxEntity.getKfullname());

			goodsListView.setAdapter(goodsAdapter);
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			// View mode hides the save and goods buttons and rebuilds the widgets and adapter
			// through initUIValue with false.
			if (formState == 2) {

				// 只读模式不要显示保存按钮和添加商品按钮
				saveButton.setVisibility(View.GONE);
				findViewById(R.id.btnGoodsAdd).setVisibility(View.GONE);
				findViewById(R.id.btnGoodsSearch).setVisibility(View.GONE);
				initUIValue(false);
			}
			break;

		}
		// 数量
		changeTotalEdit.setSearchType(SEARCH_TYPE.NUMBER);
		changeTotalEdit.addTouchListener(this, this);
		paidTotalEdit.setSearchType(SEARCH_TYPE.NUMBER);
		paidTotalEdit.addTouchListener(this, this);

		// 折扣
		discountEdit.setSearchType(SEARCH_TYPE.NUMBER);
		discountEdit.addTouchListener(this, this);

	}

	/**
	 * 公用的方法中无法提前的属性值，要放在单据里自己初始化
	 */
	public void initUIValue(boolean isReadOnly) {
		// Fills the header widgets from the entity and builds a new adapter over the same entity,
		// passing the flag through unchanged; the adapter also keeps the voucher's stock id and
		// name.
		PtypeUiHelper.initUi_Data2UI(PtypeUiHelper.getAllChildViews(this), dlyndxEntity, isReadOnly);
		// 根据是否可编辑设置页面数据适配器
		goodsAdapter = new GoodsListAdapter(this, dlyndxEntity, goodsListView,
				isReadOnly);
		// 保存商品仓库信息，后面跳转时可以判断
		goodsAdapter.setKtypeid(dlyndxEntity.getKtypeid());
		goodsAdapter.setKfullname(dlyndxEntity.getKfullname());
		goodsListView.setAdapter(goodsAdapter);

	}

	@Override
	public void initView() {
		findViewById(R.id.btnGoBack).setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.main_scroll);
		goodsSearchButton = (Button) findViewById(R.id.btnGoodsSearch);
		goodsSearchButton.setOnClickListener(this);
		findViewById(R.id.btnGoodsAdd).setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.btnFormSave);

		dateEdit = (MyEditText) findViewById(R.id.dlydateEdit);
		employeeEdit = ((MyEditText) findViewById(R.id.dlyemployeeEdit));

		numberEdit = (EditText) findViewById(R.id.numberEdit);
		departmentEdit = (MyEditText) findViewById(R.id.dlydepartmentEdit);

		customerEdit = (MyEditText) findViewById(R.id.dlycustomerEdit);

		gatheringDateEdit = (MyEditText) findViewById(R.id.gatheringdateEdit);

		stockEdit = (MyEditText) findViewById(R.id.dlystockEdit);

		discountEdit = (MyEditText) findViewById(R.id.dlydiscountEdit);

		// 摘要文本
		summaryEdit = (EditText) findViewById(R.id.dlysummaryEdit);
		totalView = (TextView) findViewById(R.id.billTotalEdit);

		// 合计实付标签文字！
		changeLabelView = (TextView) findViewById(R.id.changeLabel);
		goodsCountView = (TextView) findViewById(R.id.goodsCountEdit);
		changeTotalEdit = (MyEditText) findViewById(R.id.changeTotalEdit);
		totalAfterDiscountView = (TextView) findViewById(R.id.finalTotalEdit);
		accountEdit = (MyEditText) findViewById(R.id.accountEdit);
		paidTotalEdit = (MyEditText) findViewById(R.id.paidTotalEdit);

		feeCustomerEdit = (MyEditText) findViewById(R.id.feeCustomerEdit);

		feeTotalEdit = (EditText) findViewById(R.id.feeTotalEdit);
		// 费用->帳戶
		feeAccountEdit = (MyEditText) findViewById(R.id.feeAccountEdit);

		feePayTotalEdit = (EditText) findViewById(R.id.feePayTotalEdit);

		goodsListView = (ListView) findViewById(R.id.goodsListView);
		// 监听界面布局的变化
		goodsListView.getViewTreeObserver().addOnGlobalLayoutListener(
				new DetailScrollListener(this));

	}

	public void showExitWarn() {
		// Shows an OK and Cancel dialog whose buttons go to exitListener; this method does not
		// close the page itself.
		Dialog dialog = UiHelper.creatDialog(
				this,
				R.string.tips,
				R.string.common_000004);
		UiHelper.addDialogButtons(dialog, new int[] {
				DialogInterface.BUTTON_POSITIVE,
				DialogInterface.BUTTON_NEUTRAL }, new int[] { R.string.ok,
				R.string.cancel }, exitListener);

		dialog.show();
	}

	@Override
	public void exit() {
		// Closes the page without saving; it is called after a successful save and when leaving
		// view mode.
		this.finish();
	}
}
