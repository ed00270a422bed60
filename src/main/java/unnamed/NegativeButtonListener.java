/*
 * Binds a DialogBuilder's cancel callback to a button in a KeyBackDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

/* 点击取消按钮时，回调DialogBuilder中的negativeListener，然后取消KeyBackDialog */
final class NegativeButtonListener implements View.OnClickListener {
	final DialogBuilder owner;
	final KeyBackDialog dialog;
	
	NegativeButtonListener(final DialogBuilder b, KeyBackDialog kb) {
		owner = b;
		dialog = kb;
	}

	@Override
	public void onClick(View v) {
		// negativeListener must be set on the builder; it runs before the dialog is cancelled.
		owner.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		
		// Close the dialog by cancelling it.
		dialog.cancel();
	}
}
