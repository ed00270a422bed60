/*
 * Hosts a visit check-in screen. The user checks in, picks a client or supplier, then opens order,
 * delivery, return, payment and query screens, which receive the current MobileCheckInEntity as an
 * intent extra. onCreate restores a saved entity and builds the views; setData then chooses
 * between that entity and one passed in the intent, labels the confirm button and wires the
 * listeners. setCheckResult moves the entity's state from 0 to 1 on check-in and from 1 to 2 on
 * check-out. The static accessors let helper classes read the entity and handler and share the
 * location task.
 */
package com.pribelix.qd.ui.taskinput;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;

import com.pribelix.qd.R;
import com.pribelix.qd.android.widget.MyEditText;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.datainfo.entity.BtypeEntity;
import com.pribelix.qd.datainfo.entity.MobileCheckInEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.io.Serializable;

import unnamed.BroadcastRegistrar;
import unnamed.CheckInClickListener;
import unnamed.CheckInExitClickListener;
import unnamed.CheckInHandler;
import unnamed.CheckInLocationTask;
import unnamed.DialogUtils;
import unnamed.HistoryClickListener;
import unnamed.ToastHelper3;

/**
 * 类描述：移动签到
 * 
 */
public class Activity_checkIn extends BaseActivity {

	/**
	 * In onCreate a saved entity may replace this, but setData then replaces it again with the
	 * intent extra if one was passed.
	 */
	private MobileCheckInEntity checkInEntity = new MobileCheckInEntity();
	private MyEditText supplierInput, clientInput;
	private Button confirmButton;
	private CheckInLocationTask task;
	private ImageView supplierClear, clientClear;
	private TableRow clientRow, supplierRow;

//	获取当前签到实体
	public static MobileCheckInEntity getCheckInEntity(Activity_checkIn instance) {
		// Returns the live field, so changes a caller makes show up in this screen.
		return instance.checkInEntity;
	}

//	设置具体的任务
	public static CheckInLocationTask setTask(Activity_checkIn instance,
			CheckInLocationTask task) {
		// Returns the task just stored, so a caller can assign and use it in one expression.
		instance.task = task;
		return instance.task;
	}

	public static CheckInLocationTask getTask(Activity_checkIn instance) {
		return instance.task;
	}

//	获取Handler
	public static Handler getHandler(Activity_checkIn instance) {
		return instance.handler;
	}

	@Override
//	退出当前Activity
	public void exit() {
		this.finish();
	}

//	使用一个参数来执行location操作
	public void getLocation(int locationTime) {
		// Stopping before changing the interval and starting again makes the new interval, in
		// milliseconds, take effect on the running GPS manager.
		application.gpsManager.stop();
		application.gpsManager.setTime_ms(locationTime);
		application.gpsManager.start();
	}

	@Override
//	主要初始化MyEditText来，包括供应商、客户、用以清除填入数据的按钮
	public void initView() {
		clientInput = (MyEditText) findViewById(R.id.editText_checkIn_client);
		supplierInput = (MyEditText) findViewById(R.id.editText_checkIn_supplier);
		clientClear = (ImageView) findViewById(R.id.btnClearBtype_checkIn_client);
		supplierClear = (ImageView) findViewById(R.id.btnClearBtype_checkIn_supplier);
		supplierRow = (TableRow) findViewById(R.id.tableRowBtype_checkIn_supplier);
		clientRow = (TableRow) findViewById(R.id.tableRowBtype_checkIn_client);
	}

	/**
	 * Every button routed here, including the two clear buttons, works only while the entity is
	 * checked in (state 1) with a non-empty check-in ID; otherwise a short toast is shown and
	 * nothing else happens.
	 */
	@Override
//	对不同的控件提供点击事件
	public void onClick(View v) {
//		但是执行到这一步之前首先还是需要判断当前的CheckState
		if (checkInEntity.getState() != 1 || checkInEntity.getCheckInID() == null
				|| checkInEntity.getCheckInID().length() == 0) {
			DialogUtils.showToasShort(this, R.string.checkInMessage);
//			未签到时先给出提示，签到完成之后才能够使用其他功能
			return;
		}
		Intent intent;
		switch (v.getId()) {
//		客户清除按钮点击，并初始化客户InputText
		case R.id.btnClearBtype_checkIn_client:
			clientInput.setText("");
			// Client and supplier share one BtypeID field, so clearing either side empties the
			// selection for both, while the name shown in the other box stays as it is.
			checkInEntity.setBtypeID("");
			clientRow.setVisibility(View.VISIBLE);
			clientClear.setVisibility(View.GONE);
			break;
//		供应商清除按钮点击，并初始化供应商InputText
		case R.id.btnClearBtype_checkIn_supplier:
			supplierInput.setText("");
			checkInEntity.setBtypeID("");
			supplierRow.setVisibility(View.VISIBLE);
			supplierClear.setVisibility(View.GONE);
			break;
//		结账按钮点击
		case R.id.btn_billing_checkIn:
			// Each order screen below gets the entity as a Serializable extra, so the started
			// screen works on its own deserialized copy.
			intent = new Intent(Activity_checkIn.this, Activity_datainput.class);
			intent.putExtra("MobileCheckInEntity", checkInEntity);
			startActivity(intent);
			break;
//		账表查询
		case R.id.btn_checkTable_checkIn:
			// The account table query is the one target that is started without the entity.
			startActivity(new Intent(Activity_checkIn.this,
					Activity_checkTable.class));
			break;
//		验货单
		case R.id.btn_checkBill_checkIn:
			intent = new Intent(Activity_checkIn.this,
					Activity_TaskInputOrderDetail.class);
			intent.putExtra("MobileCheckInEntity", checkInEntity);
			startActivity(intent);
			break;
//		验货差异查询
		case R.id.btn_checkDiffer_checkIn:
			intent = new Intent(Activity_checkIn.this,
					Activity_TaskInputDetail.class);
			intent.putExtra("MobileCheckInEntity", checkInEntity);
			startActivity(intent);
			break;
//		送货单
		case R.id.btn_deliveryOrder_checkIn:
			intent = new Intent(Activity_checkIn.this,
					Activity_sellOrderDetail.class);
			intent.putExtra("MobileCheckInEntity", checkInEntity);
			startActivity(intent);
			break;
//		送货明细查询
		case R.id.btn_detailed_checkIn:
			intent = new Intent(Activity_checkIn.this, Activity_sellDetail.class);
			intent.putExtra("MobileCheckInEntity", checkInEntity);
			startActivity(intent);
			break;
//		卖货退货单
		case R.id.btn_deliveryReject_checkIn:
			intent = new Intent(Activity_checkIn.this,
					Activity_rejectgoods_sell.class);
			intent.putExtra("MobileCheckInEntity", checkInEntity);
			startActivity(intent);
			break;
//		叫货退货单
		case R.id.btn_tuihuodan_checkIn:
			intent = new Intent(Activity_checkIn.this,
					Activity_rejectgoods_input.class);
			intent.putExtra("MobileCheckInEntity", checkInEntity);
			startActivity(intent);
			break;
//		收款单
		case R.id.btn_gatheringOrder_checkIn:
			intent = new Intent(Activity_checkIn.this,
					Activity_receiptDoc.class);
			intent.putExtra("MobileCheckInEntity", checkInEntity);
			startActivity(intent);
			break;
//		付款单查询
		case R.id.btn_expense_checkIn:
			intent = new Intent(Activity_checkIn.this, Activity_payDoc.class);
			intent.putExtra("MobileCheckInEntity", checkInEntity);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved entity is read before setData, and setData overwrites it only with an intent
		// extra, as noted on the field.
		if (savedInstanceState != null
				&& savedInstanceState.getSerializable("MobileCheckInEntity") != null)
			checkInEntity = (MobileCheckInEntity) savedInstanceState
					.getSerializable("MobileCheckInEntity");
		// The layout must be set before initView and setData, which look up views in it; setData
		// also uses the fields initView fills.
		setContentView(R.layout.activity_checkin);
		initView();
		setData();
	}

	/**
	 * objects[0] is the search box that was used and objects[1] the chosen BtypeEntity; a null
	 * second element means the search found nothing and shows a toast instead.
	 */
	@Override
//	点击事件的监听
	public void onListener(Object... objects) {
		if (objects == null)
			return;
//		未返回选中的实体时给出提示
		if (objects.length >= 2 && objects[1] == null) {
			ToastHelper3 helper = ToastHelper3.getInstance(this);
			helper.setText(R.string.nosearchResult);
			helper.show();
			return;
		}
//		获取View的id
		View view = (View) objects[0];
		BtypeEntity entity;
		String bfullname, btypeID;
		switch (view.getId()) {
//		如果是点击的客户
		case R.id.editText_checkIn_client:
//			获取实体，初始化变量，设置Text，设置button显示，设置剩余，初始化btypeId、Name、是否是供应商
			entity = (BtypeEntity) objects[1];
			// A pick fills the box, shows its clear button, hides the row and copies ID, full name
			// and client flag into the entity; both sides write the same fields, so the later pick
			// wins.
			btypeID = entity.getBtypeid();
			bfullname = entity.getBfullname();
			clientInput.setText(bfullname);
			clientClear.setVisibility(View.VISIBLE);
			clientRow.setVisibility(View.GONE);
			checkInEntity.setBfullName(bfullname);
			checkInEntity.setBtypeID(btypeID);
			checkInEntity.setIsClient(entity.getIsClient());
			break;
//		如果是点击的供应商
		case R.id.editText_checkIn_supplier:
//			获取实体，初始化变量，设置Text，设置button显示，设置剩余，初始化btypeId、Name、是否是供应商
			entity = (BtypeEntity) objects[1];
			btypeID = entity.getBtypeid();
			bfullname = entity.getBfullname();
			supplierInput.setText(bfullname);
			supplierClear.setVisibility(View.VISIBLE);
			supplierRow.setVisibility(View.GONE);
			checkInEntity.setBtypeID(btypeID);
			checkInEntity.setBfullName(bfullname);
			checkInEntity.setIsClient(entity.getIsClient());
			checkInEntity.setIsClient(entity.getIsClient());
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onCreate, so a saved entity put back here replaces whatever
		// setData chose, including one taken from the intent.
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			Serializable ps = (Serializable) savedInstanceState
					.getSerializable("MobileCheckInEntity");
			if (ps != null)
				checkInEntity = (MobileCheckInEntity) ps;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the entity lets a recreated screen keep its check-in state and chosen company.
		if (outState != null)
			outState.putSerializable("MobileCheckInEntity", checkInEntity);
	}

	/**
	 * 设置签到或签退的结果
	 * 
	 * @param result
	 *            : 签到或签退是否成功
	 */
	public void setCheckResult(boolean result) {
		int pid;
		// On success, state 0 becomes 1 and the button switches to check-out, while state 1
		// becomes 2 and the screen closes; both broadcast taskInputAction so that receivers can
		// refresh.
		if (result) {
			switch (checkInEntity.getState()) {
			case 0:// 签到成功
				checkInEntity.setState(1);
				DialogUtils.showToasShort(this, R.string.checkInSuccess);
				confirmButton.setText(R.string.sendCheckOut);
				sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
				break;
			case 1:// 签退成功
				checkInEntity.setState(2);
				DialogUtils.showToasShort(this, R.string.checkOutSuccess);
				confirmButton.setText(R.string.sendCheckIn);
				sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
				this.exit();
				break;
			}
		}
//		签到或签退失败时通知Handler
		else {
			// A failure leaves the state as it is and posts message 3 for a failed check-in or 4
			// for a failed check-out; state 2 or any other value posts nothing.
			switch (checkInEntity.getState()) {
			case 0:
				pid = 3;
				handler.sendEmptyMessage(pid);
				break;
			case 1:
				pid = 4;
				handler.sendEmptyMessage(pid);
				break;
			}
		}
	}

	@Override
//	在这里主要设置从查询界面传回来的客户和供应商
		public void setData() {
			// The button label follows the intent extra: no entity offers check-in unless the kept
			// entity is checked in, and an existing entity offers check-out.
			confirmButton = (Button) findViewById(R.id.btn_checkIn_CheckIn);
			confirmButton.setOnClickListener(new CheckInClickListener(this));
//			判断、设置当前的Entity
//			从查询界面获取getSerializable相关参数
			MobileCheckInEntity restored = checkInEntity;
			checkInEntity = (MobileCheckInEntity) getIntent()
					.getSerializableExtra("MobileCheckInEntity");
			// Without an intent extra the kept entity stays; for example, state 1 labels the
			// button check-out and state 0 labels it check-in.
			if (checkInEntity == null) {
				checkInEntity = restored;
				confirmButton.setText(checkInEntity.getState() == 1 ? R.string.sendCheckOut
						: R.string.sendCheckIn);
			} else {
				// An entity from the intent gets the check-out label, and its isClient value picks
				// which box shows the name: 0 fills the supplier side and any other value fills
				// the client side.
				confirmButton.setText(R.string.sendCheckOut);
//				如果是供应商
				if (checkInEntity.getIsClient() == 0) {
					supplierInput.setText(checkInEntity.getBfullName());
//					设置供应商的清除Click有效
					supplierClear.setVisibility(View.VISIBLE);
//					供应商的row隐藏
					supplierRow.setVisibility(View.GONE);
				} else {
					clientInput.setText(checkInEntity.getBfullName());
					clientClear.setVisibility(View.VISIBLE);
					clientRow.setVisibility(View.GONE);
				}
			}
			findViewById(R.id.btn_checkIn_exit).setOnClickListener(
					new CheckInExitClickListener(this));
//			历史查询
			findViewById(R.id.btn_history_checkIn).setOnClickListener(
					new HistoryClickListener(this));
			findViewById(R.id.btn_billing_checkIn).setOnClickListener(this);
			findViewById(R.id.btn_checkTable_checkIn).setOnClickListener(this);
			findViewById(R.id.btn_checkBill_checkIn).setOnClickListener(this);
			findViewById(R.id.btn_checkDiffer_checkIn).setOnClickListener(this);
			findViewById(R.id.btn_deliveryOrder_checkIn).setOnClickListener(this);
			findViewById(R.id.btn_detailed_checkIn).setOnClickListener(this);
			findViewById(R.id.btn_deliveryReject_checkIn).setOnClickListener(
					this);
			findViewById(R.id.btn_tuihuodan_checkIn).setOnClickListener(this);
			findViewById(R.id.btn_gatheringOrder_checkIn).setOnClickListener(
					this);
			findViewById(R.id.btn_expense_checkIn).setOnClickListener(this);
			// Both boxes search companies and report the pick back through onListener.
			clientInput.addTouchListener(this, this);
			supplierInput.addTouchListener(this, this);
			clientInput.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
			supplierInput.setSearchType(SEARCH_TYPE.SEARCH_COMPANY);
			clientClear.setOnClickListener(this);
			supplierClear.setOnClickListener(this);
			// The handler is set here, after the views exist; getHandler returns it, and
			// setCheckResult posts its failure messages to it.
			this.handler = new CheckInHandler(this);
		}

}
