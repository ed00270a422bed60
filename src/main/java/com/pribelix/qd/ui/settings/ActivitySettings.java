/*
 * Settings screen where the user picks a service address, service directory, company, branch and
 * login user, then saves those choices into the application's global and user info. onCreate runs
 * initView and then setData, which builds the handler and the spinner listeners and, unless the
 * intent marks a first login, loads all three lists through initList. The load and refresh paths
 * put their results on the handler as messages 0, 1, 3, 4, 5 and 6. Saving runs saveConfig, which
 * checks each spinner, stores the lists and selections, calls startHomeActivity and then runs
 * SaveConfigTask. The static accessors give the handler, listener and task classes access to this
 * activity's private state.
 */
package com.pribelix.qd.ui.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.pribelix.qd.R;
import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.datainfo.entity.BranchInfoEntity;
import com.pribelix.qd.datainfo.entity.LoginUserEntity;
import com.pribelix.qd.datainfo.entity.ZtDbInfoEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BranchDao;
import unnamed.DataSyncBuilder;
import unnamed.DbBranchSelectListener;
import unnamed.LoginUserDao;
import unnamed.SaveConfigTask;
import unnamed.ServiceDirSelectListener;
import unnamed.ServiceResponse;
import unnamed.SettingsDbSelectListener;
import unnamed.SettingsDialogListener;
import unnamed.SettingsHandler;
import unnamed.StringUtil;
import unnamed.UiHelper;
import unnamed.ZtDbInfoDao;

public class ActivitySettings extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds ZtDbInfoEntity items at the same positions as the company spinner, so spinner
	 * positions are used directly as indexes into it.
	 */
	private List ztList = new ArrayList();
	/**
	 * BranchInfoEntity items indexed by branch spinner position.
	 */
	private List branchList = new ArrayList();
	/**
	 * LoginUserEntity items indexed by user spinner position.
	 */
	private List userList = new ArrayList();
	private Spinner userSpinner, companySpinner, branchSpinner;
	private EditText addressInput;
	private Spinner serviceTypeSpinner;
	/**
	 * Service directory values from ServiceDir_US, indexed by the service type spinner position.
	 */
	private String[] serviceDirs;

	/**
	 * Starts from the isFirstLogin intent extra, and startHomeActivity sets it to true when the
	 * version type, company, branch or user differs from the stored value. When true, local tables
	 * are cleared.
	 */
	private boolean firstLogin = false;

	/**
	 * Id of the dialog that saveConfig shows and dismisses.
	 */
	private final int dialogId = 1;

	/**
	 * Handles the buttons of the pending-upload warning dialog built in onClick.
	 */
	private DialogInterface.OnClickListener dialogClickListener3;

	public ActivitySettings() {
		this.dialogClickListener3 = new SettingsDialogListener(this);
	}

	/************************* get / set for the tasks, handler and listeners ***************/
	public static List getZtList(ActivitySettings settings) {
		return settings.ztList;
	}

	/**
	 * Each setter returns the list it stored, so it can be used inside an expression.
	 */
	public static List setZtList(ActivitySettings settings, List list) {
		settings.ztList = list;
		return list;
	}

	public static List getBranchList(ActivitySettings settings) {
		return settings.branchList;
	}

	public static List setBranchList(ActivitySettings settings, List list) {
		settings.branchList = list;
		return list;
	}

	public static List getUserList(ActivitySettings settings) {
		return settings.userList;
	}

	public static List setUserList(ActivitySettings settings, List list) {
		settings.userList = list;
		return list;
	}

	public static Spinner getCompanySpinner(ActivitySettings settings) {
		return settings.companySpinner;
	}

	public static Spinner getBranchSpinner(ActivitySettings settings) {
		return settings.branchSpinner;
	}

	public static Spinner getUserSpinner(ActivitySettings settings) {
		return settings.userSpinner;
	}

	public static Spinner getServiceTypeSpinner(ActivitySettings settings) {
		return settings.serviceTypeSpinner;
	}

	public static String[] getServiceDirs(ActivitySettings settings) {
		return settings.serviceDirs;
	}

	public static EditText getAddressInput(ActivitySettings settings) {
		return settings.addressInput;
	}

	public static boolean isFirstLogin(ActivitySettings settings) {
		return settings.firstLogin;
	}

	/**
	 * Returns the handler assigned in setData, which is null until setData has run.
	 */
	public static Handler getHandler(ActivitySettings settings) {
		return settings.handler;
	}

	/**
	 * Copies the selected settings into globalInfo and userInfo. Every list must hold an entry at
	 * its spinner's selected position, otherwise List.get throws; saveConfig checks the adapters
	 * before calling this. Each comparison with the stored value that differs sets firstLogin and
	 * blanks the system update date.
	 */
	private void startHomeActivity() {
		String wsAddress = StringUtil.toTrim(addressInput.getText().toString());
		application.globalInfo.setWsAddress(wsAddress);// 设置Ｉｐ地址
		// serviceDirs and the service type spinner share indexes, so ServiceDir_CN and
		// ServiceDir_US must list entries in the same order.
		String serviceDir = serviceDirs[serviceTypeSpinner
				.getSelectedItemPosition()];
		application.globalInfo.setServiceDir(serviceDir);
		// The version type is simply the spinner position: a stored 0 with position 1 selected
		// counts as a change.
		int newVersionType = serviceTypeSpinner.getSelectedItemPosition();
		int oldVersionTYpe = application.globalInfo.getVersion_type();
		if (newVersionType != oldVersionTYpe) {
			firstLogin = true;
			application.globalInfo.setSystemUpdateDate("");
		}
		application.globalInfo.setVersion_type(serviceTypeSpinner
				.getSelectedItemPosition());

		int current = companySpinner.getSelectedItemPosition();
		ZtDbInfoEntity zt = (ZtDbInfoEntity) ztList.get(current);
		String company = zt.getFullname();
		String oldCompany = application.globalInfo.getCurrentCompanyZt();

		if (!company.equals(oldCompany)) {
			firstLogin = true;
			application.globalInfo.setSystemUpdateDate("");
		}
		application.globalInfo.setCurrentCompanyZt(company);
		application.globalInfo.setCurrentCompanyDbName(zt.getDbname());

		int selectedBranch = branchSpinner.getSelectedItemPosition();
		BranchInfoEntity branch = (BranchInfoEntity) branchList
				.get(selectedBranch);
		String branchName = branch.getBranchname();
		// Appending "" turns the branch id into the string form that globalInfo stores.
		String branchid = branch.getBranchId() + "";
		String oldBranch = application.globalInfo.getCurrentBranch();
		if (!branchName.equals(oldBranch)) {
			firstLogin = true;
			application.globalInfo.setSystemUpdateDate("");
		}
		application.globalInfo.setCurrentBranchId(branch.getBranchId() + "");
		application.globalInfo.setCurrentBranch(branchName);

		int selectedUser = userSpinner.getSelectedItemPosition();
		LoginUserEntity user = (LoginUserEntity) userList.get(selectedUser);
		String userid = user.getEtypeid();
		String oldUser = application.globalInfo.getCurrentUserId();
		if (!userid.equals(oldUser)) {
			firstLogin = true;
			application.globalInfo.setSystemUpdateDate("");
		}
		String loginName = StringUtil.toTrim(user.getEfullname());
		application.globalInfo.setCurrentUserLoignName(loginName);
		application.globalInfo.setCurrentUserId(userid);
		application.globalInfo.setWsAddress(wsAddress);
		application.globalInfo.setServiceDir(serviceDir);
		// 设置一些全局变量
		String url = "http://" + application.globalInfo.getWsAddress() + "/"
				+ application.globalInfo.getServiceDir() + "/services/Phone";
		application.globalInfo.setWsAddressRoot(url);

		// userInfo is reset before the new user's fields are set, and the ticket is fixed at "1".
		application.userInfo.destructor();
		application.userInfo.setEtypeId(userid);
		application.userInfo.setTicket("1");
		application.userInfo.setLoginName(loginName);
		application.userInfo.setCompanyDbName(zt.getDbname());
		application.userInfo.setCompanyZt(company);
		application.userInfo.setSyncServerAddress(wsAddress);
		// 设置登录默认分支机构的id

		application.globalInfo.setCurrentBranchId(branchid);
		application.globalInfo.setCurrentBranch(branchName);
		// firstLogin is never reset here, so once a change is seen in this activity, every later
		// save also clears the tables.
		if (firstLogin) {
			new DataSyncBuilder(application).cleanTable();
		}

	}

	/**
	 * Mode 1 empties all three lists and spinners, mode 5 empties branch and user, and mode 3
	 * empties user only. Any other mode changes nothing. One empty adapter is shared by every
	 * spinner that gets cleared.
	 */
	public void clearSettings(int mode) {
		ArrayAdapter emptyAdapter = new ArrayAdapter(this,
				R.layout.simple_spinner_item, new String[] {});
		switch (mode) {
		case 1:
			ztList.clear();
			branchList.clear();
			userList.clear();
			companySpinner.setAdapter(emptyAdapter);
			branchSpinner.setAdapter(emptyAdapter);
			userSpinner.setAdapter(emptyAdapter);
			break;
		case 3:
			userList.clear();
			userSpinner.setAdapter(emptyAdapter);
			break;
		case 5:
			branchList.clear();
			userList.clear();
			branchSpinner.setAdapter(emptyAdapter);
			userSpinner.setAdapter(emptyAdapter);
			break;
		}

	}

	@Override
	public void exit() {
		finish();

	}

	/**
	 * Reloads branches from the local DAO, puts the list in the ServiceResponse tag and posts
	 * message 6. The handler must already exist, so this needs setData to have run first.
	 */
	public void initBranchList() {
		BranchDao dao = new BranchDao(application);
		branchList = dao.selectBranch();
		ServiceResponse.getInstance().setTag(branchList);// 将结果存入ServiceResponse的tag对象

		handler.sendEmptyMessage(6);
	}

	/**
	 * Loads companies, branches and users from the local DAOs, then posts message 0 to the
	 * handler.
	 */
	public void initList() {
		ZtDbInfoDao dao = new ZtDbInfoDao(application);
		ztList = dao.selectZt();
		BranchDao bDao = new BranchDao(application);
		branchList = bDao.selectBranch();
		LoginUserDao user = new LoginUserDao(application);
		userList = user.selectUsers();
		handler.sendEmptyMessage(0);
	}

	/**
	 * Reloads users, puts the list in the ServiceResponse tag and posts message 4.
	 */
	public void initUserList() {
		LoginUserDao dao = new LoginUserDao(application);
		userList = dao.selectUsers();
		ServiceResponse.getInstance().setTag(userList);

		handler.sendEmptyMessage(4);
	}

	@Override
	public void initView() {
		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_save).setOnClickListener(this);
		findViewById(R.id.bt_refresh).setOnClickListener(this);
		findViewById(R.id.btn_branch_refresh).setOnClickListener(this);
		application = (MyApplication) getApplication();

		findViewById(R.id.btn_zt_refresh).setOnClickListener(this);

		userSpinner = (Spinner) findViewById(R.id.spinner_user);
		companySpinner = (Spinner) findViewById(R.id.spinner_db);
		branchSpinner = (Spinner) findViewById(R.id.spinner_branch);
		addressInput = (EditText) findViewById(R.id.address_input);
		serviceTypeSpinner = (Spinner) findViewById(R.id.service_dir_select);
		addressInput.setText(application.globalInfo.getWsAddress());
	}

	/**
	 * Compares the selected branch name with the stored current branch. The list must hold the
	 * selected position.
	 */
	public boolean isBranchChanged() {
		int selectedBranch = branchSpinner.getSelectedItemPosition();
		BranchInfoEntity branch = (BranchInfoEntity) branchList
				.get(selectedBranch);
		String branchName = branch.getBranchname();
		String oldBranch = application.globalInfo.getCurrentBranch();
		if (!branchName.equals(oldBranch)) {
			return true;
		}

		return false;
	}

	/**
	 * Compares the selected user's etype id with the stored current user id.
	 */
	public boolean isLoginUserChanged() {
		int selectedUser = userSpinner.getSelectedItemPosition();
		LoginUserEntity user = (LoginUserEntity) userList.get(selectedUser);
		String userid = user.getEtypeid();
		String oldUser = application.globalInfo.getCurrentUserId();
		if (!userid.equals(oldUser)) {
			return true;
		}
		return false;
	}

	/**
	 * Compares the selected company's full name with the stored current company.
	 */
	public boolean isOpinionChanged() {
		int current = companySpinner.getSelectedItemPosition();
		ZtDbInfoEntity zt = (ZtDbInfoEntity) ztList.get(current);
		String company = zt.getFullname();
		String oldCompany = application.globalInfo.getCurrentCompanyZt();

		if (!company.equals(oldCompany)) {
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			exit();
			break;
		case R.id.bt_refresh:
			handler.sendEmptyMessage(1);
			break;
		// An empty update date means no sync has been recorded, so the save goes ahead at once.
		// Otherwise a warning dialog appears only if rows are waiting to upload and the company,
		// branch or user selection differs. The || stops at the first check that returns true.
		case R.id.bt_save:
			String lastUpDate = application.globalInfo.getSystemUpdateDate();
			if (lastUpDate.equals("")) {
				saveConfig();
			} else {
				int needUpCount = new DataSyncBuilder(application)
						.getNeedUpCount();
				if (needUpCount > 0
						&& (isOpinionChanged() || isBranchChanged() || isLoginUserChanged())) {
					Dialog dialog = UiHelper.creatDialog(this,
							R.string.data_remind, application.globalInfo
									.getCurrentCompanyZt()
									+ "中尚有"
									+ needUpCount
									+ getResources().getString(
											R.string.data_sync_no_up_data));
					int[] positiveSpinerButtons = new int[] {
							DialogInterface.BUTTON_POSITIVE,
							DialogInterface.BUTTON_NEUTRAL };
					int[] positiveSpinerButtonRes = new int[] {
							R.string.tbn_ignore, R.string.tbn_change_no };
					UiHelper.addDialogButtons(dialog, positiveSpinerButtons,
							positiveSpinerButtonRes, dialogClickListener3);
					dialog.show();

				} else {
					saveConfig();
				}
			}

			break;
		// The position is checked against the list because getSelectedItemPosition can return a
		// negative value when nothing is selected.
		case R.id.btn_zt_refresh:
			if (ztList != null && ztList.size() > 0) {
				int selected = companySpinner.getSelectedItemPosition();
				if (selected >= 0 && selected < ztList.size()) {
					ZtDbInfoEntity ztEntity = (ZtDbInfoEntity) ztList
							.get(selected);
					// Message 5 carries the selected company's db name for the handler.
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("dbname", ztEntity.getDbname());
					msg.setData(b);
					msg.what = 5;
					handler.sendMessage(msg);
				}
			} else {
				UiHelper.showToasShort(this, R.string.tst_zt_select_empty);
			}
			break;
		case R.id.btn_branch_refresh:
			if (branchList != null && branchList.size() > 0) {
				int selected = branchSpinner.getSelectedItemPosition();
				if (selected >= 0 && selected < branchList.size()) {
					BranchInfoEntity ztEntity = (BranchInfoEntity) branchList
							.get(selected);
					// Message 3 carries the db name, read from the company spinner's tag, and the
					// branch id.
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("dbname", companySpinner.getTag().toString());
					b.putString("branchId", ztEntity.getBranchId() + "");
					msg.setData(b);
					msg.what = 3;
					handler.sendMessage(msg);
				}
			} else {
				UiHelper.showToasShort(this, R.string.tst_branch_select_empty);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.phone_setting_act);
		initView();
		setData();
	}

	/**
	 * Replaces all stored branch rows with the current in-memory list.
	 */
	public void saveBranchList() {
		BranchDao dao = new BranchDao(application);
		dao.clearAllBranchData();
		for (int i = 0; i < branchList.size(); i++) {
			BranchInfoEntity entity = (BranchInfoEntity) branchList.get(i);
			dao.insertBranch(entity);
		}
	}

	/**
	 * Shows the progress dialog, then checks company, branch and user in that order. Each failed
	 * check dismisses the dialog, shows a toast and returns. Each stage is stored before the next
	 * is checked, so if the branch check fails, the company list and selection are already saved.
	 * Adapter items are read as Strings at the same positions used for the entity lists.
	 */
	public void saveConfig() {
		showDialog(dialogId);

		int currentZt, currentBranch, currentUser;
		ArrayAdapter ztAdapter = (ArrayAdapter) companySpinner.getAdapter();
		ArrayAdapter branchAdapter = (ArrayAdapter) branchSpinner.getAdapter();
		ArrayAdapter userAdapter = (ArrayAdapter) userSpinner.getAdapter();
		if (ztAdapter == null || ztAdapter.getCount() <= 0) {
			dismissDialog(dialogId);
			UiHelper.showToasShort(this, R.string.tst_zt_select_empty);
			return;
		}
		currentZt = companySpinner.getSelectedItemPosition();
		String ztObject = StringUtil.toTrim((String) ztAdapter
				.getItem(currentZt));
		if (ztObject.equals("")) {
			UiHelper.showToasShort(this, R.string.tst_zt_select_empty);
			dismissDialog(dialogId);
			return;
		}
		saveZtList();
		ZtDbInfoEntity zt = (ZtDbInfoEntity) ztList.get(currentZt);
		// The selected company is marked by its order value, and the branch by its branch id.
		new ZtDbInfoDao(application).updateSelectedZt(zt.getOrder());

		if (branchAdapter == null || branchAdapter.getCount() <= 0) {
			dismissDialog(dialogId);
			UiHelper.showToastLong(this, R.string.initmessage6);
			return;
		}
		currentBranch = branchSpinner.getSelectedItemPosition();
		String branchObejct = (String) branchAdapter.getItem(currentBranch);
		if (StringUtil.toTrim(branchObejct).equals("")) {
			dismissDialog(dialogId);
			UiHelper.showToastLong(this, R.string.initmessage6);
			return;
		}
		saveBranchList();
		BranchInfoEntity branch = (BranchInfoEntity) branchList
				.get(currentBranch);
		new BranchDao(application).updateSelectedBranch(branch.getBranchId());
		if (userAdapter == null || userAdapter.getCount() <= 0) {
			dismissDialog(dialogId);
			UiHelper.showToastLong(this, R.string.tst_user_select_empty);
			return;
		}
		currentUser = userSpinner.getSelectedItemPosition();
		String userObject = (String) userAdapter.getItem(currentUser);
		if (StringUtil.toTrim(userObject).equals("")) {
			dismissDialog(dialogId);
			UiHelper.showToastLong(this, R.string.tst_user_select_empty);
			return;
		}
		saveUserList();
		LoginUserEntity user = (LoginUserEntity) userList.get(currentUser);
		new LoginUserDao(application).updateSelectedUser(user.getEtypeid());

		// On success the progress dialog is left showing, and SaveConfigTask runs with this
		// activity.
		startHomeActivity();
		SaveConfigTask s = new SaveConfigTask(this, null);
		s.execute();

	}

	/**
	 * Clears the stored users, then inserts each one through the DAO's insertZt method.
	 */
	public void saveUserList() {
		LoginUserDao dao = new LoginUserDao(application);
		dao.clearAllUserData();
		for (int i = 0; i < userList.size(); i++) {
			LoginUserEntity entity = (LoginUserEntity) userList.get(i);
			dao.insertZt(entity);
		}
	}

	/**
	 * Unlike the branch and user saves, this inserts each company without clearing the stored rows
	 * first.
	 */
	public void saveZtList() {
		ZtDbInfoDao dao = new ZtDbInfoDao(application);

		for (int i = 0; i < ztList.size(); i++) {
			ZtDbInfoEntity entity = (ZtDbInfoEntity) ztList.get(i);
			dao.insertZt(entity);
		}
	}

	@Override
	public void setData() {

		String serviceDir = application.globalInfo.getServiceDir();
		serviceDirs = getResources()
				.getStringArray(R.array.ServiceDir_US);

		ArrayAdapter adapter = new ArrayAdapter(this,
				R.layout.simple_spinner_item, getResources().getStringArray(
						R.array.ServiceDir_CN));
		serviceTypeSpinner.setAdapter(adapter);
		serviceTypeSpinner.setSelection(0);
		for (int i = 0; i < serviceDirs.length; i++) {
			if (serviceDirs[i].equals(serviceDir)) {
				serviceTypeSpinner.setSelection(i);
				break;
			}
		}

		// The handler is created before initList, because initList posts a message to it.
		handler = new SettingsHandler(this);
		companySpinner.setOnItemSelectedListener(new SettingsDbSelectListener(
				this));
		branchSpinner
				.setOnItemSelectedListener(new DbBranchSelectListener(this));
		// On a first login no lists are loaded and only a toast is shown. Otherwise all three
		// lists are read from local storage.
		firstLogin = getIntent().getBooleanExtra("isFirstLogin", false);
		if (firstLogin) {
			UiHelper.showToasShort(this, R.string.tst_settings_first_login);
		} else {
			initList();
		}
		addressInput.setText(application.globalInfo.getWsAddress());
		// The service type listener is attached after the initial selection has been set in code.
		serviceTypeSpinner
				.setOnItemSelectedListener(new ServiceDirSelectListener(this));

	}

	public void setVersionType() {

		serviceTypeSpinner.getSelectedItemPosition();

	}

}
