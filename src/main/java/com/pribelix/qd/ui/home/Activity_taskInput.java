/*
 * Builds the goods-entry home grid. setData makes one FunctionItem per document kind, tags it with
 * a doc_type code and a permission flag from the user's limits, and fills its tip with saved and
 * pending-upload counts from DataSyncBuilder. It then binds the list to the GridView with a
 * TaskAdapter and a TaskInputItemClickListener. setData runs from onCreate, again from onResume
 * and whenever the registered taskInputAction broadcast arrives; each run clears and refills the
 * shared items list and reloads the current check-in, which the static getItems and getCheckIn
 * accessors hand to outside code. The back key calls exitProgram instead of just closing this
 * screen.
 */
package com.pribelix.qd.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.MobileCheckInEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.ArrayList;

import unnamed.BroadcastRegistrar;
import unnamed.DataSyncBuilder;
import unnamed.FunctionItem;
import unnamed.MobileCheckInDao;
import unnamed.TaskAdapter;
import unnamed.TaskInputItemClickListener;

/*
 * 货物录入界面
 */
public class Activity_taskInput extends BaseActivity{

	/**
	 * Found in initView, so initView must run before setData uses it.
	 */
	private GridView taskGrid;
	/**
	 * Rebuilt in place by every setData call; the adapter and getItems both see this same object.
	 */
	private ArrayList items = new ArrayList(); 
	/**
	 * Current check-in from MobileCheckInDao, or null when there is none; it picks the check-in or
	 * check-out label and is readable through getCheckIn.
	 */
	private MobileCheckInEntity checkIn;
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
		// Registering taskInputAction lets OnBroadCastReceiver rebuild the grid when that action
		// is broadcast.
		broadcastHelper.registBroad(BroadcastRegistrar.taskInputAction);
	}

	/*
	 * 点击操作
	 */
	@Override
	public void onClick(View arg0) {
	}
	/*
	 * 设置界面数据
	 */
	@Override
	public void setData() {
		// The check-in tile carries no permission flag and appears in both layouts; the name set
		// here is replaced once checkIn has been loaded below.
		FunctionItem func_carin = new FunctionItem();
		func_carin.setFunctionDrawableId(R.drawable.other_datasychron);
		func_carin.setFunctionIconId(R.drawable.icon_taskinput_location);
		func_carin.setFunctionTip("");
		func_carin.setFunctionName(R.string.checkIn);
		func_carin.setDoc_type(15);
		// Each isHaveLimit argument is a permission index separate from the doc_type, e.g. func1
		// checks index 1 but carries doc_type 0.
		FunctionItem func1 = new FunctionItem();
		func1.setHaslimit(application.userInfo.isHaveLimit(1));
		func1.setFunctionDrawableId(R.drawable.input_inputorder);
		func1.setFunctionIconId(R.drawable.icon_input_inputorder);
		func1.setFunctionName(R.string.taskinputorder);
		func1.setDoc_type(0);
		FunctionItem func2 = new FunctionItem();
		func2.setHaslimit(application.userInfo.isHaveLimit(2));
		func2.setFunctionDrawableId(R.drawable.input_input);
		func2.setFunctionIconId(R.drawable.icon_input_input);
		func2.setFunctionName(R.string.taskinput);
		func2.setDoc_type(1);
		FunctionItem func3 = new FunctionItem();
		func3.setHaslimit(application.userInfo.isHaveLimit(4));
		func3.setFunctionDrawableId(R.drawable.input_sellorder);
		func3.setFunctionIconId(R.drawable.icon_input_sellorder);
		func3.setFunctionName(R.string.sellorder);
		func3.setDoc_type(2);
		FunctionItem func4 = new FunctionItem();
		func4.setHaslimit(application.userInfo.isHaveLimit(5));
		func4.setFunctionDrawableId(R.drawable.input_sell);
		func4.setFunctionIconId(R.drawable.icon_input_sell);
		func4.setFunctionName(R.string.sell);
		func4.setDoc_type(3);
		FunctionItem func5 = new FunctionItem();
		func5.setHaslimit(application.userInfo.isHaveLimit(6));
		func5.setFunctionDrawableId(R.drawable.search_bank);
		func5.setFunctionIconId(R.drawable.icon_other_contackcompany);
		func5.setFunctionName(R.string.rejectgoods_sell);
		func5.setDoc_type(4);
		FunctionItem func6 = new FunctionItem();
		func6.setHaslimit(application.userInfo.isHaveLimit(3));
		func6.setFunctionDrawableId(R.drawable.search_bank);
		func6.setFunctionIconId(R.drawable.icon_search_stock);
		func6.setFunctionName(R.string.rejectgoods_input);
		func6.setDoc_type(5);
		FunctionItem func7 = new FunctionItem();
		func7.setHaslimit(application.userInfo.isHaveLimit(9));
		func7.setFunctionDrawableId(R.drawable.receipt_doc);
		func7.setFunctionIconId(R.drawable.icon_other_contackcompany);
		func7.setFunctionName(R.string.receiptDoc);
		func7.setDoc_type(6);
		// func9 carries doc_type 7 and is added after func7, so in the full list the doc types run
		// 15, then 0 through 8, in display order.
		FunctionItem func9 = new FunctionItem();
		func9.setHaslimit(application.userInfo.isHaveLimit(10));
		func9.setFunctionDrawableId(R.drawable.pay_doc);
		func9.setFunctionIconId(R.drawable.icon_search_stock);
		func9.setFunctionName(R.string.payDoc);
		func9.setDoc_type(7);
		// Placeholder tile with icon id 0 and an empty tip, added last in both layouts.
		FunctionItem func_more = new FunctionItem();
		func_more.setFunctionDrawableId(R.drawable.input_wait);
		func_more.setFunctionIconId(0);
		func_more.setFunctionName(R.string.pleasewait);
		func_more.setFunctionTip("");
		func_more.setDoc_type(8);
		// Reloaded on every setData so the label follows the check-in state after a resume or a
		// broadcast.
		checkIn = new MobileCheckInDao(application).getCurrentMobileCheckIn();
		if(checkIn==null)
			func_carin.setFunctionName(R.string.checkIn);
		else
			func_carin.setFunctionName(R.string.checkOut);
		// Each tip is the saved count, a slash, then the pending-upload count: with 3 saved and 1
		// waiting the tile shows "3/1". The argument picks the record type per tile, e.g. type 7
		// orders for func1 and type 34 records for func2.
		DataSyncBuilder syncer = new DataSyncBuilder(application);
		String saveorder7Count = syncer.getSaveDlyNdxOrderCount(7)+"";
		String needuporder7Count = syncer.getNeedUpDlyNdxOrderCount(7)+"";
		func1.setFunctionTip(saveorder7Count+"/"+needuporder7Count);
		String saveStockCheck34 = syncer.getSaveDlyndxCount(34)+"";
		String needupStockCheck34 = syncer.getNeedUpDlyndxCount(34)+"";
		func2.setFunctionTip(saveStockCheck34+"/"+needupStockCheck34);
		String saveorder8Count = syncer.getSaveDlyNdxOrderCount(8)+"";
		String needuporder8Count = syncer.getNeedUpDlyNdxOrderCount(8)+"";
		func3.setFunctionTip(saveorder8Count+"/"+needuporder8Count);
		String saveDlyStockCheck11 = syncer.getSaveDlyndxCount(11)+"";
		String needupDlyStockCheck11 = syncer.getNeedUpDlyndxCount(11)+"";
		func4.setFunctionTip(saveDlyStockCheck11+"/"+needupDlyStockCheck11);
		// stock check counts are read but not shown on any item
		String saveRetundOrderCount = syncer.getSaveStockCheckCount()+"";
		String needupRetundOrderCount = syncer.getNeedUpStockCheckCount()+"";
		String retundOrderTip = saveRetundOrderCount+"/"+needupRetundOrderCount;
		
		String saveDlyStockCheck45 = syncer.getSaveDlyndxCount(45)+"";
		String needupDlyStockCheck45 = syncer.getNeedUpDlyndxCount(45)+"";
		func5.setFunctionTip(saveDlyStockCheck45+"/"+needupDlyStockCheck45);
		
		// The type codes do not follow the tile numbering: func6 reads type 6, func9 type 3 and
		// func7 type 8.
		String saveDlyndxCount6 = syncer.getSaveDlyndxCount(6)+"";
		String needupDlyndxCount6 = syncer.getNeedUpDlyndxCount(6)+"";
		func6.setFunctionTip(saveDlyndxCount6+"/"+needupDlyndxCount6);
	
		String saveDlyndxCount3 = syncer.getSaveDlyndxCount(3)+"";
		String needupDlyndxCount3 = syncer.getNeedUpDlyndxCount(3)+"";
		func9.setFunctionTip(saveDlyndxCount3+"/"+needupDlyndxCount3);
		
		String saveDlyndxCount8 = syncer.getSaveDlyndxCount(8)+"";
		String needupDlyndxCount8 = syncer.getNeedUpDlyndxCount(8)+"";
		func7.setFunctionTip(saveDlyndxCount8+"/"+needupDlyndxCount8);
		
		// Clearing first keeps the repeated calls from onResume and the broadcast from stacking
		// duplicate tiles.
		items.clear();
		// A non-zero version_type shows all 10 tiles; version 0 shows 8, leaving out func1 and
		// func3.
		if (application.globalInfo.getVersion_type() != 0) {
			items.add(func_carin);
			items.add(func1);
			items.add(func2);
			items.add(func3);
			items.add(func4);
			items.add(func5);
			items.add(func6);
			items.add(func7);
			items.add(func9);
			items.add(func_more);
		} else {
			items.add(func_carin);
			items.add(func2);
			items.add(func4);
			items.add(func5);
			items.add(func6);
			items.add(func7);
			items.add(func9);
			items.add(func_more);
		}
		// Each call attaches a fresh adapter and click listener, replacing the previous ones
		// rather than updating the old adapter.
		TaskAdapter adapter = new TaskAdapter(this, items);
		taskGrid.setAdapter(adapter);
		taskGrid
		.setOnItemClickListener(new TaskInputItemClickListener(this));		
	}
	
	/*
	 * 重写广播接收器
	 */
	@Override
	public void OnBroadCastReceiver(Context context, Intent intent) {
		super.OnBroadCastReceiver(context, intent);
		// Only taskInputAction triggers a rebuild; any other action is handled by the base class
		// call above.
		if (intent.getAction().equals(
				BroadcastRegistrar.taskInputAction))
			setData();
	}
	/*
	 * 
	 * @see android.view.Window.Callback#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Only the key-down of Back is consumed; its key-up and every other key go to the default
		// dispatch.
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
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		// Rebuilding before super.onResume shows counts saved on other screens on return; on first
		// launch this repeats the setData just run by onCreate.
		setData();
		super.onResume();
	}

	/**
	 * Returns the live list, not a copy, in the order the last setData added the tiles.
	 */
	public static ArrayList getItems(Activity_taskInput activity_taskInput) {
		return activity_taskInput.items;
	}

	/**
	 * Returns null when no check-in is current.
	 */
	public static MobileCheckInEntity getCheckIn(Activity_taskInput activity_taskInput) {
		return activity_taskInput.checkIn;
	}
}
