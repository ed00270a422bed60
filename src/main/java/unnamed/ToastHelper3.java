/*
 * Process-wide holder of one reused Toast, built on the first request from the context given then;
 * later contexts are ignored. show cancels a toast that is on screen before showing again, so
 * repeated calls replace the current message.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastHelper3 {
	private Toast toast;
	private static ToastHelper3 instance;

	private ToastHelper3(Context context) {
		ToastHelper3.instance = this;
		toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
	}

	public static ToastHelper3 getInstance(Context context) {
		if (instance == null) {
			synchronized (ToastHelper3.class) {
				// The second null check inside the lock stops two threads that both passed the
				// first check from each creating an instance.
				if (instance == null)
					new ToastHelper3(context);
			}
		}
		return ToastHelper3.instance;
	}

	public void cancel() {
		if(toast.getView().isShown())
			toast.cancel();
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		if (toast != null)
			toast.setGravity(gravity, xOffset, yOffset);
	}

	public void setText(int resId) {
		toast.setText(resId);
	}

	public void setText(String s) {
		toast.setText(s);
	}

	public void setView(LinearLayout layout) {
		if (toast != null)
			toast.setView(layout);
	}

	public void show() {
		if(toast.getView().isShown())
			toast.cancel();
		toast.show();
	}
}
