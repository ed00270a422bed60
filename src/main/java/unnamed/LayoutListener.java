/*
 * Records SearchPanel's measured width and height after a layout pass, and unregisters itself
 * first so that this runs only once.
 */
package unnamed;

import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SearchPanel owner;

	LayoutListener(SearchPanel searchPanel) {
		owner = searchPanel;
	}

	@Override
	public void onGlobalLayout() {
		owner.panelView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		owner.panelHeight = owner.panelView.getMeasuredHeight();
		owner.panelWidth = owner.panelView.getMeasuredWidth();

	}
}
