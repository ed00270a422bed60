package com.pribelix.qd.ui.base;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pribelix.qd.R;

import unnamed.BroadcastRegistrar;

/**
 * Base of the screen that holds the tabs: a handler, broadcasts forwarded to OnBroadCastReceiver
 * and the exit question.
 */
public abstract class BaseActivityGroup extends ActivityGroup {
	public Handler handler;
	protected BroadcastRegistrar broadcastHelper;

	public abstract void initView();

	public abstract void setData();

	public abstract void exit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		broadcastHelper = new BroadcastRegistrar(this, this);
	}

	public void OnBroadCastReceiver(Context context, Intent intent) {
	}

	/** Asks whether to leave the program; yes closes it. */
	public void exitProgram() {
		new AlertDialog.Builder(this).setTitle(R.string.dialog_title_info)
				.setMessage("确定要退出程序吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exit();
					}
				}).setNegativeButton("取消", null).show();
	}
}
