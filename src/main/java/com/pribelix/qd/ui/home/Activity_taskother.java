/*
 * Handles the other-operations screen: initView wires four views to onClick, which opens operation
 * settings, sync progress, the feedback screen or the about screen. Settings open only once a
 * system update date is recorded; while it is empty the tap sends syncDataAction instead, and
 * returning from settings with the date still empty sends forSyncDataAction. The back key calls
 * exitProgram.
 */
package com.pribelix.qd.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.ui.settings.ActivityAbout;
import com.pribelix.qd.ui.settings.ActivityOperateSettings;
import com.pribelix.qd.ui.taskprogress.Activity_TaskProgress;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import unnamed.BroadcastRegistrar;

/*
 * 其他操作
 */
public class Activity_taskother extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskother);
		initView();
		setData();
	}
	/*
	 * 初始数据及初始界面
	 */
	@Override
	public void initView() {
		// All four views share this activity as listener, so onClick branches on the view id.
		this.findViewById(R.id.taskContactUs).setOnClickListener(this);
		this.findViewById(R.id.taskOrderSearch).setOnClickListener(this);
		this.findViewById(R.id.Synchrostate).setOnClickListener(this);
		this.findViewById(R.id.taskSuggest).setOnClickListener(this);
	}

	@Override
	public void setData() {
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		MyApplication application = (MyApplication)this.getApplication();
		// Request code 1 matches the settings launch in onClick; the broadcast is sent only if the
		// update date is still empty after that screen returns.
		if((requestCode == 1)&&(application.globalInfo.getSystemUpdateDate().equals("")))
			sendBroadcast(new Intent(BroadcastRegistrar.forSyncDataAction));
	}
	
	/*
	 * 按钮点击
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		MyApplication application = (MyApplication)this.getApplication();
		Intent intent;
		switch (v.getId()) {
		case R.id.taskOrderSearch:
			// While the update date is empty, this tile requests a sync instead of opening
			// settings.
			if(application.globalInfo.getSystemUpdateDate().equals(""))
				sendBroadcast(new Intent(BroadcastRegistrar.syncDataAction));
			else {
				// Logs an analytics event before the settings screen opens; the progress and
				// contact tiles do the same with their own event ids.
				MobclickAgent.onEvent(this, "other_settings"); 
				intent = new Intent(this,ActivityOperateSettings.class);
				// Started for a result with code 1 so onActivityResult can check the update date
				// afterwards.
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.Synchrostate:
				MobclickAgent.onEvent(this, "other_sychrostate");
				intent = new Intent(this,Activity_TaskProgress.class);
				startActivity(intent);
			break;
		case R.id.taskSuggest:
			FeedbackAgent feedback = new FeedbackAgent(this);
			feedback.startFeedbackActivity();
			break;
		case R.id.taskContactUs:
			MobclickAgent.onEvent(this, "other_contactus"); 
			intent = new Intent(this,ActivityAbout.class);
			startActivity(intent);
			break;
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
}
