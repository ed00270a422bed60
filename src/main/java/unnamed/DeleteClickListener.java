/*
 * Click handler that passes the clicked view to the row handler's adapter to delete.
 */
package unnamed;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final DetailRowHandler owner;

	DeleteClickListener(DetailRowHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.goodsListAdapter.deleteGoods(v);
	}
}
