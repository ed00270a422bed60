/*
 * Scrolls the order screen after a layout pass so that newly added detail rows come into view. It
 * uses detailsCount in the activity as a one-shot marker.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.pribelix.qd.ui.taskinput.Activity_payDoc;

/**
 * 窗体布局监听器
 */
public final class PayDocLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	/**订单Activity*/
	final Activity_payDoc payDocActivity;

	public PayDocLayoutListener(
			Activity_payDoc payDocActivity) {
		this.payDocActivity = payDocActivity;
	}

	@Override
	public void onGlobalLayout() {
		int scrollHeight = GraphicUtils.getListItemHeight(Activity_payDoc.getGoodsList(this.payDocActivity));
		// This runs on every layout pass, so only a positive count scrolls; resetting the count to
		// 0 stops later passes from scrolling again.
		if (Activity_payDoc.getDetailsCount(this.payDocActivity) > 0) {
			// Example: a detailsCount of 5 with 7 details gives 2, so the view scrolls by twice
			// the item height.
			Activity_payDoc.setDetailsCount(this.payDocActivity, Activity_payDoc
					.getDlyndx2(this.payDocActivity).getDetails().size()
					- Activity_payDoc.getDetailsCount(this.payDocActivity));
			Activity_payDoc.getScrollView(this.payDocActivity).smoothScrollBy(0,
					scrollHeight
							* Activity_payDoc.getDetailsCount(this.payDocActivity));
			Activity_payDoc.setDetailsCount(this.payDocActivity, 0);
		}
	}
}
