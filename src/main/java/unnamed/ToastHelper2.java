/*
 * Keeps one process-wide Toast, so repeated messages reuse the same toast. getInstance builds the
 * single instance with the first caller's context, and contexts passed later are ignored. Callers
 * set text, gravity or view on the shared toast, then call show.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastHelper2 {

	private static ToastHelper2 instance;
	private Toast toast;
	private Context context;

	private ToastHelper2(Context context) {
		// The constructor publishes itself to the static field, so getInstance returns it without
		// assigning the result of new.
		instance = this;
		this.context = context;
		this.toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
	}

	public static ToastHelper2 getInstance(Context context) {
		if (null == instance) {
			// Double-checked: the lock is taken only while no instance exists.
			synchronized (ToastHelper2.class) {
				if (null == instance) {
					new ToastHelper2(context);
				}
			}
		}
		return instance;
	}

	public void cancel() {
		if (toast.getView().isShown()) {
			toast.cancel();
		}
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		if (this.toast != null) {
			this.toast.setGravity(gravity, xOffset, yOffset);
		}
	}

	public void setText(int resId) {
		this.toast.setText(resId);
	}

	public void setText(String text) {
		this.toast.setText(text);
	}

	public void setView(LinearLayout contentView) {
		if (this.toast != null) {
			this.toast.setView(contentView);
		}
	}

	public void show() {
		// A toast still on screen is cancelled before showing again, so the new text appears at
		// once.
		if (toast.getView().isShown()) {
			toast.cancel();
		}
		this.toast.show();
	}
}
