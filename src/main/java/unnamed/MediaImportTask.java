/*
 * Imports a picked photo or video into the data-entry activity's media list, working off the UI
 * thread. onPreExecute shows a wait dialog. doInBackground takes an operation code and the result
 * Intent, builds a MediaDataEntity from the check-in data and the current user, and appends it to
 * the shared media list. onPostExecute reloads the adapter from that list and closes the wait
 * dialog. The activity's temp file is shared state: a video is copied into a new temp file, and a
 * photo is read from that file when it exists as a regular file.
 */
package unnamed;

import com.pribelix.qd.ui.base.BaseActivity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.provider.MediaStore;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.pribelix.qd.datainfo.GuidZG;
import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.ui.taskinput.Activity_datainput;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 多媒体文件添加异步处理
 */
public class MediaImportTask extends AsyncTask {
	/**数据录入Activity*/
	final Activity_datainput dataInputActivity;
	
	private MediaImportTask(Activity_datainput dataInputActivity) {
		super();
		this.dataInputActivity = dataInputActivity;
	}

	/**
	 * Delegates to the private constructor; only the activity is kept, not the listener.
	 */
	public MediaImportTask(Activity_datainput dataInputActivity, SdCardClickListener sdCardClickListener) {
		this(dataInputActivity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] must be an Integer: 2 imports a photo, 3 a video, and any other code adds
		// nothing. params[1] is the result Intent, which may be null only for photos.
		int operate=(Integer)params[0];
		Intent data=(Intent)params[1];
		Uri imageUri = null;
		MediaDataEntity mediaDataEntity=null;
		switch(operate){
		case 2://载入指定的照片
			// A regular file at the temp path wins over the Intent's URI.
			if (Activity_datainput.getTempDir(dataInputActivity) != null
					&& Activity_datainput.getTempDir(dataInputActivity).isFile()) {
				imageUri = Uri.fromFile(Activity_datainput
						.getTempDir(dataInputActivity));
			} else if (data != null) {
				imageUri = data.getData();
			}
			if (imageUri != null) {
				// File.length gives 0 if nothing exists at the resolved path.
				String imagePath = getMediaPath(imageUri);
				mediaDataEntity = new MediaDataEntity();
				mediaDataEntity.setCheckInID(Activity_datainput
						.getCheckInId(dataInputActivity));
				GuidZG guidZG = new GuidZG();
				mediaDataEntity.setFileUid(guidZG);
				mediaDataEntity.setBtypeID(Activity_datainput.getCheckInEntity(
						dataInputActivity).getBtypeID());
				mediaDataEntity.setIsClient(Activity_datainput.getCheckInEntity(
						dataInputActivity).getIsClient());
				mediaDataEntity.setOperaterID(dataInputActivity.application.globalInfo
						.getCurrentUserId());
				mediaDataEntity.setFileName(new File(imagePath).getName());
				mediaDataEntity.setFileType(1);
				mediaDataEntity.setFilePath(imagePath);
				mediaDataEntity.setFileSize(new File(imagePath)
						.length());
				// The list is changed on the worker thread and read on the UI thread in
				// onPostExecute.
				Activity_datainput.getMediaList(dataInputActivity).add(
						mediaDataEntity);
			}
			break;
		case 3://载入指定的视频
			// Errors opening or copying the video are printed and no entity is added; the task
			// still finishes and closes the wait dialog.
			try {
				AssetFileDescriptor assetFileDescriptor = dataInputActivity
						.getContentResolver().openAssetFileDescriptor(
								data.getData(), "r");
				FileInputStream fis = null;
				FileOutputStream fos = null;
				try {
				// Target is <external storage>/GJP/temp/tmp_video_<ms>.3gp, e.g.
				// tmp_video_1520.3gp, with ms from the wall clock.
				Activity_datainput.setTempDir(dataInputActivity, new File(
						Environment.getExternalStorageDirectory().toString()
						+ "/GJP" + "/temp/", "tmp_video_"
						+ System.currentTimeMillis()
						+ ".3gp"));
				// An existing writable file at the new path is removed, so createNewFile starts
				// with an empty file.
				if (Activity_datainput.getTempDir(dataInputActivity).exists() && Activity_datainput.getTempDir(dataInputActivity).canWrite()) {
					Activity_datainput.getTempDir(dataInputActivity).delete();
				}
				// If the GJP/temp directory is missing, createNewFile throws an IOException that
				// is only printed. The FileOutputStream below then throws FileNotFoundException,
				// which the outer catch handles.
				try {
					Activity_datainput.getTempDir(dataInputActivity).createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fis = assetFileDescriptor
						.createInputStream();
				fos = new FileOutputStream(
						Activity_datainput.getTempDir(dataInputActivity));
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				byte[] b = new byte[1024];
				int i;
				while ((i = fis.read(b)) > 0) {
					fos.write(b, 0, i);
				}
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} finally {
						if (fis != null) {
							fis.close();
						} else {
							assetFileDescriptor.close();
						}
					}
				}
				// The entity is built after both streams are closed, so the recorded size covers
				// the whole copy.
				mediaDataEntity = new MediaDataEntity();
				mediaDataEntity.setCheckInID(Activity_datainput
						.getCheckInId(dataInputActivity));
				GuidZG guidZG = new GuidZG();
				mediaDataEntity.setFileUid(guidZG);
				mediaDataEntity.setBtypeID(Activity_datainput
						.getCheckInEntity(dataInputActivity).getBtypeID());
				mediaDataEntity.setIsClient(Activity_datainput
						.getCheckInEntity(dataInputActivity).getIsClient());
				mediaDataEntity
						.setOperaterID(dataInputActivity.application.globalInfo
								.getCurrentUserId());
				mediaDataEntity.setFileName(Activity_datainput
						.getTempDir(dataInputActivity).getName());
				mediaDataEntity.setFileType(2);
				mediaDataEntity.setFilePath(Activity_datainput.getTempDir(
						dataInputActivity).getAbsolutePath());
				mediaDataEntity.setFileSize(Activity_datainput.getTempDir(
						dataInputActivity).length());
				Activity_datainput.getMediaList(dataInputActivity).add(mediaDataEntity);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		return null;
	}

	private String getMediaPath(Uri uri) {
		if (!"content".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			// For content URIs, the DATA column is queried. A missing row, a null value or a
			// RuntimeException falls back to the URI's own path, and the cursor is always closed.
			cursor = dataInputActivity.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				return cursor.getString(0);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri.getPath();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		if(Activity_datainput.getAdapter(this.dataInputActivity) != null){
			// Reloads from index 0 up to the list's current size, so the new entry is included
			// before the adapter receives the list.
			this.dataInputActivity.loadNextPageData(0, Activity_datainput.getMediaList(this.dataInputActivity).size());
			Activity_datainput.getAdapter(this.dataInputActivity).setData(
					Activity_datainput.getMediaList(this.dataInputActivity));
		}
		this.dataInputActivity.dismissMyDialog(BaseActivity.WAIT_DIALOG);
	}
	
	@Override
	protected void onPreExecute() {
		// Shown on the UI thread before doInBackground starts; onPostExecute dismisses it.
		this.dataInputActivity.showMyDialog(BaseActivity.WAIT_DIALOG, this);
	}
	
	
}
