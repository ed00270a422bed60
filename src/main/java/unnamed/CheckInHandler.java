/*
 * Turns messages posted to the check-in screen into actions. Codes 1, 3 and 4 only show a short
 * toast. Code 2 stamps the screen's current check-in record with the position held by the location
 * helper and saves it through a DAO. Which save runs depends on the record's state, and the DAO's
 * result goes back to the screen.
 */
package unnamed;

import com.pribelix.qd.R;

import android.os.Handler;
import android.os.Message;

import com.pribelix.qd.datainfo.GuidZG;
import com.pribelix.qd.datainfo.entity.MobileCheckInEntity;
import com.pribelix.qd.ui.taskinput.Activity_checkIn;

/**
 * 签到、签退的消息处理：2 已定位，写入签到或签退记录；1 未能定位；3 签到失败；4 签退失败
 */
public final class CheckInHandler extends Handler {
	final Activity_checkIn activity;

	public CheckInHandler(Activity_checkIn activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes other than 1 to 4 fall through and do nothing.
		switch (msg.what) {
		case 1:
			DialogUtils.showToasShort(activity, R.string.Message_NoGPS);
			break;
		case 2:
			// A record in any state other than 0 or 1 gets no position and no save.
			MobileCheckInEntity entity = Activity_checkIn.getCheckInEntity(activity);
			BaiduLocationHelper location = activity.application.appHelper;
			MobileCheckInDao dao = new MobileCheckInDao(activity.application);
			// State 0 checks in with a new id and the current operator; state 1 checks the same
			// visit out. setCheckResult then moves the state on.
			if (entity.getState() == 0) {
				entity.setCheckInID(new GuidZG().toString());
				entity.setOperaterID(activity.application.globalInfo.getCurrentUserId());
				entity.setCheckIn_Lng(location.getLongitude());
				entity.setCheckIn_Lat(location.getLatitude());
				activity.setCheckResult(dao.insertMobileCheckIn(entity));
			} else if (entity.getState() == 1) {
				entity.setCheckOut_Lng(location.getLongitude());
				entity.setCheckOut_Lat(location.getLatitude());
				activity.setCheckResult(dao.completeCheckIn(entity));
			}
			break;
		case 3:
			DialogUtils.showToasShort(activity, R.string.message_checkInFailed);
			break;
		case 4:
			DialogUtils.showToasShort(activity, R.string.message_checkOutFailed);
			break;
		}
	}
}
