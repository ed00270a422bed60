/*
 * After each layout pass, if the sell order detail screen has a positive pending index, this
 * scrolls its scroll view down one list item height for each detail added beyond that index, then
 * resets the index to 0.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.pribelix.qd.ui.taskinput.Activity_sellOrderDetail;

/**
 * 详细列表新增条目事件
 */
public final class SellOrderDetailScrollListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final Activity_sellOrderDetail activity;

	public SellOrderDetailScrollListener(Activity_sellOrderDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {

		int height = GraphicUtils.getListItemHeight(Activity_sellOrderDetail
				.getDetailList(activity));

		if (Activity_sellOrderDetail.getPendingIndex(activity) > 0) {

			// For example, a pending index of 4 with 6 details gives 2, so the view scrolls two
			// item heights.
			Activity_sellOrderDetail.setPendingIndex(activity,
					Activity_sellOrderDetail.getOrder(activity).getDetails().size()
							- Activity_sellOrderDetail.getPendingIndex(activity));
			Activity_sellOrderDetail.getScrollView(activity).smoothScrollBy(
					0,
					height
							* Activity_sellOrderDetail
									.getPendingIndex(activity));
			Activity_sellOrderDetail.setPendingIndex(activity, 0);
		}
	}
}
