/*
 * On click, closes the dialog, sets the login type and sends the entered code on to the activity's
 * login-then-open flow.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.pribelix.qd.util.barcode.msc.capture.HandInputActivity;

public final class HandInputLoginClickListener implements android.content.DialogInterface.OnClickListener {
	final HandInputActivity activity;

	public HandInputLoginClickListener(HandInputActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The login type is set on the shared AppConfig instance before navigation begins.
		AppConfig.getInstance().loginType = "2";
		Bundle extras = new Bundle();
		// "result" carries the code typed in the activity. The "tagg" flag is copied from the
		// incoming intent and defaults to false.
		extras.putString("result", HandInputActivity.getCode(activity));
		extras.putString("format", "format");

		boolean tag = activity.getIntent().getBooleanExtra("tagg",
				false);
		extras.putBoolean("tagg", tag);

		activity.goLoginThenActivity(activity, "com.panpass.msc.capture.HandInputActivity", extras);
	}
}
