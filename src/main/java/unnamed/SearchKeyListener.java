/*
 * Consumes the search key on a dialog by returning true for it and leaves every other key
 * unhandled.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
		        KeyEvent event) {
			return keyCode == KeyEvent.KEYCODE_SEARCH;
		}
	}
