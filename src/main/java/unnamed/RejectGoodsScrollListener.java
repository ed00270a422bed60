/*
 * After each layout pass, if a positive goods count is stored, this scrolls the goods scroll view
 * down past the rows added since that count was stored. It then resets the count to 0, so the
 * scroll happens only once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_sell;

/**
 * 详细信息列表滚动事件
 */
public final class RejectGoodsScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final Activity_rejectgoods_sell activity;

	public RejectGoodsScrollListener(Activity_rejectgoods_sell activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		int height = GraphicUtils.getListItemHeight(Activity_rejectgoods_sell
				.getGoodsListView(activity));

		if (Activity_rejectgoods_sell.getLastGoodsCount(activity) > 0) {
			// Replaces the stored count with the number of new rows; with 3 stored and 5 details
			// it becomes 2, so the view scrolls two row heights.
			Activity_rejectgoods_sell.setLastGoodsCount(
					activity,
					Activity_rejectgoods_sell.getDlyndxEntity(activity)
							.getDetails()
							.size()
							- Activity_rejectgoods_sell.getLastGoodsCount(activity)

			);

			Activity_rejectgoods_sell
					.getScrollView(activity).smoothScrollBy(
							0,
							height * Activity_rejectgoods_sell
									.getLastGoodsCount(activity)
					);
			Activity_rejectgoods_sell
					.setLastGoodsCount(activity, 0
					);
		}
	}
}
