package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 货品行备注的输入监听：每次修改后把备注写回该行的货品
 */
final class SearchTextWatcher2 implements TextWatcher {
	final DetailRowHandler owner;

	SearchTextWatcher2(DetailRowHandler owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The row index is the remark view's tag, set by the adapter on every bind.
		owner.goodsListAdapter.uiToEnity(owner, owner.searchText, (Integer) owner.searchText.getTag());
	}
}
