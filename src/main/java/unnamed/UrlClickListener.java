package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;

/**
 * Opens the web address found in the decoded text.
 */
public final class UrlClickListener implements View.OnClickListener {
	final DecodeResultActivity activity;

	public UrlClickListener(DecodeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = DecodeResultActivity.extractUrl(activity, DecodeResultActivity.getResultValue(activity)).trim();
		// "www..." and "wap..." addresses have no scheme of their own.
		if (!url.startsWith("http")) {
			url = "http://" + url;
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
