/*
 * Handler tied to one data input activity: on message code 2 it pushes the activity's current
 * media list into its adapter, and it ignores every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pribelix.qd.ui.taskinput.Activity_datainput;

public final class DataInputHandler extends Handler {
        final Activity_datainput activity;
		public DataInputHandler(Activity_datainput activity)
        {
            this.activity=activity;
        }
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
                Activity_datainput.getAdapter(activity).setData(Activity_datainput.getMediaList(activity));
				break;
			}
		}
	}
