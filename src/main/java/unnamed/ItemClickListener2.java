/*
 * Click handler that ignores its view and reports the row handler's confirm button to the
 * adapter's activity.
 */
package unnamed;

import android.view.View;

final class ItemClickListener2 implements View.OnClickListener {
	final DetailRowHandler owner;

	ItemClickListener2(DetailRowHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.goodsListAdapter.activity.onListener(owner.confirmButton);
	}
}
