/*
 * Activity for entering, editing or viewing one sales order, made of header fields and a list of
 * detail lines held in the order's details vector. The "stateForm" intent extra picks the mode: 0
 * creates a new order, 1 edits a stored one and 2 shows it read-only with the editing buttons
 * hidden. Pickers and the search panel report choices back through onListener as (view, value).
 * That method updates the order entity and the fields, and the adapter is refreshed from the same
 * vector. Barcode scans and quantity breakdowns run in child activities whose results come back in
 * onActivityResult. saveData validates the form, drops lines with no goods, and inserts or updates
 * through DlyNdxOrderDao before broadcasting a refresh and finishing.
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
import unnamed.BroadcastRegistrar;
import unnamed.DlyNdxOrderDao;
import unnamed.EmployeeDao;
import unnamed.FormValidator;
import unnamed.GraphicUtils;
import unnamed.OperateSettingsDao;
import unnamed.OrderLineItemView;
import unnamed.PtypeRepository;
import unnamed.PtypeUiHelper;
import unnamed.SearchPanel;
import unnamed.SellOrderBarcodeTask;
import unnamed.SellOrderDetailScrollListener;
import unnamed.SellOrderDialogListener;
import unnamed.SellOrderExitListener;
import unnamed.SellOrderGoodsIgnoreListener;
import unnamed.StringUtil;
import unnamed.ToastHelper;
import unnamed.UiHelper;

public class Activity_sellOrderDetail extends BaseActivity implements View.OnClickListener{
	/**
	 * Form mode read from the "stateForm" extra in setData: 0 new order, 1 edit, 2 view only.
	 * saveData writes only in states 0 and 1, and the exit paths skip the unsaved-changes warning
	 * only in state 2.
	 */
	public int formState = 0;

	/**
	 * Non-null while a row's scan button is waiting for a barcode result. Set by the first
	 * order_item_b_cancel event in onListener and cleared once scanGoods has filled that row.
	 */
	private Button scanButton;

	private DlyNdxOrderEntity order;

	private MyEditText employeeEdit;
	private MyEditText departmentEdit;
	private TableRow optionRow;
	private MyEditText dateEdit;
	private EditText  numberEdit;
	private MyEditText customerEdit;
	private MyEditText toDateEdit;
	private MyEditText stockEdit;
	private MyEditText discountEdit;
	private EditText summaryEdit;
	private TextView totalView;
	private TextView amountView;
	private TextView goodsCountView;
	private ListView detailList;
	private Button saveButton;
	private Button searchGoodsButton;
	private BakDlyOrderAdapter adapter;
	private CheckBox hangCheckBox;
	/**
	 * True when column 9 of the first operate-settings row parses to 1. It decides whether
	 * optionRow is shown.
	 */
	private boolean optionVisible;
	private ScrollView scrollView;
	/**
	 * Index of the first line added by the latest add, scan or new-line action, taken as the
	 * detail count before anything changes. Other classes read and set it through the getters and
	 * static accessors below.
	 */
	private int pendingIndex = 0;
	
	public void saveData(){
		String dateStr = dateEdit.getText().toString();
		String numberStr = numberEdit.getText().toString();
		String toDateStr = toDateEdit.getText().toString();
		String discountStr = discountEdit.getText().toString();
		String summaryStr = summaryEdit.getText().toString();
		String totalStr = totalView.getText().toString();

		// The two arrays are matched by position: each required field id is reported with the
		// message at the same index.
		int[] notNullIdArray = new int[]{
				R.id.dateEdit,
				R.id.numberEdit,
				R.id.employeeEdit,
				R.id.customerEdit,
				R.id.toDateEdit,
				R.id.stockEdit,
				R.id.discountEdit};
		int[] notNullErrIdArray = new int[]{
				R.string.isNotNull_formDate,
				R.string.isNotNull_formNumber,
				R.string.isNotNull_formEmployee,
				R.string.isNotNull_formCustomer,
				R.string.isNotNull_formToDate,
				R.string.isNotNull_formStock,
				R.string.isNotNull_formDiscount};
		int titleId = R.string.errorInfo;
		String checkStr = FormValidator.autoCheckIsnull(this, notNullIdArray, notNullErrIdArray, titleId);
		// The empty branch means the check passed. A checked hang box lets an order with missing
		// header fields go through.
		if(StringUtil.toTrim(checkStr).equals("") || hangCheckBox.isChecked()){

		}else{
			UiHelper.showToasShort(this, checkStr);
			return;
		}
		// The discount range check runs now but is reported only after the discount null check
		// below. Unlike the required-field checks, a failure here blocks saving even for a hung
		// order.
		String valueCheckStr = FormValidator.autoCheckValue(this, 
				new int[]{R.id.discountEdit},
				new int[]{R.string.isNotNull_formDiscount},
				new int[]{R.string.discount_lte_zero,R.string.isNotAllowBeOver1},
				new int[]{R.string.errorInfo,R.string.errorTip});
		checkStr = FormValidator.autoCheckIsnull(this, 
				new int[]{R.id.discountEdit},
				new int[]{R.string.isNotNull_formDiscount},
				R.string.errorInfo);
		if(StringUtil.toTrim(checkStr).equals("") || hangCheckBox.isChecked()){

		}else{
			UiHelper.showToastLong(this, checkStr);
			return;
		}
		if(StringUtil.toTrim(valueCheckStr).equals("")){

		}else{
			UiHelper.showToasShort(this, valueCheckStr);
			return;
		}        

		Vector<BakDlyOrderEntity> details = order.getDetails();
		// Drops every line whose goods name or code is null or empty, such as the blank starter
		// line from setData or an unused new line. Example: lines [A, blank, blank, B] end as [A,
		// B].
		for(int i=0;i<details.size();i++){
			BakDlyOrderEntity bakDlyOrder = details.elementAt(i);
			String pfullName = bakDlyOrder.getPfullname();
			String pusercode = bakDlyOrder.getPusercode();
			if(pfullName == null || pusercode == null || pfullName.equals("") || pusercode.equals("")){
				details.removeElement(bakDlyOrder);
				// the next line has moved into this index
				i--;
			}
		}
		// The list is refreshed and its height recomputed so the pruned rows disappear before the
		// later checks can return early.
		adapter.setViewData(details);
		GraphicUtils.setListViewHeightBasedOnChildren(detailList);

		// An order with no lines can be saved only as a hung order.
		if(details.size() == 0 && !hangCheckBox.isChecked()){
			UiHelper.showToasShort(this, R.string.error_detailCanNotEmpty);
			return;
		}
		if(adapter.getCount() > 500){
			UiHelper.showToasShort(this, R.string.error_detailCanNotOver500);
			return;
		}

		// autoCheckGoods returns a pair of indexes. When both are non-negative, a dialog names the
		// line by its 1-based row (index 2 shows "3") and its goods name, and the listener gets
		// the 0-based index. When only the first is non-negative, the list just scrolls to that
		// line. Either way nothing is saved.
		int[] check = adapter.autoCheckGoods();
		if(check[0] >= 0 && check[1] >= 0){
			int index = check[0];
			BakDlyOrderEntity line = details.elementAt(index);
			String pfullName = line.getPfullname();

			Dialog dialog = UiHelper.creatDialog(this, R.string.warnInfo, String.format(getResources().getString(R.string.error_goodsIgnoreInfor), ""+(check[0]+1), pfullName));
			int strIds[] = {R.string.ok, R.string.cancel};
			UiHelper.addDialogButtons(dialog, new int[]{Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEUTRAL}, strIds, new SellOrderGoodsIgnoreListener(this, index));
			dialog.show();

			return;
		}else if(check[0] >= 0){
			detailList.setSelection(check[0]);

			return;
		}
		// Every save stamps voucher type 8. An empty discount falls back to "1.0" and an empty
		// total to "0.0" before parsing.
		order.setVchType(8);
		order.setDate(dateStr);
		order.setNumber(numberStr);
		order.setToDate(toDateStr);
		if(discountStr == null || discountStr.equals("")) discountStr = "1.0";
		order.setDefdiscount(Double.valueOf(discountStr));
		order.setSummary(summaryStr);
		if(totalStr == null || totalStr.equals("")) totalStr = "0.0"; 
		order.setTOTAL(Double.valueOf(totalStr));
		// The order-over and upload flags are reset to 0 on every save, so an edited order is also
		// marked as not uploaded.
		order.setOrderOver(0);
		order.setIsUpload(0);
		order.setIsHang(hangCheckBox.isChecked()?1:0);

		// Only states 0 and 1 write to the database. Any other state falls to default and the
		// method ends without saving.
		switch (formState) {
		case 0:
			DlyNdxOrderDao dlyNdxOrderDao = new DlyNdxOrderDao(application);
			if(dlyNdxOrderDao.insertDlyndxOrder(order, hangCheckBox.isChecked())){
				// Stores the record id under key 3, the same key setData reads with getRecordId(3)
				// to prefill a new order's number.
				saveRecordId(3);
				UiHelper.showToasShort(this, R.string.saveSuccess);
				// The task-input and task-search broadcasts tell any registered receivers to
				// refresh before this screen finishes.
				Intent newIntent = new Intent(BroadcastRegistrar.taskInputAction);
				sendBroadcast(newIntent);
				Intent searchIntent = new Intent(BroadcastRegistrar.taskSearchAction);
				sendBroadcast(searchIntent);
				this.exit();
			}else{
				// On failure the DAO is asked again for the reason, which is shown after a fixed
				// prefix.
				String errStr = dlyNdxOrderDao.CheckDlyndxOrder(order, hangCheckBox.isChecked());
				UiHelper.showToasShort(this, "错误信息："+errStr);
			}
			break;
		case 1:
			dlyNdxOrderDao = new DlyNdxOrderDao(application);
			if(dlyNdxOrderDao.updateDlyNdxOrder(order, hangCheckBox.isChecked())){
				saveRecordId(3);
				UiHelper.showToasShort(this, R.string.updateSuccess);

				Intent newIntent = new Intent(BroadcastRegistrar.taskInputAction);
				sendBroadcast(newIntent);
				Intent searchIntent = new Intent(BroadcastRegistrar.taskSearchAction);
				sendBroadcast(searchIntent);
				this.exit();
			}else{
				String errStr = dlyNdxOrderDao.CheckDlyndxOrder(order, hangCheckBox.isChecked());
				UiHelper.showToasShort(this, "错误信息："+errStr);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Applies the order-level discount to the lines through setFinalDiscount, recalculates the
	 * totals, then re-attaches the adapter so every row redraws with the new discounted values.
	 */
	public void discountChanged(){
		order.setFinalDiscount();
		this.entityToUI_readOnly();
		if(adapter != null){
			adapter.setViewData(this.order.getDetails());
			detailList.setAdapter(adapter);
		}
	}

	/**
	 * calculate must run before the getters so the goods count and total reflect the current
	 * lines. Only those two views are written here.
	 */
	public void entityToUI_readOnly(){
		order.calculate();

		goodsCountView.setText(""+order.getGoodsCount());
		totalView.setText(""+order.getTOTAL());
	}

	/**
	 * The flag is true for new and editable orders and false in view-only mode. The adapter
	 * receives the order's details vector plus the current stock id and name, which onListener
	 * keeps in sync when the stock changes.
	 */
	public void initUIValue(boolean isCheckNumFirstTime){
		PtypeUiHelper.initUi_Data2UI(PtypeUiHelper.getAllChildViews(this), order, isCheckNumFirstTime);

		Vector<BakDlyOrderEntity> details = order.getDetails();
		adapter = new BakDlyOrderAdapter(this, details, detailList, isCheckNumFirstTime);
		detailList.setAdapter(adapter);
		adapter.setKtypeid(order.getKtypeid());
		adapter.setKfullname(order.getkfullname());
		GraphicUtils.setListViewHeightBasedOnChildren(detailList);
	}

	/**
	 * New lines are appended after the existing ones, so pendingIndex is the first new row.
	 * Example: 3 existing lines and 2 picked goods give pendingIndex 3, with the new lines at 3
	 * and 4.
	 */
	public void addOneGoods(ArrayList<PtypeEntity> entitys){
		pendingIndex = order.getDetails().size();
		for(int i=0;i < entitys.size();i++){
			PtypeEntity oneGoods = entitys.get(i);

			BakDlyOrderEntity bakOrder = new BakDlyOrderEntity();
			bakOrder.setPusercode(oneGoods.getPusercode());
			bakOrder.setPfullname(oneGoods.getPfullname());
			// Each new line starts at quantity 1 with the order's default discount.
			bakOrder.setQty(1.0);
			bakOrder.setDiscount(order.getDefdiscount());
			bakOrder.setPtypeId(oneGoods.getPtypeid());
			bakOrder.setDiscount(order.getDefdiscount());
			PtypeRepository pr = new PtypeRepository(application);
			// Units and prices are looked up for the order's current customer, so a customer
			// chosen later does not reprice lines already added.
			Vector<PtypeUnitEntity> vector = pr.GetPtypeUnitAndPricesList(order.getBtypeid(), oneGoods.getPtypeid(), 1);
			bakOrder.setVector(vector);
			// The first unit flagged base (isBase 1) supplies the unit id, name and rate, and its
			// first price if it has one. Without a base unit these fields stay unset.
			for(int j=0;j<vector.size();j++){
				PtypeUnitEntity pute = vector.elementAt(j);
				if(pute.getIsBase() == 1){
					bakOrder.setUnitId(pute.getOrdid());
					bakOrder.setUnit1(pute.getUnit1());
					bakOrder.setUnitRate(pute.getURate());
					if(pute.getPrices().size() > 0){
						bakOrder.setPrice(((PtypeUnitPriceEntity)pute.getPrices().elementAt(0)).getPrice());
					}
					break;
				}
			}
			// Style joins the type and the unit name with a comma. Type "A" with unit "box" gives
			// "A,box", an empty unit keeps "A", and an empty type yields just the unit name, which
			// may be null.
			String tempStr = oneGoods.getType();
			String pSyle = oneGoods.getPunitname();
			if(!(tempStr == null || tempStr.equals(""))){
				if(!(pSyle == null || pSyle.equals(""))){
					tempStr = tempStr + "," + pSyle;
				}
			}else{
				tempStr = pSyle;
			}
			bakOrder.setStyle(tempStr);
			order.getDetails().addElement(bakOrder);
		}
		order.calculate();
		adapter.setViewData(order.getDetails());
		GraphicUtils.setListViewHeightBasedOnChildren(detailList);
		// discountChanged applies the order discount to the new lines and redraws them.
		this.discountChanged();
	}

	@Override
	public void onListener(Object... args) {
		super.onListener(args);
		if(args == null) return;
		if(args.length >= 2 && args[1] == null){
			ToastHelper toastHelper = ToastHelper.getInstance(this);
			toastHelper.setText(R.string.canceled);
			toastHelper.show();
			return;
		}
		View view = (View)args[0];
		switch (view.getId()) {
		case R.id.numberEdit:
			String numberStr = args[1].toString();
			order.setNumber(numberStr);
			break;
		case R.id.employeeEdit:
			// Picking an employee also fills the department from that employee's record.
			EmployeeEntity employeeEntity = (EmployeeEntity)args[1];
			String employeeStr = employeeEntity.getEfullname();
			employeeEdit.setText(employeeStr);
			employeeStr = employeeEntity.getdfullname();
			departmentEdit.setText(employeeStr);

			order.setEtypeid(employeeEntity.getEtypeid()+"");
			order.setefullname(employeeEntity.getEfullname());
			order.setDeptID(employeeEntity.getDepartment());
			order.setDfullname(employeeEntity.getdfullname());
			break;
		case R.id.departmentEdit:
			DepartmentEntity departmentEntity = (DepartmentEntity)args[1];
			String departmentStr = departmentEntity.getDfullname();
			departmentEdit.setText(departmentStr);

			order.setDeptID(departmentEntity.getDtypeid());
			order.setDfullname(departmentStr);
			break;
		case R.id.customerEdit:
			// Only the customer id is stored on the order. Unit price lookups for goods added
			// afterwards use it.
			BtypeEntity btypeEntity = (BtypeEntity)args[1];
			String btypeId = btypeEntity.getBtypeid();
			String baddress = btypeEntity.getBfullname();
			order.setBtypeid(btypeId);
			customerEdit.setText(baddress);
			break;
		case R.id.stockEdit:
			StockEntity stockEntity = (StockEntity)args[1];
			String ktypeId = stockEntity.getKtypeid();
			String kfullName = stockEntity.getKfullname();
			stockEdit.setText(kfullName);

			order.setKtypeid(ktypeId);
			order.setkfullname(kfullName);
			// The adapter keeps its own copy of the stock id and name, so it is updated together
			// with the order.
			adapter.setKtypeid(ktypeId);
			adapter.setKfullname(kfullName);
			break;
		case R.id.discountEdit:
			String discountStr = (String)args[1];
			double discount = GraphicUtils.isValidDoubleNumber(discountStr);
			// Accepted range is above 0 up to 1. Example: 0.85 is applied to the order and all
			// lines, while 0 or 1.2 restores the field to the current default and shows a toast.
			if(discount <= 0.0 || discount > 1.0){
				this.discountEdit.setText(""+order.getDefdiscount());
				UiHelper.showToastLong(this, 
						R.string.discount_notExceedingRange);
			}else{
				this.order.setDefdiscount(discount);
				this.discountEdit.setText(""+discount);
				this.discountChanged();
			}
			break;
		case R.id.btnSearchGoods:
			ArrayList<PtypeEntity> entitys = (ArrayList<PtypeEntity>)args[1];
			this.addOneGoods(entitys);
			break;
		case R.id.order_item_b_cancel:					
			// This happens in two phases. The first event remembers the row's button and starts
			// the scanner, passing the row position as "goodIndex". A later event arriving while
			// scanButton is set carries the matched goods list and fills that row.
			int position = Integer.parseInt(view.getTag().toString());
			if(this.scanButton != null && args.length >= 2){
				entitys = (ArrayList<PtypeEntity>)args[1];
				this.scanGoods(entitys, position);
				this.scanButton = null;
			}else{
				this.scanButton = (Button) view;

				Intent intent = new Intent(this, Capture2dBarcodeActivity.class);
				intent.putExtra("goodIndex", position);
				startActivityForResult(intent, 0);
			}
			break;
		// Raised from the list; it only recomputes and shows the count and total.
		case R.id.detailList:
			this.entityToUI_readOnly();
			break;
		case R.id.order_item_remark:
		case R.id.order_item_barcode:
			// The row index is carried in the view's tag. The picked goods replace that row's
			// goods, and its quantity is kept.
			int unitIndex = Integer.parseInt(view.getTag().toString());
			PtypeEntity oneGoods = (PtypeEntity)args[1];
			this.chooseOneGoods(unitIndex, oneGoods);
			break;
		case R.id.order_item_quantity:
			adapter.onListener(args);
			break;
		case R.id.order_item_discountprice:
			adapter.onListener(args);
			break;
		case R.id.order_item_priceBox:
			adapter.onListener(args);
			break;
		case R.id.order_item_tvDetail:
			// Opens the quantity breakdown screen for one line. The result returns as request code
			// 1 with "position", "num" and "des" extras.
			Intent mIntent = new Intent(Activity_sellOrderDetail.this,Activity_checkNum.class);
			unitIndex = (Integer) view.getTag();
			mIntent.putExtra("index", unitIndex);
			Vector<BakDlyOrderEntity> oList = order.getDetails();
			mIntent.putExtra("entityType", 2);
			mIntent.putExtra("BakDlyOrderEntity", (Serializable)oList.elementAt(unitIndex));
			startActivityForResult(mIntent,1);
			break;
		case R.id.order_item_edtDiscount:
			adapter.onListener(args);
			break;
		case R.id.order_item_total:
			adapter.onListener(args);
			break;
			
		case R.id.order_item_b_save:
			int index = Integer.parseInt(view.getTag().toString());
			Vector<BakDlyOrderEntity> details = order.getDetails();
			// Deletes the line at the tagged index. An index outside 0..size-1 is ignored.
			if(((details.size()-1) >= index) && index >= 0){
				details.removeElementAt(index);
				adapter.setViewData(details);
				detailList.setAdapter(adapter);
				GraphicUtils.setListViewHeightBasedOnChildren(detailList);
				this.entityToUI_readOnly();
			}			
			break;
		default:
			break;
		}
	}

	/**
	 * One match overwrites the row at position, resetting its quantity, unit and price. Several
	 * matches remove that row and append every match at the end. An empty list changes nothing.
	 */
	public void scanGoods(ArrayList<PtypeEntity> entitys, int position){
		pendingIndex = order.getDetails().size();
		if(entitys.size() == 1){
			PtypeEntity oneGoods = entitys.get(0);

			Vector<BakDlyOrderEntity> details = order.getDetails();
			BakDlyOrderEntity detail = details.elementAt(position);
			detail.setPusercode(oneGoods.getPusercode());
			detail.setPfullname(oneGoods.getPfullname());
			detail.setQty(1.0);
			detail.setDiscount(order.getDefdiscount());
			detail.setPtypeId(oneGoods.getPtypeid());
			PtypeRepository pr = new PtypeRepository(application);
			Vector<PtypeUnitEntity> ptypeUnitList = pr.GetPtypeUnitAndPricesList(order.getBtypeid(), oneGoods.getPtypeid(), 1);
			detail.setVector(ptypeUnitList);
			for(int j=0;j<ptypeUnitList.size();j++){
				PtypeUnitEntity pute = ptypeUnitList.elementAt(j);
				if(pute.getIsBase() == 1){
					detail.setUnitId(pute.getOrdid());
					detail.setUnit1(pute.getUnit1());
					detail.setUnitRate(pute.getURate());
					if(pute.getPrices().size() > 0){
						detail.setPrice(((PtypeUnitPriceEntity)pute.getPrices().elementAt(0)).getPrice());
					}
					break;
				}
			}
			String tempStr = oneGoods.getType();
			String pSyle = oneGoods.getPunitname();
			if(!(tempStr == null || tempStr.equals(""))){
				if(!(pSyle == null || pSyle.equals(""))){
					tempStr = tempStr + "," + pSyle;
				}
			}else{
				tempStr = pSyle;
			}
			detail.setStyle(tempStr);
			adapter.setViewData(order.getDetails());
			this.discountChanged();
			GraphicUtils.setListViewHeightBasedOnChildren(detailList);
		}else if(entitys.size() > 1){
			// The scanned row is removed first, so the appended matches start at the index equal
			// to the shortened line count.
			order.getDetails().removeElementAt(position);
			for(int i=0;i < entitys.size();i++){
				PtypeEntity oneGoods = entitys.get(i);

				BakDlyOrderEntity detail = new BakDlyOrderEntity();
				detail.setPusercode(oneGoods.getPusercode());
				detail.setPfullname(oneGoods.getPfullname());
				detail.setQty(1.0);
				detail.setDiscount(order.getDefdiscount());
				detail.setPtypeId(oneGoods.getPtypeid());
				PtypeRepository pr = new PtypeRepository(application);
				Vector<PtypeUnitEntity> ptypeUnitList = pr.GetPtypeUnitAndPricesList(order.getBtypeid(), oneGoods.getPtypeid(), 1);
				detail.setVector(ptypeUnitList);
				for(int j=0;j<ptypeUnitList.size();j++){
					PtypeUnitEntity pute = ptypeUnitList.elementAt(j);
					if(pute.getIsBase() == 1){
						detail.setUnitId(pute.getOrdid());
						detail.setUnit1(pute.getUnit1());
						detail.setUnitRate(pute.getURate());
						if(pute.getPrices().size() > 0){
							detail.setPrice(((PtypeUnitPriceEntity)pute.getPrices().elementAt(0)).getPrice());
						}
						break;
					}
				}

				String tempStr = oneGoods.getType();
				String pSyle = oneGoods.getPunitname();
				if(!(tempStr == null || tempStr.equals(""))){
					if(!(pSyle == null || pSyle.equals(""))){
						tempStr = tempStr + "," + pSyle;
					}
				}else{
					tempStr = pSyle;
				}
				detail.setStyle(tempStr);
				order.getDetails().addElement(detail);
			}
			order.calculate();			
			adapter.setViewData(order.getDetails());
			this.discountChanged();
			GraphicUtils.setListViewHeightBasedOnChildren(detailList);
		}
	}

	/**
	 * Replaces the goods on an existing line but keeps its quantity. The price changes only when
	 * the new base unit has a price; otherwise the old price remains.
	 */
	public void chooseOneGoods(int unitIndex, PtypeEntity oneGoods){
		Vector<BakDlyOrderEntity> details = order.getDetails();
		BakDlyOrderEntity detail = details.elementAt(unitIndex);
		detail.setPusercode(oneGoods.getPusercode());
		detail.setPfullname(oneGoods.getPfullname());
		detail.setPtypeId(oneGoods.getPtypeid());
		detail.setPusercode(oneGoods.getPusercode());
		detail.setDiscount(order.getDefdiscount());
		String tempStr = oneGoods.getType();
		String pSyle = oneGoods.getPunitname();
		if(!(tempStr == null || tempStr.equals(""))){
			if(!(pSyle == null || pSyle.equals(""))){
				tempStr = tempStr + "," + pSyle;
			}
		}else{
			tempStr = pSyle;
		}
		detail.setStyle(tempStr);
		PtypeRepository pr = new PtypeRepository(application);
		Vector<PtypeUnitEntity> vector = pr.GetPtypeUnitAndPricesList(order.getBtypeid(), oneGoods.getPtypeid(), 1);
		detail.setVector(vector);
		for(int j=0;j<vector.size();j++){
			PtypeUnitEntity pute = vector.elementAt(j);
			if(pute.getIsBase() == 1){
				detail.setUnitId(pute.getOrdid());
				detail.setUnit1(pute.getUnit1());
				detail.setUnitRate(pute.getURate());
				if(pute.getPrices().size() > 0){
					detail.setPrice(((PtypeUnitPriceEntity)pute.getPrices().elementAt(0)).getPrice());
				}
				break;
			}
		}
		// The adapter is re-attached and the list scrolls to the changed line before the totals
		// are recomputed.
		adapter.setViewData(details);
		detailList.setAdapter(adapter);
		detailList.setSelection(unitIndex);
		this.entityToUI_readOnly();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String scanResult = "";
		switch (requestCode) {
		// Scanner result. An empty barcode shows "not found", and a non-empty one is resolved by
		// SellOrderBarcodeTask for the row in "goodIndex". Any exception, such as a missing
		// barcode extra, also ends in the "not found" toast.
		case 0:
			try{
				if(requestCode >= 0 && data != null){
					scanResult = data.getStringExtra("barcode");
					int position = data.getIntExtra("goodIndex", 0);
					if(scanResult.equals("")){
						UiHelper.showToastLong(this, R.string.notFound);
						return;
					}
					new SellOrderBarcodeTask(this, null).execute(scanResult, position);
				}
			}catch(Exception e){
				UiHelper.showToastLong(this, R.string.notFound);
			}
			break;
		case 1:
			try{
				// Quantity breakdown result. The row view's tag must be an OrderLineItemView.
				// Quantity and assist text are stored only when "num" is non-empty, and a
				// non-numeric value throws and is reported by the catch.
				if(data != null){
					int index = data.getIntExtra("position",0);
					View v = detailList.getAdapter().getView(index, null, null);
					Object tag = v.getTag();
					if(tag != null){
						OrderLineItemView item = (OrderLineItemView)tag;						
						String str =  data.getStringExtra("num");
						String desc = data.getStringExtra("des");
						item.quantityEdit.setText(str);
						item.detailLabel.setText(desc);
						Vector<BakDlyOrderEntity> details = order.getDetails();
						if(index < details.size()){
							if(!(str == null || str.equals(""))){
								details.elementAt(index).setQty(Double.valueOf(str));
								details.elementAt(index).setAssistNum(desc);
							}
						}
						adapter.setViewData(details);
						GraphicUtils.setListViewHeightBasedOnChildren(detailList);
						this.entityToUI_readOnly();
					}
				}
			}catch(Exception e){
				UiHelper.showToastLong(this, R.string.notFound);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order restored here is replaced by setData; onRestoreInstanceState, which the
		// framework calls after onCreate, puts the saved order back.
		if(savedInstanceState != null){
			if(savedInstanceState.getSerializable("DlyNdxOrderEntity") != null){
				this.order = (DlyNdxOrderEntity)savedInstanceState.getSerializable("DlyNdxOrderEntity");
			}
		}
		setContentView(R.layout.activity_sell_order_detail);
		this.initView();
		this.setData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The whole order, lines included, is serialized under the key onCreate and
		// onRestoreInstanceState read.
		super.onSaveInstanceState(outState);
		if(outState != null){
			outState.putSerializable("DlyNdxOrderEntity", this.order);			
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after setData has set formState, so view-only mode rebuilds the restored order's UI
		// with the flag false, the same way setData does.
		if(savedInstanceState != null){
			Object obj = savedInstanceState.getSerializable("DlyNdxOrderEntity");
			if(obj != null){
				this.order = (DlyNdxOrderEntity)obj;				
				this.initUIValue(formState != 2);
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void initView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		findViewById(R.id.btnExit).setOnClickListener(this);
		saveButton= (Button)findViewById(R.id.btnSave);
		searchGoodsButton = (Button)findViewById(R.id.btnSearchGoods);
		searchGoodsButton.setOnClickListener(this);
		findViewById(R.id.btnNewLine).setOnClickListener(this);
		findViewById(R.id.btnclear).setOnClickListener(this);

		employeeEdit = (MyEditText)findViewById(R.id.employeeEdit);
		departmentEdit = (MyEditText)findViewById(R.id.departmentEdit);
		dateEdit = (MyEditText)findViewById(R.id.dateEdit);
		numberEdit = (EditText)findViewById(R.id.numberEdit);
		customerEdit = (MyEditText)findViewById(R.id.customerEdit);
		toDateEdit = (MyEditText)findViewById(R.id.toDateEdit);
		stockEdit = (MyEditText)findViewById(R.id.stockEdit);
		discountEdit = (MyEditText)findViewById(R.id.discountEdit);
		summaryEdit = (EditText)findViewById(R.id.summaryEdit);
		totalView = (TextView)findViewById(R.id.total);
		goodsCountView = (TextView)findViewById(R.id.goodsCount);
		amountView = (TextView)findViewById(R.id.amount); 
		detailList = (ListView)findViewById(R.id.detailList);
		// FOCUS_AFTER_DESCENDANTS lets the edit boxes inside rows take focus before the list
		// itself.
		detailList.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
		hangCheckBox = (CheckBox)findViewById(R.id.hangCheckBox);
		optionRow = (TableRow)findViewById(R.id.optionRow);
		ViewTreeObserver vto = detailList.getViewTreeObserver();

		// A global layout listener on the list gets this activity, which exposes the scroll view,
		// list, adapter and pendingIndex through the accessors below.
		vto.addOnGlobalLayoutListener(new SellOrderDetailScrollListener(this));
	}

	@Override
	public void setData() {
		// Always starts from a fresh order. States 1 and 2 replace it with the stored order.
		order = new DlyNdxOrderEntity(application);
		dateEdit.addTouchListener(this, this);
		toDateEdit.addTouchListener(this, this);
		employeeEdit.addTouchListener(this, this);
		employeeEdit.setSearchType(SEARCH_TYPE.SEARCH_EMPLOYEE);
		departmentEdit.addTouchListener(this, this);
		departmentEdit.setSearchType(SEARCH_TYPE.SEARCH_DEPARTMENT);
		customerEdit.addTouchListener(this, this);
		customerEdit.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
		stockEdit.addTouchListener(this, this);
		stockEdit.setSearchType(SEARCH_TYPE.SEARCH_STOCK);
		this.discountEdit.setSearchType(SEARCH_TYPE.NUMBER);
		this.discountEdit.addTouchListener(this, this);
		saveButton.setOnClickListener(this);
		formState = getIntent().getIntExtra("stateForm", 0);
		switch (formState) {
		case 0:
			// A new order starts with one blank line (empty goods id and name, quantity 1, price
			// 0). saveData drops it if it is still blank.
			Vector<BakDlyOrderEntity> details = order.getDetails();
			BakDlyOrderEntity det = new BakDlyOrderEntity();
			det.setTotal(0.0);
			det.setPtypeId("");
			det.setPfullname("");
			det.setQty(1.0);
			det.setUnit1("");
			det.setPrice(0.0);
			if(details.size() == 0){
				details.addElement(det);
			}
			order.setUserid(application.userInfo.getUserid());
			OperateSettingsDao operateSettingsDao = new OperateSettingsDao(application);
			Object obj = operateSettingsDao.selectOperateSettingsEntity();
			if(obj != null){
				// The first settings row supplies defaults by column: 1 and 2 are the stock id and
				// name, 7 and 8 the customer id and name, and 9 the option-row flag. A default
				// applies only when its name column is non-empty.
				String[][] tempO = (String[][])obj;
				if(tempO[0][2] != null && !tempO[0][2].equals("")){
					this.stockEdit.setText(tempO[0][2]);
					this.order.setKtypeid(tempO[0][1]);
					this.order.setkfullname(tempO[0][2]);
				}
				if(tempO[0][8] != null && !tempO[0][8].equals("")){
					customerEdit.setText(tempO[0][8]);
					this.order.setBtypeid(tempO[0][7]);
				}
				if(tempO[0][9] != null && !tempO[0][9].equals(""))
					this.optionVisible = Integer.valueOf(tempO[0][9]) == 1;					
			}
			optionRow.setVisibility(this.optionVisible?View.VISIBLE:View.GONE);

			EmployeeDao employeeDao = new EmployeeDao(application);
			// The order starts assigned to the logged-in user's employee and that employee's
			// department when the employee record is found.
			EmployeeEntity employeeEntity = employeeDao.GetEmployeeEntityById(application.userInfo.getEtypeId());

			if(employeeEntity != null){
				order.setEtypeid(employeeEntity.getEtypeid());
				order.setefullname(employeeEntity.getEfullname());
				order.setDeptID(employeeEntity.getDepartment());
				order.setDfullname(employeeEntity.getdfullname());
			}
			String number = this.getRecordId(3);
			order.setNumber(number);
			this.initUIValue(true);
			break;
		case 1:
		case 2:
			// The passed order supplies only its vchcode. The full order, lines included, is
			// reloaded from the database.
			order = (DlyNdxOrderEntity)this.getIntent().getSerializableExtra("DlyNdxOrderEntity");
			DlyNdxOrderDao dlyNdxOrderDao = new DlyNdxOrderDao(application);
			order = dlyNdxOrderDao.getDlyNdxOrder(application, "" + order.getVchcode());
			order.setListenUpdate(true);
			operateSettingsDao = new OperateSettingsDao(application);
			obj = operateSettingsDao.selectOperateSettingsEntity();
			if(obj != null){
				String[][] tempO = (String[][])obj;
				if(tempO[0][9] != null && !tempO[0][9].equals(""))
					this.optionVisible = Integer.valueOf(tempO[0][9]) == 1;
			}
			optionRow.setVisibility(this.optionVisible?View.VISIBLE:View.GONE);
			details = order.getDetails();
			PtypeRepository pr = new PtypeRepository(application);
			for(int i=0;i<details.size();i++){
				BakDlyOrderEntity bakOder = details.elementAt(i);
				// Unit lists for stored lines are loaded with mode 2, while newly added goods use
				// mode 1.
				Vector<PtypeUnitEntity> vector = pr.GetPtypeUnitAndPricesList(order.getBtypeid(), bakOder.getPtypeId(), 2);
				bakOder.setVector(vector);
			}

			if(formState == 1){
				this.initUIValue(true);
			}else{
				// View-only mode hides every button that could change the order and builds the
				// rows with the flag false.
				saveButton.setVisibility(View.GONE);
				findViewById(R.id.btnNewLine).setVisibility(View.GONE);
				findViewById(R.id.btnclear).setVisibility(View.GONE);
				findViewById(R.id.btnSearchGoods).setVisibility(View.GONE);
				this.initUIValue(false);
			}			
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnExit:
			// Leaving an editable form asks for confirmation, while view-only mode closes at once.
			if(formState != 2){
				this.showExitWarn();
			}else{
				this.exit();
			}
			break;
		case R.id.btnSave:
			this.saveData();
			break;
		case R.id.btnSearchGoods:
			// Opens the multi-select goods panel scoped to the order's stock. Selections come back
			// to onListener under the btnSearchGoods id, which appends them through addOneGoods.
			SearchPanel searchPanel = SearchPanel.getInstance((MyApplication)this.getApplication());
			searchPanel.showPanel(this, this, SEARCH_TYPE.SEARCH_GOODS_MULTI, searchGoodsButton, order.getKtypeid(), order.getkfullname());
			break;
		case R.id.btnNewLine:
			// The new blank row's index is the current line count. Its unit id of -1 marks no unit
			// chosen yet.
			pendingIndex = order.getDetails().size();
			BakDlyOrderEntity bakOrder = new BakDlyOrderEntity();
			bakOrder.setTotal(0.0);
			bakOrder.setQty(1.0);
			bakOrder.setUnit1("");
			bakOrder.setUnitId(-1);
			bakOrder.setPrice(0.0);
			bakOrder.setDiscountPrice(0.0);
			bakOrder.setDiscount(order.getDefdiscount());
			bakOrder.setBeforeDiscountTotal(0.0);
			bakOrder.setCommment("");
			Vector<BakDlyOrderEntity> details = order.getDetails();
			details.addElement(bakOrder);
			adapter.setViewData(details);
			detailList.setAdapter(adapter);
			GraphicUtils.setListViewHeightBasedOnChildren(detailList);
			this.entityToUI_readOnly();
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only while a row scan is pending. The barcode is stored as this activity's tag (cleared
	 * first), and the barcode search panel is anchored on the remembered row button.
	 */
	public void scanBarcodeAddGoods(String barcode){
		if(this.scanButton != null){
			this.setTag(null);
			this.setTag(barcode);
			SearchPanel searchPanel = SearchPanel.getInstance((MyApplication)this.getApplication());
			searchPanel.showPanel(this,
					this, 
					SEARCH_TYPE.SEARCH_GOODS_BARCODE, 
					scanButton, 
					order.getKtypeid(), 
					order.getkfullname());			
		}
	}

	public void showExitWarn(){
		// Confirms leaving with OK and Cancel; the choice is handled by exitWarnListener.
		Dialog dialog = UiHelper.creatDialog(Activity_sellOrderDetail.this, R.string.warnInfo, R.string.exitFormUnSaveTip);
		UiHelper.addDialogButtons(dialog, 
				new int[]{Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEUTRAL}, 
				new int[]{R.string.ok, R.string.cancel}, 
				exitWarnListener);
		dialog.show();
	}

	@Override
	public void exit(){
		finish();
	}

	/**
	 * Both listeners are built when the activity instance is created and hold a reference to it.
	 */
	private DialogInterface.OnClickListener exitWarnListener = new SellOrderExitListener(this);	

	private DialogInterface.OnClickListener dialogListener = new SellOrderDialogListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In view-only mode the back key gets only the default handling. In other states the
		// warning is shown and the key is consumed.
		if(formState != 2){
			switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				showExitWarn();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	public BakDlyOrderAdapter getAdapter() {
		return adapter;
	}

	public int getPendingIndex() {
		return pendingIndex;
	}

	public void setPendingIndex(int pendingIndex) {
		this.pendingIndex = pendingIndex;
	}

	public ListView getDetailList() {
		return detailList;
	}

	public DlyNdxOrderEntity getOrder() {
		return order;
	}

	/**
	 * The static accessors read the same fields as the instance getters above, with the activity
	 * passed explicitly.
	 */
	public static ScrollView getScrollView(Activity_sellOrderDetail activity) {
		return activity.scrollView;
	}

	public static BakDlyOrderAdapter getAdapter(Activity_sellOrderDetail activity) {
		return activity.adapter;
	}

	public static int getPendingIndex(Activity_sellOrderDetail activity) {
		return activity.pendingIndex;
	}

	public static void setPendingIndex(Activity_sellOrderDetail activity, int pendingIndex) {
		activity.pendingIndex = pendingIndex;
	}

	public static ListView getDetailList(Activity_sellOrderDetail activity) {
		return activity.detailList;
	}

	public static DlyNdxOrderEntity getOrder(Activity_sellOrderDetail activity) {
		return activity.order;
	}

}
