/*
 * On each global layout, matches the height of an odd-position grid cell with the cell at the
 * preceding even position. Both views are re-laid out at the taller of the two heights, and equal
 * heights are left alone.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

final class HeightSyncListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final SummaryRowHolder holder;

	HeightSyncListener(SummaryRowHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onGlobalLayout() {
		// The tag holds the adapter position. Position 0 and all even positions are skipped
		// because they are the left item of a pair.
		int pos = (Integer) holder.valueView.getTag();
		if (pos > 0 && pos % 2 == 1) {
			View valueLabel = (View) holder.subtitleView.getTag();
			int sub = valueLabel.getHeight();
			// Subtracting the first visible position converts the adapter position into a child
			// index. A null child means the partner is off-screen.
			View prev = holder.owner.gridView.getChildAt(pos - 1
					- holder.owner.gridView.getFirstVisiblePosition());
			if (prev != null) {
				int pre = prev.getHeight();
				if (sub > pre) {
					prev.setLayoutParams(new AbsListView.LayoutParams(
							LayoutParams.FILL_PARENT, sub));
				} else if (sub < pre) {
					valueLabel.setLayoutParams(new AbsListView.LayoutParams(
							LayoutParams.FILL_PARENT, pre));
				}
			}
		}
	}
}
