/*
 * Closes the dialog it is attached to when any button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
