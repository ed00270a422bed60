/*
 * On click, passes the panel's anchor view and selected goods to its activity, then dismisses the
 * panel.
 */
package unnamed;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final SearchPanel owner;

	ConfirmClickListener(SearchPanel b) {
		owner = b;
	}

	@Override
	public void onClick(View v) {
		owner.activity.onListener(owner.anchorView, owner.selectedGoodsList);
		owner.dismissPanel();
	}
}
