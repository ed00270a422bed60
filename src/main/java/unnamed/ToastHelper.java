/*
 * Keeps one Toast for the whole process, built from the Context of the first getInstance call.
 * Each show reuses that same toast with its current text.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastHelper {
	private static ToastHelper instance;
	private Toast toast;

	private ToastHelper(Context context) {
		// The constructor stores itself as the singleton, which getInstance depends on.
		instance = this;

		toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
	}

	public static ToastHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (ToastHelper.class) {
				if (instance == null)
					new ToastHelper(context);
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
		if (toast != null)
			toast.setGravity(gravity, xOffset, yOffset);
	}

	public void setText(int resId) {
		toast.setText(resId);
	}

	public void setText(String text) {
		toast.setText(text);
	}

	public void setView(LinearLayout view) {
		if (toast != null)
			toast.setView(view);
	}

	public void show() {
		// Cancels the toast if it is still on screen before showing it again.
		if (toast.getView().isShown())
			toast.cancel();
		toast.show();
	}
}
