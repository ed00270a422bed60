package unnamed;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final GoodsViewHolder owner;

	DeleteClickListener(GoodsViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.adapter.deleteGoods(v);
	}
}
