/*
 * On click, passes the row's cancelButton to the activity's onListener, rather than the view that
 * was clicked.
 */
package unnamed;

import android.view.View;

/* Listener for Holder */
final class HolderClickListener implements View.OnClickListener {
	final OrderLineItemView holder;

	HolderClickListener(OrderLineItemView holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.adapter.activity.onListener(holder.cancelButton);
	}
}
