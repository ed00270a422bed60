/*
 * Closes the DecodeResultActivity when the clicked view is tapped.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

/**
 * 返回监听事件
 *
 */
public final class FinishOnClickListener implements View.OnClickListener {
    final DecodeResultActivity activity;

    public FinishOnClickListener(final DecodeResultActivity atyDecodeResult) {
        activity = atyDecodeResult;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
