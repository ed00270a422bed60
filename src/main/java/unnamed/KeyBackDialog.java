/*
 * Dialog that reports each back-key press to an optional listener as a negative-button click. It
 * then still runs the normal Dialog key handling.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 监听返回键
 * 
 */

public class KeyBackDialog extends Dialog {
	private OnClickListener keyBackListener;

	public KeyBackDialog(Context context) {
		super(context);
	}

	public KeyBackDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (keyBackListener != null) {
				keyBackListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			}
			break;
		}
		// Returning the superclass result keeps the default back-key behaviour after the listener
		// has been told.
		return super.onKeyDown(keyCode, event);
	}

	public void setKeyBackListener(OnClickListener keyBackListener) {
		this.keyBackListener = keyBackListener;
	}
}
