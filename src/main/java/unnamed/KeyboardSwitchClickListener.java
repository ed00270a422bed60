package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * The result list's keyboard button: closes the list and opens the key panel again for the same
 * search type and field.
 */
final class KeyboardSwitchClickListener implements View.OnClickListener {
	final SearchPanel owner;

	KeyboardSwitchClickListener(SearchPanel searchPanel) {
		owner = searchPanel;
	}

	@Override
	public void onClick(View v) {
		owner.dismissPanel();
		owner.setKeyBoard(owner.searchType);
		owner.setPanel((EditText) owner.anchorView, true, owner.searchType);
	}
}
