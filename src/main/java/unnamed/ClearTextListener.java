/*
 * Empties the SearchPanel search input when clicked.
 */
package unnamed;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
	final SearchPanel owner;

	ClearTextListener(SearchPanel searchPanel) {
		owner = searchPanel;
	}

	@Override
	public void onClick(View v) {
		owner.searchInput.setText("");
	}
}
