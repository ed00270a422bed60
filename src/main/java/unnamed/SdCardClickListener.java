/*
 * On click, opens the activity's dialog with id -1 when external storage is mounted; otherwise
 * shows a short toast asking to insert an SD card.
 */
package unnamed;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.pribelix.qd.ui.taskinput.Activity_datainput;

/*************************************************
 * Description:有SD卡时显示对话框，否则提示安装SD卡
 **************************************************/
public final class SdCardClickListener implements View.OnClickListener {
	final Activity_datainput activity;

	public SdCardClickListener(Activity_datainput activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String sdStatus = Environment.getExternalStorageState();
		// Any state other than MEDIA_MOUNTED, read-only mounts included, counts as no card.
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			activity.showDialog(-1);
		} else {
			Toast.makeText(activity, "请安装SD卡", Toast.LENGTH_SHORT).show();
		}
	}

}
