package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches an order row's remark: each change is copied into the row's entity.
 */
final class SearchTextWatcher implements TextWatcher {
	final OrderLineItemView holder;

	SearchTextWatcher(OrderLineItemView holder) {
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
		holder.adapter.uiToEnity(holder, holder.watchedLabel,
				(Integer) holder.watchedLabel.getTag());
	}
}
