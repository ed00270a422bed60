/*
 * Runs an Android form for creating, editing or viewing one document that is saved with voucher
 * type 45, made of header fields plus a list of goods rows. A single DlyndxEntity holds the header
 * and a Vector of BakDlyEntity detail rows, and the widgets, the GoodsListAdapter and the save
 * code all read and write that one shared object. setData builds a new entity or loads one from
 * the database according to the "stateForm" intent extra, and initView must have run first because
 * setData writes straight into the views. Edits come back through onListener, which receives the
 * source view and the chosen value, updates the entity, and then calls entityToUI_readOnly to
 * recompute and show the totals. saveData validates the form, drops unnamed rows, checks the
 * goods, writes through DlyndxDao and broadcasts refresh actions, while onSaveInstanceState and
 * onRestoreInstanceState carry the entity across activity recreation.
 */
package com.pribelix.qd.ui.taskinput;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.pribelix.qd.R;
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
import java.util.List;
import java.util.Vector;

import unnamed.UiHelper;
import unnamed.OperateSettingsDao;
import unnamed.DlyndxDao;
import unnamed.SearchPanel;
import unnamed.GoodsListAdapter;
import unnamed.DetailRowHandler;
import unnamed.FormValidator;
import unnamed.RejectGoodsDialogListener2;
import unnamed.RejectGoodsPrintDialogListener;
import unnamed.RejectGoodsScrollListener;
import unnamed.SaveDataDialogListener;
import unnamed.ExitDialogListener;
import unnamed.BroadcastRegistrar;
import unnamed.EmployeeDao;
import unnamed.ToastHelper;
import unnamed.StringUtil;
import unnamed.BarcodeLookupTask2;
import unnamed.PtypeRepository;
import unnamed.PtypeUiHelper;
import unnamed.GraphicUtils;

/**
 * Serves as the click listener for its own buttons and, through onListener, as the callback target
 * that setData registers on every MyEditText and that search panels and the goods adapter report
 * to.
 */
public class Activity_rejectgoods_sell extends BaseActivity implements
		android.view.View.OnClickListener {

	private MyEditText dateEdit;
	private EditText numberEdit;
	private MyEditText employeeEdit;
	private MyEditText departmentEdit;
	private MyEditText customerEdit;
	private MyEditText stockEdit;
	private MyEditText discountEdit;
	private EditText summaryEdit;
	private MyEditText changeTotalEdit;

	private Button scanButton;

	private TextView totalAfterDiscountView;
	private MyEditText accountEdit;
	private MyEditText paidTotalEdit;
	private MyEditText gatheringDateEdit;
	private TextView goodsCountView;
	private TextView totalView;
	private Button searchGoodsButton;
	private Button saveButton;
	private ListView goodsListView;
	private ScrollView scrollView;
	private CheckBox hangCheckBox;
	private TableRow optionRow;
	private GoodsListAdapter goodsAdapter;
	/**
	 * The document being edited; replaced in setData and again in onRestoreInstanceState, so other
	 * objects should fetch it through getDlyndxEntity rather than keep an old reference.
	 */
	private DlyndxEntity dlyndxEntity;
	/**
	 * 表单状态（0：新增，1：修改，2：只读）
	 */
	public int formState = 0;

	/**
	 * 重新统计详细ListView前，用于保存详细列表的条数
	 */
	private int lastGoodsCount = 0;

	/**
	 * Static accessors give code that holds a reference to this activity access to its private
	 * views, adapter and row counter.
	 */
	public static ScrollView getScrollView(Activity_rejectgoods_sell activity) {
		return activity.scrollView;
	}

	public static ListView getGoodsListView(Activity_rejectgoods_sell activity) {
		return activity.goodsListView;
	}

	public static GoodsListAdapter getGoodsAdapter(
			Activity_rejectgoods_sell activity) {
		return activity.goodsAdapter;
	}

	public static int getLastGoodsCount(Activity_rejectgoods_sell activity) {
		return activity.lastGoodsCount;
	}

	/**
	 * Returns the value it stores, so a caller can assign and use it in one expression.
	 */
	public static int setLastGoodsCount(Activity_rejectgoods_sell activity,
			int lastGoodsCount) {
		activity.lastGoodsCount = lastGoodsCount;
		return lastGoodsCount;
	}

	/**
	 * 获取DlyndxEntity
	 * 
	 * @return
	 */
	public static DlyndxEntity getDlyndxEntity(
			Activity_rejectgoods_sell activity) {
		return activity.dlyndxEntity;
	}

	/**
	 * Field initializers run when the activity is constructed, so this listener already holds the
	 * activity before onCreate; it handles the buttons of the dialog built in showPrintWarn.
	 */
	private DialogInterface.OnClickListener printWarnListener = new RejectGoodsPrintDialogListener(this);

	/**
	 * 柜台零售相关变量
	 */
	private boolean showOptionRow;// 是否显示收款选项行
	/**
	 * Both flags stay false unless the operate settings row has a non-empty value in column 9 or
	 * 10 that parses to exactly 1.
	 */
	private boolean printAfterSave;// 保存后是否打印

	/**
	 * 把选中的货品逐个添加到详细列表中
	 * 
	 * @param ptypeEntitySet
	 */
	public void addOneGoods(ArrayList ptypeEntitySet) {
		// The row count is recorded before anything is appended, so getLastGoodsCount afterwards
		// points at the first new row.
		lastGoodsCount = dlyndxEntity.getDetails().size();
		for (int i = 0; i < ptypeEntitySet.size(); i++) {
			PtypeEntity ptyepEntity = (PtypeEntity) ptypeEntitySet.get(i);
			BakDlyEntity useEntity = new BakDlyEntity();
			// 完善明细属性
			useEntity.setPusercode(ptyepEntity.getPusercode());
			useEntity.setPfullname(ptyepEntity.getPfullname());
			// 默认数量为1
			useEntity.setQty(1.00);
			useEntity.setDiscount(dlyndxEntity.getDiscount());
			useEntity.setPtypeId(ptyepEntity.getPtypeid());
			// The unit and price list is looked up per goods together with the current customer
			// id, so the default price can differ from one customer to another.
			Vector set = new PtypeRepository(application)
					.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
							ptyepEntity.getPtypeid(), 1);
			useEntity.setVector(set);
			// Only the first unit flagged isBase == 1 is used; if no unit is flagged, the unit id,
			// name, rate and price keep the defaults of a new BakDlyEntity, and an empty price
			// list leaves the price unset.
			for (int j = 0; j < set.size(); j++) {
				PtypeUnitEntity unit = (PtypeUnitEntity) set.elementAt(j);
				if (unit.getIsBase() == 1) {
					useEntity.setUnitId(unit.getOrdid());
					useEntity.setUnit1(unit.getUnit1());
					useEntity.setUnitRate(unit.getURate());
					// 默认价格
					if (unit.getPrices().size() > 0) {
						PtypeUnitPriceEntity priceEntity = (PtypeUnitPriceEntity) unit
								.getPrices().elementAt(0);
						useEntity.setPrice(priceEntity.getPrice());
					}
					break;
				}
			}
			// Style text joins type and unit name with a comma: type "Red" and unit name "Box"
			// give "Red,Box", an empty or null type gives the unit name alone (possibly null), and
			// an empty unit name keeps the type alone.
			String Type = ptyepEntity.getType();
			String Punitname = ptyepEntity.getPunitname();
			if (Type != null && !Type.equals("")) {
				if (Punitname != null && !Punitname.equals("")) {
					Type += "," + Punitname;
				}
			} else {
				Type = Punitname;
			}
			useEntity.setStyle(Type);
			// 把实体添加到集合中
			dlyndxEntity.getDetails().addElement(useEntity);
		}
		// 计算详细列表
		dlyndxEntity.calculate();
		// 设置适配器数据
		goodsAdapter.setViewData(dlyndxEntity.getDetails());
		// 处理折扣并刷新界面
		discountChanged();
		// 设置ListView高度
		GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
	}

	/**
	 * 用选中的货品替换详细列表中指定位置的货品
	 * 
	 * @param index
	 *            要替换的详细ListView对应的索引
	 * @param ptypeEntity
	 *            选中的货品的实体
	 */
	public void chooseOneGoods(int index, PtypeEntity ptypeEntity) {
		Vector set = dlyndxEntity.getDetails();
		BakDlyEntity useEntity = (BakDlyEntity) set.elementAt(index);
		// 完善明细属性
		useEntity.setPusercode(ptypeEntity.getPusercode());
		useEntity.setPfullname(ptypeEntity.getPfullname());
		useEntity.setPtypeId(ptypeEntity.getPtypeid());
		// 获取款式名称
		String Type = ptypeEntity.getType();
		String Punitname = ptypeEntity.getPunitname();
		if (Type != null && !Type.equals("")) {
			if (Punitname != null && !Punitname.equals("")) {
				Type += "," + Punitname;
			}
		} else {
			Type = Punitname;
		}
		useEntity.setStyle(Type);
		// 获取单位和价格列表
		Vector vector = new PtypeRepository(application)
				.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
						ptypeEntity.getPtypeid(), 1);
		useEntity.setVector(vector);
		for (int i = 0; i < vector.size(); i++) {
			PtypeUnitEntity ptypeUnitEntity = (PtypeUnitEntity) vector
					.elementAt(i);
			if (ptypeUnitEntity.getIsBase() == 1) {
				useEntity.setUnitId(ptypeUnitEntity.getOrdid());
				useEntity.setUnit1(ptypeUnitEntity.getUnit1());
				useEntity.setUnitRate(ptypeUnitEntity.getURate());
				// 默认单价
				if (ptypeUnitEntity.getPrices().size() > 0) {
					useEntity.setPrice(((PtypeUnitPriceEntity) ptypeUnitEntity
							.getPrices().elementAt(0)).getPrice());
				}
				break;
			}
		}
		// Setting the adapter again forces every row view to be rebuilt; the list height is not
		// recomputed because the number of rows stays the same.
		goodsAdapter.setViewData(set);
		goodsListView.setAdapter(goodsAdapter);
		entityToUI_readOnly();
	}

	/**
	 * 统一处理折扣
	 */
	public void discountChanged() {
		dlyndxEntity.setFinalDiscount();
		// 刷新综合值
		entityToUI_readOnly();
		// 重新加载详细ListView
		if (goodsAdapter != null) {
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			goodsListView.setAdapter(goodsAdapter);
		}
	}

	/**
	 * 重新计算主表，并显示总金额、货品数及折后金额
	 */
	public void entityToUI_readOnly() {
		// 更新主表信息
		dlyndxEntity.calculate();
		// 设置总金额、货品数、折后金额
		totalView.setText("" + dlyndxEntity.getTotal());
		goodsCountView.setText("" + dlyndxEntity.getGoodsCount());
		totalAfterDiscountView.setText("" + dlyndxEntity.getTotalAfterDiscount());
	}

	@Override
	public void exit() {
		this.finish();
	}

	/**
	 * 初始化表单控件值
	 * 
	 * @param enabled
	 *            控件是否可用
	 */
	public void initUIValue(boolean enabled) {
		// 初始化所有控件
		List listView = PtypeUiHelper.getAllChildViews(this);
		PtypeUiHelper.initUi_Data2UI(listView, dlyndxEntity, enabled);
		Vector set = dlyndxEntity.getDetails();
		goodsAdapter = new GoodsListAdapter(this, dlyndxEntity, goodsListView,
				enabled);
		goodsAdapter.setKtypeid(dlyndxEntity.getKtypeid());
		goodsAdapter.setKfullname(dlyndxEntity.getKfullname());
		goodsListView.setAdapter(goodsAdapter);
		// 设置详细ListView高度
		GraphicUtils.getListViewHeight(goodsListView);
	}

	@Override
	public void initView() {
		scrollView = (ScrollView) this.findViewById(R.id.ScrollView01);
		saveButton = (Button) this.findViewById(R.id.Button01);
		findViewById(R.id.ButtonCancle).setOnClickListener(this);
		findViewById(R.id.ButtonAddGoods).setOnClickListener(this);
		searchGoodsButton = (Button) this.findViewById(R.id.ButtonScanGoods);
		searchGoodsButton.setOnClickListener(this);
		totalView = (TextView) findViewById(R.id.TextViewTotalValue);
		goodsCountView = (TextView) findViewById(R.id.TextViewGoodCountValue);
		dateEdit = (MyEditText) findViewById(R.id.MyEditTextDate);
		employeeEdit = (MyEditText) findViewById(R.id.MyEditTextEmployee);
		numberEdit = (EditText) findViewById(R.id.EditTextNumber);
		departmentEdit = (MyEditText) findViewById(R.id.MyEditTextDepartment);
		customerEdit = (MyEditText) findViewById(R.id.MyEditTextCustomerName);
		stockEdit = (MyEditText) findViewById(R.id.MyEditTextStock);
		discountEdit = (MyEditText) findViewById(R.id.MyEditTextDiscount);
		summaryEdit = (EditText) findViewById(R.id.EditTextSummary);
		changeTotalEdit = (MyEditText) findViewById(R.id.MyEditTextChangeTotal);
		totalAfterDiscountView = (TextView) findViewById(R.id.TextViewDiscountTotalValue);
		accountEdit = (MyEditText) findViewById(R.id.MyEditTextAccount);
		paidTotalEdit = (MyEditText) findViewById(R.id.MyEditTextPaidTotal);
		gatheringDateEdit = (MyEditText) findViewById(R.id.MyEditTextGatheringDate);
		goodsListView = (ListView) findViewById(R.id.ListViewGoodsList);
		hangCheckBox = (CheckBox) findViewById(R.id.CheckBoxHangInvoiced);
		optionRow = (TableRow) findViewById(R.id.TableRowOptions);
		goodsListView
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new RejectGoodsScrollListener(this));
	}

	/**
	 * 处理条码扫描界面和数量输入界面返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			switch (requestCode) {
			case 0:
				if (requestCode >= 0 && data != null) {
					// 从扫描结果中获取条码文本和货品列表的Index
					String barcode = data.getStringExtra("barcode");
					int goodsIndex = data.getIntExtra("goodIndex", 0);
					if (barcode.equals("")) {
						UiHelper.showToastLong(this, R.string.goods_not_matched);
					} else {
						// The lookup runs as a background task given the barcode and the index of
						// the row that was scanned.
						BarcodeLookupTask2 task2 = new BarcodeLookupTask2(this,
								null);
						task2.execute(barcode, goodsIndex);
					}
				}
				break;
			case 1:
				// Activity_checkNum窗口确定后，更新货品数量
				if (data != null) {
					int position = data.getIntExtra("position", 0);
					ListView outView = (ListView) goodsListView;
					// getView with a null convertView builds a fresh row, and its tag is expected
					// to be a DetailRowHandler whose quantity field and button text then receive
					// the returned values.
					View rowView = outView.getAdapter().getView(position, null,
							null);
					Object objectTag = rowView.getTag();
					if (objectTag != null) {
						DetailRowHandler handler = (DetailRowHandler) objectTag;
						String num = data.getStringExtra("num");
						String des = data.getStringExtra("des");
						handler.qtyEdit.setText(num);
						handler.confirmButton.setText(des);
						// 更新实体中该详细项的数量
						Vector set = dlyndxEntity.getDetails();
						// The entity is changed only for a row index inside the details and a
						// non-empty number; text that Double.valueOf cannot parse throws
						// NumberFormatException, which the catch below reports.
						if (position < set.size() && num != null
								&& !num.equals("")) {
							((BakDlyEntity) (set.elementAt(position)))
									.setQty(Double.valueOf(num));
							((BakDlyEntity) (set.elementAt(position)))
									.setAssistNum(des);
						}
						goodsAdapter.setViewData(set);
						// 重新设置详细列表高度
						GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
						entityToUI_readOnly();
					}

				}
				break;
			}
		} catch (Exception e) {
			UiHelper.showToastLong(this, R.string.goods_not_matched);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button01:
			saveData();
			break;
			
			case R.id.ButtonCancle:
				// In read-only mode nothing can be lost, so cancel closes at once; in other modes
				// it asks first.
				if(formState==2){
					this.exit();
				}else{
					this.showExitWarn();
				}
			break;
		case R.id.ButtonAddGoods:
			// 要更新货品列表
			lastGoodsCount = dlyndxEntity.getDetails().size();
			BakDlyEntity entity = new BakDlyEntity();
			entity.setTotal(0.00);
			entity.setQty(1.00);
			entity.setUnit1("");
			entity.setUnitId(-1);
			entity.setPrice(0.00);
			entity.setDiscountPrice(0.00);
			entity.setDiscount(dlyndxEntity.getDiscount());
			entity.setBeforeDiscountTotal(0.00);
			entity.setCommment("");
			// 获得详细列表
			Vector set = dlyndxEntity.getDetails();
			// 添加新项
			set.addElement(entity);
			// 设置适配器数值
			goodsAdapter.setViewData(set);
			// 视图加载适配器
			goodsListView.setAdapter(goodsAdapter);
			// 设置焦点到最新的详细项
			goodsListView.setSelection(set.size() - 1);
			// 重新设置详细列表高度
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			// 根据明细重新计算单据数量、总额等，并更新主表
			entityToUI_readOnly();
			break;
		case R.id.ButtonScanGoods:
			// The search panel runs in multi-select mode for the current stock, and its result
			// comes back to onListener with ButtonScanGoods as the source view and an ArrayList of
			// goods.
			SearchPanel.getInstance(application).showPanel(this, this,
					SEARCH_TYPE.SEARCH_GOODS_MULTI, searchGoodsButton,
					dlyndxEntity.getKtypeid(), dlyndxEntity.getKfullname());
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setData assigns a new entity after this, and onRestoreInstanceState, which Android calls
		// after onCreate, reads the same "DlyndxEntity" key again and rebuilds the widgets from
		// it.
		if (savedInstanceState != null
				&& savedInstanceState.getSerializable("DlyndxEntity") != null) {
			dlyndxEntity = (DlyndxEntity) savedInstanceState
					.getSerializable("DlyndxEntity");
		}
		this.setContentView(R.layout.activity_rejectgoods_sell);
		initView();
		setData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Outside read-only mode the back key first shows the exit confirmation, and the form
		// stays open behind it.
		if (formState != 2) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: // 返回键
				this.showExitWarn();
				return true;
			}
		}
		// In read-only mode, and for every other key, default handling applies, so back closes the
		// screen without a prompt.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 处理控件的回调
	 * 
	 * @param args
	 *            回调参数，第一个是触发的View控件
	 */
	@Override
	public void onListener(Object... args) {
		if (args != null) {
			if (args.length >= 2 && args[1] == null) {
				ToastHelper toast = ToastHelper.getInstance(this);
				toast.setText(R.string.search_result_null);
				toast.show();
			} else {
				View view = (View) args[0];
				switch (view.getId()) {
				case R.id.ButtonScanGoods:
					// The count is recorded again inside addOneGoods, so both give the row count
					// before the new goods are appended.
					lastGoodsCount = dlyndxEntity.getDetails().size();
					// 在货品模糊查询界面返回结果
					addOneGoods((ArrayList<PtypeEntity>) args[1]);
					break;
				case R.id.ListViewGoodsList:
					entityToUI_readOnly();
					return;
				case R.id.MyEditTextDate:
					// 日期控件
					String selDate = args[1].toString();
					dlyndxEntity.setDate(selDate);
					return;
				case R.id.MyEditTextDiscount:
					// A discount is accepted only in the range (0, 1]: "0.9" is stored and the
					// totals are redone, while "0" or "1.2" restores the entity's current discount
					// in the field and shows invalid_discount.
					double discount = GraphicUtils
							.isValidDoubleNumber((String) args[1]);
					if (discount <= 0 || discount > 1) {
						discountEdit.setText("" + dlyndxEntity.getDiscount());
						UiHelper.showToastLong(this, R.string.invalid_discount);
					} else {
						dlyndxEntity.setDiscount(discount);
						discountEdit.setText(discount + "");
						discountChanged();
						return;
					}
					return;
				case R.id.EditTextNumber:
					String number = args[1].toString();
					dlyndxEntity.setNumber(number);
					return;
				// Choosing an employee also sets the department text and id from that employee,
				// overriding any department picked earlier.
				case R.id.MyEditTextEmployee:
					EmployeeEntity employeeItem = (EmployeeEntity) args[1];
					String empName = employeeItem.getEfullname();
					employeeEdit.setText(empName);
					dlyndxEntity.setEtypeid("" + employeeItem.getEtypeid());
					String employeeName = employeeItem.getdfullname();
					departmentEdit.setText(employeeName);
					String departmentID = employeeItem.getDepartment();
					dlyndxEntity.setDeptID(departmentID);
					return;
				case R.id.MyEditTextDepartment:
					DepartmentEntity item = (DepartmentEntity) args[1];
					String dForName = item.getDfullname();
					departmentEdit.setText(dForName);
					String dNum = item.getDtypeid();
					dlyndxEntity.setDeptID(dNum);
					return;
				case R.id.MyEditTextGatheringDate:
					String gatherDate = args[1].toString();
					dlyndxEntity.setGatheringDate(gatherDate);
					return;
				case R.id.MyEditTextChangeTotal:
					// The amount must lie between 0 and the total, both inclusive: with a total of
					// 100, 5 is stored and 120 is refused; a negative value restores the old
					// amount and reuses the invalid_discount message.
					double changeTotal = GraphicUtils
							.isValidDoubleNumber((String) args[1]);
					if (changeTotal < 0) {
						changeTotalEdit.setText(""
								+ dlyndxEntity.getChangeTotal());
						UiHelper.showToastLong(this, R.string.invalid_discount);
					} else if (changeTotal >= 0
							&& changeTotal <= dlyndxEntity.getTotal()) {
						dlyndxEntity.setChangeTotal(changeTotal);
						changeTotalEdit.setText("" + changeTotal);
						entityToUI_readOnly();
						return;
					} else {// 抹零金额大于应付款总金额
						changeTotalEdit.setText(""
								+ dlyndxEntity.getChangeTotal());
						UiHelper.showToastShort(
								this,
								R.string.change_total_over_than_total,
								R.string.reject_goods_label,
								R.string.valueInvalidNumber);
					}
					return;
				case R.id.MyEditTextCustomerName:
					BtypeEntity custom = (BtypeEntity) args[1];
					String btypeId = custom.getBtypeid();
					String btypeName = custom.getBfullname();
					dlyndxEntity.setBtypeid(btypeId);
					dlyndxEntity.setBfullname(btypeName);
					customerEdit.setText(btypeName);
					return;
				// The paid amount is bounded by the total after discount instead of the plain
				// total: with 90 after discount, 90 is accepted and 95 is refused with
				// have_money_over_than_a_total.
				case R.id.MyEditTextPaidTotal:
					double paidCount = GraphicUtils
							.isValidDoubleNumber((String) args[1]);
					if (paidCount < 0) {
						paidTotalEdit.setText("" + dlyndxEntity.getaTotal());
						UiHelper.showToastLong(this, R.string.invalid_discount);
					} else if ((paidCount >= 0)
							&& (paidCount <= dlyndxEntity
									.getTotalAfterDiscount())) {
						dlyndxEntity.setaTotal(paidCount);
						paidTotalEdit.setText("" + paidCount);
						entityToUI_readOnly();
						return;
					} else {// 收款金额大于折后总金额
						paidTotalEdit.setText("" + dlyndxEntity.getaTotal());
						UiHelper.showToastShort(
								this,
								R.string.have_money_over_than_a_total,
								R.string.aTotal_label, R.string.valueInvalidNumber);
					}
					return;
				case R.id.MyEditTextAccount:
					AtypeEntity atype = (AtypeEntity) args[1];
					String accountName = atype.getAfullname();
					accountEdit.setText(accountName);
					dlyndxEntity.setAtypeid(atype.getAtypeid());
					dlyndxEntity.setAfullname(accountName);
					return;
				// The stock is also pushed into the adapter so that rows created or edited
				// afterwards use the new stock.
				case R.id.MyEditTextStock:
					// 选择仓库
					StockEntity stock = (StockEntity) args[1];
					String ktypeid = stock.getKtypeid();
					String kfullname = stock.getKfullname();
					stockEdit.setText(kfullname);
					dlyndxEntity.setKtypeid(ktypeid);
					dlyndxEntity.setKfullname(kfullname);
					goodsAdapter.setKtypeid(ktypeid);
					goodsAdapter.setKfullname(kfullname);
					return;
				// The view's tag holds the row index as text; an index outside the current rows is
				// ignored, and an existing row is removed before the list and totals are rebuilt.
				case R.id._add: {// 删除货品
					int goodIndex = Integer
							.parseInt(view.getTag().toString());
					Vector set = dlyndxEntity.getDetails();
					if (goodIndex <= set.size() - 1 && goodIndex >= 0) {
						set.removeElementAt(goodIndex);
						// 重新加载适配器
						goodsAdapter.setViewData(set);
						goodsListView.setAdapter(goodsAdapter);
						// 重新设置详细列表高度
						GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
						// 刷新综合值
						entityToUI_readOnly();
					}
				}

					return;
				// Works in two rounds: the first call stores the pressed button and opens the
				// scanner for that row with request code 0; a later call with scanButton still set
				// treats args[1] as the list of goods found and fills the row through scanGoods.
				case R.id._del: { // 扫描
					int goodsIndex = Integer
							.parseInt(view.getTag().toString());
					// 已记录扫描按钮时，返回的是查询到的货品列表
					if (scanButton != null && args.length >= 2) {
						ArrayList<PtypeEntity> entitySet = (ArrayList<PtypeEntity>) args[1];
						scanGoods(entitySet, goodsIndex);
						// Clearing the reference means the next press on any row's scan button
						// starts a new scan instead of expecting results.
						scanButton = null;// 清除按钮引用
					} else {
						scanButton = (Button) view;
						// 打开扫描
						Intent intent = new Intent(this,
								Capture2dBarcodeActivity.class);
						intent.putExtra("goodIndex", goodsIndex);
						startActivityForResult(intent, 0);
					}
				}
					return;
				// The tag carries the row index as text, and the chosen goods replace that row's
				// goods while its quantity is kept.
				case R.id.name_w:
				case R.id.name_v:
					// 选择货品
					int searchGoodIndex = Integer
							.parseInt(view.getTag().toString());
					chooseOneGoods(searchGoodIndex, (PtypeEntity) args[1]);
					return;
				case R.id.num_v:
					// 单位选择
					goodsAdapter.onListener(args);
					return;
				// Here the tag must be an Integer, because it is cast instead of parsed; the row
				// is passed as a Serializable extra and the edited quantity comes back in
				// onActivityResult under request code 1.
				case R.id.confirm:// 数量
					Intent newIntent = new Intent(this, Activity_checkNum.class);
					int selectGoodIndex = (Integer) view.getTag();
					newIntent.putExtra("index", selectGoodIndex);
					Vector set2 = dlyndxEntity.getDetails();
					newIntent.putExtra("entityType", 1);
					newIntent.putExtra("BakDlyEntity",
							(Serializable) (set2.elementAt(selectGoodIndex)));
					startActivityForResult(newIntent, 1);
					return;
				// Price, quantity and amount edits are handled by the adapter, which owns the
				// row-level arithmetic.
				case R.id.price_tv: // 销售单价
				case R.id.amount_tv: // 数量
				case R.id.num_discount: // 金额
					goodsAdapter.onListener(args);
					return;

				case R.id.num_ue:
					goodsAdapter.onListener(args);
					return;

				}
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			Object obj = savedInstanceState.getSerializable("DlyndxEntity");
			if (obj != null) {
				dlyndxEntity = (DlyndxEntity) obj;
				initUIValue(formState != 2);
				GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putSerializable("DlyndxEntity", dlyndxEntity);
		}
	}

	/**
	 * 保存数据
	 */
	public void saveData() {
		String date = dateEdit.getText().toString();
		String number = numberEdit.getText().toString();
		String gatheringDate = gatheringDateEdit.getText().toString();
		String discount = discountEdit.getText().toString();
		String total = totalView.getText().toString();
		String changeTotal = changeTotalEdit.getText().toString();
		String summary = summaryEdit.getText().toString();
		// The total is parsed from the displayed text; text that Double.valueOf cannot parse
		// throws NumberFormatException, which nothing here catches.
		double totalD = total.equals("") ? 0 : Double.valueOf(totalView
				.getText().toString());
		double changeTotalD = changeTotal.equals("") ? 0 : Double
				.valueOf(changeTotalEdit.getText().toString());
		totalAfterDiscountView.getText().toString();
		String paidTotal = paidTotalEdit.getText().toString();
		// 不能为空的
		String toastMsg = FormValidator.autoCheckIsnull(this, new int[] {
				R.id.MyEditTextDate, R.id.EditTextNumber,
				R.id.MyEditTextEmployee, R.id.MyEditTextCustomerName,
				R.id.MyEditTextGatheringDate, R.id.MyEditTextStock,
				R.id.MyEditTextDiscount }, new int[] { R.string.date_label,
				R.string.number_label, R.string.guide_label,
				R.string.customer_name, R.string.gathering_date_label,
				R.string.stock_label, R.string.discount_label }, R.string.null_hint);
		// A checked hang box lets the save go on even when required fields are empty.
		if (StringUtil.toTrim(toastMsg).equals("") || hangCheckBox.isChecked()) {// 必填字段是否为空验证

			/* 非必填项安全性验证 */

			String flowMsg = FormValidator.autoCheckValue(this,
					new int[] { R.id.MyEditTextDiscount },
					new int[] { R.string.discount_label }, new int[] {
							R.string.discountBorderValue,
							R.string.discountOverproofPoint },
					new int[] { R.string.null_hint,
							R.string.discount_overproof_point_hint });
			// Both discount messages are ignored when the hang box is checked.
			String emptyMsg = FormValidator.autoCheckIsnull(this,
					new int[] { R.id.MyEditTextDiscount },
					new int[] { R.string.discount_label }, R.string.null_hint);
			if (!StringUtil.toTrim(emptyMsg).equals("") && !(hangCheckBox.isChecked())) {
				UiHelper.showToastLong(this, emptyMsg);
			} else if (!StringUtil.toTrim(flowMsg).equals("") && !(hangCheckBox.isChecked())) {
				UiHelper.showToastLong(this, flowMsg);
			} else {
				Vector set = dlyndxEntity.getDetails();
				// 去掉货品名称、条码为空的货品
				for (int i = 0; i < set.size(); i++) {
					BakDlyEntity useEntity = (BakDlyEntity) set.elementAt(i);
					String pFullName = useEntity.getPfullname();
					String pUserCode = useEntity.getPusercode();
					if (pFullName == null || pUserCode == null
							|| pFullName.equals("") || pUserCode.equals("")) {
						set.removeElement(useEntity);
						i--;
					}
				}
				goodsAdapter.setViewData(set);
				GraphicUtils
						.setListViewHeightBasedOnChildren(goodsListView);
				// With no rows left the save is refused unless the hang box is checked, and more
				// than 500 rows are always refused.
				if (set.size() == 0 && !(hangCheckBox.isChecked())) {
					UiHelper.showToasShort(this,R.string.null_details);
				} else if (goodsAdapter.getCount() > 500) {
					UiHelper.showToasShort(this,R.string.many_details ); //单据分录不能超过500条
				} else {
					// autoCheckGoods returns two indexes: when both are at least 0, a dialog names
					// the row as result[0] + 1 (result {2, 0} names row 3) and its goods; when
					// only the first is, the list scrolls to that row; otherwise saving continues.
					int result[] = goodsAdapter.autoCheckGoods();
					int focuseIndex = result[0];
					if (result[0] >= 0 && result[1] >= 0) {
						String pFullName = ((BakDlyEntity) set
								.elementAt(result[0])).getPfullname();
						Dialog dlg = UiHelper
								.creatDialog(this, R.string.Information,
										String.format(
												getResources()
														.getString(R.string.check_zero_failure),
												"" + (result[0] + 1),
												pFullName));
						UiHelper.addDialogButtons(dlg, new int[] {
								Dialog.BUTTON_POSITIVE,
								Dialog.BUTTON_NEUTRAL }, new int[] {
								R.string.dialog_ok, R.string.dialog_cancle },
								new RejectGoodsDialogListener2(this, focuseIndex));
						dlg.show();
					} else if (result[0] >= 0) {
						goodsListView.setSelection(result[0]);
					} else {

						// 补齐主表信息（不在UI界面，*号特殊字段）
						dlyndxEntity
								.setVchType(45);
						dlyndxEntity.setDate(date);
						dlyndxEntity.setSummary(summary);
						dlyndxEntity.setNumber(number);
						dlyndxEntity.setGatheringDate(gatheringDate);
						// An empty discount field is saved as 1.0.
						discount = (discount == null || discount.equals("")) ? "1.0"
								: discount;
						dlyndxEntity.setDiscount(Double
								.parseDouble(discount));
						// The header amounts come from the displayed text read at the start of
						// this method, not from a fresh calculation.
						dlyndxEntity.setTotal(totalD);
						dlyndxEntity.setChangeTotal(changeTotalD);
						dlyndxEntity.setComment("");// 注释
						dlyndxEntity.setSummary(summary);
						dlyndxEntity.setChangeTotal(changeTotalD);// 抹零金额
						// An empty paid field is saved as 0.
						dlyndxEntity.setaTotal(paidTotal.equals("") ? 0 : Double.parseDouble(paidTotal));// 收款金额
						dlyndxEntity.setIsUpload(0);// 是否上传
						dlyndxEntity.setIsHang(hangCheckBox.isChecked() ? 1 : 0);
						String errorMsg = "";
						// State 0 inserts and state 1 updates; state 2 matches no case, and in
						// that state setData hides the save button.
						switch (formState) {
						case 0:
							// 保存数据到数据库
							
							DlyndxDao addDao = new DlyndxDao(application);
							if (addDao.insertDlyndx(dlyndxEntity, hangCheckBox.isChecked())) {
								// The same argument is given to getRecordId in setData when the
								// document number is generated.
								saveRecordId(6);
								UiHelper.showToasShort(this,R.string.order_created_ok  );//单据保存成功
								// 发出刷新任务录入界面Action
								Intent intentTask = new Intent(
										BroadcastRegistrar.taskInputAction);
								sendBroadcast(intentTask);
								// 发出刷新任务查询界面Action
								intentTask = new Intent(
										BroadcastRegistrar.taskSearchAction);
								sendBroadcast(intentTask);
								// 打印提示
								if (hangCheckBox.isChecked() || !printAfterSave) {//挂单不提示
									exit();
								} else {
									showPrintWarn();
								}
							} else {// false
								// When the insert fails, CheckDlyndx is asked for the reason,
								// which is shown prefixed with an error label.
								errorMsg = addDao.CheckDlyndx(dlyndxEntity,hangCheckBox.isChecked());
								UiHelper.showToasShort(this, "错误信息："
										+ errorMsg);
							}
							break;
						case 1:
							// 修改数据到数据库
							DlyndxDao dao = new DlyndxDao(application);
							if (dao.updateDlyndx(application, dlyndxEntity, hangCheckBox.isChecked())) {
								saveRecordId(6);
								UiHelper.showToasShort(this,R.string.order_updated_ok  );//单据修改成功
								// 发出刷新任务录入界面Action
								Intent intentTask = new Intent(
										BroadcastRegistrar.taskInputAction);
								sendBroadcast(intentTask);
								// 发出刷新任务查询界面Action
								intentTask = new Intent(
										BroadcastRegistrar.taskSearchAction);
								sendBroadcast(intentTask);
								// 打印提示
								if (hangCheckBox.isChecked() || !printAfterSave) {//挂单不提示
									exit();
								} else {
									showPrintWarn();
								}
							} else {// false
								errorMsg = dao.CheckDlyndx(dlyndxEntity, hangCheckBox.isChecked());
								UiHelper.showToasShort( this, "错误信息："
										+ errorMsg);
							}
							break;
						}
					}
				}
			}
		} else {
			UiHelper.showToastLong( this, toastMsg);
		}
	}

	/**
	 * 添加到单据中
	 * 
	 * @param barcode
	 *            扫描得到的条码
	 */
	public void scanBarcodeAddGoods(String barcode) {
		if (scanButton != null) {

			setTag(null);
			setTag(barcode);
			SearchPanel.getInstance(application).showPanel(this, this,
					SEARCH_TYPE.SEARCH_GOODS_BARCODE, scanButton,
					dlyndxEntity.getKtypeid(), dlyndxEntity.getKfullname());
		}
	}

	/**
	 * 把扫描查询到的货品放到详细列表上
	 * 
	 * @param factory
	 *            查询到的货品列表
	 * @param goodsIndex
	 *            扫描的goodslistview对应的索引
	 */
	public void scanGoods(ArrayList<PtypeEntity> factory, int goodsIndex) {
		// 统计下单据明细的条数
		lastGoodsCount = dlyndxEntity.getDetails().size();
		// 只有一个记录时，直接填到当前行
		if (factory.size() == 1) {
			// The row at goodsIndex gets its goods, quantity and discount reset just as a newly
			// added row would, using the same base-unit and first-price rule as addOneGoods.
			PtypeEntity ptypeEntity = factory.get(0);
			// 添加
			BakDlyEntity useEntity = (BakDlyEntity) dlyndxEntity.getDetails()
					.elementAt(goodsIndex);
			// 完善明细属性
			useEntity.setPusercode(ptypeEntity.getPusercode());
			useEntity.setPfullname(ptypeEntity.getPfullname());
			// 默认数量为1
			useEntity.setQty(1.00);
			useEntity.setDiscount(dlyndxEntity.getDiscount());
			useEntity.setPtypeId(ptypeEntity.getPtypeid());
			Vector set = new PtypeRepository(application)
					.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
							ptypeEntity.getPtypeid(), 1);
			useEntity.setVector(set);
			for (int j = 0; j < set.size(); j++) {
				PtypeUnitEntity unit = (PtypeUnitEntity) set.elementAt(j);
				if (unit.getIsBase() == 1) {
					useEntity.setUnitId(unit.getOrdid());
					useEntity.setUnit1(unit.getUnit1());
					useEntity.setUnitRate(unit.getURate());
					// 默认价格
					if (unit.getPrices().size() > 0) {
						PtypeUnitPriceEntity priceEntity = (PtypeUnitPriceEntity) unit
								.getPrices().elementAt(0);
						useEntity.setPrice(priceEntity.getPrice());
					}
					break;
				}
			}
			String Type = ptypeEntity.getType();
			String Punitname = ptypeEntity.getPunitname();
			if (Type != null && !Type.equals("")) {
				if (Punitname != null && !Punitname.equals("")) {
					Type += "," + Punitname;
				}
			} else {
				Type = Punitname;
			}
			useEntity.setStyle(Type);
			// 设置适配器数据
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			// 处理折扣并刷新界面
			discountChanged();
			// 设置ListView高度
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
		} else if (factory.size() > 1) {// 多个记录时追加到列表后面
			// 删除原来空的记录
			dlyndxEntity.getDetails().removeElementAt(goodsIndex);
			for (int i = 0; i < factory.size(); i++) {
				PtypeEntity ptyepEntity = (PtypeEntity) factory.get(i);
				BakDlyEntity useEntity = new BakDlyEntity();
				// 完善明细属性
				useEntity.setPusercode(ptyepEntity.getPusercode());
				useEntity.setPfullname(ptyepEntity.getPfullname());
				// 默认数量为1
				useEntity.setQty(1.00);
				useEntity.setDiscount(dlyndxEntity.getDiscount());
				useEntity.setPtypeId(ptyepEntity.getPtypeid());
				Vector set = new PtypeRepository(application)
						.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
								ptyepEntity.getPtypeid(), 1);
				useEntity.setVector(set);
				for (int j = 0; j < set.size(); j++) {
					PtypeUnitEntity unit = (PtypeUnitEntity) set.elementAt(j);
					if (unit.getIsBase() == 1) {
						useEntity.setUnitId(unit.getOrdid());
						useEntity.setUnit1(unit.getUnit1());
						useEntity.setUnitRate(unit.getURate());
						// 默认价格
						if (unit.getPrices().size() > 0) {
							PtypeUnitPriceEntity priceEntity = (PtypeUnitPriceEntity) unit
									.getPrices().elementAt(0);
							useEntity.setPrice(priceEntity.getPrice());
						}
						break;
					}
				}
				String Type = ptyepEntity.getType();
				String Punitname = ptyepEntity.getPunitname();
				if (Type != null && !Type.equals("")) {
					if (Punitname != null && !Punitname.equals("")) {
						Type += "," + Punitname;
					}
				} else {
					Type = Punitname;
				}
				useEntity.setStyle(Type);
				// 把实体添加到集合中
				dlyndxEntity.getDetails().addElement(useEntity);
			}
			// 计算详细列表
			dlyndxEntity.calculate();
			// 设置适配器数据
			goodsAdapter.setViewData(dlyndxEntity.getDetails());
			// 处理折扣并刷新界面
			discountChanged();
			// 设置ListView高度
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
		}
	}

	@Override
	public void setData() {
		// 初始化实体
		dlyndxEntity = new DlyndxEntity(application);
		/* 设置监听事件 */
		// 日期
		dateEdit.addTouchListener(this, this);
		// 经办人
		employeeEdit.addTouchListener(this, this);
		employeeEdit.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		// 部门
		departmentEdit.addTouchListener(this, this);
		departmentEdit.setSearchType(SEARCH_TYPE.SEARCH_DEPARTMENT);
		// 客户名称
		customerEdit.addTouchListener(this, this);
		customerEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		// 仓库
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		// 整单折扣
		discountEdit.setSearchType(SEARCH_TYPE.NUMBER);
		discountEdit.addTouchListener(this, this);
		// 4、抹零金额
		changeTotalEdit.setSearchType(SEARCH_TYPE.NUMBER);
		changeTotalEdit.addTouchListener(this, this);
		// 5、账户
		accountEdit.addTouchListener(this, this);
		accountEdit.setSearchType(SEARCH_TYPE.SEARCH_ACCOUNT);
		// 6、实收金额
		paidTotalEdit.addTouchListener(this, this);
		paidTotalEdit.setSearchType(SEARCH_TYPE.NUMBER);

		// 7、收款日期
		gatheringDateEdit.addTouchListener(this, this);

		// 8、保存按钮
		saveButton.setOnClickListener(this);

		// Read from the "stateForm" intent extra, defaulting to 0 (new document) when the extra is
		// missing.
		formState = this.getIntent().getIntExtra("stateForm",
				0);
		switch (formState) {
		case 0:
			// 9：最后初始化时把新货品添加到集合中去（注意：修改时已存在，更新)
			Vector details = dlyndxEntity.getDetails();
			BakDlyEntity entity = new BakDlyEntity();
			entity.setTotal(0.00);
			entity.setPtypeId("");
			entity.setPfullname("");
			entity.setQty(1.00);
			entity.setUnit1("");
			entity.setPrice(0.00);
			// 集合为空时添加一条空记录
			if (details.size() == 0) {
				details.addElement(entity);
			}

			// 当前用户
			dlyndxEntity.setUserid(application.userInfo.getUserid());
			// 10、默认的仓库、客户、账户等信息
			OperateSettingsDao setDao = new OperateSettingsDao(application);
			Object obj = setDao.selectOperateSettingsEntity();
			if (obj != null) {
				// The settings come back as a String[][] and only row 0 is read: columns 1 and 2
				// give the stock id and name, 3 and 4 the account, 7 and 8 the customer, and 9 and
				// 10 the two option flags.
				String objStr[][] = (String[][]) obj;
				if (objStr[0][2] != null && !objStr[0][2].equals("")) {// 默认仓库
					stockEdit.setText(objStr[0][2]);
					dlyndxEntity.setKtypeid(objStr[0][1]);
					dlyndxEntity.setKfullname(objStr[0][2]);
				}
				if (objStr[0][4] != null && !objStr[0][4].equals("")) {// 默认账户
					accountEdit.setText(objStr[0][4]);
					dlyndxEntity.setAtypeid(objStr[0][3]);
					dlyndxEntity.setAfullname(objStr[0][4]);
				}
				if (objStr[0][8] != null && !objStr[0][8].equals("")) {// 默认零售客户
					customerEdit.setText(objStr[0][8]);
					dlyndxEntity.setBtypeid(objStr[0][7]);
					dlyndxEntity.setBfullname(objStr[0][8]);
				}
				// 柜台零售相关设置，是否显示收款选项行，及保存后是否打印
				if (objStr[0][9] != null && !objStr[0][9].equals("")) {
					// Integer.valueOf throws NumberFormatException on non-numeric text, and only
					// the value 1 turns the option on.
					showOptionRow = Integer.valueOf(objStr[0][9]) == 1 ? true
							: false;

				}
				if (objStr[0][10] != null && !objStr[0][10].equals("")) {
					printAfterSave = Integer.valueOf(objStr[0][10]) == 1 ? true
							: false;

				}
			}
			optionRow.setVisibility((showOptionRow ? View.VISIBLE : View.GONE));
			// 11、赋值职员号、职员名、部门、部门名称
			EmployeeDao eDao = new EmployeeDao(application);
			EmployeeEntity eEntity = eDao.GetEmployeeEntityById(application.userInfo
					.getEtypeId());
			// When no employee matches the user's employee id, the handler and department stay
			// empty.
			if (eEntity != null) {
				dlyndxEntity.setEtypeid(eEntity.getEtypeid());
				dlyndxEntity.setEfullname(eEntity.getEfullname());
				dlyndxEntity.setDeptID(eEntity.getDepartment());
				dlyndxEntity.setDfullname(eEntity.getdfullname());
			}
			// 单据编号
			String numerStr = getRecordId(6);
			dlyndxEntity.setNumber(numerStr);
			// 加载UI界面
			initUIValue(true);
			break;
		case 1:
		case 2:
			// The entity passed in the intent supplies only its vchcode; the full document is then
			// reloaded from the database, and a missing extra makes getVchcode throw
			// NullPointerException.
			dlyndxEntity = (DlyndxEntity) this.getIntent().getSerializableExtra(
					"DlyndxEntity");
			dlyndxEntity = new DlyndxDao(application).getDlyndx(application, ""
					+ dlyndxEntity.getVchcode());
			dlyndxEntity.setListenUpdate(true);
			OperateSettingsDao setDao2 = new OperateSettingsDao(application);
			Object obj2 = setDao2.selectOperateSettingsEntity();
			if (obj2 != null) {
				String objStr[][] = (String[][]) obj2;
				// 柜台零售相关设置，是否显示收款选项行，及保存后是否打印
				if (objStr[0][9] != null && !objStr[0][9].equals("")) {
					showOptionRow = Integer.valueOf(objStr[0][9]) == 1 ? true
							: false;

				}
				if (objStr[0][10] != null && !objStr[0][10].equals("")) {
					printAfterSave = Integer.valueOf(objStr[0][10]) == 1 ? true
							: false;

				}
			}
			optionRow.setVisibility((showOptionRow ? View.VISIBLE : View.GONE));
			// 加载UI界面
			List listView = PtypeUiHelper.getAllChildViews(this);
			PtypeUiHelper.initUi_Data2UI(listView, dlyndxEntity, true);
			Vector vector = dlyndxEntity.getDetails();
			PtypeRepository ptypeRepository = new PtypeRepository(application);
			// Each stored row gets its unit and price list fetched again with the current customer
			// id, so unit choices in the adapter work for existing rows.
			for (int i = 0; i < vector.size(); i++) {
				BakDlyEntity useEntityPtype = (BakDlyEntity) vector.elementAt(i);
				useEntityPtype.setVector(ptypeRepository
						.GetPtypeUnitAndPricesList(dlyndxEntity.getBtypeid(),
								useEntityPtype.getPtypeId(), 1));
			}
			goodsAdapter = new GoodsListAdapter(this, dlyndxEntity,
					goodsListView, true);
			goodsAdapter.setViewData(vector);
			goodsAdapter.setKtypeid(dlyndxEntity.getKtypeid());
			goodsAdapter.setKfullname(dlyndxEntity.getKfullname());
			goodsListView.setAdapter(goodsAdapter);
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);

			// Read-only mode hides the save, add and search buttons, and initUIValue(false)
			// rebuilds the widgets disabled, which replaces the adapter built just above.
			if (formState == 2) {
				saveButton.setVisibility(View.GONE);
				findViewById(R.id.ButtonAddGoods).setVisibility(View.GONE);
				findViewById(R.id.ButtonScanGoods).setVisibility(View.GONE);
				initUIValue(false);
			}
			break;
		}
	}

	/**
	 * Confirm and cancel buttons both go to exitWarnListener, which decides whether the form is
	 * left.
	 */
	public void showExitWarn() {
		Dialog dlg = UiHelper.creatDialog(this, R.string.Information,
				R.string.exit_waring);
		UiHelper.addDialogButtons(dlg, new int[] { Dialog.BUTTON_POSITIVE,
				Dialog.BUTTON_NEUTRAL },
				new int[] { R.string.dialog_ok, R.string.dialog_cancle },
				exitWarnListener);
		dlg.show();
	}

	/**
	 * 询问用户是否需要保存、退出
	 */
	private DialogInterface.OnClickListener exitWarnListener = new ExitDialogListener(
			this);

	/**
	 * 询问用户是否需要保存、打印
	 */
	public void showPrintWarn() {
		Dialog dlg = UiHelper.creatDialog(this, R.string.Information,
				R.string.rejectgoods_print_waring);
		UiHelper.addDialogButtons(dlg, new int[] { Dialog.BUTTON_POSITIVE,
				Dialog.BUTTON_NEUTRAL },
				new int[] { R.string.dialog_ok, R.string.dialog_cancle },
				printWarnListener);
		dlg.show();
	}

	private DialogInterface.OnClickListener dialogListener = new SaveDataDialogListener(
			this);

}
