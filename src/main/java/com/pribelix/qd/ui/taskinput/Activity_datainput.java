/*
 * Shows the media list for one check-in task and saves that list through MediaDataDao when the
 * bottom-right button is pressed. onCreate inflates the layout, then calls initView to find views
 * and wire the sdcard, audio and video buttons, then setData to build the temp directory, handler,
 * DAO and adapter and to read the MobileCheckInEntity extra. initView must run first because
 * setData uses listView and nameView. Results from started activities go to MediaImportTask, and
 * the dialogs with ids -1, -2 and -3 are built in onCreateDialog. Outside listeners, tasks and the
 * handler reach mediaList, thumbnailCache and the recording state through the static accessors.
 */
package com.pribelix.qd.ui.taskinput;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.datainfo.entity.MobileCheckInEntity;
import com.pribelix.qd.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.MediaDataDao;
import unnamed.FileDescClickListener;
import unnamed.MediaDataAdapter;
import unnamed.DeleteItemClickListener;
import unnamed.ClockTickRunnable;
import unnamed.DataInputHandler;
import unnamed.AudioRecordClickListener;
import unnamed.VideoCaptureClickListener;
import unnamed.PauseClickListener;
import unnamed.MediaImportTask;
import unnamed.DataInputLongClickListener;
import unnamed.DataInputDialogListener;
import unnamed.DataInputItemClickListener;
import unnamed.CheckInStateLoadTask;
import unnamed.RemoveItemDialogListener;
import unnamed.DialogUtils;
import unnamed.SdCardClickListener;

public class Activity_datainput extends BaseActivity
{

	/**
	 * setData replaces this with the intent extra, or with a fresh entity when the extra is
	 * missing, so it is not null after onCreate.
	 */
	private MobileCheckInEntity checkInEntity = new MobileCheckInEntity();

	/**
	 * Stays empty when no MobileCheckInEntity extra is passed.
	 */
	private String checkInId = "";
	private TextView nameView;
	private ListView listView;

	private MediaDataAdapter adapter;
	/**
	 * Raw list of MediaDataEntity items. The adapter is built on this same object, and the
	 * bottom-right button saves the whole list in one call.
	 */
	private ArrayList mediaList = new ArrayList();
	private MediaDataDao mediaDao;

	private EditText descriptionEdit;
	// it contains the thumbnails
	private HashMap thumbnailCache = new HashMap();

	private MediaRecorder recorder;
	private boolean isRecording;
	private TextView timerView;
	private Handler handler2;

	private ClockTickRunnable recorderHelper;
	private AlertDialog recordDialog;
	/**
	 * Changed only through the static accessors and displayed through updateTime.
	 */
	private int elapsedSeconds;

	private File recordFile;
	private File tempDir;

	/**
	 * Static accessors that take the activity explicitly and give outside listeners and tasks
	 * access to private state.
	 */
	public static ArrayList getMediaList(Activity_datainput target)
	{
		return target.mediaList;
	}

	public static MediaDataAdapter getAdapter(Activity_datainput target)
	{
		return target.adapter;
	}

	public static MobileCheckInEntity getCheckInEntity(Activity_datainput target)
	{
		return target.checkInEntity;
	}

	public static String getCheckInId(Activity_datainput target)
	{
		return target.checkInId;
	}

	public static EditText getDescriptionEdit(Activity_datainput target)
	{
		return target.descriptionEdit;
	}

	public static MediaDataDao getMediaDao(Activity_datainput target)
	{
		return target.mediaDao;
	}

	public static HashMap getThumbnailCache(Activity_datainput target)
	{
		return target.thumbnailCache;
	}

	public static Handler getHandler(Activity_datainput target)
	{
		return target.handler2;
	}

	public static AlertDialog getRecordDialog(Activity_datainput target)
	{
		return target.recordDialog;
	}

	public static ClockTickRunnable getRecorderHelper(Activity_datainput target)
	{
		return target.recorderHelper;
	}

	public static int getElapsedSeconds(Activity_datainput target)
	{
		return target.elapsedSeconds;
	}

	public static void setElapsedSeconds(Activity_datainput target, int value)
	{
		target.elapsedSeconds = value;
	}

	public static void incrementElapsedSeconds(Activity_datainput target)
	{
		target.elapsedSeconds++;
	}

	/**
	 * The only outside route to the private showTime. It writes to timerView, so the recording
	 * dialog (id -1) must have been created first.
	 */
	public static void updateTime(Activity_datainput target, int value)
	{
		target.showTime(value);
	}

	public static File getRecordFile(Activity_datainput target)
	{
		return target.recordFile;
	}

	public static void setRecordFile(Activity_datainput target, File value)
	{
		target.recordFile = value;
	}

	public static MediaRecorder getRecorder(Activity_datainput target)
	{
		return target.recorder;
	}

	public static void setRecorder(Activity_datainput target, MediaRecorder value)
	{
		target.recorder = value;
	}

	public static File getTempDir(Activity_datainput target)
	{
		return target.tempDir;
	}

	public static void setTempDir(Activity_datainput target, File value)
	{
		target.tempDir = value;
	}

	public static boolean isRecording(Activity_datainput target)
	{
		return target.isRecording;
	}

	public static void setRecording(Activity_datainput target, boolean value)
	{
		target.isRecording = value;
	}

	@Override
	public void exit()
	{
		this.finish();
	}

	@Override
	public void initView()
	{
		nameView = (TextView) findViewById(R.id.activity_datainput_taskstart_tv_taskname);

		listView = (ListView) findViewById(R.id.activity_datainput_lv);

		findViewById(R.id.activity_datainput_ib_sdcard).setOnClickListener(
				new SdCardClickListener(this));

		findViewById(R.id.activity_datainput_ib_audiocapture)
				.setOnClickListener(new PauseClickListener(this));

		findViewById(R.id.activity_datainput_ib_videocapture)
				.setOnClickListener(new VideoCaptureClickListener(this));
	}

	/**
	 * Builds thumbnails for count items starting at offset. For example, offset 10 and count 5
	 * covers items 10 to 14. offset + count must not exceed the list size, or ArrayList.get
	 * throws.
	 */
	public void loadNextPageData(int offset, int count)
	{
		for (int i = 0; i < count; i++)
		{
			addBitmap((MediaDataEntity) this.mediaList.get(offset + i));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed results import nothing. requestCode goes to the task together with
		// the data.
		if (resultCode != RESULT_OK)
		{
			return;
		}
		new MediaImportTask(this, null).execute(requestCode, data);

	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.activity_datainput_btn_bottomright:

			// A new local DAO, separate from the mediaDao field. The activity finishes only when
			// the insert reports success; otherwise it stays open and shows no message.
			MediaDataDao mediaDao = new MediaDataDao(this.application);

			boolean isSus = mediaDao.insertMediaData(this.mediaList);

			if (isSus)
			{
				DialogUtils.showToasShort(this, R.string.toast_save_success);

				this.finish();
			}

			break;
		case R.id.activity_datainput_btn_bottomleft:

			// Same confirmation that the back key shows.
			showExitWarn();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datainput);
		initView();
		setData();

	}

	@Override
	protected Dialog onCreateDialog(final int id)
	{
		Dialog dialog = null;
		// Id -1 is the recording dialog. recorderHelper is created once and reused across dialog
		// creations, while timerView and recordDialog are pointed at the newly inflated views each
		// time.
		if (id == -1)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("现场录音");
			View view = getLayoutInflater().inflate(
					R.layout.dialog_audio_capture, null);
			builder.setView(view);

			if (this.recorderHelper == null)
			{
				this.recorderHelper = new ClockTickRunnable(this);
			}

			timerView = (TextView) view
					.findViewById(R.id.dialog_audio_capture_tv_timer);
			Button recordBtn = (Button) view
					.findViewById(R.id.dialog_audio_capture_btn_record);
			recordBtn.setOnClickListener(new AudioRecordClickListener(this,
					recordBtn));
			dialog = builder.create();
			this.recordDialog = ((AlertDialog) dialog);

		} else
		{
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	protected Dialog onCreateDialog(final int id, final Bundle args)
	{
		Dialog dialog = null;
		// 删除记录时的提示框
		if (id == -3)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.Msg_Title)
					.setMessage("删除该项记录吗？")
					.setPositiveButton("是",
							new DeleteItemClickListener(this, args))
					.setNegativeButton("否", null);

			dialog = builder.create();
			// 录入文件描述
		} else if (id == -2)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请录入文件描述");
			// Each creation of the -2 dialog replaces this field, so getDescriptionEdit returns
			// the EditText of the most recently created description dialog.
			this.descriptionEdit = new EditText(this);
			builder.setView(this.descriptionEdit);
			builder.setPositiveButton("确定", new FileDescClickListener(this,
					args));
			builder.setNegativeButton("取消", null);

			dialog = builder.create();
		} else
		{
			dialog = super.onCreateDialog(id, args);
		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			showExitWarn();
			break;

		}
		// Returns true for every key, so back opens the exit warning instead of finishing the
		// activity, and other keys are consumed as well.
		return true;
	}

	/**
	 * The framework reuses a created dialog per id, so before each show the positive button is
	 * rebound to a listener built from the current args. The -3 dialog gets a
	 * RemoveItemDialogListener and the -2 dialog a new FileDescClickListener.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args)
	{
		// 删除记录时的提示框
		if (id == -3)
		{
			((AlertDialog) dialog).setButton(AlertDialog.BUTTON_POSITIVE, "是",
					new RemoveItemDialogListener(this, args));
			// 录入文件描述
		} else if (id == -2)
		{
			((AlertDialog) dialog).setButton(AlertDialog.BUTTON_POSITIVE, "是",
					new FileDescClickListener(this, args));

		}
	}

	@Override
	public void setData()
	{
		findViewById(R.id.activity_datainput_btn_bottomright)
				.setOnClickListener(this);
		findViewById(R.id.activity_datainput_btn_bottomleft)
				.setOnClickListener(this);

		// Temp directory under external storage, created when missing. The result of mkdirs is not
		// checked.
		tempDir = new File(Environment.getExternalStorageDirectory().toString()
				+ "/GJP/temp/");
		if (!tempDir.exists())
		{
			tempDir.mkdirs();
		}

		handler2 = new DataInputHandler(this);

		mediaDao = new MediaDataDao(this.application);

		adapter = new MediaDataAdapter(this, mediaList);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DataInputItemClickListener(this));
		listView.setOnItemLongClickListener(new DataInputLongClickListener(this));

		// 获取传过来的采集任务数据,并更新采集状态
		checkInEntity = (MobileCheckInEntity) this.getIntent()
				.getSerializableExtra("MobileCheckInEntity");
		if (checkInEntity != null)
		{
			checkInId = checkInEntity.getCheckInID();
			nameView.setText(checkInEntity.getBfullName());
			// Only state 1 starts CheckInStateLoadTask.
			if (checkInEntity.getState() == 1)
			{
				new CheckInStateLoadTask(this, null).execute();
			}
		} else
		{
			checkInEntity = new MobileCheckInEntity();
		}
	}

	public void showExitWarn()
	{
		Dialog dialog = DialogUtils.creatDialog(this, R.string.Msg_Title,
				R.string.Msg_Exit);

		// The OK (positive) and Cancel (neutral) buttons share exitListener, which receives the
		// button constant to tell them apart.
		DialogUtils.addDialogButtons(dialog,
				new int[]
				{ AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL },
				new int[]
				{ R.string.Btn_OK, R.string.Btn_Cancel }, exitListener);

		dialog.show();
	}

	/**
	 * Initialised during construction, before onCreate, with this activity.
	 */
	private DialogInterface.OnClickListener exitListener = new DataInputDialogListener(
			this);

	/**
	 * Type 1 files are decoded and cut to a 50x50 thumbnail, type 2 files get a MINI_KIND video
	 * thumbnail, and type 3 files get nothing. A cached bitmap is reused unless it is null or
	 * recycled.
	 */
	public void addBitmap(MediaDataEntity mediaEntity)
	{
		String path = mediaEntity.getFilePath();

		if (mediaEntity.getFileType() == 1)
		{
			Bitmap bitmap = (Bitmap) this.thumbnailCache.get(path);

			if ((bitmap == null) || (bitmap.isRecycled()))
			{

				this.thumbnailCache.remove(path);

				Bitmap tempBitmap = BitmapFactory.decodeFile(path);

				bitmap = ThumbnailUtils.extractThumbnail(tempBitmap, 50, 50);

				this.thumbnailCache.put(path, bitmap);

				// The full-size decoded bitmap is recycled once the thumbnail has been extracted
				// from it.
				if (tempBitmap != null)
				{
					tempBitmap.recycle();
				}
			}

		} else if (mediaEntity.getFileType() == 2)
		{
			Bitmap bitmap = (Bitmap) this.thumbnailCache.get(path);

			if ((bitmap == null) || (bitmap.isRecycled()))
			{
				this.thumbnailCache.remove(path);

				bitmap = ThumbnailUtils.createVideoThumbnail(
						mediaEntity.getFilePath(), MediaStore.Images.Thumbnails.MINI_KIND);

				this.thumbnailCache.put(path, bitmap);
			}
		} else if (mediaEntity.getFileType() == 3)
		{

		}
	}

	/**
	 * Formats seconds as mm:ss with zero padding. For example, 125 gives 125/60=2 and 125%60=5, so
	 * "02:05". Minutes above 99 widen the text, so 6000 gives "100:00". The text is white at 0 and
	 * red otherwise, and it is also printed to standard output.
	 */
	private void showTime(final int timevalue)
	{
		if (timevalue == 0)
		{
			timerView.setTextColor(Color.WHITE);
		} else
		{
			timerView.setTextColor(Color.RED);
		}
		int temp = timevalue / 60;
		StringBuilder resault = new StringBuilder();
		if (temp < 10)
		{
			resault.append("0");
		}
		resault.append(temp).append(":");
		temp = timevalue % 60;
		if (temp < 10)
		{
			resault.append("0");
		}
		resault.append(temp);
		System.out.println(resault.toString());
		timerView.setText(resault.toString());
	}

}
