package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches an account row's remark: each change is copied into the row's entity.
 */
final class RemarkTextWatcher implements TextWatcher {
	final GoodsRowHolder holder;

	RemarkTextWatcher(GoodsRowHolder holder) {
		this.holder = holder;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		holder.owner.uiToEnity(holder, holder.remarkView,
				(Integer) holder.remarkView.getTag());
	}
}
