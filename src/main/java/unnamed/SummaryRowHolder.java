/*
 * Holds the three text views of one AtypeGridAdapter row; each update call adds one more
 * HeightSyncListener, bound to this holder, to subtitleView's layout observer.
 */
package unnamed;

import android.widget.TextView;

public class SummaryRowHolder {
	final AtypeGridAdapter owner;

	public SummaryRowHolder(AtypeGridAdapter owner) {
		this.owner = owner;
	}

	public TextView titleView;
	public TextView valueView;
	public TextView subtitleView;

	public void update() {
		subtitleView.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeightSyncListener(this));
	}
}
