/*
 * Keeps SearchPanel's results in step with its search box: every text change reruns serchSQL with
 * the trimmed text and 0, and after each change the clear button is shown only while the box holds
 * text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher3 implements TextWatcher {
	final SearchPanel owner;


	SearchTextWatcher3(SearchPanel searchPanel) {
		owner = searchPanel;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		final String key = s.toString().trim();
		owner.serchSQL(key, 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String inputString = owner.searchInput.getText().toString();
		if (inputString != null && inputString.length() > 0) {
			owner.clearButton.setVisibility(View.VISIBLE);
		} else {
			owner.clearButton.setVisibility(View.GONE);
		}
	}
}
