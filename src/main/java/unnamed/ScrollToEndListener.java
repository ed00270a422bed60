/*
 * Layout listener that scrolls the receipt screen down by one list-item height per detail row
 * added since the stored detail count.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.pribelix.qd.ui.taskinput.Activity_receiptDoc;

public final class ScrollToEndListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final Activity_receiptDoc activity;

	public ScrollToEndListener(Activity_receiptDoc activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		int itemHeight = GraphicUtils.getListItemHeight(Activity_receiptDoc.getGoodsListView(activity));
		// Only a positive stored count triggers a scroll. It is turned into the number of added
		// rows, then reset to 0 so later layouts skip it. For example, 3 stored, 5 details and an
		// item height of 80 scroll by 160.
		if(Activity_receiptDoc.getDetailCount(activity)>0){
			Activity_receiptDoc.setDetailCount(activity,Activity_receiptDoc.getReceiptEntity(activity).getDetails()
					.size() - Activity_receiptDoc.getDetailCount(activity));
			Activity_receiptDoc.getScrollView(activity).smoothScrollBy(0, itemHeight
					* Activity_receiptDoc.getDetailCount(activity));
			Activity_receiptDoc.setDetailCount(activity,0);
		}
	}
}
