/*
 * Dialog button handler that closes the dialog whichever button was pressed, ignoring which.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {
	final DialogUtils owner;

	DismissClickListener3(DialogUtils owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
