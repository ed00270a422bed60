/*
 * Builds the query home grid: setData makes FunctionItems tagged with doc_type 9 to 15 and fills
 * their tips from DataSyncBuilder counts. It then clears and refills the shared items list and
 * binds it to the GridView with a TaskAdapter and a SearchItemClickListener. setData runs from
 * onCreate and again when the taskSearchAction broadcast registered in initView arrives. getItems
 * exposes the list built last, and the back key calls exitProgram.
 */
package com.pribelix.qd.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.ArrayList;

import unnamed.BroadcastRegistrar;
import unnamed.DataSyncBuilder;
import unnamed.FunctionItem;
import unnamed.SearchItemClickListener;
import unnamed.TaskAdapter;

public class Activity_tasksearch extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set by initView, which onCreate calls before setData uses it.
	 */
	private GridView taskGrid;
	/**
	 * Rebuilt in place by setData; getItems returns this same object.
	 */
	private ArrayList items = new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_grid);
		initView();
		setData();
	}
	
	/*
	 * 初始化界面及数据
	 */
	@Override
	public void initView() {
		taskGrid = (GridView) this.findViewById(R.id.taskGrid);
		// Registering taskSearchAction lets OnBroadCastReceiver refresh the tiles and their
		// counts.
		broadcastHelper.registBroad(BroadcastRegistrar.taskSearchAction);
	}

	/*
	 * 点击操作
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
	}

	/*
	 * 设置界面数据
	 */
	@Override
	public void setData() {
		FunctionItem day_plan = new FunctionItem();
		day_plan.setFunctionDrawableId(R.drawable.search_order);
		day_plan.setFunctionIconId(R.drawable.icon_search_order);
		day_plan.setFunctionName(R.string.orderSelect);
		day_plan.setDoc_type(9);
		FunctionItem rec_unti = new FunctionItem();
		rec_unti.setFunctionDrawableId(R.drawable.search_draft);
		rec_unti.setFunctionIconId(R.drawable.icon_search_draft);
		rec_unti.setFunctionName(R.string.draftSelect);
		rec_unti.setDoc_type(10);
		FunctionItem comm_query = new FunctionItem();
		// Only the stock tile gets a permission flag, from limit index 8; no other tile here sets
		// one.
		comm_query.setHaslimit(application.userInfo
				.isHaveLimit(8));
		comm_query.setFunctionDrawableId(R.drawable.search_stock);
		comm_query.setFunctionIconId(R.drawable.icon_search_goods);
		comm_query.setFunctionName(R.string.checkStock);
		comm_query.setDoc_type(11);
		// workload and comm_query get no tip from the count calls below.
		FunctionItem workload = new FunctionItem();
		workload
				.setFunctionDrawableId(R.drawable.search_receivepay);
		workload
				.setFunctionIconId(R.drawable.icon_search_receivepay);
		workload.setFunctionName(R.string.recevePay);
		workload.setDoc_type(12);
		// The hang tile's tip is only the saved hang count, e.g. "2", with no slash part.
		FunctionItem print_unti = new FunctionItem();
		print_unti.setFunctionDrawableId(R.drawable.search_stock);
		print_unti.setFunctionIconId(R.drawable.icon_search_draft);
		print_unti.setFunctionName(R.string.hangSelect);
		print_unti.setDoc_type(13);
		FunctionItem more = new FunctionItem();
		more.setFunctionDrawableId(R.drawable.input_wait);
		more.setFunctionIconId(0);
		more.setFunctionName(R.string.pleasewait);
		more.setFunctionTip("");
		more.setDoc_type(14);
		// Declared after the placeholder but added before it, so the placeholder stays last.
		FunctionItem stock_check = new FunctionItem();
		stock_check.setFunctionDrawableId(R.drawable.search_stock);
		stock_check.setFunctionIconId(R.drawable.icon_search_stock);
		stock_check.setFunctionName(R.string.checkSelect);
		stock_check.setDoc_type(15);
		
		// Tips pair saved and pending-upload counts: type 0 orders for day_plan, type 0 records
		// for rec_unti and stock checks for stock_check, so 4 saved and 0 waiting shows "4/0".
		DataSyncBuilder syncer = new DataSyncBuilder((MyApplication)this.getApplication());
		String saveorder0Count = syncer.getSaveDlyNdxOrderCount(0)
				+ "";
		String needuporder0Count = syncer.getNeedUpDlyNdxOrderCount(0)
				+ "";
		day_plan.setFunctionTip(saveorder0Count+"/"+needuporder0Count);
		String savedlyndx0Count = syncer.getSaveDlyndxCount(0) + "";
		String needupdlyndx0Count = syncer.getNeedUpDlyndxCount(0)
				+ "";
		rec_unti.setFunctionTip(savedlyndx0Count+"/"+needupdlyndx0Count);
		String saveStockCheckCount = syncer.getSaveStockCheckCount()
				+ "";
		String needupStockCheckCount = syncer.getNeedUpStockCheckCount()
				+ "";
		String stockCheckTip = saveStockCheckCount+"/"+needupStockCheckCount;
		stock_check.setFunctionTip(stockCheckTip);
		print_unti
				.setFunctionTip(syncer.getSaveHangCount()
						+ "");
		// Clearing first stops a repeated broadcast from duplicating tiles.
		items.clear();
		// A non-zero version_type lists 7 tiles; version 0 lists 6, without day_plan.
		if (application.globalInfo.getVersion_type() != 0) {
			items.add(day_plan);
			items.add(rec_unti);
			items.add(comm_query);
			items.add(workload);
			items.add(print_unti);
			items.add(stock_check);
			items.add(more);
		} else {
			items.add(rec_unti);
			items.add(comm_query);
			items.add(workload);
			items.add(print_unti);
			items.add(stock_check);
			items.add(more);
		}
		// Each rebuild attaches a new adapter and click listener in place of the old ones.
		TaskAdapter adapter = new TaskAdapter(this,
				items);
		taskGrid.setAdapter(adapter);
		taskGrid
				.setOnItemClickListener(new SearchItemClickListener(this));
	}
	/*
	 * 重写广播接收器
	 */
	@Override
	public void OnBroadCastReceiver(Context context, Intent intent) {
		super.OnBroadCastReceiver(context, intent);
		// Any other action reaches only the base class handler.
		if (intent.getAction().equals(
				BroadcastRegistrar.taskSearchAction)) {
			setData();
		}

	}
	/*
	 * 
	 * @see android.view.Window.Callback#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Only the key-down of Back is consumed and calls exitProgram; everything else uses the
		// default dispatch.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			exitProgram();
			return true;
		}
		return super.dispatchKeyEvent(keyEvent);
	}

	@Override
	public void exit() {
		finish();
	}
	
	
	/**
	 * Returns the live list, not a copy, as the last setData filled it.
	 */
	public static ArrayList getItems(Activity_tasksearch activity_tasksearch) {
		return activity_tasksearch.items;
	}
}
