/*
 * Handles messages for the settings screen, which has three spinners for companies, branches and
 * users. Some codes start background tasks for saving, loading users or loading branches. Result
 * codes read a list from the ServiceResponse singleton's tag, store it on the screen, rebuild that
 * spinner's adapter from entity names, and select the entry flagged as selected. A failed result
 * is passed on as -2 to the screen's handler, and the stored list is left unchanged.
 */
package unnamed;

import com.pribelix.qd.R;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.pribelix.qd.datainfo.entity.BranchInfoEntity;
import com.pribelix.qd.datainfo.entity.LoginUserEntity;
import com.pribelix.qd.datainfo.entity.ZtDbInfoEntity;
import com.pribelix.qd.ui.settings.ActivitySettings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Codes: 0 rebuilds the spinners from the loaded lists, and 1 saves. 3 and 5 start the user and
 * branch loads. 2, 4 and 6 take company, user and branch results from the shared ServiceResponse. -1
 * and -2 show toasts.
 */
public final class SettingsHandler extends Handler {
	/**
	 * The settings screen, whose lists, spinners and handler are read and replaced through static
	 * accessors on ActivitySettings.
	 */
	final ActivitySettings settings;

	public SettingsHandler(ActivitySettings settings) {
		super();
		this.settings = settings;
	}

	/**
	 * Runs on the thread of the looper this handler was created with, and reads the screen's state
	 * directly in every case.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			// 刷新账套、分支机构和用户列表
			if (ActivitySettings.getZtList(settings) == null
					|| ActivitySettings.getZtList(settings).size() <= 0) {
				// 初始化列表
				ActivitySettings.setZtList(settings, new LinkedList());
				// With no companies, the list is reset to an empty LinkedList and the company and
				// user spinners get empty adapters. The branch spinner is left unchanged, and the
				// case ends early.
				ArrayAdapter emptyComAdapter = new ArrayAdapter(settings,
						R.layout.support_simple_spinner_dropdown_item,
						new String[0]);
				ActivitySettings.getCompanySpinner(settings).setAdapter(
						emptyComAdapter);
				ArrayAdapter emptyUserAdapter = new ArrayAdapter(settings,
						R.layout.support_simple_spinner_dropdown_item,
						new String[0]);
				ActivitySettings.getUserSpinner(settings).setAdapter(
						emptyUserAdapter);
				break;
			}
			// 将公司数据添加到列表中
			String[] ztFullnames = new String[ActivitySettings.getZtList(settings)
					.size()];
			// -1 means no company is flagged, and then setSelection is skipped. If several are
			// flagged, the last one wins.
			int selectedZtIndex = -1;
			for (int i = 0; i < ztFullnames.length; i++) {
				ZtDbInfoEntity ztEntity = (ZtDbInfoEntity) ActivitySettings
						.getZtList(settings).get(i);
				ztFullnames[i] = ztEntity.getFullname();
				// 记录选定的位置
				if (ztEntity.isSelected()) {
					selectedZtIndex = i;
				}
			}
			ArrayAdapter ztAdapter = new ArrayAdapter(settings,
					R.layout.support_simple_spinner_dropdown_item,
					ztFullnames);
			ActivitySettings.getCompanySpinner(settings).setAdapter(ztAdapter);
			if (selectedZtIndex >= 0) {
				ActivitySettings.getCompanySpinner(settings).setSelection(
						selectedZtIndex);
			}
			// 将分支机构数据添加到列表中
			if (ActivitySettings.getBranchList(settings) == null) {
				// 设置空的数组
				ActivitySettings.setBranchList(settings, new ArrayList());
			}
			String[] allBranchNames = new String[ActivitySettings
					.getBranchList(settings).size()];
			int selectedAllBranchIndex = -1;
			for (int i = 0; i < allBranchNames.length; i++) {
				BranchInfoEntity branchEntity = (BranchInfoEntity) ActivitySettings
						.getBranchList(settings).get(i);
				allBranchNames[i] = branchEntity.getBranchname();
				// 记录选定的位置
				if (branchEntity.isSelected()) {
					selectedAllBranchIndex = i;
				}
			}
			ArrayAdapter branchAdapter = new ArrayAdapter(settings,
					R.layout.support_simple_spinner_dropdown_item,
					allBranchNames);
			// Branches and users repeat the company logic, but a null list is replaced with an
			// empty one instead of ending the case early.
			ActivitySettings.getBranchSpinner(settings).setAdapter(branchAdapter);
			if (selectedAllBranchIndex >= 0) {
				ActivitySettings.getBranchSpinner(settings).setSelection(
						selectedAllBranchIndex, true);
			}
			// 将用户数据添加到列表中
			if (ActivitySettings.getUserList(settings) == null) {
				// 设置空的数组
				ActivitySettings.setUserList(settings, new ArrayList());
			}
			String[] allUserFullnames = new String[ActivitySettings
					.getUserList(settings).size()];
			int selectedAllUserIndex = -1;
			for (int i = 0; i < allUserFullnames.length; i++) {
				LoginUserEntity userEntity = (LoginUserEntity) ActivitySettings
						.getUserList(settings).get(i);
				allUserFullnames[i] = userEntity.getEfullname();
				// 记录选定的位置
				if (userEntity.isSelected()) {
					selectedAllUserIndex = i;
				}
			}
			ArrayAdapter userAdapter = new ArrayAdapter(settings,
					R.layout.support_simple_spinner_dropdown_item,
					allUserFullnames);
			ActivitySettings.getUserSpinner(settings).setAdapter(userAdapter);
			if (selectedAllUserIndex >= 0) {
				ActivitySettings.getUserSpinner(settings).setSelection(
						selectedAllUserIndex, true);
			}
			break;
		}
		// Each save message creates a new SettingsSaveTask, because an AsyncTask instance can be
		// executed only once.
		case 1:
			// 保存设置
			SettingsSaveTask saveSetTask = new SettingsSaveTask(settings);
			saveSetTask.execute();
			break;
		// A company load result replaces the whole company list. Only the company spinner is
		// rebuilt here; branches and users change through their own codes.
		case 2:
			// 加载账套信息成功
			ServiceResponse instance = ServiceResponse.getInstance();
			// messageType 1 marks an error. It is passed to handler1 as -2, which reads the text
			// from the same ServiceResponse.
			if (instance.getMessageType() == 1) {
				// 执行出错
				ActivitySettings
						.getHandler(settings)
						.sendEmptyMessage(-2);
				break;
			}
			// 设置列表信息
			ArrayList ztListTmp = (ArrayList) instance.getTag();
			ActivitySettings.setZtList(settings, ztListTmp);
			if (ActivitySettings.getZtList(settings) == null
					|| ActivitySettings.getZtList(settings).size() <= 0) {
				// 初始化列表
				ActivitySettings.setZtList(settings, new LinkedList());
				// Handles an empty or missing result the same way as case 0: empty company and
				// user spinners.
				String[] subZtFullnames = new String[0];
				ArrayAdapter comAdapter = new ArrayAdapter(settings,
						R.layout.support_simple_spinner_dropdown_item,
						subZtFullnames);
				ActivitySettings.getCompanySpinner(settings).setAdapter(
						comAdapter);
				ArrayAdapter emptyAdapter = new ArrayAdapter(settings,
						R.layout.support_simple_spinner_dropdown_item,
						subZtFullnames);
				ActivitySettings.getUserSpinner(settings).setAdapter(
						emptyAdapter);
				break;
			}
			// 将公司数据添加到列表中
			String[] subZtFullnames = new String[ActivitySettings.getZtList(settings)
					.size()];
			// Unlike case 0, the index starts at 0, so the first company is selected when none is
			// flagged. With three companies and only the second flagged, index 1 is selected.
			int selectedIndex = 0;
			for (int i = 0; i < subZtFullnames.length; i++) {
				ZtDbInfoEntity tmpEntity = (ZtDbInfoEntity) ActivitySettings
						.getZtList(settings).get(i);
				subZtFullnames[i] = tmpEntity.getFullname();
				// 记录选定的位置
				if (tmpEntity.isSelected()) {
					selectedIndex = i;
				}
			}
			ArrayAdapter comAdapter = new ArrayAdapter(settings,
					R.layout.support_simple_spinner_dropdown_item,
					subZtFullnames);
			ActivitySettings.getCompanySpinner(settings).setAdapter(comAdapter);
			ActivitySettings.getCompanySpinner(settings).setSelection(
					selectedIndex);
			break;
		case 4:
			// 加载用户信息成功
			ServiceResponse instance1 = ServiceResponse.getInstance();
			if (instance1.getMessageType() == 1) {
				// 执行出错
				ActivitySettings
						.getHandler(settings)
						.sendEmptyMessage(-2);
				break;
			}
			// 设置列表信息
			ActivitySettings.setUserList(settings, (List) instance1.getTag());
			if (ActivitySettings.getUserList(settings) == null) {
				// 设置空的数组
				ActivitySettings.setUserList(settings, new ArrayList());
			}
			String[] userFullnames = new String[ActivitySettings
					.getUserList(settings).size()];
			// Starts at 0, so with no flagged user the first user is selected; among several
			// flagged users, the last one wins.
			int selectUserIndex = 0;
			for (int i = 0; i < userFullnames.length; i++) {
				LoginUserEntity loginUserEntity = (LoginUserEntity) ActivitySettings
						.getUserList(settings).get(i);
				userFullnames[i] = loginUserEntity.getEfullname();
				// 记录选定的位置
				if (loginUserEntity.isSelected()) {
					selectUserIndex = i;
				}
			}
			ArrayAdapter adapter3 = new ArrayAdapter(settings,
					R.layout.support_simple_spinner_dropdown_item,
					userFullnames);
			ActivitySettings.getUserSpinner(settings).setAdapter(adapter3);
			ActivitySettings.getUserSpinner(settings).setSelection(
					selectUserIndex, true);
			break;
		case 3:
			// Both values come from the message bundle and are passed to the task in the order
			// dbname, then branchId.
			String dbnameUserTag = msg.getData().getString("dbname");
			String branchId = msg.getData().getString("branchId");
			// 加载用户列表
			UserListLoadTask userListLoadTask = new UserListLoadTask(settings);
			userListLoadTask.execute(dbnameUserTag, branchId);
			break;
		// Mirrors case 4 for branches. The tag list is stored, null becomes empty, and the last
		// flagged branch is selected, or else the first.
		case 6:
			// 加载分支机构信息成功
			ServiceResponse instance2 = ServiceResponse.getInstance();
			if (instance2.getMessageType() == 1) {
				// 执行出错
				ActivitySettings
						.getHandler(settings)
						.sendEmptyMessage(-2);
				break;
			}
			// 设置列表信息
			ActivitySettings.setBranchList(settings,
					(List) instance2.getTag());
			if (ActivitySettings.getBranchList(settings) == null) {
				// 设置空的数组
				ActivitySettings.setBranchList(settings, new ArrayList());
			}
			String[] branchNames = new String[ActivitySettings
					.getBranchList(settings).size()];
			int selectedBranchIndex = 0;
			for (int i = 0; i < branchNames.length; i++) {
				BranchInfoEntity branchInfoEntity = (BranchInfoEntity) ActivitySettings
						.getBranchList(settings).get(i);
				branchNames[i] = branchInfoEntity.getBranchname();
				// 记录选定的位置
				if (branchInfoEntity.isSelected()) {
					selectedBranchIndex = i;
				}
			}
			ArrayAdapter adapter2 = new ArrayAdapter(settings,
					R.layout.support_simple_spinner_dropdown_item, branchNames);
			ActivitySettings.getBranchSpinner(settings).setAdapter(adapter2);
			ActivitySettings.getBranchSpinner(settings).setSelection(
					selectedBranchIndex, true);
			break;
		case 5:
			// This is the message SettingsDbSelectListener sends when a different company is
			// picked. The dbname from its bundle is passed to BranchListLoadTask.
			String dbnameBranchTag = msg.getData().getString("dbname");
			// 加载分支机构列表
			BranchListLoadTask branchTask = new BranchListLoadTask(settings);
			branchTask.execute(dbnameBranchTag);
			break;
		case -1:
			// 显示资源中的提示信息
			Resources res = settings.getResources();
			// arg1 must be a string resource id; any other value makes getString throw.
			String msgInfo = res.getString(msg.arg1);
			UiHelper.showToasShort(settings, msgInfo);
			break;
		case -2:
			// The error text comes from the shared ServiceResponse, not from the message.
			ServiceResponse instance4 = ServiceResponse.getInstance();
			// 获得错误的原因
			String flag = instance4.getContentString(settings.application);
			UiHelper.showToasShort(settings, flag);
			break;
		}
	}
}
