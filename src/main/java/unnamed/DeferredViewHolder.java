/*
 * Holds one row's icon and text views for the GridStateAdapter owner; update defers its work to a
 * RowHeightSyncListener3 registered on the title view's global-layout observer.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class DeferredViewHolder {

    public ImageView iconView;
    public TextView titleView, statusView;
    public TextView subtitleView;
    public TextView valueView;

    final GridStateAdapter owner;

    public DeferredViewHolder(GridStateAdapter owner) {
        this.owner = owner;
    }

    /**
     * Each call registers another listener on the title view's tree observer, so the layout views
     * must already be assigned before calling.
     */
    public void update() {
        this.titleView.getViewTreeObserver().addOnGlobalLayoutListener(new RowHeightSyncListener3(this));

    }

}
