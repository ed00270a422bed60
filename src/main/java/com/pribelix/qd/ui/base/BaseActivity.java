package com.pribelix.qd.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.common.MyConst;

import unnamed.BroadcastRegistrar;
import unnamed.DataListener;
import unnamed.DateUtil;
import unnamed.OperateSettingsDao;

/**
 * Base of the app's screens: the application, a handler, broadcasts forwarded to
 * OnBroadCastReceiver, the wait dialog 8620 (whose cancel cancels the task it waits for), the
 * exit question and the next document number.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener,
		View.OnLongClickListener, DataListener {
	/** The id of the wait dialog that tasks show while they work. */
	public static final int WAIT_DIALOG = 8620;

	public MyApplication application;
	public Handler handler;
	protected Dialog dialog;
	protected BroadcastRegistrar broadcastHelper = new BroadcastRegistrar(this, this);
	private Object tag;
	private AsyncTask waitingTask;

	public abstract void initView();

	public abstract void setData();

	public abstract void exit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) getApplication();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			broadcastHelper.unregistBroad();
		} catch (Exception e) {
			// nothing was registered
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
	public void onListener(Object... vals) {
	}

	public void OnBroadCastReceiver(Context context, Intent intent) {
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/** Asks whether to leave the program; yes closes this screen and the one that holds it. */
	public void exitProgram() {
		final Activity owner = getParent() != null ? getParent() : this;
		new AlertDialog.Builder(owner).setTitle(R.string.dialog_title_info)
				.setMessage("确定要退出程序吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exit();
						owner.finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	public void showMyDialog(int id) {
		showMyDialog(id, null);
	}

	/** Shows the wait dialog; cancelling it cancels the task. */
	public void showMyDialog(int id, AsyncTask task) {
		waitingTask = task;
		showDialog(id);
	}

	/** Closes the wait dialog; harmless when it isn't showing. */
	public void dismissMyDialog(int id) {
		try {
			dismissDialog(id);
		} catch (IllegalArgumentException e) {
			// never shown
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == WAIT_DIALOG || id == 1) {
			ProgressDialog progress = new ProgressDialog(getParent() != null ? getParent() : this);
			progress.setTitle(R.string.dialog_title_waiting);
			progress.setMessage("请稍候...");
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (waitingTask != null) {
						waitingTask.cancel(true);
					}
				}
			});
			return progress;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * The next number of a document of the given record type: its code (MyConst.getRecordType),
	 * today's date and today's running index of that type.
	 */
	public String getRecordId(int type) {
		int index = new OperateSettingsDao(application).selectLastRecordIndex(type);
		String digits = String.valueOf(index);
		int length = getResources().getInteger(R.integer.recordId_length);
		while (digits.length() < length) {
			digits = "0" + digits;
		}
		return MyConst.getRecordType(type) + DateUtil.getDate("yyyyMMdd") + digits;
	}

	/** Records that today's number of that type was used. */
	public void saveRecordId(int type) {
		new OperateSettingsDao(application).updateLastRecordIndex(type);
	}
}
