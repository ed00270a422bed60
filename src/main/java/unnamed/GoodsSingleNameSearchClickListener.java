/*
 * Click handler that opens the shared SearchPanel, obtained from the application, in single-name
 * goods search mode. It passes the test activity's base activity, its owner context and its second
 * input field to the panel.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.ui.panelTools.testActivity;

public final class GoodsSingleNameSearchClickListener implements
		View.OnClickListener {
	final testActivity activity;

	public GoodsSingleNameSearchClickListener(testActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SearchPanel.getInstance(
				(MyApplication) activity.getApplication()).showPanel(
				testActivity.getBaseActivity(activity),
				testActivity.getOwnerContext(activity),SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME,
				testActivity.getSecondInput(activity));
	}
}
