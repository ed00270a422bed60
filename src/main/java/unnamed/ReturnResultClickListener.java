/*
 * Handles a click on the decode result screen by building an Intent. The Intent carries the
 * decoded value under "result", its format name under "format", and the activity's tagged flag
 * under "tagg", each read through static accessors on DecodeResultActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

public final class ReturnResultClickListener implements View.OnClickListener {
    final DecodeResultActivity activity;

    public ReturnResultClickListener(final DecodeResultActivity atyDecodeResult) {
        activity = atyDecodeResult;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", DecodeResultActivity.getResultValue(activity));
        resultIntent.putExtra("format", DecodeResultActivity.getFormatName(activity));
        resultIntent.putExtra("tagg", DecodeResultActivity.isTagged(activity));
    }
}
