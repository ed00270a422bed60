/*
 * Reacts to the company spinner on the settings screen. The picked entry is found by its index in
 * the screen's company list, and its dbname is compared with the company the application currently
 * uses.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.datainfo.entity.ZtDbInfoEntity;
import com.pribelix.qd.ui.settings.ActivitySettings;

/**
 * When a company is picked, sends what 5 with its dbname to the screen's handler.
 */
public final class SettingsDbSelectListener implements AdapterView.OnItemSelectedListener {
	final ActivitySettings settings;

	public SettingsDbSelectListener(ActivitySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onItemSelected(AdapterView arg0, View v, int index, long keyId) {

		// 得到账套信息
		ZtDbInfoEntity entitySelected = (ZtDbInfoEntity) ActivitySettings
				.getZtList(settings).get(index);
		String branchIdSelected = entitySelected != null ? ""
				+ entitySelected.getDbname() : "";
		String branchIdSet = settings.application.globalInfo
				.getCurrentCompanyDbName();
		// 记录选定的账套信息
		ActivitySettings.getCompanySpinner(settings).setTag(
				entitySelected.getDbname());
		// Only a change of company asks the handler to load that company's branches. Reselecting
		// the current company sends nothing.
		if (!branchIdSelected.equals(branchIdSet)) {
			// 发送加载数据命令
			Message msg = new Message();
			Bundle data1 = new Bundle();
			data1.putString("dbname", entitySelected.getDbname());
			ActivitySettings.getCompanySpinner(settings).setTag(
					entitySelected.getDbname());
			msg.setData(data1);
			msg.what = 5;
			ActivitySettings.getHandler(settings).sendMessage(msg);
		}

	}

	@Override
	public void onNothingSelected(AdapterView arg0) {

	}
}
