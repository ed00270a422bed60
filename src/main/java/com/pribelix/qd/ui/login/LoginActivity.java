/*
 * Login screen that loads stored configuration, reads device identifiers and starts the login
 * tasks. onCreate runs initView, then setData (which calls init), then initDeviceInfo. That order
 * matters: init assigns application, which initDeviceInfo writes to, and deviceId is still empty
 * while init runs. If the app already has private files, init reloads the configuration into the
 * form fields and either shows the keep-settings dialog (when the stored system version differs
 * from the config version) or sets the image path. With no files, it shows a progress dialog and
 * starts LoginTask. The dialog state (message, messageResId, dialogButtonId, dialog2) is read and
 * written by helper classes through static accessors and consumed in onCreateDialog and
 * onPrepareDialog.
 */
package com.pribelix.qd.ui.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.ui.base.BaseActivity;
import com.pribelix.qd.ui.settings.ActivitySettings;
import com.umeng.update.UmengUpdateAgent;

import unnamed.ConfigFileNames;
import unnamed.ConfigLoader;
import unnamed.FileWriter;
import unnamed.LoginDialogClickListener;
import unnamed.LoginDialogClickListener2;
import unnamed.LoginTask;
import unnamed.LoginTask2;
import unnamed.StringUtil;
import unnamed.UiHelper;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/******************* which dialog is displayed **************/
	private final int dialogIdAlert = 1;

	private final int dialogIdProgress = 2;

	private final int dialogIdSave = 3;

	/**
	 * Used as the dialog text only when message is empty.
	 */
	private int messageResId;

	private String message = "";

	/**
	 * Stays -1 until setDialogButtonId is called; it is passed to UiHelper.addDialogButton for the
	 * alert dialog.
	 */
	private int dialogButtonId = -1;

	/***************************** ui *******************************/
	private TextView versionView;
	private TextView companyView;
	private TextView userNameView;
	private EditText passwordView;

	/************************* variables needed for business ***************/
	private String deviceId = "";
	private String subscriberId = "";

	/**
	 * Single-element arrays filled in init and exposed through static getters; titleIds holds the
	 * raw config resource id.
	 */
	private int[] buttonCodes = null;
	private int[] titleIds = null;

	public ProgressDialog progressDialog;

	/************************* get *****************************/
	public static int[] getButtonCodes(LoginActivity loginActivity) {
		return loginActivity.buttonCodes;
	}

	public static TextView getCompanyView(LoginActivity loginActivity) {
		return loginActivity.companyView;
	}

	public static Dialog getDialog(LoginActivity loginActivity) {
		return loginActivity.dialog2;
	}

	public static EditText getPasswordView(LoginActivity loginActivity) {
		return loginActivity.passwordView;
	}

	public static int[] getTitleIds(LoginActivity loginActivity) {
		return loginActivity.titleIds;
	}

	public static TextView getUserNameView(LoginActivity loginActivity) {
		return loginActivity.userNameView;
	}

	/********************************* set ********************************/

	public static int setDialogButtonId(LoginActivity loginActivity,
			int dialogButtonId) {
		loginActivity.dialogButtonId = dialogButtonId;
		return dialogButtonId;
	}

	public static Dialog setDialog(LoginActivity loginActivity,
			Dialog dialog2) {
		loginActivity.dialog2 = dialog2;
		return dialog2;
	}

	public static String setMessage2(LoginActivity loginActivity,
			String message2) {
		loginActivity.message = message2;
		return message2;
	}

	/**
	 * Built at field initialisation with this activity; it is reused for the alert dialog in both
	 * onCreateDialog and onPrepareDialog.
	 */
	private DialogInterface.OnClickListener dialogClickListener2 = new LoginDialogClickListener(
			this);

	private Dialog dialog2;

	/**
	 * Uses the Wi-Fi MAC address when the telephony device id is null.
	 */
	private void initDeviceInfo() {
		TelephonyManager telMgr = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		deviceId = telMgr.getDeviceId();
		if (deviceId == null) {
			deviceId = getLocalMacAddress();

		}
		subscriberId = telMgr.getSubscriberId();
		if (subscriberId == null) {
			// A null subscriber id becomes an empty string, so LoginTask2 never receives null for
			// it.
			subscriberId = "";
		}
		// application is assigned in init, so this method must run after setData.
		application.globalInfo.setTheIMEI(deviceId);
	}

	/**
	 * Never returns null: a null or empty version name, or any exception, yields "".
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pinfo.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	@Override
	public void exit() {
		finish();

	}

	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macAddress = info.getMacAddress();
		// A null or empty MAC address is replaced by a fixed placeholder text.
		if (macAddress == null || macAddress.equals(""))
			macAddress = "test on emulator!!";
		return macAddress;
	}

	public void init() {
		// Assigned first, because the rest of init and initDeviceInfo read application.
		application = (MyApplication) getApplication();
		versionView.setText("V" + getAppVersionName(this));
		buttonCodes = new int[1];
		buttonCodes[0] = 0;
		titleIds = new int[1];
		titleIds[0] = R.raw.dc_ppc_config;
		// A non-empty list of private files is taken to mean the configuration was already
		// imported.
		String[] files = fileList();
		if (files != null && files.length != 0) {

			ConfigLoader loader = new ConfigLoader(application);
			// The company, user, database name and version checks below read globalInfo after
			// loader.init(0).
			loader.init(0);
			String company = StringUtil
					.toTrim(application.globalInfo.getCurrentCompanyZt());
			String user = StringUtil.toTrim(application.globalInfo
					.getCurrentUserLoignName());

			if (!company.equals("")) {
				companyView.setText(application.globalInfo
						.getCurrentCompanyZt());
			}

			// When the trimmed database name equals "mytest", the password hint is changed.
			if (StringUtil.toTrim(application.globalInfo
					.getCurrentCompanyDbName()).equals("mytest")) {
				passwordView.setHint("默认密码123456");
			}

			if (!user.equals("")) {
				userNameView.setText(application.globalInfo
						.getCurrentUserLoignName());
			}
			String system_version = StringUtil.toTrim(application.globalInfo
					.getSystemVersion());
			String versions = StringUtil.toTrim(application.configApi
					.getVersions());
			// The versions are compared after trimming; a mismatch asks whether to keep the
			// settings, and setimagepath runs only when they match.
			if (!system_version.equals(versions))
				showDialog(dialogIdSave);
			else {
				setimagepath();
			}
		} else {
			// Clearing message makes the progress dialog show the messageResId text instead.
			message = "";
			messageResId = R.string.toastWait;
			showDialog(dialogIdProgress);
			// LoginTask is built with this activity and null, and runs with the application and
			// true.
			new LoginTask(this, null).execute(application,true);
		}
	}

	@Override
	public void initView() {

		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_settings).setOnClickListener(this);
		TextView customServiceBtn = (TextView) findViewById(R.id.btn_customService);
		// The underline flag makes the customer-service text look like a link.
		customServiceBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		customServiceBtn.setOnClickListener(this);
		passwordView = (EditText) findViewById(R.id.passwordEditText);
		versionView = (TextView) findViewById(R.id.version_txt);
		companyView = (TextView) findViewById(R.id.companyEditText);
		userNameView = (TextView) findViewById(R.id.userNameEditText);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The configuration is reloaded whatever the request or result code, refreshing the same
		// fields that onRestart refreshes.
		ConfigLoader loader = new ConfigLoader(application);
		loader.init(0);
		if (!StringUtil.toTrim(application.globalInfo.getCurrentCompanyZt())
				.equals("")) {
			companyView.setText(application.globalInfo.getCurrentCompanyZt());
		}

		if (StringUtil.toTrim(application.globalInfo.getCurrentCompanyDbName())
				.equals("mytest")) {
			passwordView.setHint("默认密码123456");
		}

		if (!StringUtil.toTrim(application.globalInfo.getCurrentUserLoignName())
				.equals("")) {
			userNameView.setText(application.globalInfo.getCurrentUserLoignName());
		}

	}

	/***************** implements onClick *******************************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			ConnectivityManager conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A toast appears when the trimmed company or user name is empty; the password may be
			// empty.
			if (StringUtil.toTrim(companyView.getText().toString()).equals("")
					|| StringUtil.toTrim(userNameView.getText().toString())
							.equals("")) {
				UiHelper.showToasShort(this, R.string.toast22);
			} else if (!application.globalInfo.isAutoToUpdate()) {
				// The parameter order is company, user, password, language id, an empty string,
				// device id and subscriber id.
				new LoginTask2(this, null).execute(
						companyView.getText().toString(), userNameView.getText()
								.toString(), passwordView.getText().toString(),
						application.globalInfo.getCurrentLanguageID(), "",
						deviceId, subscriberId);
			}
			break;
		case R.id.btn_settings:
			Intent intent = new Intent(this, ActivitySettings.class);
			// The settings screen receives isFirstLogin as false.
			intent.putExtra("isFirstLogin", false);
			startActivity(intent);
			break;
		case R.id.btn_customService:
			if ("4000000000" != null && !"4000000000".equals("")) {
				startActivity(new Intent(
						Intent.ACTION_CALL,
						Uri.parse("tel:"
								+ "4000000000")));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The library's update check is triggered before the layout is set.
		UmengUpdateAgent.update(LoginActivity.this);//更新
		setContentView(R.layout.login_layout);
		initView();
		setData();
		// This runs after setData, because it relies on application being assigned in init.
		initDeviceInfo();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Starts from the base class's dialog, so ids this switch does not handle still return
		// whatever the base class created.
		Dialog dialog = super.onCreateDialog(id);
		switch (id) {
		case dialogIdAlert:
			// A non-empty message takes precedence over messageResId.
			if (!message.equals("")) {
				dialog = UiHelper.creatDialog(this, R.string.dialog_title_info,
						message);
			} else {
				dialog = UiHelper.creatDialog(this, R.string.dialog_title_info,
						messageResId);
			}
			UiHelper.addDialogButton(dialog, dialogButtonId,
					R.string.btn_cancel, dialogClickListener2);
			break;

		case dialogIdProgress:
			if (!message.equals("")) {
				dialog = UiHelper.creatProgressDialog(this,
						R.string.dialog_title_waiting, message);
			} else {
				dialog = UiHelper.creatProgressDialog(this,
						R.string.dialog_title_waiting, messageResId);
			}
			break;
		case dialogIdSave:
			// A progress dialog is given a positive and a neutral button, both handled by
			// LoginDialogClickListener2.
			dialog = UiHelper.creatProgressDialog(this,
					R.string.dialog_title_waiting, "是否保留原有设置信息");
			int buttons[] = { DialogInterface.BUTTON_POSITIVE,
					DialogInterface.BUTTON_NEUTRAL };
			String strings[] = { "保留", "不保留" };
			UiHelper.addDialogButtons(dialog, buttons, strings,
					new LoginDialogClickListener2(this));
			break;
		}
		return dialog;
	}

	/*********监听手机退出键*******************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, including Back after exitProgram has run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitProgram();
		}
		return false;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Dialogs are reused after their first creation, so the text is refreshed here on each
		// showDialog. The casts assume the dialog types that UiHelper created.
		switch (id) {
		case dialogIdAlert:
			if (!message.equals("")) {
				((AlertDialog) dialog).setMessage(message);
			} else {
				((AlertDialog) dialog).setMessage(getResources().getString(
						messageResId));
			}
			UiHelper.addDialogButton(dialog, dialogButtonId,
					R.string.btn_cancel, dialogClickListener2);
			break;

		case dialogIdProgress:
			if (!message.equals("")) {
				((ProgressDialog) dialog).setMessage(message);
			} else {
				((ProgressDialog) dialog).setMessage(getResources().getString(
						messageResId));
			}
			break;
		// WAIT_DIALOG is not declared in this class.
		case WAIT_DIALOG:
			dialog.setTitle("正在检测新版本，请等待...");
			break;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Repeats the configuration refresh from onActivityResult whenever the activity comes back
		// to the foreground.
		ConfigLoader loader = new ConfigLoader(application);
		loader.init(0);
		if (!StringUtil.toTrim(application.globalInfo.getCurrentCompanyZt())
				.equals("")) {
			companyView.setText(application.globalInfo.getCurrentCompanyZt());
		}

		if (StringUtil.toTrim(application.globalInfo.getCurrentCompanyDbName())
				.equals("mytest")) {
			passwordView.setHint("默认密码123456");
		}

		if (!StringUtil.toTrim(application.globalInfo.getCurrentUserLoignName())
				.equals("")) {
			userNameView.setText(application.globalInfo.getCurrentUserLoignName());
		}
	}

	/****************** 设置必要的数据 *****************************/
	@Override
	public void setData() {
		init();
	}

	/*****
	 * Sets the image collection directory and creates its image folder.
	 */
	public void setimagepath() {
		// This starting value is overwritten in both branches below.
		String imagePath = application.globalInfo.getImageCollectionDirectory();
		// One specific stored update date is cleared to empty, which MainActivityGroup.setData
		// treats as needing a sync.
		if (application.globalInfo.getSystemUpdateDate().equals("2007-12-18")) {
			application.globalInfo.setSystemUpdateDate("");
		}

		// External storage is used when it is mounted; otherwise the path falls back to the app's
		// internal files directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			imagePath = Environment.getExternalStorageDirectory().getPath()
					+ FileWriter.separator + application.configApi.getImagepath()
					+ FileWriter.separator;
		} else {
			imagePath = this.getFilesDir().getPath() + FileWriter.separator
					+ application.configApi.getImagepath() + FileWriter.separator;
		}
		application.globalInfo.setImageCollectionDirectory(imagePath);
		FileWriter sdWriter = new FileWriter();
		// "image" is appended directly after the trailing separator, so the folder is created
		// inside imagePath.
		String fileName = imagePath + "image";
		sdWriter.creatDir(fileName);
		ConfigLoader loader = new ConfigLoader(application);
		// The updated configuration is written back after the directory is created.
		loader.writeXml(0);
	}

	/**************** 初始化配置文件配置表 ****************************/
	public String[] xmlToAndroid(int[] fileIds, int[] fileContentIds) {
		// Starts as the failure pair and is returned unchanged on the first failed write, leaving
		// the files written earlier in place.
		String[] result = { "false", "配置文件导入失败" };
		ConfigLoader loader = new ConfigLoader(application);
		String dir = this.getFilesDir().getPath() + FileWriter.separator;
		// fileIds and fileContentIds are parallel arrays; fileContentIds must be at least as long
		// as fileIds.
		for (int i = 0; i < fileIds.length; i++) {
			boolean success = loader.writeConfig(dir
					+ ConfigFileNames.getFileName(fileIds[i]),
					application.getResources().openRawResource(
							fileContentIds[i]));
			if (!success)
				return result;
		}
		// Reached only when every write succeeded.
		result[0] = "true";
		result[1] = "配置文件导入成功";
		return result;
	}
}
