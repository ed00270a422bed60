package unnamed;

import android.content.DialogInterface;

/**
 * Cancels deleting an order row: only closes the dialog.
 */
final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final BakDlyOrderAdapter adapter;

	DeleteCancelListener(BakDlyOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
