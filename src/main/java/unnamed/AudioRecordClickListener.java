/*
 * Toggles audio recording from one button. The first click posts the activity's recorder helper to
 * its handler, creates a MediaRecorder writing to a new file on external storage and starts it.
 * The next click cancels that helper, closes the record dialog, resets the elapsed time, and stops
 * and releases the recorder; if the file exists, it adds a media entity for it and runs a
 * MediaImportTask. All state lives in the Activity_datainput and is reached through its static
 * accessors. The recording flag held there picks the branch and flips only at the end of onClick.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.pribelix.qd.datainfo.GuidZG;
import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.ui.taskinput.Activity_datainput;

import java.io.File;
import java.io.IOException;

public final class AudioRecordClickListener implements View.OnClickListener {
	final Activity_datainput activity;
	final Button button;

	public AudioRecordClickListener(Activity_datainput activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// A true recording flag means this click stops the current recording.
		if (Activity_datainput.isRecording(activity)) {
			// Removes any pending run of the recorder helper that the start branch posted to the
			// handler.
			Activity_datainput
					.getHandler(activity)
					.removeCallbacks(
							Activity_datainput.getRecorderHelper(activity));

			// 停止录音，取消状态对话框
			Activity_datainput.getRecordDialog(activity).dismiss();
			button.setText("开始");
			// Elapsed seconds and the shown time both go back to 0, so the next recording counts
			// from zero.
			Activity_datainput.setElapsedSeconds(activity, 0);
			Activity_datainput.updateTime(activity, 0);

			// With no recorder, no media entity is made, but the flag still flips below.
			if (Activity_datainput.getRecorder(activity) != null) {
				Activity_datainput.getRecorder(activity).stop();
				Activity_datainput.getRecorder(activity).release();

				if (Activity_datainput.getRecordFile(activity) != null
						&& Activity_datainput.getRecordFile(activity).exists()) {
					// The entity takes the check-in id, type id and client flag from the
					// activity's check-in entity. It takes name, path and size from the file, a
					// new GuidZG, the current user id, file type 3 and upload flag 0.
					MediaDataEntity mediaEntity = new MediaDataEntity();
					mediaEntity.setCheckInID(Activity_datainput
							.getCheckInId(activity));
					mediaEntity.setFileUid(new GuidZG());
					mediaEntity.setBtypeID(Activity_datainput
							.getCheckInEntity(activity).getBtypeID());
					mediaEntity.setIsClient(Activity_datainput
							.getCheckInEntity(activity).getIsClient());
					mediaEntity
							.setOperaterID(activity.application.globalInfo.getCurrentUserId());
					mediaEntity
							.setFileName(Activity_datainput.getRecordFile(
									activity).getName());
					mediaEntity.setFileType(3);
					mediaEntity.setFilePath(Activity_datainput.getRecordFile(
							activity).getAbsolutePath());
					mediaEntity.setFileSize(Activity_datainput
							.getRecordFile(activity).length());
					mediaEntity.setIsUpload(0);
					Activity_datainput.getMediaList(activity).add(mediaEntity);
					new MediaImportTask(activity,null)
							.execute(
									Integer.valueOf(1),
									new Intent());
				}
			}
		} else {
			// The helper is posted before the recorder is set up; a failed start below removes it
			// again.
			Activity_datainput
					.getHandler(activity)
					.post(Activity_datainput.getRecorderHelper(activity));
			button.setText("结束");

			// 初始化录音设备
			Activity_datainput
					.setRecorder(activity, new MediaRecorder());
			Activity_datainput.getRecorder(activity).setAudioSource(
					MediaRecorder.AudioSource.MIC); // 设置录音的声音来源
			Activity_datainput.getRecorder(activity).setOutputFormat(
					MediaRecorder.OutputFormat.DEFAULT); // 设置录制的声音输出格式
			Activity_datainput.getRecorder(activity).setAudioEncoder(
					MediaRecorder.AudioEncoder.DEFAULT);// 设置声音编码格式

			// Each recording gets its own file in the GJP/temp folder of external storage, named
			// tmp_audio_ plus the current time in milliseconds with an .amr extension.
			Activity_datainput
					.setRecordFile(
							activity,
							new File(
									Environment.getExternalStorageDirectory()
											.toString() + "/GJP/temp/",
									"tmp_audio_"
											+ System
													.currentTimeMillis()
											+ ".amr"));

			// An existing file with the same name is deleted first, but only if it is writable.
			if (Activity_datainput.getRecordFile(activity).exists()
					&& Activity_datainput.getRecordFile(activity).canWrite()) {
				Activity_datainput.getRecordFile(activity).delete();
			}

			// A createNewFile failure is only logged, and the recorder is still pointed at the
			// path.
			try {
				Activity_datainput.getRecordFile(activity).createNewFile(); // 创建文件
			} catch (IOException e) {
				e.printStackTrace();
			}

			Activity_datainput.getRecorder(activity).setOutputFile(
					Activity_datainput.getRecordFile(activity)
							.getAbsolutePath()); // 指定录制的音频输出到文件
			// A failed prepare or start logs, deletes the file and releases the recorder.
			try {
				Activity_datainput.getRecorder(activity).prepare(); // 录制准备
				Activity_datainput.getRecorder(activity).start();
			} catch (RuntimeException e) {
				e.printStackTrace();
				Activity_datainput.getRecordFile(activity).delete();
				releaseFailedRecorder();
				// Returning here skips the flag toggle, so the activity still counts as not
				// recording.
				return;
			} catch (IOException e) {
				e.printStackTrace();
				Activity_datainput.getRecordFile(activity).delete();
				releaseFailedRecorder();
				return;
			}
		}

		// Flipping the flag after either branch makes the next click take the other branch.
		Activity_datainput.setRecording(activity,
				!Activity_datainput.isRecording(activity));
	}

	/**
	 * Setting the recorder to null makes a later stop branch skip stop and release; the button
	 * goes back to its start label.
	 */
	private void releaseFailedRecorder() {
		Activity_datainput.getRecorder(activity).release();
		Activity_datainput.setRecorder(activity, null);
		Activity_datainput.getHandler(activity).removeCallbacks(
				Activity_datainput.getRecorderHelper(activity));
		button.setText("开始");
	}
}
