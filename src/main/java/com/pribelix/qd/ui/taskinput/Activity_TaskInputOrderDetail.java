/*
 * Lets the user create, edit or view an order with header fields and a list of goods rows. setData
 * picks the mode from the "stateForm" extra, builds or loads the DlyNdxOrderEntity and calls
 * initUIValue, which binds it to the header views and to a BakDlyOrderAdapter over the order's
 * details Vector. Every edit path changes that Vector, then refreshes the adapter, re-measures the
 * list and recalculates the totals. Picker results, search results and row events all arrive
 * through onListener, keyed by the id of the source view. Barcode scans and quantity entry go out
 * to child activities and come back in onActivityResult. saveData validates the form, strips blank
 * rows, checks for duplicates and then inserts or updates through DlyNdxOrderDao.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst;
import com.pribelix.qd.datainfo.entity.BakDlyOrderEntity;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.DepartmentEntity;
import com.pribelix.qd.datainfo.entity.DlyNdxOrderEntity;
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

import unnamed.BakDlyOrderAdapter;
import unnamed.BarcodeSearchTask;
import unnamed.BroadcastRegistrar;
import unnamed.DlyNdxOrderDao;
import unnamed.EmployeeDao;
import unnamed.ExitDialogListener2;
import unnamed.FormValidator;
import unnamed.GoodsIgnoreClickListener2;
import unnamed.GraphicUtils;
import unnamed.OperateSettingsDao;
import unnamed.OrderLineItemView;
import unnamed.PtypeRepository;
import unnamed.PtypeUiHelper;
import unnamed.SaveDataClickListener;
import unnamed.ScrollToLastItemListener;
import unnamed.SearchPanel;
import unnamed.StringUtil;
import unnamed.ToastHelper;
import unnamed.UiHelper;

/**
 * 任务界面-商品录入
 */
public class Activity_TaskInputOrderDetail extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Number of detail rows just before the latest batch of goods was added. Each add path stores
	 * details.size() here first, so with 3 rows and two goods added it holds 3 while the list
	 * grows to 5. Code outside the instance can read and change it through the static accessors at
	 * the end.
	 */
	private int goodsCount = 0; // 商品明细总数

	// 选择日期
	private MyEditText dateInput;
	private MyEditText toDateInput;

	private MyEditText employeeInput; // 添加发票人
	private MyEditText departmentInput; // 添加部门
	private MyEditText customerInput; // 添加客户
	private MyEditText stockInput; // 添加仓库
	private EditText numberInput; // 添加流水号编号
	private MyEditText discountInput; // 添加整单折扣
	private EditText summaryInput; // 添加摘要

	private ListView listView;

	private BakDlyOrderAdapter adapter;
	private DlyNdxOrderEntity order;

	private TextView goodsCountView;
	private TextView totalView;

	private Button saveButton; // 保存按钮
	private Button goodsSearchButton; // 添加商品按钮
	private TextView amountView;

	/**
	 * Drives behaviour across the screen. The back key and back button skip the exit warning only
	 * in mode 2, and setData hides the editing buttons in mode 2. saveData inserts in mode 0 and
	 * updates in mode 1.
	 */
	public int state = 0; // 0 新建，1 修改，2 查看

	/**
	 * Set when a row's scan button is tapped and the barcode activity is started. While it is
	 * non-null, the next order_item_b_cancel event carrying results is treated as the scanned
	 * goods for that row, and that event clears it again.
	 */
	private Button pendingScanButton;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 恢复数据
		if (savedInstanceState != null
				&& savedInstanceState.getSerializable("DlyNdxOrderEntity") != null) {
			// The order is restored before setContentView so that setData, which treats a non-null
			// order as restored state, skips building defaults and reloading from the database.
			this.order = (DlyNdxOrderEntity) savedInstanceState
					.getSerializable("DlyNdxOrderEntity");
		}

		setContentView(R.layout.activity_taskinputorderdetail);
		initView();
		setData();// 设置数据
	}

	/**
	 * 点击确认按钮后把某商品添加到订单明细中
	 * 
	 * @param list
	 */
	public void addOneGoods(ArrayList list) {
		// Each selected PtypeEntity becomes a new row appended to the order's details, with
		// quantity 1 and the order's default discount. The unit and price come from the goods'
		// base unit for the current customer.
		this.goodsCount = order.getDetails().size();

		for (int i = 0; i < list.size(); i++) {
			PtypeEntity entity = ((PtypeEntity) list.get(i));

			BakDlyOrderEntity detailEntity = new BakDlyOrderEntity();

			detailEntity.setPusercode(entity.getPusercode()); // 通用编码
			detailEntity.setPfullname(entity.getPfullname()); // 商品全称
			detailEntity.setQty(1d); // 数量
			detailEntity.setDiscount(order.getDefdiscount());
			detailEntity.setPtypeId(entity.getPtypeid()); // 设置商品ID

			detailEntity.setDiscount(order.getDefdiscount());

			// The unit and price list is looked up for the order's customer id (btypeid) and
			// stored on the row.
			PtypeRepository ppd = new PtypeRepository(application);
			Vector vector = ppd.GetPtypeUnitAndPricesList(order.getBtypeid(),
					entity.getPtypeid(), 1);
			detailEntity.setVector(vector);

			// Only the first unit flagged isBase == 1 is used, and its first price entry becomes
			// the row price. If no unit is flagged, or the base unit has no prices, the unit and
			// price stay at the new entity's defaults.
			for (int j = 0; j < vector.size(); j++) {
				PtypeUnitEntity UnitEntity = (PtypeUnitEntity) vector
						.elementAt(j);
				if (UnitEntity.getIsBase() == 1) {
					detailEntity.setUnitId(UnitEntity.getOrdid());// 设置基本单位ID
					detailEntity.setUnit1(UnitEntity.getUnit1());// 设置基本单位
					detailEntity.setUnitRate(UnitEntity.getURate());

					if (UnitEntity.getPrices().size() > 0) {
						PtypeUnitPriceEntity RatePriceEntity = (PtypeUnitPriceEntity) UnitEntity
								.getPrices().elementAt(0);
						detailEntity.setPrice(RatePriceEntity.getPrice()); // 设置基本单价
					}
					break;
				}
			}

			// Style joins the type and the unit name with a comma: type "Red" and unit "box" give
			// "Red,box". An empty type gives just the unit name, which may be null, and a type
			// with no unit stays unchanged.
			String style = entity.getType();
			String unitName = entity.getPunitname();
			if (style != null && !style.equals("")) {
				if (unitName != null && !unitName.equals("")) {
					style += "," + unitName;
				}
			} else {
				style = unitName;
			}
			detailEntity.setStyle(style);
			order.getDetails().addElement(detailEntity);

		}

		// Once all rows are appended, the totals are recalculated, the adapter gets the same
		// Vector and the ListView height is re-measured for the ScrollView. discountChanged then
		// applies the final discount and redraws.
		order.calculate();
		adapter.setViewData(order.getDetails());

		GraphicUtils.setListViewHeightBasedOnChildren(listView);
		this.discountChanged();
	}

	/**
	 * Replaces the goods in an existing row in place, after a goods is picked from that row's
	 * barcode or remark field. Quantity is kept; only the identity, style, discount, units and
	 * base price are overwritten. The index must be a valid row position or elementAt throws.
	 */
	public void chooseOneGoods(int index, PtypeEntity ptypeEntity) {
		Vector oldVector = order.getDetails();
		BakDlyOrderEntity bakDlyOrder = (BakDlyOrderEntity) oldVector
				.elementAt(index); // 订单项明细
		bakDlyOrder.setPusercode(ptypeEntity.getPusercode()); // 通用编码
		bakDlyOrder.setPfullname(ptypeEntity.getPfullname()); // 商品全称
		bakDlyOrder.setPtypeId(ptypeEntity.getPtypeid()); // 设置商品ID
		bakDlyOrder.setDiscount(order.getDefdiscount()); // 折扣

		String style = ptypeEntity.getType();
		String unitName = ptypeEntity.getPunitname();
		if (style != null && !style.equals("")) {
			if (unitName != null && !unitName.equals("")) {
				style += "," + unitName;
			}
		} else {
			style = unitName;
		}
		bakDlyOrder.setStyle(style);

		// Unlike the add paths, this lookup passes 2 as the last argument, the same value setData
		// uses when loading an existing order.
		PtypeRepository ppd = new PtypeRepository(application);
		Vector vector = ppd.GetPtypeUnitAndPricesList(order.getBtypeid(),
				ptypeEntity.getPtypeid(), 2);
		bakDlyOrder.setVector(vector);

		for (int j = 0; j < vector.size(); j++) {
			PtypeUnitEntity UnitEntity = (PtypeUnitEntity) vector.elementAt(j);
			if (UnitEntity.getIsBase() == 1) {
				bakDlyOrder.setUnitId(UnitEntity.getOrdid());
				bakDlyOrder.setUnit1(UnitEntity.getUnit1());
				bakDlyOrder.setUnitRate(UnitEntity.getURate());

				if (UnitEntity.getPrices().size() > 0) {
					PtypeUnitPriceEntity RatePriceEntity = (PtypeUnitPriceEntity) UnitEntity
							.getPrices().elementAt(0);
					bakDlyOrder.setPrice(RatePriceEntity.getPrice());
				}
				break;
			}

		}

		// Reattaching the adapter rebuilds the row views, and setSelection then brings the edited
		// row back into view.
		adapter.setViewData(oldVector);
		listView.setAdapter(adapter);

		listView.setSelection(index);

		this.entityToUI_readOnly();
	}

	/***
	 * 折扣变化后动作
	 */
	public void discountChanged() {
		// order.setFinalDiscount runs before the recalculation in entityToUI_readOnly so the
		// totals reflect it. The adapter null check covers calls made before initUIValue has
		// created it.
		order.setFinalDiscount();
		this.entityToUI_readOnly();
		if (adapter != null) {
			adapter.setViewData(order.getDetails());
			listView.setAdapter(adapter);
		}
	}

	/***
	 * 实体值刷新到只读文本控件
	 */
	public void entityToUI_readOnly() {
		// Totals are recomputed from the detail rows every time. Callers only need to change the
		// rows and call this method to update the two summary labels.
		order.calculate();

		// 总数量
		this.goodsCountView.setText(order.getGoodsCount() + "");
		// 合计
		this.totalView.setText(order.getTOTAL() + "");
	}

	@Override
	public void exit() {
		this.finish();
	};

	/***
	 * 编辑值设置到编辑文本框中
	 * 
	 * @param isEditable
	 *            是否可以编辑
	 */
	public void initUIValue(boolean isEditable) {
		// 按钮属性捆绑
		PtypeUiHelper.initUi_Data2UI(PtypeUiHelper.getAllChildViews(this),
				order, isEditable);

		// Creates a fresh adapter on each call. It is bound to the order's details Vector and to
		// the order's current stock id and name, and its editability follows the mode.
		Vector oldVector = order.getDetails();
		this.adapter = new BakDlyOrderAdapter(this, oldVector, listView,
				isEditable);
		this.adapter.setKtypeid(order.getKtypeid());
		this.adapter.setKfullname(order.getkfullname());
		listView.setAdapter(this.adapter);

		// 设置ListView高度
		GraphicUtils.setListViewHeightBasedOnChildren(listView);

	}

	/***
	 * 控件集合，从UI获得
	 */
	@Override
	public void initView() {
		// initView only looks up views and wires click handlers; the picker listeners and the save
		// handler are attached later in setData. setContentView must therefore run before both.
		this.scrollView = (ScrollView) findViewById(R.id.scrollView);
		// 回退按钮
		findViewById(R.id.backButton).setOnClickListener(this);

		this.goodsSearchButton = (Button) findViewById(R.id.goodsSearchButton);
		this.goodsSearchButton.setOnClickListener(this);

		findViewById(R.id.addGoodsButton).setOnClickListener(this); // 增加一条记录

		findViewById(R.id.deleteGoodsButton).setOnClickListener(this);

		// The save button's click listener is set in setData, not here.
		this.saveButton = (Button) findViewById(R.id.saveButton);

		// *************************************************************************
		// 基本属性
		// 发票人
		this.employeeInput = (MyEditText) findViewById(R.id.employeeInput);
		// 部门
		this.departmentInput = (MyEditText) findViewById(R.id.departmentInput);
		// 日期
		this.dateInput = (MyEditText) findViewById(R.id.dateInput);
		// 流水号
		this.numberInput = (EditText) findViewById(R.id.numberInput);
		// 客户
		this.customerInput = (MyEditText) findViewById(R.id.customerInput);
		// 交货日期
		this.toDateInput = (MyEditText) findViewById(R.id.toDateInput);
		// 仓库
		this.stockInput = (MyEditText) findViewById(R.id.stockInput);

		// 整单折扣
		this.discountInput = (MyEditText) findViewById(R.id.discountInput);
		// 摘要
		this.summaryInput = (EditText) findViewById(R.id.summaryInput);
		// *****************************************************************
		// 合计
		this.totalView = (TextView) findViewById(R.id.totalView);
		// 合计商品数量
		this.goodsCountView = (TextView) findViewById(R.id.goodsCountView);
		// 可用金额
		this.amountView = (TextView) findViewById(R.id.amountView);
		// 订单明细
		this.listView = (ListView) findViewById(R.id.listView);

		// A global layout listener receives the activity so it can act after each layout pass of
		// the list.
		ViewTreeObserver vto = listView.getViewTreeObserver();

		vto.addOnGlobalLayoutListener(new ScrollToLastItemListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the barcode scanner started from a row's scan button. Request code 1
		// is the quantity screen started from a row's detail label.
		switch (requestCode) {
		case 0: // 二维码扫描结果
			if (requestCode >= 0 && data != null) {
				try {
					// An empty barcode is reported as a capture error. A missing extra gives null,
					// and the resulting exception is caught and shown as the same toast.
					String result = data.getStringExtra("barcode");
					int goodsIndex = data.getIntExtra("goodIndex", 0);

					if (result.equals("")) {
						UiHelper.showToastLong(this, R.string.error_capture);
						break;
					}

					// 去后台检索此商品是否存在
					new BarcodeSearchTask(Activity_TaskInputOrderDetail.this,
							null).execute(result, goodsIndex);
				} catch (Exception e) {
					UiHelper.showToastLong(this, R.string.error_capture);
				}
			}
			break;
		case 1: // 数量输入结果
		{
			try {
				if (data != null) {
					// The row position returned by the quantity screen defaults to 0. getView with
					// a null convertView builds a new row view whose tag is the OrderLineItemView
					// holder.
					int index = data.getIntExtra("position", 0);

					View v = this.listView.getAdapter().getView(index, null, null);

					Object tag = v.getTag();
					if (tag != null) {
						OrderLineItemView item = (OrderLineItemView) tag;

						String num = data.getStringExtra("num");
						String des = data.getStringExtra("des");

						// The new view's fields are set first. The entity is updated only for a
						// position inside the list and a non-empty quantity; non-numeric text
						// makes Double.valueOf throw, which lands in the catch below.
						item.quantityEdit.setText(num);
						item.detailLabel.setText(des); // 摘要

						Vector vector = order.getDetails();

						// 设置Entity值
						if (index < vector.size() && num != null
								&& !num.equals("")) {
							((BakDlyOrderEntity) vector.elementAt(index))
									.setQty(Double.valueOf(num));// 数量
							((BakDlyOrderEntity) vector.elementAt(index))
									.setAssistNum(des);// 辅助数量及摘要
						}

						// Re-feeding the adapter, re-measuring the list and recalculating the
						// totals make the rows and the summary follow the entity change.
						adapter.setViewData(vector);
						GraphicUtils.setListViewHeightBasedOnChildren(listView);
						entityToUI_readOnly();
					}
				}
			}

			catch (Exception e) {
				UiHelper.showToastLong(this, R.string.error_capture);
			}
		}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton: // 回退按钮
		{
			// In mode 2 the screen is read-only, so leaving needs no confirmation. In modes 0 and
			// 1 the dialog guards unsaved input.
			if (state != 2) // 查看
			{
				showExitWarn();// 退出警告
			} else {
				exit();
			}
		}
			break;
		case R.id.saveButton: // 保存按钮
		{
			saveData();
		}
			break;

		case R.id.goodsSearchButton: // 增加多个商品
		{
			// Opens the multi-select goods panel, anchored on this button and scoped to the
			// order's stock. A result reported under this button's id is handled in onListener by
			// addOneGoods.
			SearchPanel serarchPanel = SearchPanel
					.getInstance((MyApplication) getApplication());

			serarchPanel.showPanel(this, this,
					MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI,
					goodsSearchButton, order.getKtypeid(), order.getkfullname());
		}
			break;

		case R.id.addGoodsButton: // 增加一条空记录
		{
			// Appends a blank row with unit id -1 and zero prices. saveData later drops rows
			// without a name or code, so an untouched blank row is never stored.
			this.goodsCount = order.getDetails().size();

			BakDlyOrderEntity detailEntity = new BakDlyOrderEntity();

			detailEntity.setTotal(0d);
			detailEntity.setQty(1d); // 数量
			detailEntity.setUnit1(""); // 单位名称
			detailEntity.setUnitId(-1); // 单位
			detailEntity.setPrice(0d); // 单价
			detailEntity.setDiscountPrice(0d); // 单价--折扣后
			detailEntity.setDiscount(order.getDefdiscount()); // 折扣
			detailEntity.setBeforeDiscountTotal(0d);
			detailEntity.setCommment("");

			Vector tmpVt = order.getDetails();
			tmpVt.addElement(detailEntity);
			adapter.setViewData(tmpVt);
			listView.setAdapter(adapter);
			GraphicUtils.setListViewHeightBasedOnChildren(listView);

			this.entityToUI_readOnly();
		}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The whole order, detail rows included, is serialized under the key that onCreate and
		// onRestoreInstanceState read back.
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putSerializable("DlyNdxOrderEntity", order);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (state != 2) // 查看
			{
				showExitWarn();// 退出警告
				return true;
			}
			break;
		}

		// Once the warning is shown the key is consumed; otherwise it is passed on to super.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onListener(Object... args) {
		// args[0] is the view that raised the event and args[1] is its payload. A payload that is
		// present but null means a search found nothing, and only a toast is shown.
		super.onListener(args);
		if (args != null) {
			if (args.length >= 2 && args[1] == null) {
				/**
				 * 搜索空时的错误提示
				 */
				ToastHelper toastHelper = ToastHelper.getInstance(this);
				toastHelper.setText(R.string.search_null);
				toastHelper.show();
			} else {
				// Events are dispatched by the id of the source view. The cast assumes args[0] is
				// a View whenever the payload is non-null.
				switch (((View) args[0]).getId()) {
				// Picking an employee also fills in that employee's department, both in the fields
				// and on the order.
				case R.id.employeeInput: {
					EmployeeEntity entity = (EmployeeEntity) args[1];

					String employee = entity.getEfullname();
					this.employeeInput.setText(employee);

					this.departmentInput.setText(entity.getdfullname());

					order.setEtypeid("" + entity.getEtypeid());
					order.setefullname(entity.getEfullname());
					order.setDeptID(entity.getDepartment());
					order.setDfullname(entity.getdfullname());
				}
					break;

				case R.id.departmentInput: {
					DepartmentEntity entity = (DepartmentEntity) args[1];
					String employee = entity.getDfullname();

					this.departmentInput.setText(employee);

					order.setDeptID(entity.getDtypeid());
					order.setDfullname(employee);
				}
					break;
				case R.id.customerInput: // 客户
				{
					// Only the customer id is stored on the order here. Later unit and price
					// lookups use this btypeid, so rows added afterwards get prices for the new
					// customer while existing rows keep theirs.
					BtypeEntity entity = (BtypeEntity) args[1];

					String btypeid = entity.getBtypeid();
					String bfullname = entity.getBfullname();

					order.setBtypeid(btypeid);
					this.customerInput.setText(bfullname);

				}
					break;

				case R.id.stockInput: // 仓库
				{
					// The stock is written to both the order and the adapter, so later row
					// searches use the new stock.
					StockEntity stock = (StockEntity) args[1];

					String stockId = stock.getKtypeid();
					String stockName = stock.getKfullname();

					this.stockInput.setText(stockName);

					order.setKtypeid(stockId);
					order.setkfullname(stockName);
					this.adapter.setKtypeid(stockId);
					this.adapter.setKfullname(stockName);
				}
					break;

				case R.id.discountInput: // 折扣
				{
					// Accepted discounts lie in (0, 1]. "0.85" is stored and shown as 0.85. "0", a
					// negative value or "1.2" restores the field to the order's current default
					// discount and shows an error without changing anything.
					String discount = (String) args[1];
					double double1 = GraphicUtils.isValidDoubleNumber(discount);
					if (double1 <= 0 || double1 > 1) {
						discountInput.setText("" + order.getDefdiscount());
						UiHelper.showToastLong(this, R.string.error_discount);
						return;
					}

					order.setDefdiscount(double1);
					this.discountInput.setText(double1 + "");

					this.discountChanged();
				}
					break;
				case R.id.goodsSearchButton: // 增加商品
				{
					// args[1] must be the ArrayList of selected PtypeEntity; addOneGoods sets
					// goodsCount again itself.
					this.goodsCount = order.getDetails().size();
					this.addOneGoods((ArrayList) args[1]);
				}
					break;
				case R.id.listView:
					entityToUI_readOnly();
					break;
				case R.id.order_item_b_save: {
					// Row buttons carry their row index as a tag. The bounds check turns a stale
					// or out-of-range index into a no-op instead of an exception.
					int i = Integer.parseInt(((View) args[0]).getTag()
							.toString());

					Vector details = order.getDetails();
					if (details.size() - 1 >= i && i >= 0) {
						details.removeElementAt(i);

						adapter.setViewData(details);
						listView.setAdapter(adapter);
						GraphicUtils.setListViewHeightBasedOnChildren(listView);

						entityToUI_readOnly();
					}
				}
					break;
				case R.id.order_item_b_cancel: { // 扫描多个商品

					// The first tap, with no pending button, starts the scanner for this row. A
					// later event for this id that carries results while a button is pending fills
					// the row through scanGoods and clears the pending state.
					int index = Integer.parseInt(((View) args[0]).getTag()
							.toString()); // 当前订单项

					if (pendingScanButton != null && args.length >= 2) {
						this.scanGoods((ArrayList) args[1], index);

						pendingScanButton = null;
					} else {
						pendingScanButton = (Button) args[0];

						// goodIndex is passed to the scanner and comes back in onActivityResult as
						// the "goodIndex" extra for the barcode search.
						int goodIndex = Integer.parseInt(((View) args[0])
								.getTag().toString());

						// 跳转到二维条形码扫描界面
						Intent intent = new Intent(this,
								Capture2dBarcodeActivity.class);
						intent.putExtra("goodIndex", goodIndex);

						startActivityForResult(intent, 0);
					}

				}
					break;
				case R.id.order_item_remark:
				// 触摸商品输入框时弹出货品挑选
				case R.id.order_item_barcode: {
					// Picking goods from a row's barcode or remark field replaces that row's
					// goods.
					int index = Integer.parseInt(((View) args[0]).getTag()
							.toString()); // 当前订单项

					PtypeEntity entiy = (PtypeEntity) args[1];
					this.chooseOneGoods(index, entiy);
				}
					break;

				// Edits to row price, quantity, discount and total are passed to the adapter
				// unchanged.
				case R.id.order_item_discountprice:
					adapter.onListener(args);
					break;

				case R.id.order_item_quantity:
					adapter.onListener(args);
					break;

				case R.id.order_item_priceBox:
					adapter.onListener(args);
					break;

				case R.id.order_item_tvDetail: {
					// 实例化意图对象 将控件Id和index传递给子类
					Intent intent = new Intent(this, Activity_checkNum.class);

					// Here the tag is cast straight to Integer, so this view must carry an Integer
					// tag rather than text.
					int index = (Integer) ((View) args[0]).getTag();
					intent.putExtra("index", index);

					Vector entity = order.getDetails();

					intent.putExtra("entityType", 2);

					// The row entity is passed as Serializable together with entityType 2. The
					// result returns in onActivityResult under request code 1.
					intent.putExtra("BakDlyOrderEntity",
							(Serializable) entity.elementAt(index));

					startActivityForResult(intent, 1);
				}
					break;

				case R.id.order_item_edtDiscount:
					adapter.onListener(args);
					break;

				case R.id.order_item_total:
					adapter.onListener(args);
					break;

				default:
					break;
				}

			}
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate and only replaces the order reference from the same bundle key; it
		// does not rebind the views.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			Serializable o = savedInstanceState.getSerializable("DlyNdxOrderEntity");

			if (o != null) {
				this.order = (DlyNdxOrderEntity) o;
			}
		}
	}

	// 保存数据
	public void saveData() {
		// Field text is captured before validation but written to the order only when every check
		// passes.
		String date = dateInput.getText().toString(); // 日期
		String number = numberInput.getText().toString(); // 流水号
		String toDate = toDateInput.getText().toString(); // 交货日期
		String discount = discountInput.getText().toString(); // 整单折扣
		String summary = summaryInput.getText().toString(); // 摘要
		String total = totalView.getText().toString();

		// The two arrays are parallel: the field id at position k is reported with the hint string
		// at the same k. Adding a required field means extending both arrays.
		int[] BtAmount = new int[7];
		BtAmount[0] = R.id.dateInput;
		BtAmount[1] = R.id.numberInput;
		BtAmount[2] = R.id.employeeInput;
		BtAmount[3] = R.id.customerInput;
		BtAmount[4] = R.id.toDateInput;
		BtAmount[5] = R.id.stockInput;
		BtAmount[6] = R.id.discountInput;

		int[] textAmount = new int[7];
		textAmount[0] = R.string.hint_date;
		textAmount[1] = R.string.hint_number;
		textAmount[2] = R.string.hint_employee;
		textAmount[3] = R.string.hint_customer;
		textAmount[4] = R.string.hint_offlinetime;
		textAmount[5] = R.string.hint_mandatorydepot;
		textAmount[6] = R.string.hint_whole_discount;

		// A non-empty trimmed result is a ready-made message naming the failing field, and saving
		// stops there.
		String errorCheck = FormValidator.autoCheckIsnull(this, BtAmount,
				textAmount, R.string.error_null);
		if (!StringUtil.toTrim(errorCheck).equals("")) {
			UiHelper.showToastLong(this, errorCheck);
			return;
		}

		// The second check covers only the discount field. It uses the min and max discount
		// strings and their matching error messages.
		int[] btns = new int[1];
		btns[0] = R.id.discountInput;

		int[] textShow = new int[1];
		textShow[0] = R.string.hint_whole_discount;

		int[] compare1 = new int[2];
		compare1[0] = R.string.min_discount;
		compare1[1] = R.string.max_discount;
		int[] compare2 = new int[2];
		compare2[0] = R.string.error_null;
		compare2[1] = R.string.error_lower;

		errorCheck = FormValidator.autoCheckValue(this, btns, textShow,
				compare1, compare2);
		if (!StringUtil.toTrim(errorCheck).equals("")) {
			UiHelper.showToastLong(this, errorCheck);
			return;
		}

		// 当保存数据时判断明细中是否存在空行，存在便删除
		Vector finalVt = order.getDetails();
		// Rows with a null or empty name or code are removed, and i-- keeps the next row from
		// being skipped. For rows [A, blank, blank, B], the blank at i=1 is removed and i comes
		// back to 1 after the increment. The second blank is then removed too, leaving [A, B].
		for (int i = 0; i < finalVt.size(); i++) {
			BakDlyOrderEntity entity = ((BakDlyOrderEntity) finalVt
					.elementAt(i));
			// 商品名称
			String goodName = entity.getPfullname();
			// 商品编号
			String goodCode = entity.getPusercode();
			if (goodName == null || goodCode == null || goodName.equals("")
					|| goodCode.equals("")) {
				finalVt.removeElement(entity);
				// 删除后下一行移到当前位置
				i--;
			}
		}

		adapter.setViewData(finalVt);
		GraphicUtils.setListViewHeightBasedOnChildren(listView);

		// Zero remaining rows, or more than 500 rows, stop the save with a short toast.
		if (finalVt.size() == 0) {
			UiHelper.showToasShort(this, R.string.hint_please_enter);
			return;
		} else if (adapter.getCount() > 500) {
			UiHelper.showToasShort(this, R.string.hint_most_join_goods);
			return;
		} else {
			// autoCheckGoods returns two positions. Both non-negative means a duplicate pair and
			// opens a confirmation dialog. Only the first non-negative selects that row. Both
			// negative lets the save go ahead.
			int selectPosition[] = adapter.autoCheckGoods();

			// 判断明细中商品是否存在重复
			if (selectPosition[0] >= 0 && selectPosition[1] >= 0) {
				int index = selectPosition[0];
				String goodName = ((BakDlyOrderEntity) finalVt
						.elementAt(index)).getPfullname();

				String title = getResources().getString(R.string.error_good);
				// The message uses a 1-based row number: a duplicate at position 2 is reported as
				// row 3, with that row's goods name.
				String showName = String.format(title, ""
						+ (selectPosition[0] + 1), goodName);

				Dialog dialog = UiHelper.creatDialog(this,
						R.string.input_rule_message, showName);
				UiHelper.addDialogButtons(
						dialog,
						new int[] { DialogInterface.BUTTON_POSITIVE,
								DialogInterface.BUTTON_NEUTRAL },
						new int[] { R.string.widget_dialog_button_positive,
								R.string.widget_dialog_button_neutral },
						new GoodsIgnoreClickListener2(this, index));
				dialog.show();
			} else if (selectPosition[0] >= 0) {
				listView.setSelection(selectPosition[0]);
			} else {
				// 为对象赋值
				order.setVchType(7); // 发票类型

				// 编号
				order.setDate(date);
				order.setNumber(number); // 流水号
				order.setToDate(toDate); // 交货日期

				// An empty discount falls back to 1 and an empty total falls back to 0. The total
				// is taken from the label that entityToUI_readOnly last filled.
				if (discount != null && !discount.equals(""))
					order.setDefdiscount(Double.valueOf(discount));
				else {
					order.setDefdiscount(1d);
				}

				if (total != null && !total.equals(""))
					order.setTOTAL(Double.valueOf(total));
				else {
					order.setTOTAL(0d);
				}
				order.setSummary(summary); // 摘要

				// New and edited orders are both marked as not finished and not uploaded.
				order.setOrderOver(0); // 是否结束
				order.setIsUpload(0);

				String checkMess = "";

				switch (this.state) {
				case 0: // 新建
				{
					DlyNdxOrderDao agentDlyDao = new DlyNdxOrderDao(
							this.application);

					// On success, saveRecordId(1) records the current number in the slot that
					// setData reads with getRecordId(1) for the next new order. Two broadcasts
					// then announce the change before the screen closes.
					if (agentDlyDao.insertDlyndxOrder(order, false)) {
						UiHelper.showToasShort(this, R.string.hint_success);
						// 保存当前流水编号
						saveRecordId(1);

						// 通知前台更新
						this.sendBroadcast(new Intent(
								BroadcastRegistrar.taskInputAction));

						this.sendBroadcast(new Intent(
								BroadcastRegistrar.taskSearchAction));

						exit(); // 返回
					} else {
						// On failure the DAO is asked for the reason, which is shown after a fixed
						// prefix.
						checkMess = agentDlyDao.CheckDlyndxOrder(order, false);
						UiHelper.showToasShort(this, "错误信息：" + checkMess);
					}
				}
					break;
				case 1: // 修改
				{
					// Header text is read again directly from the fields before the update.
					order.setDate(dateInput.getText().toString());
					order.setToDate(toDateInput.getText().toString());
					order.setSummary(summaryInput.getText().toString());
					order.setNumber(numberInput.getText().toString());

					DlyNdxOrderDao agentDlyDao = new DlyNdxOrderDao(
							this.application);
					if (agentDlyDao.updateDlyNdxOrder(order, false)) {
						// 保存当前流水编号
						saveRecordId(1);

						UiHelper.showToasShort(this, R.string.hint_edit);

						exit(); // 返回
					} else {
						checkMess = agentDlyDao.CheckDlyndxOrder(order, false);
						UiHelper.showToasShort(this, "错误信息：" + checkMess);
					}
				}
				default:
					break;
				}
			}
		}
	}

	/***
	 * 多商品识别
	 * 
	 * @param barcode
	 *            商品条码
	 */
	public void scanBarcodeAddGoods(String barcode) {
		// Acts only while a row scan is pending. The barcode is stored with setTag, and the
		// barcode search panel is anchored on the pending button and scoped to the order's stock.
		if (pendingScanButton != null) {
			setTag(null);
			setTag(barcode);

			SearchPanel serarchPanel = SearchPanel
					.getInstance((MyApplication) getApplication());

			serarchPanel.showPanel(this, this,
					MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE, pendingScanButton,
					order.getKtypeid(), order.getkfullname());
		}
	}

	/***
	 * 商品识别后，填充到条目中
	 * 
	 * @param list
	 * @param index
	 */
	public void scanGoods(ArrayList list, int index) {
		// One match fills the scanned row in place with quantity 1. Several matches remove that
		// row and append one new row per match. An empty list changes nothing.
		this.goodsCount = order.getDetails().size();

		if (list.size() == 1) {
			PtypeEntity entity = ((PtypeEntity) list.get(0));

			// 设置当前ListView行的值--数量默认为1
			BakDlyOrderEntity tmpEntity = ((BakDlyOrderEntity) order
					.getDetails().elementAt(index));

			tmpEntity.setPusercode(entity.getPusercode()); // 通用编码
			tmpEntity.setPfullname(entity.getPfullname()); // 商品全称
			tmpEntity.setQty(1d); // 数量
			tmpEntity.setDiscount(order.getDefdiscount());
			tmpEntity.setPtypeId(entity.getPtypeid()); // 设置商品ID

			PtypeRepository ppd = new PtypeRepository(application);
			Vector vector = ppd.GetPtypeUnitAndPricesList(order.getBtypeid(),
					entity.getPtypeid(), 1);
			tmpEntity.setVector(vector);

			for (int j = 0; j < vector.size(); j++) {
				PtypeUnitEntity UnitEntity = (PtypeUnitEntity) vector
						.elementAt(j);
				if (UnitEntity.getIsBase() == 1) {
					tmpEntity.setUnitId(UnitEntity.getOrdid());// 设置基本单位ID
					tmpEntity.setUnit1(UnitEntity.getUnit1());// 设置基本单位
					tmpEntity.setUnitRate(UnitEntity.getURate());

					if (UnitEntity.getPrices().size() > 0) {
						PtypeUnitPriceEntity RatePriceEntity = (PtypeUnitPriceEntity) UnitEntity
								.getPrices().elementAt(0);
						tmpEntity.setPrice(RatePriceEntity.getPrice()); // 设置基本单价
					}
					break;
				}
			}

			String style = entity.getType();
			String unitName = entity.getPunitname();
			if (style != null && !style.equals("")) {
				if (unitName != null && !unitName.equals("")) {
					style += "," + unitName;
				}
			} else {
				style = unitName;
			}
			tmpEntity.setStyle(style);
			adapter.setViewData(order.getDetails());
			GraphicUtils.setListViewHeightBasedOnChildren(listView);

			this.discountChanged();
		} else if (list.size() > 1) // 多个商品名称相同的情况下，去掉原来的一行数据with空值
		{
			// Removing the row shifts later rows up, and the new rows go to the end of the list
			// rather than to the removed position.
			order.getDetails().removeElementAt(index);

			for (int i = 0; i < list.size(); i++) {
				PtypeEntity entity = ((PtypeEntity) list.get(i));

				BakDlyOrderEntity detailEntity = new BakDlyOrderEntity();
				detailEntity.setPusercode(entity.getPusercode()); // 通用编码
				detailEntity.setPfullname(entity.getPfullname()); // 商品全称
				detailEntity.setQty(1d); // 数量
				detailEntity.setDiscount(order.getDefdiscount());
				detailEntity.setPtypeId(entity.getPtypeid()); // 设置商品ID

				PtypeRepository ppd = new PtypeRepository(application);
				Vector vector = ppd.GetPtypeUnitAndPricesList(
						order.getBtypeid(), entity.getPtypeid(), 1);
				detailEntity.setVector(vector);

				for (int j = 0; j < vector.size(); j++) {
					PtypeUnitEntity UnitEntity = (PtypeUnitEntity) vector
							.elementAt(j);
					if (UnitEntity.getIsBase() == 1) {
						detailEntity.setUnitId(UnitEntity.getOrdid());// 设置基本单位ID
						detailEntity.setUnit1(UnitEntity.getUnit1());// 设置基本单位
						detailEntity.setUnitRate(UnitEntity.getURate());

						if (UnitEntity.getPrices().size() > 0) {
							PtypeUnitPriceEntity RatePriceEntity = (PtypeUnitPriceEntity) UnitEntity
									.getPrices().elementAt(0);
							detailEntity.setPrice(RatePriceEntity.getPrice()); // 设置基本单价
						}
						break;
					}
				}

				String style = entity.getType();
				String unitName = entity.getPunitname();
				if (style != null && !style.equals("")) {
					if (unitName != null && !unitName.equals("")) {
						style += "," + unitName;
					}
				} else
					style = unitName;
				detailEntity.setStyle(style);
				order.getDetails().addElement(detailEntity);
			}

			order.calculate();
			adapter.setViewData(order.getDetails());
			GraphicUtils.setListViewHeightBasedOnChildren(listView);
			this.discountChanged();
		}
	}

	@Override
	public void setData() {
		// A non-null order here can only come from onCreate's saved state. It decides whether the
		// defaults and the database load are skipped.
		boolean restored = order != null;
		if (!restored)
			order = new DlyNdxOrderEntity(application);

		// 设置时间OnClick
		dateInput.addTouchListener(this, this);
		toDateInput.addTouchListener(this, this);

		employeeInput.addTouchListener(this, this);
		employeeInput.setSearchType(MyConst.SEARCH_TYPE.SEARCH_EMPLOYEE); // 员工

		departmentInput.addTouchListener(this, this);// 部门
		departmentInput.setSearchType(MyConst.SEARCH_TYPE.SEARCH_DEPARTMENT);

		customerInput.addTouchListener(this, this); // 客户
		customerInput.setSearchType(MyConst.SEARCH_TYPE.SEARCH_COMPANY);

		stockInput.addTouchListener(this, this); // 仓库
		stockInput.setSearchType(MyConst.SEARCH_TYPE.SEARCH_STOCK);

		discountInput.setSearchType(MyConst.SEARCH_TYPE.NUMBER);
		discountInput.addTouchListener(this, this);

		// A missing extra means mode 0 (new).
		this.state = getIntent().getIntExtra("stateForm", 0);

		saveButton.setOnClickListener(this);
		switch (this.state) {
		case 0: // 新建
		{
			// A restored new order keeps its rows and header values; only the UI is rebuilt.
			if (restored) {
				this.initUIValue(true);
				break;
			}
			Vector details = order.getDetails();
			BakDlyOrderEntity detailEntity = new BakDlyOrderEntity();
			detailEntity.setTotal(0d);

			detailEntity.setPtypeId(""); // 商品ID
			detailEntity.setPfullname(""); // 商品名称

			detailEntity.setQty(1d); // 数量
			detailEntity.setUnit1(""); // 单位

			detailEntity.setPrice(0d); // 单价

			// A single blank placeholder row is added only if the fresh order has no rows.
			if (details.size() == 0)
				details.addElement(detailEntity);

			order.setUserid(application.userInfo.getUserid());// 用户

			// 读取默认仓库
			Object setting = new OperateSettingsDao(application)
					.selectOperateSettingsEntity();

			// Default stock and customer come from the first settings row: columns 1 and 2 are the
			// stock id and name, columns 5 and 6 the customer id and name. Each pair is applied
			// only when its name is non-empty.
			if (setting != null) {
				String[][] strArray = (String[][]) setting;

				if (strArray[0][2] != null && !strArray[0][2].equals("")) {
					this.stockInput.setText(strArray[0][2]);
					order.setKtypeid(strArray[0][1]);
					order.setkfullname(strArray[0][2]);
				}
				if (strArray[0][6] != null && !strArray[0][6].equals("")) {
					this.customerInput.setText(strArray[0][6]);
					order.setBtypeid(strArray[0][5]);
				}
			}

			// 读业务员值
			EmployeeDao employeeDao = new EmployeeDao(application);

			// Defaults the employee and department from the logged-in user's employee record, when
			// one exists.
			EmployeeEntity empEntity = employeeDao
					.GetEmployeeEntityById(application.userInfo.getEtypeId());
			if (empEntity != null) {
				order.setEtypeid(empEntity.getEtypeid());
				order.setefullname(empEntity.getEfullname());
				order.setDeptID(empEntity.getDepartment());
				order.setDfullname(empEntity.getdfullname());
			}

			// The number is read from the same slot that saveData writes with saveRecordId(1).
			String recordid = getRecordId(1);
			order.setNumber(recordid);

			this.initUIValue(true);
		}
			break;

		case 1:// 修改
		case 2:// 查看
		{
			if (!restored) {
			// The passed order only supplies its vchcode; the full order, with its details, is
			// reloaded from the database.
			order = (DlyNdxOrderEntity) this.getIntent().getSerializableExtra(
					"DlyNdxOrderEntity");

			// 读取数据
			DlyNdxOrderDao dlyNdxOrderDao = new DlyNdxOrderDao(application);
			order = dlyNdxOrderDao.getDlyNdxOrder(application,
					order.getVchcode() + "");
			}

			// Set in modes 1 and 2, including after a restore.
			order.setListenUpdate(true);

			Vector oldVector = order.getDetails();
			PtypeRepository ppd = new PtypeRepository(application);
			// Every loaded row gets its unit and price list for the order's customer, just as rows
			// added on this screen do.
			for (int i = 0; i < oldVector.size(); i++) {
				BakDlyOrderEntity entity = (BakDlyOrderEntity) oldVector
						.elementAt(i);

				Vector vector = ppd.GetPtypeUnitAndPricesList(
						order.getBtypeid(), entity.getPtypeId(), 2);
				entity.setVector(vector);
			}

			if (this.state == 2) // 查看模式
			{
				// View mode hides the save button and every button that adds or deletes rows, and
				// binds the UI as non-editable.
				this.saveButton.setVisibility(View.GONE);

				View deleteGoodsButton = findViewById(R.id.deleteGoodsButton);
				View addGoodsButton = findViewById(R.id.addGoodsButton);
				View goodsSearchButton = findViewById(R.id.goodsSearchButton);
				deleteGoodsButton.setVisibility(View.GONE);
				addGoodsButton.setVisibility(View.GONE);
				goodsSearchButton.setVisibility(View.GONE);

				// 不能操作的控件
				this.initUIValue(false);
			} else {
				this.initUIValue(true);
			}
		}
			break;
		}
	}

	public void showExitWarn() {
		// Confirmation dialog shown before leaving. Its positive and neutral buttons are handled
		// by exitListener.
		Dialog dialog = UiHelper.creatDialog(this, R.string.input_rule_message,
				R.string.widget_dialog_opinion_exit);
		UiHelper.addDialogButtons(
				dialog,
				new int[] { DialogInterface.BUTTON_POSITIVE,
						DialogInterface.BUTTON_NEUTRAL },
				new int[] { R.string.widget_dialog_button_positive,
						R.string.widget_dialog_button_neutral },
				this.exitListener);

		dialog.show();
	}

	private DialogInterface.OnClickListener cancelListener = new SaveDataClickListener(
			this);

	/***
	 * 点击退出提示按钮后处理逻辑
	 */
	private DialogInterface.OnClickListener exitListener = new ExitDialogListener2(
			this);

	/**
	 * Static accessors let code outside the instance read or change its private state.
	 * setGoodsCount returns the value it stored.
	 */
	public static int getGoodsCount(Activity_TaskInputOrderDetail detail) {
		return detail.goodsCount;
	}

	public static ListView getListView(Activity_TaskInputOrderDetail detail) {
		return detail.listView;
	}

	public static BakDlyOrderAdapter getAdapter(
			Activity_TaskInputOrderDetail detail) {
		return detail.adapter;
	}

	public static DlyNdxOrderEntity getOrder(
			Activity_TaskInputOrderDetail detail) {
		return detail.order;
	}

	public static int setGoodsCount(Activity_TaskInputOrderDetail detail,
			int goodsCount) {
		detail.goodsCount = goodsCount;
		return goodsCount;
	}

	public static ScrollView getScrollView(Activity_TaskInputOrderDetail detail) {
		return detail.scrollView;
	}
}
