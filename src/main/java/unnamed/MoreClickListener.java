package unnamed;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
	final GoodsViewHolder owner;

	MoreClickListener(GoodsViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.adapter.itemListener.onListener(owner.removeButton);
	}
}
