/*
 * Click listener that hands the clicked view to the row adapter's deleteGoods.
 */
package unnamed;

import android.view.View;

/* Listener for delete Goods button */
final class DeleteGoodsClickListener2 implements View.OnClickListener {
	final OrderLineItemView holder;

	DeleteGoodsClickListener2(OrderLineItemView holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The tag's text must parse as an integer; otherwise parseInt throws and deleteGoods is
		// never reached.
		Integer rowPosition = Integer.parseInt(v.getTag().toString());
		holder.adapter.deleteGoods(v);
	}
}
