/*
 * When the check-in has a partner, opens the history file screen with a search entity for that
 * partner and operator; otherwise shows a toast asking for a partner.
 */
package unnamed;

import com.pribelix.qd.R;

import android.content.Intent;
import android.view.View;

import com.pribelix.qd.datainfo.search_entiy.SearchMediaEntity;
import com.pribelix.qd.ui.taskinput.Activity_checkIn;
import com.pribelix.qd.ui.taskinput.Activity_historyFile;

public final class HistoryClickListener implements View.OnClickListener{
	final Activity_checkIn activity;
	public HistoryClickListener(Activity_checkIn activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// A null or empty BtypeID counts as no partner.
		if(!(Activity_checkIn.getCheckInEntity(activity).getBtypeID() == null || Activity_checkIn
				.getCheckInEntity(activity).getBtypeID().length() == 0)) {
			
			Intent intent = new Intent(activity,
					Activity_historyFile.class);
			/* 设置要查询的BtypeID、OperaterID */
			SearchMediaEntity searchEntiy = new SearchMediaEntity();
			searchEntiy.setListenUpdate(true);
			searchEntiy.setBtypeID(Activity_checkIn.getCheckInEntity(activity)
					.getBtypeID());
			searchEntiy.setOperaterID(Activity_checkIn.getCheckInEntity(activity)
					.getOperaterID());
			// The entity is passed as an intent extra under the key SearchMediaEntity.
			intent.putExtra("SearchMediaEntity",
					searchEntiy);
			activity.startActivity(intent);
		} else {
			DialogUtils.showToasShort(activity, R.string.activity_partner_pleaseselectpartnertoast);
		}
		
	}

}
