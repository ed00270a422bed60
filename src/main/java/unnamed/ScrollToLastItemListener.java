/*
 * Global layout callback that scrolls the order detail scroll view down by one item height for
 * each goods row added since the activity recorded its goods count.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.pribelix.qd.ui.taskinput.Activity_TaskInputOrderDetail;

public final class ScrollToLastItemListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final Activity_TaskInputOrderDetail activity;

	public ScrollToLastItemListener(Activity_TaskInputOrderDetail order) {
		activity = order;
	}

	@Override
	public void onGlobalLayout() {
		int itemHeight = GraphicUtils
				.getListItemHeight(Activity_TaskInputOrderDetail.getListView(this.activity));// 每个列表项的高度
		int gcount = Activity_TaskInputOrderDetail
				.getGoodsCount(this.activity);

		if (gcount > 0) {
			// The stored count holds the row total before new goods arrived and is replaced by the
			// number of new rows. For example, 5 old rows and 8 details give 3, so the view
			// scrolls by 3 item heights.
			Activity_TaskInputOrderDetail.setGoodsCount(this.activity, Activity_TaskInputOrderDetail.getOrder(
					this.activity).getDetails().size()
					- Activity_TaskInputOrderDetail
							.getGoodsCount(this.activity));

			Activity_TaskInputOrderDetail
					.getScrollView(this.activity)
					.smoothScrollBy(
							0,
							itemHeight
									* Activity_TaskInputOrderDetail
											.getGoodsCount(this.activity));

			// Resetting to 0 keeps later layout passes from scrolling again until a new count is
			// stored.
			Activity_TaskInputOrderDetail.setGoodsCount(this.activity, 0);
		}
	}
}
