/*
 * Cancels the progress dialog of a DecodeResultActivity when a key event reaches the dialog, and
 * leaves the event unconsumed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

/**
 * 返回进度框监听事件
 *
 */
public final class CancelOnKeyListener implements DialogInterface.OnKeyListener

{
    final DecodeResultActivity activity;

    public CancelOnKeyListener(final DecodeResultActivity atyDecodeResult) {
        activity = atyDecodeResult;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Runs for every key event the dialog receives, both key-down and key-up, so cancel can be
        // called more than once.
        DecodeResultActivity.getProgressDialog(activity).cancel();
        // Returning false means the event is not consumed, so the dialog's own key handling still
        // runs.
        return false;
    }
}
