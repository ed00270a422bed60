/*
 * After each layout pass, scrolls the reject-goods screen down past goods rows added since the
 * activity recorded its old count.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_input;

public final class RejectGoodsLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final Activity_rejectgoods_input activity;

	public RejectGoodsLayoutListener(
			Activity_rejectgoods_input activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {

		ListView goodsListView = Activity_rejectgoods_input.getGoodsListView(activity);
		int itemHeight = GraphicUtils
				.getListItemHeight(goodsListView);
		// A positive old count marks a pending scroll. The count is briefly replaced by the number
		// of added rows, and the view scrolls by that many item heights. For example, an old count
		// of 3 with 5 details gives a scroll of 2 item heights.
		if (Activity_rejectgoods_input.getOldGoodsCount(activity) > 0) {
			int addGoodsCount = Activity_rejectgoods_input.getDlyndxEntity(activity).getDetails()
					.size();
			Activity_rejectgoods_input.setOldGoodsCount(activity,addGoodsCount
					- Activity_rejectgoods_input.getOldGoodsCount(activity));
			Activity_rejectgoods_input.getScrollView(activity).smoothScrollBy(0,
					itemHeight * Activity_rejectgoods_input.getOldGoodsCount(activity));
			// Reset to 0 so later layout passes do not scroll again.
			Activity_rejectgoods_input.setOldGoodsCount(activity, 0);
		}
	}
}
