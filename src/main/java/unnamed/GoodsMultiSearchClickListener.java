/*
 * Click handler that opens the shared SearchPanel, obtained from the application, in multi-goods
 * search mode. It passes the test activity's base activity, its owner context and its first input
 * field to the panel.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.android.conf.MyApplication;
import com.pribelix.qd.common.MyConst.SEARCH_TYPE;
import com.pribelix.qd.ui.panelTools.testActivity;

public final class GoodsMultiSearchClickListener implements View.OnClickListener {
	final testActivity activity;

	public GoodsMultiSearchClickListener(testActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SearchPanel
				.getInstance((MyApplication) activity.getApplication())
				.showPanel(testActivity.getBaseActivity(activity),
						testActivity.getOwnerContext(activity),
						SEARCH_TYPE.SEARCH_GOODS_MULTI,
						testActivity.getFirstInput(activity));
	}
}
