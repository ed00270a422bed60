/*
 * Click handler that ignores its view and reports the row handler's remove button to the adapter's
 * activity.
 */
package unnamed;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
	final DetailRowHandler owner;

	MoreClickListener(DetailRowHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.goodsListAdapter.activity.onListener(owner.removeButton);
	}
}
