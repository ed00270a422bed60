/*
 * Broadcast receiver tied to one BaseActivity that reacts to three action strings. A finish action
 * closes the activity when its state code reaches the level carried in the intent, and the other
 * two hand the intent to the activity's handleIntent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribelix.qd.util.barcode.common.base.BaseActivity;

public class BaseActivityReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	private BaseActivityReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	public BaseActivityReceiver(BaseActivity activity, ReceiverArgs object) {
		this(activity);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (action.equals("com.baseactivity.finish.action")) {
				int iFinishStateCode = intent.getIntExtra(
						"intent_finish_level", 0);
				// A missing level extra defaults to 0. For example, a level of 2 finishes any
				// activity whose state code is 2 or higher.
				if (BaseActivity.getStateCode(activity) >= iFinishStateCode) {
					activity.finish();
				}
			} else if (action.equals("com.baseactivity.delintegral.action")) {
				activity.handleIntent(intent);
			} else if (action.equals("com.baseactivity.locationchange.action")) {
				activity.handleIntent(intent);
			}
		}
	}
}
