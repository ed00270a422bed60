/*
 * Holds the three text views of one StockGridAdapter row; each update call adds one more
 * RowHeightSync, bound to this holder, to valueView's layout observer.
 */
package unnamed;

import android.widget.TextView;

public class DetailRowHolder2 {
	final StockGridAdapter owner;

	public DetailRowHolder2(StockGridAdapter owner) {
		this.owner = owner;
	}
	public TextView titleView;
	public TextView subtitleView;
	public TextView valueView;

	public void update() {
		valueView.getViewTreeObserver().addOnGlobalLayoutListener(
				new RowHeightSync(this));
	}
}
