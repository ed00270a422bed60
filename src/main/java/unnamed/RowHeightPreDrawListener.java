/*
 * Matches row heights before drawing. For each odd position, the row is compared with the row at
 * the position before it, and whichever is shorter is given the taller height. The holder supplies
 * the position, tagged on subtitleView, and the row's root view, tagged on contentView.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/**
 * 行高同步
 *
 */
final class RowHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener

{
    final ItemViewHolder holder;

    RowHeightPreDrawListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        int curRowPos = (Integer) holder.subtitleView.getTag();
        // Only odd positions run the check, so each pair is adjusted once, from its second member.
        // Position 0 and even positions are skipped.
        if ((curRowPos > 0) && ((curRowPos % 2) == 1)) {
            int h2 = ((View) holder.contentView.getTag()).getHeight();
            // getChildAt counts visible children, so the first visible position is taken off.
            View prevView = holder.owner.gridView.getChildAt(curRowPos - 1
                    - holder.owner.gridView.getFirstVisiblePosition());
            // The previous row may not be laid out as a child, for example when it has scrolled
            // off screen. In that case no height changes.
            if (prevView != null) {
                int h1 = prevView.getHeight();
                // Equal heights are left unchanged. Otherwise, row heights of 80 and 120 both end
                // up at 120.
                if (h2 > h1) {
                    prevView.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, h2));
                } else if (h2 < h1) {
                    ((View) holder.contentView.getTag())
                            .setLayoutParams(new AbsListView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, h1));
                }
            }
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}
