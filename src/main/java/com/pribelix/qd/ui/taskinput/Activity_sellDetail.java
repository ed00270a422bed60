/*
 * Runs one sales document screen that creates, edits or only shows a document. The document is a
 * DlyndxEntity header holding a Vector of BakDlyEntity rows, and the rows are shown in a ListView
 * through a GoodsListAdapter. onCreate calls initView and then setData, which builds the entity
 * according to formState (0 new, 1 edit, 2 view). Pickers, the search panel and row widgets report
 * back through onListener(view, value), which updates the entity and calls entityToUI_readOnly to
 * recompute the totals; scanner and quantity screens report back through onActivityResult.
 * saveData validates the form, drops rows without a product and then inserts or updates the
 * document through DlyndxDao.
 */
package com.pribelix.qd.ui.taskinput;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.android.widget.MyEditText;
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

import unnamed.SellDetailBarcodeTask;
import unnamed.UiHelper;
import unnamed.OperateSettingsDao;
import unnamed.DlyndxDao;
import unnamed.SearchPanel;
import unnamed.GoodsListAdapter;
import unnamed.DetailRowHandler;
import unnamed.FormValidator;
import unnamed.BroadcastRegistrar;
import unnamed.EmployeeDao;
import unnamed.ToastHelper;
import unnamed.SellDetailExitDialogListener;
import unnamed.SellDetailPrintDialogListener;
import unnamed.SellDetailDialogListener;
import unnamed.MissingGoodsDialogListener;
import unnamed.GlobalLayoutListener;
import unnamed.StringUtil;
import unnamed.PtypeRepository;
import unnamed.PtypeUiHelper;
import unnamed.GraphicUtils;

/**
 * 销售单据处理类
 */
public class Activity_sellDetail extends BaseActivity implements View.OnClickListener {
	
	/**
	 * 表头日期
	 */
	private MyEditText dateField;
	/**
	 * 表头单据号
	 */
	private EditText numberField;
	/**
	 * 表头请货人
	 */
	private MyEditText employeeField;
	/**
	 * 表头部门
	 */
	private MyEditText departmentField;
	/**
	 * 销售公司
	 */
	private MyEditText companyField;
	/**
	 * 货物调出
	 */
	private MyEditText stockField;
	/**
	 * 整单折扣率
	 */
	private MyEditText discountField;
	/**
	 * 摘要
	 */
	private EditText summaryField;
	/**
	 * 找零
	 */
	private MyEditText changeTotalField;
	/**
	 * 折后总额
	 */
	private TextView totalAfterDiscountView;
	/**
	 * 结算账户
	 */
	private MyEditText accountField;
	/**
	 * 实付总额
	 */
	private MyEditText paidTotalField;
	/**
	 * 最后收款日期
	 */
	private MyEditText gatheringDateField;
	/**
	 * 总数量
	 */
	private TextView goodsCountView;
	/**
	 * 总金额
	 */
	private TextView totalView;
	/**
	 * 货物详细清单
	 */
	private ListView goodsListView;
	/**
	 * 保存按钮
	 */
	private Button saveButton;
	/**
	 * 搜索货物
	 */
	private Button searchGoodsButton;
	/**
	 * 界面状态 0为新增,1为编辑,2为查看
	 */
	public int formState = 0;
	/**
	 * 加滚动条的ScrollView
	 */
	private ScrollView scrollView;
	/**
	 * 货物适配
	 */
	private GoodsListAdapter goodsAdapter;
	/**
	 * 销售单据数据对象
	 */
	private DlyndxEntity dlyndxEntity;
	/**
	 * 点击增加按钮时候的ListItem总数.
	 */
	private int originalGoodsCount = 0;
	/**
	 * 打印提示对话框
	 */
	private DialogInterface.OnClickListener printWarnListener = new SellDetailPrintDialogListener(
			this);
	/**
	 * 没有保存提示对话框
	 */
	private DialogInterface.OnClickListener saveWarnListener = new SellDetailExitDialogListener(
			this);
	/**
	 * 退出提示对话框
	 */
	private DialogInterface.OnClickListener exitWarnListener = new SellDetailDialogListener(
			this);
	/**
	 * 是否可挂单
	 */
	private boolean hangEnabled;
	/**
	 * 挂单勾选框
	 */
	private CheckBox hangCheckBox;
	/**
	 * 挂单行
	 */
	private TableRow hangRow;
	/**
	 * 扫描按钮
	 */
	private Button pendingScanButton;
	/**
	 * 是否保存后打印
	 */
	private boolean printAfterSave;

	/**
	 * 增加货品明细
	 */
	public void addOneGoods(ArrayList vector) {
		// The row count before adding is stored in originalGoodsCount, which getOriginalGoodsCount
		// exposes, so every index from that value up is a row added by this call. For example, 3
		// existing rows plus 2 picked products leave originalGoodsCount at 3 and add rows 3 and 4.
		originalGoodsCount = dlyndxEntity.getDetails().size();
		for (int i = 0; i < vector.size(); i++) {
			PtypeEntity ptype = (PtypeEntity) vector.get(i);
			// 添加销售单据货品明细
			BakDlyEntity goodsEntity = new BakDlyEntity();
			goodsEntity.setPusercode(ptype.getPusercode());
			goodsEntity.setPfullname(ptype.getPfullname());
			// Each added row starts at quantity 1.0 and copies the header discount, so a header
			// discount of 0.9 goes into every new row.
			goodsEntity.setQty(1.0);
			goodsEntity.setDiscount(dlyndxEntity.getDiscount());
			goodsEntity.setPtypeId(ptype.getPtypeid());
			// The unit and price list is fetched with the header's current btypeid, so the lookup
			// uses whichever company the entity holds at this moment. The full list is kept on the
			// row through setVector.
			Vector vctUnitAndPrices = new PtypeRepository(application)
					.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
							ptype.getPtypeid(), 1);
			goodsEntity.setVector(vctUnitAndPrices);
			// Only the first unit flagged isBase == 1 is used: its ordid becomes the unit id, its
			// name and rate are copied, and its first price entry, if there is one, becomes the
			// row price. If no unit is flagged as base, the new row keeps the BakDlyEntity
			// defaults for unit and price.
			for (int k = 0; k < vctUnitAndPrices.size(); k++) {
				PtypeUnitEntity ptypeUnitEntity = (PtypeUnitEntity) vctUnitAndPrices
						.elementAt(k);
				if (ptypeUnitEntity.getIsBase() == 1) {
					goodsEntity.setUnitId(Integer.valueOf(ptypeUnitEntity.getOrdid()));
					goodsEntity.setUnit1(ptypeUnitEntity.getUnit1());
					goodsEntity.setUnitRate(ptypeUnitEntity.getURate());
					if (ptypeUnitEntity.getPrices().size() > 0) {
						goodsEntity
								.setPrice(((PtypeUnitPriceEntity) ptypeUnitEntity
										.getPrices().elementAt(0)).getPrice());
					}
					break;
				}
			}
			// The style text joins getType and getPunitname with a comma. "X" and "Y" give "X,Y";
			// an empty or null type gives the unit name alone, which may itself be null; an empty
			// unit name keeps the type alone.
			String style = ptype.getType();
			String pmodel = ptype.getPunitname();
			if (style == null || style.equals("")) {
				style = pmodel;
			} else {
				if (pmodel != null && !pmodel.equals("")) {
					style = style + "," + pmodel;
				}
			}
			goodsEntity.setStyle(style);
			// 将货品添加到集合
			dlyndxEntity.getDetails().addElement(goodsEntity);
		}
		// The order matters. Totals are recomputed after all rows are in, the adapter gets the
		// whole Vector, discountChanged reapplies the header discount and refreshes the totals,
		// and the list height is recomputed from its children last.
		dlyndxEntity.calculate();
		goodsAdapter.setViewData(dlyndxEntity.getDetails());
		discountChanged();
		GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
	}

	/**
	 * 用选中的货品设置指定行的货品属性
	 */
	public void chooseOneGoods(int rowIndex, PtypeEntity p) {
		// Swaps the product on existing row rowIndex; onListener calls this when a name cell
		// returns a picked product. Unlike addOneGoods, it keeps the row's quantity and discount
		// and leaves originalGoodsCount alone. rowIndex must be a valid index into the details, or
		// elementAt throws.
		Vector vector = dlyndxEntity.getDetails();
		BakDlyEntity goodsEntity = (BakDlyEntity) vector.elementAt(rowIndex);
		goodsEntity.setPusercode(p.getPusercode());
		goodsEntity.setPfullname(p.getPfullname());
		goodsEntity.setPtypeId(p.getPtypeid());
		String style = p.getType();
		String pmodel = p.getPunitname();
		if (style == null || style.equals("")) {
			style = pmodel;
		} else {
			if (pmodel != null && !pmodel.equals("")) {
				style = style + "," + pmodel;
			}
		}
		goodsEntity.setStyle(style);
		// 得到该条货品可以有几个单位
		Vector vctUnitAndPrices = new PtypeRepository(application)
				.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
						p.getPtypeid(), 1);
		goodsEntity.setVector(vctUnitAndPrices);
		for (int k = 0; k < vctUnitAndPrices.size(); k++) {
			PtypeUnitEntity ptypeUnitEntity = (PtypeUnitEntity) vctUnitAndPrices
					.elementAt(k);
			// Same base-unit rule as in addOneGoods. If the new product has no base unit, the row
			// keeps its previous unit id, unit name, rate and price.
			if (ptypeUnitEntity.getIsBase() == 1) {
				goodsEntity.setUnitId(Integer.valueOf(ptypeUnitEntity.getOrdid()));
				goodsEntity.setUnit1(ptypeUnitEntity.getUnit1());
				// 设置基本单位的换算率
				goodsEntity.setUnitRate(ptypeUnitEntity.getURate());
				if (ptypeUnitEntity.getPrices().size() > 0) {
					goodsEntity
							.setPrice(((PtypeUnitPriceEntity) ptypeUnitEntity
									.getPrices().elementAt(0)).getPrice());
				}
				break;
			}
		}
		// Rebinding the adapter and selecting rowIndex keeps the edited row in view.
		// entityToUI_readOnly then recomputes the totals for the new price.
		goodsAdapter.setViewData(vector);
		goodsListView.setAdapter(goodsAdapter);
		goodsListView.setSelection(rowIndex);
		entityToUI_readOnly();
	}

	public void discountChanged() {
		// setFinalDiscount runs before the refresh so that the totals shown already include the
		// header discount. The list is rebound only when an adapter exists; it is null until
		// initUIValue or the edit/view branch of setData creates it. The selection then moves to
		// the last row.
		dlyndxEntity.setFinalDiscount();
		entityToUI_readOnly();
		if (goodsAdapter != null) {
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			goodsListView.setAdapter(goodsAdapter);
			goodsListView.setSelection(goodsAdapter.getCount());
		}
	}

	/**
	 * 总金额，总数量,折后金额
	 */
	public void entityToUI_readOnly() {
		// Recomputes the entity, then writes its total, goods count and discounted total as text
		// built by string concatenation. saveData later parses totalView back with Double.valueOf,
		// so this text must stay a plain parseable number.
		dlyndxEntity.calculate();
		totalView.setText("" + dlyndxEntity.getTotal());
		goodsCountView.setText("" + dlyndxEntity.getGoodsCount());
		totalAfterDiscountView.setText("" + dlyndxEntity.getTotalAfterDiscount());
	}

	@Override
	public void exit() {
		// Only finishes the activity; nothing is saved on this path.
		finish();
	}

	/**
	 * 把单据数据显示到界面并初始化货品列表
	 * 
	 * @param isEdit 是否可编辑
	 */
	public void initUIValue(boolean isEdit) {
		// Fills the header widgets from the entity, then creates a new GoodsListAdapter bound to
		// the same entity, so each call replaces the previous adapter. isEdit is passed to both
		// the header fill and the adapter. The stock id and name go into the new adapter; the
		// StockRef case in onListener keeps that same pair in step later.
		PtypeUiHelper.initUi_Data2UI(PtypeUiHelper.getAllChildViews(this), dlyndxEntity, isEdit);
		dlyndxEntity.getDetails();
		goodsAdapter = new GoodsListAdapter(this, dlyndxEntity, goodsListView,
				isEdit);
		goodsListView.setAdapter(goodsAdapter);
		goodsAdapter.setKtypeid(dlyndxEntity.getKtypeid());
		goodsAdapter.setKfullname(dlyndxEntity.getKfullname());
		GraphicUtils.getListViewHeight(goodsListView);
	}

	/**
	 * onCreate中调用这个方法，初始化View
	 */
	@Override
	public void initView() {
		// Only finds views and wires the back, add-row and product-search clicks. The save button
		// and the field pickers are wired in setData, which reads the fields assigned here, so
		// initView must run first.
		scrollView = (ScrollView) findViewById(R.id.sellBtypeScrollView);
		saveButton = (Button) findViewById(R.id.saveBtypeButton);
		findViewById(R.id.sellDetail_back_btn).setOnClickListener(this);
		findViewById(R.id.createPtypeButton).setOnClickListener(this);
		searchGoodsButton = (Button) findViewById(R.id.SearchGoodsBtn);
		searchGoodsButton.setOnClickListener(this);
		totalView = (TextView) findViewById(R.id.totalTextViewRef);
		goodsCountView = (TextView) findViewById(R.id.GoodsNumRef);
		dateField = (MyEditText) findViewById(R.id.DateRef);
		employeeField = (MyEditText) findViewById(R.id.AccountRef);
		numberField = (EditText) findViewById(R.id.numberRef);
		departmentField = (MyEditText) findViewById(R.id.DepartmentRef);
		companyField = (MyEditText) findViewById(R.id.CompanyRef);
		stockField = (MyEditText) findViewById(R.id.StockRef);
		discountField = (MyEditText) findViewById(R.id.DiscountRef);
		summaryField = (EditText) findViewById(R.id.SummaryRef);
		changeTotalField = (MyEditText) findViewById(R.id.ChangeTotalRef);
		totalAfterDiscountView = (TextView) findViewById(R.id.TotalAfterDiscountRef);
		accountField = (MyEditText) findViewById(R.id.AccountMMRef);
		paidTotalField = (MyEditText) findViewById(R.id.PaidTotalRef);
		gatheringDateField = (MyEditText) findViewById(R.id.GatheringDateRef);
		goodsListView = (ListView) findViewById(R.id.sellBtypeListView);
		hangCheckBox = (CheckBox) findViewById(R.id.hangCheckBoxRef);
		hangRow = (TableRow) findViewById(R.id.hangRow);
		// 监听货品列表的布局
		ViewTreeObserver vto = goodsListView.getViewTreeObserver();
		// The GlobalLayoutListener receives this activity and is called on the list's global
		// layout changes.
		vto.addOnGlobalLayoutListener(new GlobalLayoutListener(this));

	}

	/**
	 * 处理扫码和辅助数量的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is the barcode scanner started by the _del row button, and request 1 is
		// Activity_checkNum started by the confirm button. Any other code is ignored.
		switch (requestCode) {
		case 0:
			try {
				// 获取扫描结果
				if (requestCode >= 0 && data != null) {
					// The scan result carries the barcode and the row index the scan was started
					// for. An empty barcode shows the scan error toast; otherwise
					// SellDetailBarcodeTask runs with both values. A missing barcode extra makes
					// equals throw, and the catch shows the same toast.
					String barcode = data.getStringExtra("barcode");
					int goodIndex = data.getIntExtra("goodIndex", 0);
					if (barcode.equals("")) {
						UiHelper.showToastLong(this,
								R.string.toast_scan_barcode_erro);
					} else {
						new SellDetailBarcodeTask(this, null).execute(barcode,
								goodIndex);
					}
				}
			} catch (Exception e) {
				UiHelper.showToastLong(this, R.string.toast_scan_barcode_erro);
			}
			break;
		case 1:
			try {
				if (data == null) {
					break;
				}
				// position defaults to 0 when the extra is missing. The row handler is taken from
				// the tag of the view the adapter returns for that position; if the view has no
				// tag, nothing is updated.
				int position = data.getIntExtra("position", 0);
				DetailRowHandler sellDetailRow = null;
				// 在editText中显示
				View view = goodsListView.getAdapter().getView(position, null,
						null);
				Object obj = view.getTag();
				if (obj != null) {
					sellDetailRow = (DetailRowHandler) obj;
					String num = data.getStringExtra("num");
					String des = data.getStringExtra("des");
					sellDetailRow.qtyEdit.setText(num);
					sellDetailRow.confirmButton.setText(des);
					Vector vector = dlyndxEntity.getDetails();
					// The quantity and assist text are stored only when position is inside the
					// detail list and num is non-empty; for example, num "3" sets qty to 3.0. A
					// num that Double.valueOf cannot parse throws, and the catch below shows the
					// scan error toast.
					if (position < vector.size() && num != null && !num.equals("")) {
						((BakDlyEntity) vector.elementAt(position)).setQty(Double.valueOf(num));
						((BakDlyEntity) vector.elementAt(position)).setAssistNum(des);
					}
					goodsAdapter.setViewData(vector);
					GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
					entityToUI_readOnly();
				}
			} catch (Exception e) {
				UiHelper.showToastLong(this, R.string.toast_scan_barcode_erro);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sellDetail_back_btn:
			// Back in view mode (formState 2) finishes at once. In the other states the exit
			// dialog decides.
			if (formState != 2) {
				// 查看时候不显示警告
				showExitWarn();
			} else {
				exit();
			}
			break;
		case R.id.saveBtypeButton:
			saveData();
			break;
		case R.id.createPtypeButton:
			// Adds a blank row with quantity 1.0, unit id -1, price 0.0 and the header discount.
			// It has no product name or code, so saveData drops it unless a product is chosen for
			// it first.
			originalGoodsCount = dlyndxEntity.getDetails().size();
			// 点击的时候动态的往List中添加一项
			BakDlyEntity goodsEntity = new BakDlyEntity();
			goodsEntity.setTotal(0.0);
			goodsEntity.setQty(1.0);
			goodsEntity.setUnit1("");
			goodsEntity.setUnitId(-1);
			goodsEntity.setPrice(0.0);
			goodsEntity.setDiscountPrice(0.0);
			goodsEntity.setDiscount(dlyndxEntity.getDiscount());
			goodsEntity.setBeforeDiscountTotal(0.0);
			goodsEntity.setCommment("");
			Vector vector = dlyndxEntity.getDetails();
			vector.addElement(goodsEntity);
			goodsAdapter.setViewData(vector);
			goodsListView.setAdapter(goodsAdapter);
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			// 设置listview的显示从最后一项开始
			goodsListView.setSelection(vector.size());
			// 重新计算总体的金额
			entityToUI_readOnly();
			break;
		case R.id.SearchGoodsBtn:
			// Opens the search panel in multi-select mode, scoped to the header's stock. The
			// SearchGoodsBtn case in onListener takes an ArrayList and passes it to addOneGoods.
			SearchPanel.getInstance((MyApplication) getApplication()).showPanel(this, this, SEARCH_TYPE.SEARCH_GOODS_MULTI,
					searchGoodsButton, dlyndxEntity.getKtypeid(), dlyndxEntity.getKfullname());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved entity is read here, but setData, called just below, always assigns a new
		// entity. The saved copy is applied again in onRestoreInstanceState, which Android calls
		// after onCreate. setContentView, initView and setData must stay in this order, because
		// each step uses what the one before it set up.
		if (savedInstanceState != null) {
			Object obj = savedInstanceState.getSerializable("DlyndxEntity");
			if (obj != null) {
				dlyndxEntity = (DlyndxEntity) obj;
			}
		}
		setContentView(R.layout.activity_selldetail);
		initView();
		setData();
	}

	/**
	 * 返回键执行的事件
	 * 
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In view mode no warning is shown. Otherwise Back asks first and is not passed on, so the
		// form stays open behind the question.
		if (formState != 2) {
			// 查看时候不显示警告
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				showExitWarn();
				return true;
			}

		}
		// All other keys, and Back in view mode, get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 整个列表所有的监听动作都在这里执行
	 * 
	 * @param arg0
	 */
	@Override
	public void onListener(Object... arg0) {
		// Callers pass the source view first and the picked or typed value second; the view id
		// chooses the case. A call with two or more arguments and a null value shows the result
		// error toast and stops, so the cases below only see a null arg0[1] when exactly one
		// argument is passed, as the first step of the _del scan does.
		if (arg0 == null) {
			return;
		}
		if (arg0.length >= 2 && arg0[1] == null) {
			ToastHelper ts = ToastHelper.getInstance(this);
			ts.setText(R.string.toast_return_result_erro);
			ts.show();
			return;
		}
		View view = (View) arg0[0];
		switch (view.getId()) {
		// 生成销售日期日期选择
		case R.id.DateRef:
			String date = arg0[1].toString();
			dlyndxEntity.setDate(date);
			break;
		case R.id.GatheringDateRef:
			String gatheringDate = arg0[1].toString();
			dlyndxEntity.setGatheringDate(gatheringDate);
			break;
		case R.id.numberRef:
			// 单据编号修改监听
			String number = arg0[1].toString();
			dlyndxEntity.setNumber(number);
			break;
		case R.id.AccountRef:
			// Picking an employee also sets the department from that employee's record,
			// overwriting any department chosen earlier.
			EmployeeEntity EmployeeEntity = (EmployeeEntity) arg0[1];
			// 表头请货人姓名
			String efullname = EmployeeEntity.getEfullname();
			employeeField.setText(efullname);
			// 表头请货人id与部门id
			dlyndxEntity.setEtypeid(EmployeeEntity.getEtypeid() + "");
			// 部门名称 + deptId
			String dfullname = EmployeeEntity.getdfullname();
			departmentField.setText(dfullname);
			String deptId = EmployeeEntity.getDepartment();
			dlyndxEntity.setDeptID(deptId);
			// 设置请货人名称
			dlyndxEntity.setEfullname(efullname);
			break;
		case R.id.DepartmentRef:
			// Picking a department changes only the department id and name; the employee stays as
			// it was.
			DepartmentEntity departmentEntity = (DepartmentEntity) arg0[1];
			// 设置部门名称和部门ID
			String dFullName = departmentEntity.getDfullname();
			departmentField.setText(dFullName);
			String deptId1 = departmentEntity.getDtypeid();
			dlyndxEntity.setDeptID(deptId1);
			dlyndxEntity.setDfullname(dFullName);
			break;
		case R.id.CompanyRef:
			// 公司名称 + btypeid
			BtypeEntity btypeEntity = (BtypeEntity) arg0[1];
			String Btypeid = btypeEntity.getBtypeid();
			String Bfullname = btypeEntity.getBfullname();
			dlyndxEntity.setBtypeid(Btypeid);
			dlyndxEntity.setBfullname(Bfullname);
			companyField.setText(Bfullname);
			break;
		case R.id.StockRef:
			// 货物调出仓库
			StockEntity stockEntity = (StockEntity) arg0[1];
			String Ktypeid = stockEntity.getKtypeid();
			String KFUllName = stockEntity.getKfullname();
			this.stockField.setText(KFUllName);
			dlyndxEntity.setKtypeid(Ktypeid);
			dlyndxEntity.setKfullname(KFUllName);

			// The stock is copied into the adapter as well as the entity, so goodsAdapter must
			// already exist when a stock is picked.
			goodsAdapter.setKtypeid(Ktypeid);
			goodsAdapter.setKfullname(KFUllName);
			break;
		case R.id.SearchGoodsBtn:
			// 搜索面板返回选中的货品列表
			ArrayList vector = (ArrayList) arg0[1];
			addOneGoods(vector);
			break;
		case R.id.sellBtypeListView:
			// 重新计算总体的金额
			entityToUI_readOnly();
			break;
		case R.id.DiscountRef:
			double discount = GraphicUtils.isValidDoubleNumber((String) arg0[1]);
			// The discount must lie in (0, 1]. For example, 0.85 is stored and applied through
			// discountChanged. Values such as 0 or 1.2 reset the field to the entity's current
			// discount and show an error toast.
			if (discount <= 0 || discount > 1) {
				discountField.setText("" + dlyndxEntity.getDiscount());
				UiHelper.showToastLong(this, R.string.toast_discount_erro);
			} else {
				// 表头的货品折扣
				dlyndxEntity.setDiscount(discount);
				discountField.setText("" + discount);
				discountChanged();
			}
			break;
		case R.id.ChangeTotalRef:
			// 找零
			double changeTotal = GraphicUtils.isValidDoubleNumber((String) arg0[1]);
			// Change must lie between 0 and the total before discount. With a total of 100, 20 is
			// stored; 150 resets the field and shows the change error. A negative value resets the
			// field and shows toast_discount_erro.
			if (changeTotal < 0) {
				changeTotalField.setText("" + dlyndxEntity.getChangeTotal());
				UiHelper.showToastLong(this, R.string.toast_discount_erro);
			} else if (changeTotal >= 0
					&& changeTotal <= dlyndxEntity.getTotal()) {
				dlyndxEntity.setChangeTotal(changeTotal);
				changeTotalField.setText("" + changeTotal);
				entityToUI_readOnly();
			} else {
				changeTotalField.setText("" + dlyndxEntity.getChangeTotal());
				UiHelper.showToastShort(this, R.string.change_total_gtzero,
						R.string.detail, R.string.detail_change_total_err);// 找零
			}
			break;
		case R.id.AccountMMRef:
			// 结算账户
			AtypeEntity atypeEntity = (AtypeEntity) arg0[1];
			String afullName = atypeEntity.getAfullname();
			accountField.setText(afullName);
			dlyndxEntity.setAtypeid(atypeEntity.getAtypeid());
			dlyndxEntity.setAfullname(afullName);
			break;
		case R.id.PaidTotalRef:
			// 实付金额
			double paidTotal = GraphicUtils.isValidDoubleNumber((String) arg0[1]);
			// The paid amount is bounded by the discounted total rather than the plain total. With
			// a discounted total of 90, 90 is accepted and 95 is refused, restoring the previous
			// aTotal.
			if (paidTotal < 0) {
				paidTotalField.setText("" + dlyndxEntity.getaTotal());
				UiHelper.showToastLong(this, R.string.toast_discount_erro);
			} else if (paidTotal >= 0
					&& paidTotal <= dlyndxEntity.getTotalAfterDiscount()) {
				dlyndxEntity.setaTotal(paidTotal);
				paidTotalField.setText("" + paidTotal);
				entityToUI_readOnly();
			} else {
				paidTotalField.setText("" + dlyndxEntity.getaTotal());
				UiHelper.showToastShort(this, R.string.paid_total_gtzero,
						R.string.total_after_discount,
						R.string.detail_change_total_err);// 实付总额不能大于折后总额
			}
			break;
		case R.id._add:
			// 删除本条货品
			int delGoodsIndex = Integer.parseInt(view.getTag().toString());
			Vector tempVector = dlyndxEntity.getDetails();
			if (delGoodsIndex > tempVector.size() - 1 || delGoodsIndex < 0) {
				break;
			}
			tempVector.removeElementAt(delGoodsIndex);
			goodsAdapter.setViewData(tempVector);
			goodsListView.setAdapter(goodsAdapter);
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			// 删除的时候重新计算总体的金额
			entityToUI_readOnly();
			break;
		case R.id.confirm:
			// 辅助数量
			Intent intent = new Intent(Activity_sellDetail.this,
					Activity_checkNum.class);
			// The tag must be an Integer here, unlike the string-parsed tags in the other cases.
			// The row index, entityType 1 and the row itself go into the intent, and request code
			// 1 routes the answer to case 1 of onActivityResult.
			int index1 = (Integer) view.getTag();
			intent.putExtra("index", index1);
			Vector vector2 = dlyndxEntity.getDetails();
			// "entityType"标记单据的类型
			intent.putExtra("entityType", 1);
			intent.putExtra("BakDlyEntity",
					(Serializable) vector2.elementAt(index1));
			startActivityForResult(intent, 1);
			break;
		case R.id.name_w:
		case R.id.name_v:
			// 为该行选择货品
			int goodIndex = Integer.parseInt(view.getTag().toString());
			// Both name cells re-choose the product on the row named by the tag, through
			// chooseOneGoods.
			chooseOneGoods(goodIndex, (PtypeEntity) arg0[1]);
			break;

		case R.id.price_tv:
			// Price, amount, quantity, discount and unit cell events are passed unchanged to the
			// adapter's own onListener.
			goodsAdapter.onListener(arg0);
			break;
		case R.id.amount_tv:
			goodsAdapter.onListener(arg0);
			break;
		case R.id.num_v:
			goodsAdapter.onListener(arg0);
			break;
		case R.id.num_discount:
			goodsAdapter.onListener(arg0);
			break;
		case R.id.num_ue:
			goodsAdapter.onListener(arg0);
			break;
		// 扫描获取货品名称
		case R.id._del:
			// A scan takes two calls. The first, with no pending button or with only the view
			// passed, remembers the button and starts the scanner for this row; the result goes
			// through onActivityResult case 0. A later call that carries a product list while the
			// button is still pending hands the list to scanGoods and clears the button, so the
			// next press starts a fresh scan.
			int goodInex = Integer.parseInt(view.getTag().toString());
			// 1路径是关键字,回调方法有arg0、arg1两个参数
			if (pendingScanButton != null && arg0.length >= 2) {
				scanGoods((ArrayList) arg0[1], goodInex);
				pendingScanButton = null;
			}
			// 2路径是条码,这个时候还没有扫，只有一个参数。扫完记得设置成null
			else {
				pendingScanButton = (Button) view;
				Intent intentBarcode = new Intent(Activity_sellDetail.this,
						Capture2dBarcodeActivity.class);
				intentBarcode.putExtra("goodIndex", goodInex);
				startActivityForResult(intentBarcode, 0);
			}
			break;
		}
	}

	/**
	 * 恢复被系统回收前保存的单据数据
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, so the saved entity replaces the new one setData built. initUIValue
		// then rebuilds the header and a new adapter, editable unless formState is 2. formState is
		// not part of the bundle; setData reads it again from the intent.
		if (savedInstanceState != null) {
			Object obj = savedInstanceState.getSerializable("DlyndxEntity");
			if (obj != null) {
				dlyndxEntity = (DlyndxEntity) obj;
				initUIValue(formState != 2);
				GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
				entityToUI_readOnly();
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/*
	 * 系统自动回收时保存数据
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// The whole entity, rows included, is stored as a Serializable under "DlyndxEntity",
			// the same key that onCreate and onRestoreInstanceState read.
			outState.putSerializable("DlyndxEntity", dlyndxEntity);
		}
	}

	/**
	 * 保存数据
	 */
	public void saveData() {
		// Reads the header text first. dbTotal and dbchangeTotal are parsed from the views, and
		// empty text gives 0; text that is not a number throws from Double.valueOf.
		String date = dateField.getText().toString();
		String number = numberField.getText().toString();
		String gatheringDate = gatheringDateField.getText().toString();
		String discount = discountField.getText().toString();
		String summary = summaryField.getText().toString();
		String total = totalView.getText().toString();
		double dbTotal = 0;
		if (!total.equals("")) {
			dbTotal = Double.valueOf(totalView.getText().toString());
		}
		double dbchangeTotal = 0;
		String changeTotal = changeTotalField.getText().toString();
		if (!changeTotal.equals("")) {
			dbchangeTotal = Double.valueOf(changeTotalField.getText()
					.toString());
		}
		totalAfterDiscountView.getText().toString();
		String paidTotal = paidTotalField.getText().toString();
		// 在点击保存的时候，检查表头的必填项
		String errroHint = FormValidator.autoCheckIsnull(this, new int[] {
				R.id.DateRef, R.id.numberRef, R.id.AccountRef,
				R.id.CompanyRef, R.id.GatheringDateRef, R.id.StockRef,
				R.id.DiscountRef },
				new int[] { R.string.date, R.string.number, R.string.account,
						R.string.company, R.string.gathering_date,
						R.string.stock, R.string.bntype_discount },
				R.string.toast_showToastLong_erro_header);
		// If any required header field is empty, one toast lists it and nothing is saved. With the
		// hang box checked, this check is bypassed, so a hung document can be saved incomplete.
		if (!StringUtil.toTrim(errroHint).equals("") && !hangCheckBox.isChecked()) {
			UiHelper.showToastLong(this, errroHint);
		}
		// 检查折扣率的值
		else {
			// The discount field is checked for its value and for emptiness. An empty field is
			// reported before a bad value, and both checks are bypassed when the hang box is
			// checked.
			String erroValue = FormValidator.autoCheckValue(this,
					new int[] { // resIds
							R.id.DiscountRef },
					new int[] { // titleResIds
							R.string.bntype_discount },
					new int[] { // limits
							R.string.number_num_zero,
							R.string.number_num_nozero },
					new int[] { // hintTitleResId
							R.string.toast_showToastLong_erro_header,
							R.string.toast_erro_total_money });
			String errorIsNull = FormValidator.autoCheckIsnull(this,
					new int[] { // resIds
							R.id.DiscountRef },
					new int[] { // titleResIds
							R.string.bntype_discount },
					R.string.toast_showToastLong_erro_header);
			if (!StringUtil.toTrim(errorIsNull).equals("") && !hangCheckBox.isChecked()) {
				UiHelper.showToastLong(this, errorIsNull);// 打印具体的异常信息
			} else if (!StringUtil.toTrim(erroValue).equals("") && !hangCheckBox.isChecked()) {
				UiHelper.showToastLong(this, erroValue);
			} else {
				Vector vector = dlyndxEntity.getDetails();
				// Rows with a null or empty name or code are removed. The i-- keeps the index on
				// the row that slid into the removed slot: with [blank, A, blank], removing index
				// 0 sets i back so A is checked next, and the last blank is removed after it.
				for (int i = 0; i < vector.size(); i++) {
					BakDlyEntity goodsEntity = (BakDlyEntity) vector
							.elementAt(i);
					String g = goodsEntity.getPfullname();
					String code = goodsEntity.getPusercode();
					// 删除没有货品名称或编号的明细
					if (g == null || code == null || g.equals("")
							|| code.equals("")) {
						vector.removeElement(goodsEntity);
						i--;
					}
				}
				goodsAdapter.setViewData(vector);
				GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
				// An empty list is refused unless the hang box is checked. More than 500 rows are
				// refused in every case.
				if (vector.size() == 0 && !hangCheckBox.isChecked()) {
					UiHelper.showToasShort(this, R.string.goods_gtone);
					return;
				} else if (goodsAdapter.getCount() > 500) {
					UiHelper.showToasShort(this, R.string.goods_ltfive);
					return;
				}
				// 保存时候检查货品明细
				int[] result = goodsAdapter.autoCheckGoods();
				if (result[0] >= 0 && result[1] >= 0) {
					int rowIndex = result[0];
					BakDlyEntity goodsEntity = (BakDlyEntity) vector.elementAt(rowIndex);
					String pfullname = goodsEntity.getPfullname();
					// 显示警告对话框
					Dialog dialog = UiHelper.creatDialog(this,
							R.string.warn,
							String.format(
									getResources().getString(
											R.string.warr_num_gtstock),
									result[0] + 1
											+ "", pfullname));
					UiHelper.addDialogButtons(dialog,
							new int[] { Dialog.BUTTON_POSITIVE,
									Dialog.BUTTON_NEUTRAL },
							new int[] { R.string.confirm, R.string.cancel },
							new MissingGoodsDialogListener(this, rowIndex));
					dialog.show();
				}
				// 定位到有问题的那条记录
				else if (result[0] >= 0) {
					goodsListView
							.setSelection(result[0]);
				} else {
					// The voucher type is fixed to 11, and the header text read at the top
					// overwrites the entity. An empty discount is saved as 1.0 and an empty paid
					// total as 0.0.
					dlyndxEntity.setVchType(11);
					dlyndxEntity.setDate(date);
					dlyndxEntity.setSummary(summary);
					// 设置单据编号
					dlyndxEntity.setNumber(number);
					dlyndxEntity.setGatheringDate(gatheringDate);
					if (discount == null || discount.equals("")) {
						discount = 1.0 + "";
					}
					dlyndxEntity.setDiscount(Double.parseDouble(discount));
					dlyndxEntity.setTotal(dbTotal);
					dlyndxEntity.setChangeTotal(dbchangeTotal);
					dlyndxEntity.setComment("");
					dlyndxEntity.setSummary(summary);
					dlyndxEntity.setChangeTotal(dbchangeTotal);
					if (paidTotal == null || paidTotal.equals("")) {
						paidTotal = 0.0 + "";
					}
					dlyndxEntity.setaTotal(Double.parseDouble(paidTotal));
					// 未上传
					dlyndxEntity.setIsUpload(0);
					dlyndxEntity.setIsHang(hangCheckBox.isChecked() ? 1 : 0);
					// State 0 inserts and state 1 updates. For any other state value nothing is
					// written.
					switch (formState) {
					case 0:
						DlyndxDao dlyndxDao = new DlyndxDao(application);
						// On success, saveRecordId(4) runs, a toast shows and two broadcasts are
						// sent. A hung document then exits without the print prompt; otherwise
						// printAfterSave chooses between the print prompt and exiting. On failure,
						// a toast shows a fixed prefix followed by CheckDlyndx's text, and the
						// screen stays open.
						if (dlyndxDao.insertDlyndx(dlyndxEntity, hangCheckBox.isChecked())) {
							// 保存成功后保存单据号
							saveRecordId(4);
							UiHelper.showToasShort(this, R.string.add_dlyndx);
							sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
							sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
							/* 勾选挂单时不打印，否则按设置提示打印 */
							if(!hangCheckBox.isChecked()){
								if (printAfterSave) {
									showPrintWarn();
								} else {
									exit();
								}
							}else{
								exit();
							}
						} else {
							UiHelper.showToasShort(
									this,
									"\u9519\u8bef\u4fe1\u606f\uff1a"
											+ dlyndxDao.CheckDlyndx(dlyndxEntity, hangCheckBox.isChecked()));
						}
						break;
					case 1:
						DlyndxDao updateRecord = new DlyndxDao(application);
						// The update path mirrors the insert path with updateDlyndx and the same
						// broadcasts. Here the print prompt appears only when the hang box is
						// unchecked and printAfterSave is true.
						if (updateRecord.updateDlyndx(application,
								dlyndxEntity, hangCheckBox.isChecked())) {
							saveRecordId(4);
							UiHelper.showToasShort(this, R.string.update_dlyndx);
							sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
							sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
							if (!hangCheckBox.isChecked() && printAfterSave) {
								showPrintWarn();
							} else {
								exit();
							}
						} else {
							UiHelper.showToasShort(
									this,
									"\u9519\u8bef\u4fe1\u606f\uff1a"
											+ updateRecord.CheckDlyndx(dlyndxEntity, hangCheckBox.isChecked()));
						}
						break;
					default:
						break;
					}
				}
			}

		}
	}

	/**
	 * 扫描货品
	 */
	public void scanBarcodeAddGoods(String serachKey) {
			// Acts only while a scan is pending, that is, while the _del case has stored the
			// button. setTag is called with null and then with the key. The search panel then
			// opens in barcode mode, anchored on the pending button and scoped to the header's
			// stock.
			if(pendingScanButton!=null){
				setTag(null);	
				setTag(serachKey);
				SearchPanel.getInstance((MyApplication) getApplication()).showPanel(this, this, SEARCH_TYPE.SEARCH_GOODS_BARCODE,
						pendingScanButton, dlyndxEntity.getKtypeid(), dlyndxEntity.getKfullname());
			}
	}

	/**
	 * 扫完到的list货物加入到编辑状态
	 * 
	 * @param vector 扫描得到的货品
	 * @param goodIndex 扫描所在的行
	 */
	public void scanGoods(ArrayList vector, int goodIndex) {
		// One match fills the scanned row in place, resetting its quantity to 1.0 and its discount
		// to the header's. Several matches remove the scanned row and append one row per match at
		// the end of the list. An empty list changes only originalGoodsCount.
		originalGoodsCount = dlyndxEntity.getDetails().size();
		if (vector.size() == 1) {
			PtypeEntity ptype = (PtypeEntity) vector.get(0);
			BakDlyEntity goodsEntity = (BakDlyEntity) dlyndxEntity
					.getDetails().elementAt(goodIndex);
			// 已经有这条记录
			goodsEntity.setPusercode(ptype.getPusercode());
			goodsEntity.setPfullname(ptype.getPfullname());
			goodsEntity.setQty(1.0);
			goodsEntity.setDiscount(dlyndxEntity.getDiscount());
			goodsEntity.setPtypeId(ptype.getPtypeid());
			Vector vctUnitAndPrices = new PtypeRepository(application)
					.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
							ptype.getPtypeid(), 1);
			goodsEntity.setVector(vctUnitAndPrices);
			for (int k = 0; k < vctUnitAndPrices.size(); k++) {
				PtypeUnitEntity ptypeUnitEntity = (PtypeUnitEntity) vctUnitAndPrices
						.elementAt(k);
				if (ptypeUnitEntity.getIsBase() == 1) {
					goodsEntity.setUnitId(Integer.valueOf(ptypeUnitEntity.getOrdid()));
					goodsEntity.setUnit1(ptypeUnitEntity.getUnit1());
					goodsEntity.setUnitRate(ptypeUnitEntity.getURate());
					if (ptypeUnitEntity.getPrices().size() > 0) {
						goodsEntity
								.setPrice(((PtypeUnitPriceEntity) ptypeUnitEntity
										.getPrices().elementAt(0)).getPrice());
					}
					break;
				}
			}
			String style = ptype.getType();
			String pmodel = ptype.getPunitname();
			if (style == null || style.equals("")) {
				style = pmodel;
			} else {
				if (pmodel != null && !pmodel.equals("")) {
					style = style + "," + pmodel;
				}
			}
			goodsEntity.setStyle(style);
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			discountChanged();
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
		} else if (vector.size() > 1) {
			// Because the scanned row is removed before the others are appended, the matches land
			// at the end, not at the scanned position. For example, rows [blank, A] with row 0
			// scanned and matches P and Q become [A, P, Q].
			dlyndxEntity.getDetails().removeElementAt(goodIndex);
			for (int i = 0; i < vector.size(); i++) {
				PtypeEntity ptype = (PtypeEntity) vector.get(i);
				BakDlyEntity goodsEntity = new BakDlyEntity();
				goodsEntity.setPusercode(ptype.getPusercode());
				goodsEntity.setPfullname(ptype.getPfullname());
				goodsEntity.setQty(1.0);
				goodsEntity.setDiscount(dlyndxEntity.getDiscount());
				goodsEntity.setPtypeId(ptype.getPtypeid());
				Vector vctUnitAndPrices = new PtypeRepository(application)
						.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
								ptype.getPtypeid(),
								1);
				goodsEntity.setVector(vctUnitAndPrices);
				for (int k = 0; k < vctUnitAndPrices.size(); k++) {
					PtypeUnitEntity ptypeUnitEntity = (PtypeUnitEntity) vctUnitAndPrices
							.elementAt(k);
					if (ptypeUnitEntity.getIsBase() == 1) {
						goodsEntity.setUnitId(Integer.valueOf(ptypeUnitEntity.getOrdid()));
						goodsEntity.setUnit1(ptypeUnitEntity.getUnit1());
						goodsEntity.setUnitRate(ptypeUnitEntity.getURate());
						if (ptypeUnitEntity.getPrices().size() > 0) {
							goodsEntity
									.setPrice(((PtypeUnitPriceEntity) ptypeUnitEntity
											.getPrices().elementAt(0))
											.getPrice());
						}
						break;
					}
				}
				String style = ptype.getType();
				String pmodel = ptype.getPunitname();
				if (style == null || style.equals("")) {
					style = pmodel;
				} else {
					if (pmodel != null && !pmodel.equals("")) {
						style = style + "," + pmodel;
					}
				}
				goodsEntity.setStyle(style);

				dlyndxEntity.getDetails().addElement(goodsEntity);
			}
			dlyndxEntity.calculate();
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			discountChanged();
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
		}
	}

	/**
	 * 设置销售单据一系列监听和对象
	 */
	@Override
	public void setData() {
		// Always starts from a new entity. Each picker field gets this activity as its callback,
		// so picks arrive in onListener; all but the two date fields also get a search type that
		// chooses what they offer.
		dlyndxEntity = new DlyndxEntity(application);
		// 表头日期
		dateField.addTouchListener(this, this);
		// 表头请货人
		employeeField.addTouchListener(this, this);
		employeeField.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		// 表头部门
		departmentField.addTouchListener(this, this);
		departmentField.setSearchType(SEARCH_TYPE.SEARCH_DEPARTMENT);
		// 收货公司监听
		companyField.addTouchListener(this, this);
		companyField.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		// 货物调出监听
		stockField.addTouchListener(this, this);
		stockField.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		// 折扣率数字输入
		discountField.setSearchType(SEARCH_TYPE.NUMBER);
		discountField.addTouchListener(this, this);
		// 找零输入监听
		changeTotalField.setSearchType(SEARCH_TYPE.NUMBER);
		changeTotalField.addTouchListener(this, this);
		// 结算账户
		accountField.addTouchListener(this, this);
		accountField.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);
		// 实付金额监听
		paidTotalField.addTouchListener(this, this);
		paidTotalField.setSearchType(SEARCH_TYPE.NUMBER);
		// 最后收款日期监听
		gatheringDateField.addTouchListener(this, this);

		// 保存点击监听
		saveButton.setOnClickListener(this);
		// 获取表头状态
		Intent intent = this.getIntent();
		// A missing stateForm extra means 0 (new). 1 is edit and 2 is view.
		formState = intent.getIntExtra("stateForm", 0);
		boolean couldEdit = false;
		switch (formState) {
		// 新增
		case 0:
			Vector vector = dlyndxEntity.getDetails();
			BakDlyEntity bakDlyEntity = new BakDlyEntity();
			bakDlyEntity.setTotal(0.0);
			bakDlyEntity.setPtypeId("");
			bakDlyEntity.setPfullname("");
			bakDlyEntity.setQty(1.0);
			bakDlyEntity.setUnit1("");
			bakDlyEntity.setPrice(0.0);
			// A new document gets one blank row only if its details are empty, so the list never
			// opens empty.
			if(vector.size()==0){
				vector.addElement(bakDlyEntity);
			}
			dlyndxEntity.setUserid(application.userInfo.getUserid());
			Object obj = new OperateSettingsDao(application)
					.selectOperateSettingsEntity();
			// Row 0 of the operate settings supplies defaults: columns 1 and 2 are stored as stock
			// id and name, 3 and 4 as account, and 7 and 8 as company, each applied only when its
			// name column is non-empty. Columns 9 and 10 set the hang and print flags: "1" gives
			// true and any other number gives false.
			if (obj != null) {
				String[][] odsEntity = (String[][]) obj;
				if (odsEntity[0][2] != null && !odsEntity[0][2].equals("")) {
					stockField.setText(odsEntity[0][2]);
					dlyndxEntity.setKtypeid(odsEntity[0][1]);// 设置仓库类型id
					dlyndxEntity.setKfullname(odsEntity[0][2]);
				}
				if (odsEntity[0][4] != null && !odsEntity[0][4].equals("")) {
					accountField.setText(odsEntity[0][4]);
					dlyndxEntity.setAtypeid(odsEntity[0][3]);
					dlyndxEntity.setAfullname(odsEntity[0][4]);
				}
				if (odsEntity[0][8] != null && !odsEntity[0][8].equals("")) {
					companyField.setText(odsEntity[0][8]);
					dlyndxEntity.setBtypeid(odsEntity[0][7]);
					dlyndxEntity.setBfullname(odsEntity[0][8]);
				}
				if (odsEntity[0][9] != null && !odsEntity[0][9].equals("")) {
					this.hangEnabled = Integer.valueOf(odsEntity[0][9]) == 1 ? true
							: false;
				}
				if (odsEntity[0][10] != null && !odsEntity[0][10].equals("")) {
					this.printAfterSave =  Integer.valueOf(odsEntity[0][10]) == 1 ? true
							: false;
				}
			}
			// 进入界面时根据是否勾选挂单项判断挂单信息是否显示
			hangRow.setVisibility(hangEnabled ? View.VISIBLE : View.GONE);
			EmployeeDao employeeDao = new EmployeeDao(application);
			EmployeeEntity employeeEntity = employeeDao
					.GetEmployeeEntityById(application.userInfo.getEtypeId());
			// The default employee and department come from the logged-in user's etypeId. If no
			// employee is found, they stay unset.
			if (employeeEntity != null) {
				dlyndxEntity.setEtypeid(employeeEntity.getEtypeid());
				dlyndxEntity.setEfullname(employeeEntity.getEfullname());
				dlyndxEntity.setDeptID(employeeEntity.getDepartment());
				dlyndxEntity.setDfullname(employeeEntity.getdfullname());
			}
			// 读取单据号
			String billCode = getRecordId(4);
			dlyndxEntity.setNumber(billCode);
			couldEdit = true;
			initUIValue(couldEdit);
			break;
		// 编辑、查看
		case 1:
		case 2:
			// Edit and view both start editable. The intent's entity only supplies its vchcode for
			// a database reload, and the intent copy is kept if the reload returns null.
			couldEdit = true;
			dlyndxEntity = (DlyndxEntity) intent
					.getSerializableExtra("DlyndxEntity");
			DlyndxDao dlyndxDao = new DlyndxDao(application);
			DlyndxEntity readDlyndxEntity = dlyndxDao.getDlyndx(application,
					dlyndxEntity.getVchcode() + "");
			if (readDlyndxEntity != null) {
				dlyndxEntity = readDlyndxEntity;
			}
			dlyndxEntity.setListenUpdate(true);
			Object obj1 = new OperateSettingsDao(application)
					.selectOperateSettingsEntity();
			if (obj1 != null) {
				String[][] odsEntity = (String[][]) obj1;
				if (odsEntity[0][9] != null && !odsEntity[0][9].equals("")) {
					this.hangEnabled = Integer.valueOf(odsEntity[0][9]) == 1 ? true
							: false;
				}
				if (odsEntity[0][10] != null && !odsEntity[0][10].equals("")) {
					this.printAfterSave =  Integer.valueOf(odsEntity[0][10]) == 1 ? true
							: false;
				}
			}
			// 进入界面时根据是否勾选挂单项判断挂单信息是否显示
			hangRow.setVisibility(hangEnabled ? View.VISIBLE : View.GONE);
			PtypeUiHelper.initUi_Data2UI(PtypeUiHelper.getAllChildViews(this), dlyndxEntity, couldEdit);
			Vector vector3 = dlyndxEntity.getDetails();
			PtypeRepository ptypeRepository = new PtypeRepository(application);
			// Each loaded row gets its unit and price list fetched with the loaded document's
			// btypeid, as new rows get in addOneGoods.
			for (int i = 0; i < vector3.size(); i++) {
				BakDlyEntity BakDlyEntity = (BakDlyEntity) vector3.elementAt(i);
				// 得到该条货品可以有几个单位,编辑查看的时候
				Vector vctUnitAndPrices = ptypeRepository
						.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
								BakDlyEntity.getPtypeId(),
								1);
				BakDlyEntity.setVector(vctUnitAndPrices);
			}
			goodsAdapter = new GoodsListAdapter(this, dlyndxEntity,
					goodsListView, couldEdit);
			goodsAdapter.setViewData(vector3);
			goodsAdapter.setKtypeid(dlyndxEntity.getKtypeid());
			goodsAdapter.setKfullname(dlyndxEntity.getKfullname());
			goodsListView.setAdapter(goodsAdapter);
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			// 查看的时候保存、加号和搜索按钮不显示
			if (formState == 2) {
				saveButton.setVisibility(View.GONE);
				findViewById(R.id.createPtypeButton)
						.setVisibility(View.GONE);
				searchGoodsButton.setVisibility(View.GONE);
				initUIValue(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 返回消息对话框
	 */
	public void showExitWarn() {
		// Shows a dialog with a confirm (positive) and a cancel (neutral) button; exitWarnListener
		// handles both.
		Dialog dialog = UiHelper.creatDialog(this, R.string.warn,
				R.string.warr_save);
		UiHelper.addDialogButtons(dialog, new int[] { Dialog.BUTTON_POSITIVE,
				Dialog.BUTTON_NEUTRAL }, new int[] { R.string.confirm,
				R.string.cancel }, exitWarnListener);
		dialog.show();
	}

	/**
	 * 打印
	 */
	public void showPrintWarn() {
		// Same dialog form for the print prompt; printWarnListener handles the answer. saveData is
		// the only caller in this class.
		Dialog dialog = UiHelper.creatDialog(this, R.string.warn,
				R.string.wrap_print_current_dlyndx);
		UiHelper.addDialogButtons(dialog, new int[] { Dialog.BUTTON_POSITIVE,
				Dialog.BUTTON_NEUTRAL }, new int[] { R.string.confirm,
				R.string.cancel }, printWarnListener);
		dialog.show();
	}

	/**
	 * 没有保存信息警告
	 */
	public void showSaveWarn() {
		// Same dialog form for the unsaved-changes warning; saveWarnListener handles the answer.
		Dialog dialog = UiHelper.creatDialog(this, R.string.warn,
				R.string.warr_exit_save);
		UiHelper.addDialogButtons(dialog, new int[] { Dialog.BUTTON_POSITIVE,
				Dialog.BUTTON_NEUTRAL }, new int[] { R.string.confirm,
				R.string.cancel }, saveWarnListener);
		dialog.show();
	}

	public static ListView getGoodsListView(
			Activity_sellDetail Activity_sellDetail) {
		// These static accessors expose the instance's private list, adapter, scroll view, entity
		// and row count to any code that holds the activity. setOriginalGoodsCount returns the
		// value it stored.
		return Activity_sellDetail.goodsListView;
	}

	public static GoodsListAdapter getGoodsAdapter(
			Activity_sellDetail Activity_sellDetail) {
		return Activity_sellDetail.goodsAdapter;
	}

	public static ScrollView getScrollView(
			Activity_sellDetail Activity_sellDetail) {
		return Activity_sellDetail.scrollView;
	}

	public static DlyndxEntity getDlyndxEntity(
			Activity_sellDetail Activity_sellDetail) {
		return Activity_sellDetail.dlyndxEntity;
	}

	public static int getOriginalGoodsCount(
			Activity_sellDetail Activity_sellDetail) {
		return Activity_sellDetail.originalGoodsCount;
	}

	public static int setOriginalGoodsCount(
			Activity_sellDetail Activity_sellDetail, int index) {
		Activity_sellDetail.originalGoodsCount = index;
		return index;
	}
}
