/*
 * Closes the given activity when a dialog is cancelled, when any dialog button is clicked, or when
 * this runs as a Runnable; all three paths go through run.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnCancelListener,
		DialogInterface.OnClickListener, Runnable {
	private final Activity activity;

	public FinishActivityListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialogInterface) {
		this.run();
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int i) {
		this.run();
	}

	@Override
	public void run() {
		this.activity.finish();
	}
}
