/*
 * Layout listener that evens out the heights of paired grid items. The holder's subtitleView tag
 * carries the item's position and its titleView tag the item view. For odd positions it compares
 * the item with the one just before it and stretches the shorter of the two to the taller height.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

final class RowHeightSyncListener3
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final DeferredViewHolder holder;

  RowHeightSyncListener3(DeferredViewHolder holder)
  {
    this.holder = holder;
  }

  @Override
  public void onGlobalLayout()
  {
    int position = ((Integer)this.holder.subtitleView.getTag()).intValue();
    if ((position > 0) && (position % 2 == 1))
    {
      View itemView = (View)this.holder.titleView.getTag();
      int itemHeight = itemView.getHeight();
      // getChildAt takes an index among visible children, so the first visible position is
      // subtracted. It returns null when the earlier item is scrolled off, and then nothing
      // changes.
      View previousView = this.holder.owner.gridView.getChildAt(position - 1 - this.holder.owner.gridView.getFirstVisiblePosition());
      if (previousView != null)
      {
        int previousHeight = previousView.getHeight();
        // -1 is MATCH_PARENT for the width. Equal heights are left alone.
        if (itemHeight > previousHeight)
          previousView.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight));
        else if (itemHeight < previousHeight)
          itemView.setLayoutParams(new AbsListView.LayoutParams(-1, previousHeight));
      }
    }
  }
}
