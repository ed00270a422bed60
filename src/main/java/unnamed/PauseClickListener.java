package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.pribelix.qd.ui.taskinput.Activity_datainput;

import java.io.File;

/**
 * 拍照：相机把照片写入临时目录下的新文件，结果以请求码2返回
 */
public final class PauseClickListener implements View.OnClickListener {

	final Activity_datainput datainputActivity;

	public PauseClickListener(Activity_datainput activity) {
		this.datainputActivity = activity;
	}

	public void onClick(View view) {

		String state = Environment.getExternalStorageState();
		// Like video capture, the camera is started only while external storage is mounted. The
		// photo's file becomes the temp file that the import task reads for request code 2.
		if (state.equals(Environment.MEDIA_MOUNTED)) {

			Activity_datainput.setTempDir(datainputActivity, new File(
					Environment.getExternalStorageDirectory().toString()
					+ "/GJP/temp/", "tmp_photo_"
					+ System.currentTimeMillis() + ".jpg"));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(Activity_datainput.getTempDir(datainputActivity)));
			datainputActivity.startActivityForResult(intent, 2);

		} else
			Toast.makeText(datainputActivity, "请安装SD卡", Toast.LENGTH_SHORT).show();
	}
}
