/*
 * Starts the device's video recorder when external storage is mounted, and otherwise shows a short
 * toast asking for an SD card.
 */
package unnamed;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.pribelix.qd.ui.taskinput.Activity_datainput;

public final class VideoCaptureClickListener implements View.OnClickListener {
	
	final Activity_datainput datainputActivity;

	public VideoCaptureClickListener(Activity_datainput activity) {
		this.datainputActivity = activity;
	}

	public void onClick(View view) {
		
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			
			// Quality 0 asks the recorder for low quality; request code 3 is what the activity's
			// result handler receives for this recording.
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			datainputActivity.startActivityForResult(intent, 3);
			
		} else
			Toast.makeText(datainputActivity, "请安装SD卡", Toast.LENGTH_SHORT).show();
	}
}
