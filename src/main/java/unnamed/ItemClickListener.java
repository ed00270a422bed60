/*
 * Forwards a click to the owning view's adapter activity, passing that owner's detailLabel to
 * onListener.
 */
package unnamed;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final OrderLineItemView owner;

    ItemClickListener(OrderLineItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.activity.onListener(owner.detailLabel);
    }
}
