/*
 * Binds a DialogBuilder's confirm callback to a button in a KeyBackDialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

/*
 * 点击确定按钮时，回调DialogBuilder中的positiveListener；
 * 若DialogBuilder的cancelable为true，则关闭KeyBackDialog
 */
final class PositiveButtonListener implements View.OnClickListener {
	
	final DialogBuilder owner;
	final KeyBackDialog dialog;

	PositiveButtonListener(final DialogBuilder b, KeyBackDialog kb) {
		owner = b;
		dialog = kb;
	}

	@Override
	public void onClick(View v) {
		// positiveListener must be non-null; when cancelable is false the dialog stays open after
		// the callback.
		owner.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		// cancelable为true时关闭dialog
		if (owner.cancelable) {
			dialog.dismiss();
		}
	}
}
