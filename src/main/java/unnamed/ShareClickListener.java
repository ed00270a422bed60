/*
 * Sends the result value through an ACTION_SEND text intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

/**
 * Shares the decoded text with another app.
 */
public final class ShareClickListener implements View.OnClickListener {
	final DecodeResultActivity activity;

	public ShareClickListener(DecodeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, DecodeResultActivity.getResultValue(activity));
		// A null title still wraps the intent in a chooser, so the user picks the receiving app on
		// every share.
		activity.startActivity(Intent.createChooser(share, null));
	}
}
