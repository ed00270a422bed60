/*
 * Layout listener that gives a grid cell and the cell before it the same height, growing whichever
 * is shorter to match the taller one.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/*************************************************
Description:调整行对应高度保证左侧第一项名字高度与右侧的高度一致
**************************************************/
final class RowHeightSync implements ViewTreeObserver.OnGlobalLayoutListener
{
	final DetailRowHolder2 holder;

	RowHeightSync(DetailRowHolder2 holder)
	{
		this.holder = holder;
	}

	@Override
	public void onGlobalLayout() {

		int postion = (Integer) holder.valueView.getTag();
		// Only odd positions are handled, each paired with the position before it. For example,
		// position 5 with first visible position 2 reads child 2. Equal heights change nothing.
		if (postion > 0 && postion % 2 == 1 ) {
			View adjustView = (View) holder.subtitleView.getTag();
			int h1 = adjustView.getHeight();
			View h2View = holder.owner.gridView.getChildAt(postion - 1
					- holder.owner.gridView.getFirstVisiblePosition());
			if (h2View != null) {
				int h2 = h2View.getHeight();
				if (h1 > h2) {
					h2View.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
							h1));
				} else if (h1 < h2) {
					adjustView.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.FILL_PARENT, h2));
				}
			}
		}
	}
}
