/*
 * Hosts three child activities as the pages of a ViewFlipper and switches between them from tab
 * buttons, touch gestures and broadcasts. The shared state is currentPosition, the index (0 to 2)
 * of the visible page. Each switch animates the flipper relative to that index, calls
 * moveIndicator, and only then stores the new index, because moveIndicator reads the old one to
 * slide the tab indicator and recolour the buttons. onCreate must run initView before setData,
 * since setData wires listeners onto the views that initView looks up. setData, broadcasts and a
 * blank system update date post delayed messages 101 and 102, the same ids that onCreateDialog
 * uses for its two sync prompts.
 */
package com.pribelix.qd.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.ui.base.BaseActivityGroup;

import unnamed.BroadcastRegistrar;
import unnamed.HandlerMessageDialogListener;
import unnamed.MainExitDialogListener;
import unnamed.MainActivityHandler;
import unnamed.MainDismissListener;
import unnamed.MainHandlerDialogListener;
import unnamed.MainGestureListener;

public class MainActivityGroup extends BaseActivityGroup implements
		View.OnClickListener {

	/************** ui variables **********/
	private Button tabInputButton;
	private Button tabSearchButton;
	private Button tabOtherButton;
	private ImageView indicatorView;
	private ViewFlipper viewFlipper;
	private Animation slideInNext;
	private Animation slideOutNext;
	private Animation slideInPrevious;
	private Animation slideOutPrevious;

	/****************** business variables ***************/
	private int currentPosition = 0;
	/**
	 * Left margin that centres the indicator bitmap inside one third of the screen; it is zero
	 * until initImageAnimal runs.
	 */
	private int indicatorOffset;
	/**
	 * Assigned in setData; dispatchTouchEvent uses it for every event, so setData must run before
	 * touches arrive.
	 */
	private GestureDetector gestureDetector = null;

	/******************* handler ****************************/
	public static Handler getHandler(MainActivityGroup mainActivityGroup) {
		return mainActivityGroup.handler;
	}

	/**
	 * Must be called before currentPosition is updated, because the slide starts from the old
	 * tab's offset.
	 */
	private void moveIndicator(int position) {

		// One tab step is the bitmap width plus both margins, which is about a third of the
		// screen: for a 720 px screen and a 100 px bitmap, the margin is (240 - 100) / 2 = 70, so
		// the step is 240.
		int indicatorWeight = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_indicator).getWidth() + indicatorOffset * 2;
		// Stays null when position equals currentPosition or is out of range, so no slide plays,
		// but the button colours are still updated.
		Animation animation = null;
		switch (position) {
		case 0:
			if (currentPosition == 1) {
				animation = new TranslateAnimation(indicatorWeight, 0,
						0, 0);
			} else if (currentPosition == 2) {
				animation = new TranslateAnimation(indicatorWeight * 2,
						0, 0, 0);
			}
			break;
		case 1:
			if (currentPosition == 0) {
				animation = new TranslateAnimation(0, indicatorWeight,
						0, 0);
			} else if (currentPosition == 2) {
				animation = new TranslateAnimation(indicatorWeight * 2,
						indicatorWeight, 0, 0);
			}
			break;
		case 2:
			if (currentPosition == 0) {
				animation = new TranslateAnimation(0,
						indicatorWeight * 2, 0, 0);
			} else if (currentPosition == 1) {
				animation = new TranslateAnimation(indicatorWeight,
						indicatorWeight * 2, 0, 0);
			}
			break;
		}

		if (animation != null) {
			// Keeps the indicator at the end offset after the slide; the next slide's start value
			// is computed from the absolute tab index, so the slides line up.
			animation.setFillAfter(true);
			animation.setDuration(500);
			indicatorView.startAnimation(animation);
		}
		setTitleBtnColor(position);
	}

	public static Handler getMessageHandler(
			MainActivityGroup mainActivityGroup) {
		return mainActivityGroup.handler;
	}

	@Override
	public void OnBroadCastReceiver(Context context, Intent intent) {

		// gotoSearchAction jumps to the search page (index 1).
		if (intent.getAction().equals(BroadcastRegistrar.gotoSearchAction)) {

			moveIndicator(1);
			flipperToPosition(1);
		} else if (intent.getAction().equals(
				BroadcastRegistrar.syncDataAction)) {
			// syncDataAction and forSyncDataAction post 102 and 101 respectively, 100 ms later.
			handler.sendEmptyMessageDelayed(102, 100);
		} else if (intent.getAction().equals(
				BroadcastRegistrar.forSyncDataAction)) {
			handler.sendEmptyMessageDelayed(101, 100);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A Back press is caught here before any child activity sees it, and the event is
		// consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			exitProgram();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees each event first; when it consumes one, the child pages never
		// receive it.
		if (gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void exit() {
		finish();
	}

	/**
	 * ViewFlipper moves one child per showNext or showPrevious call, so a jump of two pages (0 to
	 * 2, or 2 to 0) flips twice, setting the animations again each time. If position equals
	 * currentPosition, nothing flips.
	 */
	public void flipperToPosition(int position) {
		if (currentPosition == 0) {
			switch (position) {
			case 1:
				viewFlipper.setInAnimation(slideInNext);
				viewFlipper.setOutAnimation(slideOutNext);
				viewFlipper.showNext();
				break;
			case 2:
				viewFlipper.setInAnimation(slideInNext);
				viewFlipper.setOutAnimation(slideOutNext);
				viewFlipper.showNext();
				viewFlipper.setInAnimation(slideInNext);
				viewFlipper.setOutAnimation(slideOutNext);
				viewFlipper.showNext();
				break;
			}
		} else if (currentPosition == 1) {
			switch (position) {
			case 0:
				viewFlipper.setInAnimation(slideInPrevious);
				viewFlipper.setOutAnimation(slideOutPrevious);
				viewFlipper.showPrevious();
				break;
			case 2:
				viewFlipper.setInAnimation(slideInNext);
				viewFlipper.setOutAnimation(slideOutNext);
				viewFlipper.showNext();
				break;
			}
		} else if (currentPosition == 2) {
			switch (position) {
			case 0:
				viewFlipper.setInAnimation(slideInPrevious);
				viewFlipper.setOutAnimation(slideOutPrevious);
				viewFlipper.showPrevious();
				viewFlipper.setInAnimation(slideInPrevious);
				viewFlipper.setOutAnimation(slideOutPrevious);
				viewFlipper.showPrevious();
				break;
			case 1:
				viewFlipper.setInAnimation(slideInPrevious);
				viewFlipper.setOutAnimation(slideOutPrevious);
				viewFlipper.showPrevious();
				break;
			}
		}
		// The indicator and colours are updated before currentPosition changes, because
		// moveIndicator needs the old index.
		moveIndicator(position);
		currentPosition = position;
	}

	/**
	 * Sizes the indicator to one tab width and shifts its bitmap by indicatorOffset so it sits
	 * centred under the first tab.
	 */
	public void initImageAnimal() {
		DisplayMetrics metrics = new DisplayMetrics();
		int indicatorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_indicator).getWidth();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWight = metrics.widthPixels;
		indicatorView.setLayoutParams(new LinearLayout.LayoutParams(
				screenWight / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Integer division: for a 1080 px screen and a 120 px bitmap, the margin is (360 - 120) /
		// 2 = 120.
		indicatorOffset = (screenWight / 3 - indicatorWidth) / 2;
		Matrix matrix = new Matrix();
		// The image matrix applies the margin inside the view; moveIndicator's slides then move
		// the whole view.
		matrix.postTranslate(indicatorOffset, 0);
		indicatorView.setImageMatrix(matrix);
	}

	@Override
	public void initView() {

		viewFlipper = (ViewFlipper) findViewById(R.id.main_viewFlipper);
		tabInputButton = (Button) findViewById(R.id.tabInputButton);
		tabSearchButton = (Button) findViewById(R.id.tabSearchButton);
		tabOtherButton = (Button) findViewById(R.id.tabOtherButton);
		indicatorView = (ImageView) findViewById(R.id.main_indicator);

		// These two broadcasts are sent before the child activities are started.
		sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
		sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
		Intent intent = new Intent(this, Activity_taskInput.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Each child is started by LocalActivityManager under a string id, and its window's decor
		// view becomes a flipper page.
		View view = getLocalActivityManager().startActivity(
				"Activity_taskInput", intent).getDecorView();

		Intent intent2 = new Intent(this, Activity_tasksearch.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View view2 = getLocalActivityManager().startActivity(
				"Activity_tasksearch", intent2).getDecorView();

		Intent intent3 = new Intent(this, Activity_taskother.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View view3 = getLocalActivityManager().startActivity(
				"Activity_taskother", intent3).getDecorView();

		// The order of addView sets the page indices 0, 1 and 2 that the tab buttons and
		// currentPosition use.
		viewFlipper.addView(view);
		viewFlipper.addView(view2);
		viewFlipper.addView(view3);

		// The "Next" pair is used when moving to a higher index and the "Previous" pair when
		// moving to a lower one.
		slideInNext = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		slideOutNext = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		slideInPrevious = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		slideOutPrevious = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
	}

	/***************** implements onClick *******************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabInputButton:
			flipperToPosition(0);
			break;
		case R.id.tabSearchButton:
			flipperToPosition(1);
			break;
		case R.id.tabOtherButton:
			flipperToPosition(2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		initView();
		setData();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than 101 and 102 return null.
		Dialog dialog = null;
		switch (id) {
		// Both prompts have a positive and a negative button, each backed by a listener object
		// built with this activity.
		case 101:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle(R.string.dialog_title_info)
					.setMessage("您还没有同步下载基础数据，暂无法使用，请立即同步数据")
					.setPositiveButton("同步",
							new MainHandlerDialogListener(this))
					.setNegativeButton("退出", new MainExitDialogListener(this));
			dialog = builder2.create();
			break;
		case 102:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dialog_title_info)
					.setMessage("您还没有同步下载基础数据哦，暂无法使用，是否立即同步？")
					.setPositiveButton("是",
							new HandlerMessageDialogListener(this))
					.setNegativeButton("否", new MainDismissListener(this));
			dialog = builder.create();
			break;

		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A failure to unregister is only logged, so destruction still completes.
		try {
			broadcastHelper.unregistBroad();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setData() {

		tabInputButton.setOnClickListener(this);
		tabSearchButton.setOnClickListener(this);
		tabOtherButton.setOnClickListener(this);
		broadcastHelper.registBroad(BroadcastRegistrar.gotoSearchAction);
		broadcastHelper.registBroad(BroadcastRegistrar.forSyncDataAction);
		broadcastHelper.registBroad(BroadcastRegistrar.syncDataAction);
		gestureDetector = new GestureDetector(this, new MainGestureListener(
				this));
		initImageAnimal();
		// The handler is assigned here, after the broadcast registrations; OnBroadCastReceiver and
		// the static accessors use this field.
		handler = new MainActivityHandler(this);
		// An empty system update date posts message 101 after 500 ms.
		if (((MyApplication) getApplication()).globalInfo.getSystemUpdateDate()
				.equals("")) {
			handler.sendEmptyMessageDelayed(101, 500);
		}
	}

	public void setTitleBtnColor(int position) {

		// All three buttons are reset to black first, so only the selected tab is blue; a position
		// outside 0 to 2 leaves all of them black.
		tabInputButton.setTextColor(Color.BLACK);
		tabSearchButton.setTextColor(Color.BLACK);
		tabOtherButton.setTextColor(Color.BLACK);
		switch (position) {
		case 0:
			tabInputButton.setTextColor(Color.BLUE);
			break;
		case 1:
			tabSearchButton.setTextColor(Color.BLUE);
			break;
		case 2:
			tabOtherButton.setTextColor(Color.BLUE);
			break;
		}
	}

	public void showNext() {

		// At the last page (2) nothing happens; there is no wrap-around.
		switch (currentPosition) {
		case 0:
			viewFlipper.setInAnimation(slideInNext);
			viewFlipper.setOutAnimation(slideOutNext);
			viewFlipper.showNext();
			moveIndicator(1);
			currentPosition = 1;
			break;
		case 1:
			viewFlipper.setInAnimation(slideInNext);
			viewFlipper.setOutAnimation(slideOutNext);
			viewFlipper.showNext();
			moveIndicator(2);
			currentPosition = 2;
			break;
		}
	}

	public void showPrevious() {

		// At the first page (0) nothing happens; showPrevious does not wrap around either.
		switch (currentPosition) {
		case 1:
			viewFlipper.setInAnimation(slideInPrevious);
			viewFlipper.setOutAnimation(slideOutPrevious);
			viewFlipper.showPrevious();
			moveIndicator(0);
			currentPosition = 0;
			break;
		case 2:
			viewFlipper.setInAnimation(slideInPrevious);
			viewFlipper.setOutAnimation(slideOutPrevious);
			viewFlipper.showPrevious();
			moveIndicator(1);
			currentPosition = 1;
			break;
		}
	}
}
