/*
 * Runs a screen for entering, editing or viewing one DlyndxEntity: header fields (date, number,
 * employee, department, company, change total) plus a Vector of BakDlyEntity detail rows shown
 * through GoodsListAdapter2. onCreate binds widgets in initView, then setData either builds a new
 * entity with one blank row and defaults from operate settings and the user's employee record, or
 * loads an existing one from the intent (state 1 edit, 2 view). Picker results reach onListener,
 * and goods chosen elsewhere arrive through addOneGoods or scanGoods; each writes into the entity
 * and then recalculates the totals on screen. saveData checks required fields, drops rows lacking
 * an Atype and inserts or updates through DlyndxDao. The entity is serialized under "DlyndxEntity"
 * when instance state is saved, and reloaded from there on restore.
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
import com.pribelix.qd.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import unnamed.CancelDialogListener;
import unnamed.DetailRowHandler;
import unnamed.DlyndxDao;
import unnamed.EmployeeDao;
import unnamed.ExitDialogListener4;
import unnamed.FormValidator;
import unnamed.GoodsListAdapter2;
import unnamed.GraphicUtils;
import unnamed.BroadcastRegistrar;
import unnamed.OperateSettingsDao;
import unnamed.PrintDialogListener;
import unnamed.PtypeRepository;
import unnamed.PtypeUiHelper;
import unnamed.SaveDialogListener;
import unnamed.ScrollToEndListener;
import unnamed.StringUtil;
import unnamed.ToastHelper3;
import unnamed.UiHelper;

public class Activity_receiptDoc extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Header pickers: setData gives each MyEditText a touch listener with this activity as the
	 * callback, so choices come back through onListener.
	 */
	private MyEditText dateInput;
	private MyEditText employeeInput;
	private MyEditText departmentInput;
	private MyEditText companyInput;
	private EditText summaryInput;
	private EditText numberInput;
	/**
	 * Accepts only a change total from 0 through the current document total; out-of-range input is
	 * reverted in onListener.
	 */
	private MyEditText changeTotalInput;
	private TextView discountView;

	private ListView goodsListView;
	/**
	 * Written by entityToUI_readOnly; saveData parses totalView's text back as the document total,
	 * with empty text read as 0.
	 */
	private TextView goodsCountView, totalView;
	private TextView totalAfterDiscountView;

	private Button saveButton, addGoodsButton;

	/**
	 * The document being edited; its details Vector is the adapter's data source and is changed in
	 * place by every add, delete and prune.
	 */
	private DlyndxEntity receiptEntity;

	private ScrollView scrollView;

	/**
	 * Stays null until initUIValue or the edit/view branch of setData creates it, which is why
	 * discountChanged tests it for null.
	 */
	private GoodsListAdapter2 goodsAdapter;

	/**
	 * 保存数据后是否打印
	 */
	private boolean printOnSave;
	/**
	 * 0:新建 1：修改，2:查看
	 */
	public int formState = 0;

	/**
	 * Row count taken just before rows are appended; the static accessors below let other classes
	 * read and reset it.
	 */
	private int detailCount = 0;

	/**
	 * Static accessors expose private state to other classes; setDetailCount returns the value it
	 * stored.
	 */
	public static int setDetailCount(Activity_receiptDoc activity, int detailCount) {
		activity.detailCount = detailCount;
		return detailCount;
	}

	public static ListView getGoodsListView(Activity_receiptDoc activity) {
		return activity.goodsListView;
	}

	public static int getDetailCount(Activity_receiptDoc activity) {
		return activity.detailCount;
	}

	public static DlyndxEntity getReceiptEntity(Activity_receiptDoc activity) {
		return activity.receiptEntity;
	}

	public static ScrollView getScrollView(Activity_receiptDoc activity) {
		return activity.scrollView;
	}

	/**
	 * 将选择的商品添加到商品列表
	 * 
	 * @param ptypeList
	 *            PtypeEntity列表
	 */
	public void addOneGoods(ArrayList ptypeList) {
		// With 3 existing rows and 2 picked goods, detailCount is left at 3 while details grows to
		// 5.
		detailCount = receiptEntity.getDetails().size();
		for (int i = 0; i < ptypeList.size(); i++) {
			PtypeEntity pe = (PtypeEntity) ptypeList.get(i);
			// Each picked PtypeEntity becomes a new row with quantity 1 and the document's current
			// discount.
			BakDlyEntity bakDlyEntity = new BakDlyEntity();
			bakDlyEntity.setPusercode(pe.getPusercode());
			bakDlyEntity.setPfullname(pe.getPfullname());
			bakDlyEntity.setQty(1);
			bakDlyEntity.setDiscount(receiptEntity.getDiscount());
			bakDlyEntity.setPtypeId(pe.getPtypeid());
			// 取商品的单位及价格列表
			PtypeRepository ptypeRepository = new PtypeRepository(application);
			Vector<PtypeUnitEntity> vector = ptypeRepository
					.GetPtypeUnitAndPricesList(receiptEntity.getBtypeid(),
							pe.getPtypeid(), 1);
			bakDlyEntity.setVector(vector);
			/*
			 * 新添加商品默认带出基本计量单位及其对应的单价
			 */
			for (int j = 0; j < vector.size(); j++) {
				PtypeUnitEntity unitEntity = vector.elementAt(j);
				if (unitEntity.getIsBase() == 1) {
					bakDlyEntity.setUnitId(unitEntity.getOrdid());
					bakDlyEntity.setUnit1(unitEntity.getUnit1());
					bakDlyEntity.setUnitRate(unitEntity.getURate());
					if (unitEntity.getPrices().size() > 0) {
						bakDlyEntity.setPrice(unitEntity.getPrices()
								.elementAt(0).getPrice());
					}
					break;
				}
			}
			// Style combines type and punitname: type "A" with punitname "B" gives "A,B"; type "A"
			// with an empty punitname gives "A"; an empty or null type leaves punitname as it is,
			// null included.
			String type = pe.getType();
			String style = pe.getPunitname();
			if (type == null || type.equals("")) {

			} else if (style == null || style.equals("")) {
				style = type;
			} else {
				style = type + "," + style;
			}
			bakDlyEntity.setStyle(style);
			receiptEntity.getDetails().addElement(bakDlyEntity);
		}
		// Totals are recalculated before the adapter gets the new rows; discountChanged then
		// applies the final discount and recalculates again.
		receiptEntity.calculate();
		goodsAdapter.setViewData(receiptEntity.getDetails());
		discountChanged();
		GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
	}

	/**
	 * @param position
	 *            需要设置的位置
	 * @param ae
	 *            选择的AtypeEntity
	 */
	public void chooseOneGoods(int position, AtypeEntity ae) {
		// position must be a valid index into details, or elementAt throws; only the Atype code,
		// id and name are replaced.
		Vector<BakDlyEntity> bakDlyEntities = receiptEntity.getDetails();
		BakDlyEntity entity = ((BakDlyEntity) bakDlyEntities.elementAt(position));
		entity.setAusercode(ae.getAusercode());
		entity.setAtypeId(ae.getAtypeid());
		entity.setAfullName(ae.getAfullname());

		// 重新刷新
		goodsAdapter.setViewData(bakDlyEntities);
		// Reassigning the adapter rebuilds all row views, and setSelection then brings the edited
		// row back into view.
		goodsListView.setAdapter(goodsAdapter);
		goodsListView.setSelection(position);
		entityToUI_readOnly();
	}

	/**
	 * 折扣改变后相关的控件值也要对应改变
	 */
	public void discountChanged() {
		// The final discount is applied before totals are shown, so totalAfterDiscountView
		// reflects it; selecting getCount() moves the list to its last row.
		receiptEntity.setFinalDiscount();
		entityToUI_readOnly();
		// 刷新列表
		if (goodsAdapter != null) {
			goodsAdapter.setViewData(receiptEntity.getDetails());
			goodsListView.setAdapter(goodsAdapter);
			goodsListView.setSelection(goodsAdapter.getCount());
		}
	}

	/**
	 * Recalculates from the current details first, so the three views always match the entity;
	 * numbers are shown by string concatenation, e.g. 12.5 appears as "12.5".
	 */
	public void entityToUI_readOnly() {
		receiptEntity.calculate();
		totalView.setText(receiptEntity.getTotal() + "");
		goodsCountView.setText(receiptEntity.getGoodsCount() + "");
		totalAfterDiscountView.setText(receiptEntity.getTotalAfterDiscount()
				+ "");
	}

	@Override
	public void exit() {
		this.finish();
	}

	/**
	 * Fills the header views from the entity, then replaces the adapter with a new one built with
	 * the given read-only flag, so any older adapter is discarded.
	 */
	public void initUIValue(boolean isReadOnly) {
		PtypeUiHelper.initUi_Data2UI(PtypeUiHelper.getAllChildViews(this),
				receiptEntity, isReadOnly);
		Vector<BakDlyEntity> bakDlyEntities = receiptEntity.getDetails();

		goodsAdapter = new GoodsListAdapter2(Activity_receiptDoc.this,
				receiptEntity, goodsListView, isReadOnly);
		goodsListView.setAdapter(goodsAdapter);
		GraphicUtils.getListViewHeight(goodsListView);
	}

	@Override
	public void initView() {
		// Every widget must be bound here before setData runs, because setData attaches listeners
		// and writes text to them.
		scrollView = (ScrollView) findViewById(R.id.sv_srkf);
		saveButton = (Button) findViewById(R.id.srkf_bc);
		findViewById(R.id.srkf_qx).setOnClickListener(this);
		findViewById(R.id.sp_add).setOnClickListener(this);
		addGoodsButton = (Button) findViewById(R.id.sp_add);
		addGoodsButton.setOnClickListener(this);

		totalView = (TextView) findViewById(R.id.spzje);
		totalAfterDiscountView = (TextView) findViewById(R.id.jszje);

		dateInput = (MyEditText) findViewById(R.id.rq);
		employeeInput = (MyEditText) findViewById(R.id.gj);
		departmentInput = (MyEditText) findViewById(R.id.bm);
		companyInput = (MyEditText) findViewById(R.id.dw);
		summaryInput = (EditText) findViewById(R.id.zy);
		numberInput = (EditText) findViewById(R.id.dh);
		changeTotalInput = (MyEditText) findViewById(R.id.bd);
		discountView = (TextView) findViewById(R.id.zk);
		goodsListView = (ListView) findViewById(R.id.sp_list);
		goodsCountView = (TextView) findViewById(R.id.spzs);

		goodsListView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToEndListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode,
				data);
		switch (requestCode) {
		case 1:
			if (data != null) {
				try {
					int position = data.getIntExtra("position", 0);
					// A fresh row view is built with null convertView and parent just to reach its
					// DetailRowHandler tag; a null tag skips the whole update.
					View view = goodsListView.getAdapter().getView(position,
							null, null);
					Object tag = view.getTag();
					if (tag != null) {
						DetailRowHandler holder = (DetailRowHandler) tag;
						String qty = data.getStringExtra("num");
						String unit = data.getStringExtra("des");
						holder.qtyEdit.setText(qty);
						holder.confirmButton.setText(unit);

						Vector<BakDlyEntity> bakDlyEntities = receiptEntity.getDetails();

						// The entity is updated only when position is within details and qty is
						// non-empty, e.g. position 5 with 3 rows changes only the views; quantity
						// is set before the assist number, as the existing note requires.
						if (!(position >= bakDlyEntities.size()) && qty != null
								&& !qty.equals("")) {
							// 注意顺序，先设置数量再设置辅助数量和描述
							((BakDlyEntity) bakDlyEntities.elementAt(position))
									.setQty(Double.valueOf(qty));
							((BakDlyEntity) bakDlyEntities.elementAt(position))
									.setAssistNum(unit);
						}
						// 重新刷新
						goodsAdapter.setViewData(bakDlyEntities);
						GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
					}
				} catch (Exception e) {
					UiHelper.showToastLong(this, R.string.tips_bad_format);
					return;
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.srkf_bc:
			saveData();
			break;
		case R.id.sp_add:
			// Appends a blank row: quantity 1, zero totals and prices, unit id -1 and the
			// document's discount, then scrolls to the end and recalculates totals.
			detailCount = receiptEntity.getDetails().size();
			BakDlyEntity bakDlyEntity = new BakDlyEntity();
			bakDlyEntity.setTotal(0);
			bakDlyEntity.setQty(1);
			bakDlyEntity.setUnit1("");
			bakDlyEntity.setUnitId(-1);
			bakDlyEntity.setPrice(0);
			bakDlyEntity.setDiscount(receiptEntity.getDiscount());
			bakDlyEntity.setDiscountPrice(0);
			bakDlyEntity.setBeforeDiscountTotal(0);
			bakDlyEntity.setCommment("");

			Vector<BakDlyEntity> bakDlyEntities = receiptEntity.getDetails();
			bakDlyEntities.addElement(bakDlyEntity);
			// 重新刷新
			goodsAdapter.setViewData(bakDlyEntities);
			goodsListView.setAdapter(goodsAdapter);
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			goodsListView.setSelection(bakDlyEntities.size());
			entityToUI_readOnly();
			break;
		case R.id.srkf_qx:
			// In view state (2) cancel leaves at once; in new or edit state it asks for
			// confirmation first.
			if (formState == 2) {
				exit();
			} else {
				showExitWarn();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs before setData because setData needs the bound widgets, and setData
		// assigns receiptEntity itself.
		if (savedInstanceState != null) {
			if (savedInstanceState.getSerializable("DlyndxEntity") != null) {
				receiptEntity = (DlyndxEntity) savedInstanceState
						.getSerializable("DlyndxEntity");
			}
		}
		setContentView(R.layout.activity_srkf_main);
		initView();
		setData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In new and edit states the back key is consumed and the exit prompt shown; in view state
		// it falls through to the default handling.
		if (formState != 2) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				showExitWarn();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onListener(Object... u) {
		if (u != null) {
			if (u.length >= 2 && u[1] == null) {
				ToastHelper3 toastHelper3 = ToastHelper3.getInstance(this);
				toastHelper3.setText(R.string.error);
				toastHelper3.show();
				return;
			} else {
				View v = (View) u[0];
				switch (v.getId()) {
				case R.id.rq:
					String date = u[1].toString();
					receiptEntity.setDate(date);
					break;
				// Choosing an employee also fills the department from that employee's record,
				// overwriting any department picked before.
				case R.id.gj:
					EmployeeEntity eet = (EmployeeEntity) u[1];
					String efullname = eet.getEfullname();
					employeeInput.setText(efullname);
					receiptEntity.setEtypeid(eet.getEtypeid() + "");
					String bmName = eet.getdfullname();
					departmentInput.setText(bmName);
					String bmCode = eet.getDepartment();

					receiptEntity.setDeptID(bmCode);
					receiptEntity.setEfullname(efullname);
					break;
				case R.id.bm:
					DepartmentEntity dept = (DepartmentEntity) u[1];
					String dfullname = dept.getDfullname();
					departmentInput.setText(dfullname);
					String sanfiledCode = dept.getDtypeid();
					receiptEntity.setDeptID(sanfiledCode);
					receiptEntity.setDfullname(dfullname);
					break;
				case R.id.dw:
					BtypeEntity businessEntity = (BtypeEntity) u[1];
					String btypeID = businessEntity.getBtypeid();
					String bfullname = businessEntity.getBfullname();
					receiptEntity.setBtypeid(btypeID);
					receiptEntity.setBfullname(bfullname);
					companyInput.setText(bfullname);
					break;
				// With total 100: input 30 is stored and shown as "30.0"; input 150 or any
				// negative result restores the previous change total and shows a warning.
				case R.id.bd:
					double changeTotal = GraphicUtils
							.isValidDoubleNumber((String) u[1]);
					if (changeTotal < 0) {
						changeTotalInput.setText(receiptEntity.getChangeTotal()
								+ "");// 恢复原来的值
						UiHelper.showToastLong(Activity_receiptDoc.this,
								R.string.tips_change_lessthan0);
					} else if (changeTotal >= 0
							&& changeTotal <= receiptEntity.getTotal()) {
						// 在0到合计的范围内
						receiptEntity.setChangeTotal(changeTotal);
						changeTotalInput.setText(changeTotal + "");
						entityToUI_readOnly();
					} else {
						changeTotalInput.setText(receiptEntity.getChangeTotal()
								+ "");
						UiHelper.showToastShort(this, 
								R.string.tips_change_totalLimit,
								R.string.btn_yes, R.string.valueInvalidNumber);
					}
					break;
				case R.id.sp_list:
					entityToUI_readOnly();
					break;
				// The row view's tag holds its index as text; the chosen AtypeEntity is applied to
				// that row.
				case R.id.goods_line_code:
				case R.id.goods_line_name:
					AtypeEntity entity = (AtypeEntity) u[1];
					// 传过来的是AtypeEntity实例
					int position = Integer.parseInt(((View) v).getTag().toString());
					// 传过来的值设置到指定的实体
					chooseOneGoods(position, entity);
					break;

				// Price and remark edits are handed to the adapter's own onListener with the same
				// arguments.
				case R.id.goods_line_danjia:
					((GoodsListAdapter2) goodsAdapter).onListener(u);

					break;
				case R.id.goods_line_remark:
					((GoodsListAdapter2) goodsAdapter).onListener(u);

					break;

				case R.id.goods_line_delete:// 删除

					// An index outside 0..size-1 is ignored silently; otherwise the row is
					// removed, the list resized and totals recalculated without it.
					int position1 = Integer.parseInt(((View) v).getTag()
							.toString());// 得到点选的是第几条
					Vector<BakDlyEntity> bakDlyEntities = receiptEntity.getDetails();
					if (position1 > bakDlyEntities.size() - 1 || position1 < 0) {
						return;
					}
					bakDlyEntities.removeElementAt(position1);
					goodsAdapter.setViewData(bakDlyEntities);
					goodsListView.setAdapter(goodsAdapter);
					GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
					entityToUI_readOnly();// 重新计算后将减少的那条明细不复存在

					break;

				}
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			Serializable obj = savedInstanceState
					.getSerializable("DlyndxEntity");
			if (obj != null) {
				receiptEntity = (DlyndxEntity) obj;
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
			// The whole entity, details included, is stored as a Serializable under the same key
			// that onCreate and onRestoreInstanceState read back.
			outState.putSerializable("DlyndxEntity", receiptEntity);
		}
	}

	public void saveData() {
		// Header values are read from the views, not the entity; total and change total fall back
		// to 0 when their text is empty.
		String date = dateInput.getText().toString();
		String number = numberInput.getText().toString();
		String summary = summaryInput.getText().toString();
		double total = totalView.getText().toString().equals("") ? 0
				: Double.valueOf(totalView.getText().toString());

		double changeTotal = changeTotalInput.getText().toString().equals("") ? 0
				: Double.valueOf(changeTotalInput.getText().toString());
		String discount = discountView.getText().toString();

		int[] ids = { R.id.rq, R.id.dh, R.id.gj, R.id.dw };
		int[] msgNames = { R.string.fixed_date, R.string.fixed_number,
				R.string.fixed_employee, R.string.fixed_business };
		// ids and msgNames are paired by index; a non-blank result lists the required fields left
		// empty and stops the save.
		String allErrMsg = FormValidator.autoCheckIsnull(this, ids, 
				msgNames, R.string.fixed_required);// ids数组和msgNames数组一一对应

		if (!StringUtil.toTrim(allErrMsg).equals("")) {
			UiHelper.showToastLong(Activity_receiptDoc.this, allErrMsg);
		} else {
			Vector<BakDlyEntity> bakDlyEntities = receiptEntity.getDetails();
			// Rows with a null or empty Atype code, name or id are removed from the entity itself;
			// i-- rechecks the index because removal shifts the next row into it, e.g. with rows A
			// (empty) and B, B moves to index 0 and is checked next.
			for (int i = 0; i < bakDlyEntities.size(); i++) {
				BakDlyEntity bakDlyEntity = (BakDlyEntity) bakDlyEntities
						.elementAt(i);
				String aFullName = bakDlyEntity.getAfullName();
				String ausercode = bakDlyEntity.getAusercode();
				String atypeid = bakDlyEntity.getAtypeId();
				if (ausercode == null || ausercode.equals("") || aFullName == null || atypeid == null
						|| aFullName.equals("") || atypeid.equals("")) {
					bakDlyEntities.removeElement(bakDlyEntity);// 这里直接删除数据源
					i--;
				}
			}
			goodsAdapter.setViewData(bakDlyEntities);
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);

			// After pruning, zero rows or more than 500 rows each stop the save with a toast;
			// otherwise a non-negative result from autoCheckGoods is selected in the list and also
			// stops it.
			if (bakDlyEntities.size() == 0) {
				UiHelper.showToasShort(this, R.string.tips_goods_minimum);
			} else if (goodsAdapter.getCount() > 500) {
				UiHelper.showToasShort(this, R.string.tips_limit_detail_count);
			} else {
				int p = goodsAdapter.autoCheckGoods();
				if (p >= 0) {
					goodsListView.setSelection(p);
				} else {

					// The same 8 is passed to saveRecordId after a successful write and to
					// getRecordId when setData numbers a new document.
					receiptEntity.setVchType(8);
					receiptEntity.setNumber(number);
					receiptEntity.setDate(date);
					receiptEntity.setSummary(summary);
					receiptEntity.setTotal(total);
					receiptEntity.setChangeTotal(changeTotal);
					receiptEntity.setComment("");
					receiptEntity.setSummary(summary);
					receiptEntity.setChangeTotal(changeTotal);

					receiptEntity.setIsUpload(0);// 不上传
					receiptEntity.setIsHang(0);
					receiptEntity.setUserid(application.userInfo.getUserid());

					// State 0 inserts and state 1 updates; view state matches no case, so nothing
					// is written. On success, the record id is saved and both broadcasts are sent,
					// then the print prompt is shown or the screen closes; on failure,
					// CheckDlyndx's message is appended to the error text.
					switch (formState) {
					case 0:
						DlyndxDao dao = new DlyndxDao(application);
						if (dao.insertDlyndx_IOMoney(receiptEntity, false,
								false)) {
							saveRecordId(8);
							UiHelper.showToasShort(this, R.string.tips_add_finished);
							sendBroadcast(new Intent(
									BroadcastRegistrar.taskInputAction));
							sendBroadcast(new Intent(
									BroadcastRegistrar.taskSearchAction));
							if (printOnSave) {
								showPrintWarn();
							} else {
								exit();
							}
						} else {
							UiHelper.showToasShort(this, "错误信息："+dao.CheckDlyndx(receiptEntity, false));
						}
						break;
					case 1:
						DlyndxDao dao1 = new DlyndxDao(application);
						if (dao1.updateDlyndx_IOMoney(application,
								receiptEntity, false, false)) {
							saveRecordId(8);
							UiHelper.showToasShort(this, R.string.tips_edit_finished);
							sendBroadcast(new Intent(
									BroadcastRegistrar.taskInputAction));
							sendBroadcast(new Intent(
									BroadcastRegistrar.taskSearchAction));

							if (printOnSave) {
								showPrintWarn();
							} else {
								exit();
							}
						} else {
							UiHelper.showToasShort(this, "错误信息："+dao1.CheckDlyndx(receiptEntity, false));
						}
						break;
					}
				}
			}
		}

	}

	/**
	 * 用选出的商品替换指定位置的明细；有多个商品时删除该行并把商品追加到列表末尾
	 * 
	 * @param ptypeList
	 *            PtypeEntity列表
	 * @param beforePosition
	 *            goodsListView中的指定位置
	 */
	public void scanGoods(ArrayList ptypeList, int beforePosition) {
		// Exactly one product overwrites the row at beforePosition in place; more than one removes
		// that row and appends all products at the end; an empty list changes nothing but
		// detailCount.
		detailCount = receiptEntity.getDetails().size();
		if (ptypeList.size() == 1) {
			PtypeEntity pe = (PtypeEntity) ptypeList.get(0);
			BakDlyEntity bakDlyEntity = ((BakDlyEntity) receiptEntity
					.getDetails().elementAt(beforePosition));
			bakDlyEntity.setPusercode(pe.getPusercode());
			bakDlyEntity.setPfullname(pe.getPfullname());
			// Quantity is reset to 1; when the new product has no base unit, the row keeps the
			// previous product's unit and price.
			bakDlyEntity.setQty(1);
			bakDlyEntity.setDiscount(receiptEntity.getDiscount());
			bakDlyEntity.setPtypeId(pe.getPtypeid());
			// 取商品的单位及价格列表
			PtypeRepository ptypeRepository = new PtypeRepository(application);
			Vector<PtypeUnitEntity> vector = ptypeRepository
					.GetPtypeUnitAndPricesList(receiptEntity.getBtypeid(),
							pe.getPtypeid(), 1);
			bakDlyEntity.setVector(vector);
			/*
			 * 新添加商品默认带出基本计量单位及其对应的单价
			 */
			for (int j = 0; j < vector.size(); j++) {
				PtypeUnitEntity unitEntity = vector.elementAt(j);
				if (unitEntity.getIsBase() == 1) {
					bakDlyEntity.setUnitId(unitEntity.getOrdid());
					bakDlyEntity.setUnit1(unitEntity.getUnit1());
					bakDlyEntity.setUnitRate(unitEntity.getURate());
					if (unitEntity.getPrices().size() > 0) {
						bakDlyEntity.setPrice(unitEntity.getPrices()
								.elementAt(0).getPrice());
					}
					break;
				}
			}
			String type = pe.getType();
			String style = pe.getPunitname();
			if (type == null || type.equals("")) {

			} else if (style == null || style.equals("")) {
				style = type;
			} else {
				style = type + "," + style;
			}
			bakDlyEntity.setStyle(style);

			goodsAdapter.setViewData(receiptEntity.getDetails());
			discountChanged();
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
		} else if(ptypeList.size() > 1) {
			// With 4 rows, beforePosition 1 and 2 products, the result has 5 rows, the new ones at
			// indices 3 and 4.
			Vector<BakDlyEntity> bakDlyEntities = receiptEntity.getDetails();
			bakDlyEntities.removeElementAt(beforePosition);

			for (int i = 0; i < ptypeList.size(); i++) {
				PtypeEntity pe = (PtypeEntity) ptypeList.get(i);
				BakDlyEntity bakDlyEntity = new BakDlyEntity();
				bakDlyEntity.setPusercode(pe.getPusercode());
				bakDlyEntity.setPfullname(pe.getPfullname());
				bakDlyEntity.setQty(1);
				bakDlyEntity.setDiscount(receiptEntity.getDiscount());
				bakDlyEntity.setPtypeId(pe.getPtypeid());
				// 取商品的单位及价格列表
				PtypeRepository ptypeRepository = new PtypeRepository(application);
				Vector<PtypeUnitEntity> vector = ptypeRepository
						.GetPtypeUnitAndPricesList(receiptEntity.getBtypeid(),
								pe.getPtypeid(), 1);
				bakDlyEntity.setVector(vector);
				/*
				 * 新添加商品默认带出基本计量单位及其对应的单价
				 */
				for (int j = 0; j < vector.size(); j++) {
					PtypeUnitEntity unitEntity = vector.elementAt(j);
					if (unitEntity.getIsBase() == 1) {
						bakDlyEntity.setUnitId(unitEntity.getOrdid());
						bakDlyEntity.setUnit1(unitEntity.getUnit1());
						bakDlyEntity.setUnitRate(unitEntity.getURate());
						if (unitEntity.getPrices().size() > 0) {
							bakDlyEntity.setPrice(unitEntity.getPrices()
									.elementAt(0).getPrice());
						}
						break;
					}
				}
				String type = pe.getType();
				String style = pe.getPunitname();
				if (type == null || type.equals("")) {

				} else if (style == null || style.equals("")) {
					style = type;
				} else {
					style = type + "," + style;
				}
				bakDlyEntity.setStyle(style);
				receiptEntity.getDetails().addElement(bakDlyEntity);
			}
			receiptEntity.calculate();
			goodsAdapter.setViewData(receiptEntity.getDetails());
			discountChanged();
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
		}
	}

	@Override
	public void setData() {
		// Always starts from a new entity; the edit and view branch then replaces it with the one
		// passed in the intent.
		receiptEntity = new DlyndxEntity(application);
		dateInput.addTouchListener(this, this);
		employeeInput.addTouchListener(this, this);
		employeeInput.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		departmentInput.addTouchListener(this, this);
		departmentInput.setSearchType(SEARCH_TYPE.SEARCH_DEPARTMENT);
		companyInput.addTouchListener(this, this);
		companyInput.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);

		changeTotalInput.setSearchType(SEARCH_TYPE.NUMBER);// 限定改入框
		changeTotalInput.addTouchListener(this, this);

		saveButton.setOnClickListener(this);

		// Read from the intent extra "stateForm", defaulting to 0 when it is absent.
		formState = getIntent().getIntExtra("stateForm", 0);// 0：新建 1：修改，2:查看
		switch (formState) {
		case 0:
			Vector<BakDlyEntity> bakDlyEntities = receiptEntity.getDetails();
			BakDlyEntity bakDlyEntity = new BakDlyEntity();
			bakDlyEntity.setTotal(0);
			bakDlyEntity.setPtypeId("");
			bakDlyEntity.setPfullname("");
			bakDlyEntity.setQty(1);
			bakDlyEntity.setUnit1("");
			bakDlyEntity.setPrice(0);
			// A single blank row is added only when the new entity has no details.
			if (bakDlyEntities.size() == 0) {// 需要设置一行默认的值
				bakDlyEntities.addElement(bakDlyEntity);
			}

			OperateSettingsDao dao = new OperateSettingsDao(application);
			// Settings come back as a String[][] and only row 0 is read: a non-empty column 4 sets
			// the Atype from columns 3 and 4, column 10 equal to 1 turns on printOnSave, and a
			// non-empty column 7 sets the company from columns 7 and 8.
			Object obj = dao.selectOperateSettingsEntity();
			String[][] ListStrings = null;
			if (obj != null) {
				ListStrings = (String[][]) obj;
				if (ListStrings[0][2] != null && !ListStrings[0][2].equals("")) {
				}
				if (ListStrings[0][4] != null && !ListStrings[0][4].equals("")) {
					receiptEntity.setAtypeid(ListStrings[0][3]);
					receiptEntity.setAfullname(ListStrings[0][4]);
				}
				if (ListStrings[0][10] != null
						&& !ListStrings[0][10].equals("")) {
					printOnSave = Integer.valueOf(ListStrings[0][10]) == 1 ? true
							: false;
				}
				if (ListStrings[0][7] != null && !ListStrings[0][7].equals("")) {
					companyInput.setText(ListStrings[0][8]);
					receiptEntity.setBtypeid(ListStrings[0][7]);
					receiptEntity.setBfullname(ListStrings[0][8]);
				}
			}
			// Employee and department default to the logged-in user's employee record when one is
			// found.
			EmployeeDao edao = new EmployeeDao(application);
			EmployeeEntity eet = edao
					.GetEmployeeEntityById(application.userInfo.getEtypeId());
			if (eet != null) {
				receiptEntity.setEtypeid(eet.getEtypeid());
				receiptEntity.setEfullname(eet.getEfullname());
				receiptEntity.setDeptID(eet.getDepartment());
				receiptEntity.setDfullname(eet.getdfullname());
			}
			String number = getRecordId(8);
			receiptEntity.setNumber(number);

			// Fills the header and creates the adapter in editable mode.
			initUIValue(true);

			break;
		case 1:
		case 2:
			// The entity passed in the intent is replaced by the stored copy with the same vchcode
			// when one exists, and kept otherwise.
			receiptEntity = (DlyndxEntity) getIntent().getSerializableExtra(
					"DlyndxEntity");
			DlyndxDao dlyndxDao = new DlyndxDao(application);
			DlyndxEntity dlyndxEntity = dlyndxDao
					.getDlyndx(application,
							receiptEntity.getVchcode() + "");

			if (dlyndxEntity != null) {
				receiptEntity = dlyndxEntity;
			}
			
			receiptEntity.setListenUpdate(true);

			OperateSettingsDao operateSettingsDao = new OperateSettingsDao(
					application);
			Object obj2 = operateSettingsDao.selectOperateSettingsEntity();
			if (obj2 != null) {
				ListStrings = (String[][]) obj2;
				if (ListStrings[0][10] != null
						&& !ListStrings[0][10].equals("")) {
					printOnSave = Integer.valueOf(ListStrings[0][10]) == 1 ? true
							: false;
				}
			}
			
			PtypeUiHelper.initUi_Data2UI(PtypeUiHelper.getAllChildViews(this), receiptEntity, true);
			Vector<BakDlyEntity> bakDlyEntities2 = receiptEntity.getDetails();
			PtypeRepository mptypeRepository = new PtypeRepository(application);
			// Each row's unit and price list is reloaded with the document's btypeid, as is done
			// for newly added goods.
			for (int i = 0; i < bakDlyEntities2.size(); i++) {
				BakDlyEntity bde = (BakDlyEntity) bakDlyEntities2.elementAt(i);
				bde.setVector(mptypeRepository.GetPtypeUnitAndPricesList(
						receiptEntity.getBtypeid(), bde.getPtypeId(), 1));
			}
			goodsAdapter = new GoodsListAdapter2(Activity_receiptDoc.this, receiptEntity,
					goodsListView, true);
			goodsAdapter.setViewData(bakDlyEntities2);
			goodsListView.setAdapter(goodsAdapter);
			GraphicUtils.setListViewHeightBasedOnChildren(goodsListView);
			// View state hides the save and add buttons, then rebuilds the header and adapter with
			// false, replacing the adapter created just above.
			if (formState == 2) {
				saveButton.setVisibility(View.GONE);
				findViewById(R.id.sp_add).setVisibility(View.GONE);
				initUIValue(false);
			}
			break;
		}
	}

	public void showExitWarn() {
		// Each prompt wires confirm and cancel to one listener field below; what each choice does
		// is decided by that listener class.
		Dialog dialog = UiHelper.creatDialog(this, R.string.title_warn, R.string.confirm_exit);
		UiHelper.addDialogButtons(dialog,
				new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL},
				new int[]{R.string.btn_confirm, R.string.btn_cancel},
				exitWarnListener);
		dialog.show();
	}

	public void showPrintWarn() {
		Dialog dialog = UiHelper.creatDialog(this, R.string.title_warn, R.string.confirm_print);
		UiHelper.addDialogButtons(dialog,
				new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL},
				new int[]{R.string.btn_confirm, R.string.btn_cancel},
				printWarnListener);
		dialog.show();
	}

	public void showSaveWarn() {
		Dialog dialog = UiHelper.creatDialog(this, R.string.title_warn, R.string.confirm_save);
		UiHelper.addDialogButtons(dialog,
				new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL},
				new int[]{R.string.btn_confirm, R.string.btn_cancel},
				saveWarnListener);
		dialog.show();
	}

	/**
	 * Field initializers run at construction, so each listener holds this activity before onCreate
	 * runs.
	 */
	private DialogInterface.OnClickListener discardListener = new SaveDialogListener(this);
	private DialogInterface.OnClickListener printWarnListener = new PrintDialogListener(this);
	private DialogInterface.OnClickListener saveWarnListener = new CancelDialogListener(this);
	private DialogInterface.OnClickListener exitWarnListener = new ExitDialogListener4(this);
}
