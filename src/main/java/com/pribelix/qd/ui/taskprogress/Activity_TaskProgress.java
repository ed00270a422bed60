/*
 * Screen for local document storage and data sync: it shows how many documents are saved and how
 * many still need uploading, lets the user set a cache-day limit of 1 to 10, and starts the upload
 * or download AsyncTasks. A non-null tag on the upload or sync button is the busy flag that blocks
 * starting a second task and leaving the screen; this class only sets those tags. Running tasks
 * report back through the static wrappers, which call addItem to open a new log row and then set
 * its message or progress; each change posts message 0 to the ProgressHandler to refresh the list.
 */
package com.pribelix.qd.ui.taskprogress;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.ui.base.BaseActivity;

import unnamed.BackgroundTask;
import unnamed.BroadcastRegistrar;
import unnamed.CacheManager;
import unnamed.DataSyncBuilder;
import unnamed.DialogUtils;
import unnamed.ProgressHandler;
import unnamed.ProgressItem;
import unnamed.TaskProgressAdapter;
import unnamed.UpdateTask;
import unnamed.UploadAndSyncTask;
import unnamed.WebServiceClient;

public class Activity_TaskProgress extends BaseActivity implements TextWatcher {

	private TextView lastSyncText;
	private Button syncButton;
	private TextView cacheInfoText;
	private EditText cacheDaysInput;
	private RadioButton cacheDaysRadio;
	private RadioButton noLimitRadio;
	private Button uploadButton;
	private ListView logList;
	/**
	 * Log rows keyed 0, 1, 2 and so on in creation order; currentIndex is the key of the newest
	 * row and is -1 before the first addItem.
	 */
	private SparseArray<ProgressItem> taskItems;
	private TaskProgressAdapter taskAdapter;
	private int savedCount = 0;
	private int needUploadCount = 0;
	private Handler handler3;
	private BackgroundTask pendingTask;

	private UploadAndSyncTask uploadTask;
	private UpdateTask syncTask;
	private int currentIndex = -1;
	private SpannableString summaryText;

	@Override
	public void afterTextChanged(Editable editable) {
		// Input is clamped to 1..10; e.g. typing "15" becomes 10 with a toast, and the setText
		// call re-enters this method with "10", which is in range and saved. Text that
		// Integer.valueOf cannot parse, such as a value too large for int, falls to the catch and
		// resets the field and the saved value to 7.
		try {
			if (!TextUtils.isEmpty(editable)) {
				int days = Integer.valueOf(editable.toString());
				if (days > 10) {
					days = 10;
					cacheDaysInput.setText(String.valueOf(days));
					DialogUtils.showToastLong(this,
							getString(R.string.prompt_over_limit, days));
				} else if (days < 1) {
					days = 1;
					cacheDaysInput.setText(String.valueOf(days));
					DialogUtils.showToastLong(this,
							getString(R.string.prompt_below_limit, days));
				}

				// setText puts the cursor at the start, so it is moved back to the end for further
				// typing.
				cacheDaysInput.setSelection(cacheDaysInput.getText().length());
				CacheManager.saveCacheDays(days);
			}
		} catch (Exception e) {

			cacheDaysInput.setText(String.valueOf(7));
			CacheManager.saveCacheDays(7);

		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void exit() {
		// Finishing is refused while either task is flagged as running.
		if (uploadButton != null && uploadButton.getTag() != null) {
			DialogUtils.showToasShort(this, "正在同步数据，请稍后...");
		} else if (syncButton != null && syncButton.getTag() != null) {
			DialogUtils.showToasShort(this, "正在同步数据，请稍后...");
		} else {
			finish();
		}
	}

	@Override
	public void initView() {
		this.setContentView(R.layout.activity_task_progress);
		this.findViewById(R.id.return_iv).setOnClickListener(this);
		lastSyncText = (TextView) this.findViewById(R.id.sync_time_tv);
		syncButton = (Button) this.findViewById(R.id.sync_btn);
		syncButton.setOnClickListener(this);
		cacheInfoText = (TextView) this.findViewById(R.id.cache_text_tv);
		this.findViewById(R.id.look_task_btn).setOnClickListener(this);
		cacheDaysInput = (EditText) this.findViewById(R.id.cache_days_et);
		cacheDaysRadio = (RadioButton) this.findViewById(R.id.cache_days);
		noLimitRadio = (RadioButton) this.findViewById(R.id.no_cache_days_rb);
		cacheDaysInput.addTextChangedListener(this);
		uploadButton = (Button) this.findViewById(R.id.upload_sync_btn);
		uploadButton.setOnClickListener(this);
		cacheDaysRadio.setOnClickListener(this);
		noLimitRadio.setOnClickListener(this);
		logList = (ListView) this.findViewById(R.id.items_list);

		taskItems = new SparseArray<ProgressItem>();
		taskAdapter = new TaskProgressAdapter(this, taskItems);
		logList.setAdapter(taskAdapter);
		logList.setSelected(true);

		lastSyncText.setText("最近一次下载基础数据是在:"
				+ application.globalInfo.getSystemUpdateDate());
		DataSyncBuilder dataSyncBuilder = new DataSyncBuilder(application);
		savedCount = dataSyncBuilder.getAllSaveCount();
		needUploadCount = dataSyncBuilder.getNeedUpCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_iv:
			exit();
			break;
		case R.id.upload_sync_btn:
			// Upload is blocked while a sync is flagged, and the tag is set only after the task is
			// started.
			if (syncButton.getTag() != null) {
				DialogUtils.showToasShort(this, "正在同步数据，请稍后...");
			} else {
				if (uploadButton.getTag() != null
						|| syncButton.getTag() != null) {
					DialogUtils.showToasShort(this, "数据正在上传请稍后...");
				} else {
					uploadTask = new UploadAndSyncTask(this);
					uploadTask.execute();
					uploadButton.setTag("load");
				}
			}
			break;
		case R.id.look_task_btn:
			// The screen closes first and then the broadcast asks a listener to open the search
			// view.
			finish();
			sendBroadcast(new Intent(BroadcastRegistrar.gotoSearchAction));
			break;
		case R.id.cache_days:
			cacheDaysRadio.setChecked(true);
			noLimitRadio.setChecked(false);
			cacheDaysInput.setEnabled(true);
			break;
		case R.id.no_cache_days_rb:
			cacheDaysRadio.setChecked(false);
			cacheDaysInput.setEnabled(false);
			noLimitRadio.setChecked(true);
			break;
		case R.id.sync_btn:
			if (uploadButton.getTag() != null) {
				DialogUtils.showToasShort(this, "数据正在上传请稍后...");
			} else {
				if (syncButton.getTag() == null && uploadButton.getTag() == null) {
					startHomeActivity();
				}else{
					DialogUtils.showToasShort(this, "正在同步数据，请稍后...");					
				}
			}
			break;
		default:
			break;
		}
	}

	private void startHomeActivity() {
		// The busy flag is set before execute so a second click during the run is rejected.
		syncButton.setTag("load");
		syncTask = new UpdateTask(this);
		syncTask.execute("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before initView and setData, which read and save the cache-day setting through
		// CacheManager.
		CacheManager.createSave(this);
		initView();
		setData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {// 页面关闭时  停止正在运行的 同步数据相关线程
			// Any sync task still running when the screen is destroyed is cancelled with
			// interruption; failures here are only logged.
			if (pendingTask != null && pendingTask.getStatus() == AsyncTask.Status.RUNNING) {
				pendingTask.cancel(true);
			}
			if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.RUNNING) {
				uploadTask.cancel(true);
			}
			if (syncTask != null && syncTask.getStatus() == AsyncTask.Status.RUNNING) {
				syncTask.cancel(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		// Every key is consumed, so Back only closes the screen through exit's busy check.
		return true;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void setData() {
		setTextViewData();

		boolean startSync = getIntent().getBooleanExtra("start_sync", false);

		// The handler must exist before a sync can start, because every progress update posts
		// through it.
		handler3 = new ProgressHandler(this);

		if (startSync) {

			startHomeActivity();

		}

		int cacheDays = CacheManager.getCacheDays(7);

		// Setting the text fires afterTextChanged, which clamps and saves the stored value again;
		// the default is 7 days.
		cacheDaysInput.setText(String.valueOf(cacheDays));
	}

	public void setTextViewData() {
		summaryText = new SpannableString("本地保存了" + savedCount + "张单据，其中"
				+ needUploadCount + "张单据需要上传");
		// The prefix is 5 characters and the middle text 6, so for 12 saved and 3 to upload the
		// first enlarged span covers 5 to 7 and the second 13 to 14.
		summaryText.setSpan(new RelativeSizeSpan(2f), 5, ("" + savedCount)
				.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		summaryText.setSpan(new RelativeSizeSpan(2f), ("" + savedCount)
				.length() + 6 + 5, ("" + savedCount).length() + 6 + 5
				+ ("" + needUploadCount).length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		cacheInfoText.setText(summaryText);
	}

	private void showResourceMessage(int resId) {
		String message = getResources().getString(resId);
		setItemMessage(message);
	}

	private void showResourceMessageWithProgress(int resId, int progress) {
		String message = getResources().getString(resId);
		setItemMessageAndProgress(message, progress);
	}

	private void setItemMessage(String message) {
		// Needs a row created by addItem first; at index -1 get returns null. A plain message
		// marks the row as not succeeded and scrolls to the last row.
		ProgressItem item = taskItems.get(currentIndex);
		item.message = message;
		item.succeeded = false;
		handler3.sendEmptyMessage(0);
		// smoothScrollToPosition needs API 8, so older devices jump with setSelection instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			logList.smoothScrollToPosition(logList.getCount() - 1);
		} else {
			logList.setSelection(logList.getCount() - 1);
		}
	}

	private void setItemMessageAndProgress(String message, int progress) {
		// Unlike setItemMessage, this marks the row succeeded and does not scroll.
		ProgressItem item = taskItems.get(currentIndex);
		item.message = message;
		item.count = progress;
		item.succeeded = true;
		handler3.sendEmptyMessage(0);
	}

	private void setItemProgress(int progress) {
		ProgressItem item = taskItems.get(currentIndex);
		item.count = progress;
		item.succeeded = true;
		handler3.sendEmptyMessage(0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			logList.smoothScrollToPosition(logList.getCount() - 1);
		} else {
			logList.setSelection(logList.getCount() - 1);
		}
	}

	private void addItem() {
		currentIndex++;
		// Each call opens a new row after the previous one, and later updates go to this row.
		ProgressItem item = new ProgressItem(this);
		taskItems.put(currentIndex, item);
	}

	private void requestWsVersion() {
		// This activity is passed as the receiver of the web-service version reply.
		new WebServiceClient(application).GetWSVersion(this,
				application.globalInfo.getCurrentCompanyDbName());
	}

	/**
	 * Static wrappers let the task and handler classes drive this activity's private row updates
	 * and read or write its fields; each setter returns the value it stored.
	 */
	public static void showResourceMessage(
			Activity_TaskProgress taskProgressActivity, int resId) {
		taskProgressActivity.showResourceMessage(resId);
	}

	public static void showResourceMessageWithProgress(
			Activity_TaskProgress taskProgressActivity, int resId, int progress) {
		taskProgressActivity.showResourceMessageWithProgress(resId, progress);
	}

	public static void showMessage(Activity_TaskProgress taskProgressActivity,
			String string) {
		taskProgressActivity.setItemMessage(string);
	}

	public static void showMessageWithProgress(
			Activity_TaskProgress taskProgressActivity, String message,
			int progress) {
		taskProgressActivity.setItemMessageAndProgress(message, progress);
	}

	public static void setItemProgress(
			Activity_TaskProgress taskProgressActivity, int progress) {
		taskProgressActivity.setItemProgress(progress);
	}

	public static void addItem(Activity_TaskProgress taskProgressActivity) {
		taskProgressActivity.addItem();
	}

	public static void requestWsVersion(
			Activity_TaskProgress taskProgressActivity) {
		taskProgressActivity.requestWsVersion();
	}

	public static BackgroundTask setPendingTask(
			Activity_TaskProgress taskProgressActivity, BackgroundTask task) {
		taskProgressActivity.pendingTask = task;
		return task;
	}

	public static SparseArray<ProgressItem> getTaskItems(
			Activity_TaskProgress taskProgressActivity) {
		return taskProgressActivity.taskItems;
	}

	public static ListView getLogList(
			Activity_TaskProgress taskProgressActivity) {
		return taskProgressActivity.logList;
	}

	public static int setSavedCount(Activity_TaskProgress taskProgressActivity,
			int savedCount) {
		taskProgressActivity.savedCount = savedCount;
		return savedCount;
	}

	public static int setNeedUploadCount(
			Activity_TaskProgress taskProgressActivity, int needUploadCount) {
		taskProgressActivity.needUploadCount = needUploadCount;
		return needUploadCount;
	}

	public static TaskProgressAdapter getTaskAdapter(
			Activity_TaskProgress taskProgressActivity) {
		return taskProgressActivity.taskAdapter;
	}

	public static Button getUploadButton(Activity_TaskProgress taskProgressActivity) {
		return taskProgressActivity.uploadButton;
	}

	public static TextView getLastSyncText(
			Activity_TaskProgress taskProgressActivity) {
		return taskProgressActivity.lastSyncText;
	}

	public static Button getSyncButton(Activity_TaskProgress taskProgressActivity) {
		return taskProgressActivity.syncButton;
	}

	public static BackgroundTask getPendingTask(
			Activity_TaskProgress taskProgressActivity) {
		return taskProgressActivity.pendingTask;
	}

	public static RadioButton getNoLimitRadio(
			Activity_TaskProgress taskProgressActivity) {
		return taskProgressActivity.noLimitRadio;
	}

	public static RadioButton getCacheDaysRadio(
			Activity_TaskProgress taskProgressActivity) {
		return taskProgressActivity.cacheDaysRadio;
	}

	public static EditText getCacheDaysInput(
			Activity_TaskProgress taskProgressActivity) {
		return taskProgressActivity.cacheDaysInput;
	}

}
