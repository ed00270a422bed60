package unnamed;

import android.view.View;

final class ItemClickListener2 implements View.OnClickListener {
	final GoodsViewHolder owner;

	ItemClickListener2(GoodsViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.adapter.itemListener.onListener(owner.confirmButton);
	}
}
