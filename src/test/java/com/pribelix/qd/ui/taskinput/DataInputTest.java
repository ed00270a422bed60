/*
 * Robolectric tests for Activity_datainput, the screen that gathers photo, sound and video files
 * for one visit, lets the user describe or remove them, and saves them into the MediaInput table.
 * setUp registers MediaScanner under the media store authority, sends AsyncTask work to a paused
 * executor and marks external storage as mounted, so the camera and recorder paths can run.
 * settle() alternates idling the main looper with draining that executor until no background task
 * is left, because results posted back to the main thread can start further work. The tests reopen
 * a saved visit to check that the rows come back, and check that each photo is stored from its own
 * file.
 */
package com.pribelix.qd.ui.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pribelix.qd.testing.ShadowManagedDialogs;
import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.entity.MobileCheckInEntity;
import com.pribelix.qd.testing.Fixture;

import unnamed.QueryResult;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowManagedDialogs.class)
public class DataInputTest {
	/**
	 * AsyncTask work queues here through setUp and runs only when settle() drains it.
	 */
	private final PausedExecutorService background = new PausedExecutorService();

	/**
	 * The device's media scanner, which Android asks to index the file a camera intent names:
	 * here each file is its own address.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Whatever path arrives as arg comes back as a file Uri of that same path under
			// EXTRA_STREAM; the method name and extras are ignored.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded; the other operations do nothing.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		Fixture.syncedAndLoggedIn();
		// The provider is registered under MediaStore.AUTHORITY, so media store calls from the
		// screen reach MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ShadowPausedAsyncTask.overrideExecutor(background);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The open visit at 华联超市 as the check-in screen hands it to data input. */
	static Intent visit(String checkInId) {
		MobileCheckInEntity visit = new MobileCheckInEntity();
		visit.setCheckInID(checkInId);
		visit.setBtypeID("00001");
		visit.setBfullName("华联超市");
		visit.setIsClient(1);
		visit.setOperaterID("00001");
		visit.setState(1);
		return new Intent(Fixture.app(), Activity_datainput.class).putExtra("MobileCheckInEntity", visit);
	}

	/** Runs the screen's tasks to their end, and what they post back. */
	void settle() {
		do {
			// Idles before each drain so results posted to the main thread run; the loop ends on
			// the first pass that finds no background task.
			ShadowLooper.idleMainLooper();
		} while (background.runAll() > 0);
	}

	static File file(File dir, String name, int size) throws IOException {
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		// Writes size zero bytes, so the file's length equals size: 2048 shows as 2K and 3072 as
		// 3K.
		out.write(new byte[size]);
		out.close();
		return f;
	}

	static View first(View view, Class<?> type) {
		// Depth-first, the view itself before its children, returning the first match or null; a
		// view that is not a ViewGroup has no children to loop over.
		if (type.isInstance(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static String row(ListView list, int position, int view) {
		return ((TextView) list.getChildAt(position).findViewById(view)).getText().toString();
	}

	ListView list(Activity screen) {
		// Pending adapter changes are applied on the main looper before the list is measured.
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) screen.findViewById(R.id.activity_datainput_lv);
		list.measure(0, 0);
		// A 480 × 2000 layout is tall enough for every row to exist as a child.
		list.layout(0, 0, 480, 2000);
		return list;
	}

	@Test
	public void photoSoundAndVideoAreDescribedRemovedSavedAndShownAgain() throws IOException {
		Activity_datainput screen = Robolectric.buildActivity(Activity_datainput.class, visit("CI-1")).setup().get();
		assertEquals("华联超市", ((TextView) screen.findViewById(R.id.activity_datainput_taskstart_tv_taskname)).getText().toString());

		// photo: the camera writes the file it was asked for
		screen.findViewById(R.id.activity_datainput_ib_audiocapture).performClick();
		IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes 2048 bytes at the EXTRA_OUTPUT path, as a camera would, before handing back
		// RESULT_OK with an empty intent.
		file(new File(photo.getPath()).getParentFile(), new File(photo.getPath()).getName(), 2048);
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		settle();

		// sound: the record dialog's button starts and stops the microphone, the timer counts
		screen.findViewById(R.id.activity_datainput_ib_sdcard).performClick();
		AlertDialog recorder = ShadowAlertDialog.getLatestAlertDialog();
		recorder.findViewById(R.id.dialog_audio_capture_btn_record).performClick();
		ShadowLooper.idleMainLooper();
		// Advancing the paused main clock by one second lets the dialog's timer tick, and 00:02 is
		// the text it must show then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("00:02", ((TextView) recorder.findViewById(R.id.dialog_audio_capture_tv_timer)).getText().toString());
		recorder.findViewById(R.id.dialog_audio_capture_btn_record).performClick();
		settle();

		// video: the recorder's clip is copied into the temp folder
		screen.findViewById(R.id.activity_datainput_ib_videocapture).performClick();
		IntentForResult video = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.intent.getAction());
		// The recorder returns its clip as the result's data Uri; the screen copies it, so the
		// saved path is not this file.
		File clip = file(Fixture.app().getCacheDir(), "clip.3gp", 3072);
		shadowOf(screen).receiveResult(video.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		settle();

		ListView list = list(screen);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("文件大小：2K", row(list, 0, R.id.media_item_size));
		// Rows follow capture order: photo, sound, video. The sound reports 0K here.
		assertEquals("文件大小：0K", row(list, 1, R.id.media_item_size));
		assertEquals("文件大小：3K", row(list, 2, R.id.media_item_size));
		assertEquals("上传状态：未上传", row(list, 0, R.id.media_item_state));

		// tap: describe the photo
		list.performItemClick(list.getChildAt(0), 0, 0);
		AlertDialog describe = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) first(describe.getWindow().getDecorView(), EditText.class)).setText("门头照片");
		describe.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		list = list(screen);
		assertEquals("文字描述：门头照片", row(list, 0, R.id.media_item_desc));

		// long press: remove the sound
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(2, list(screen).getAdapter().getCount());

		screen.findViewById(R.id.activity_datainput_btn_bottomright).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		QueryResult saved = Fixture.app().dbHelper.getDbcommon().querySql(
				"SELECT FileType, FileSize, FileDesc, BtypeID, OperaterID, FilePath FROM MediaInput WHERE CheckInID=? ORDER BY FileType", "CI-1");
		assertEquals(2, saved.getRows());
		assertEquals("1", saved.getData()[0][0]);
		assertEquals("2048", saved.getData()[0][1]);
		assertEquals("门头照片", saved.getData()[0][2]);
		assertEquals("00001", saved.getData()[0][3]);
		assertEquals("00001", saved.getData()[0][4]);
		// The photo is saved at the camera's EXTRA_OUTPUT path, not at a copy.
		assertEquals(photo.getPath(), saved.getData()[0][5]);
		assertEquals("2", saved.getData()[1][0]);
		// The video's saved path holds the copy, which keeps the clip's 3072 bytes.
		assertEquals(3072, new File(saved.getData()[1][5]).length());

		Activity_datainput again = Robolectric.buildActivity(Activity_datainput.class, visit("CI-1")).setup().get();
		// Rows for an already saved visit load through background work, so settle runs before the
		// list is read.
		settle();
		list = list(again);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("文字描述：门头照片", row(list, 0, R.id.media_item_desc));
	}

	@Test
	public void aPhotoIsTheCamerasFileNeverTheTempFolderNorTheVideoBeforeIt() throws IOException {
		// the system made the screen anew while the camera ran: the photo comes as the result's data
		Activity_datainput screen = Robolectric.buildActivity(Activity_datainput.class, visit("CI-2")).setup().get();
		File shot = file(Fixture.app().getCacheDir(), "IMG_1.jpg", 1024);
		// Calls onActivityResult directly with request code 2 and a data Uri, as happens when the
		// camera result reaches a screen made anew.
		shadowOf(screen).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
		settle();

		screen.findViewById(R.id.activity_datainput_ib_videocapture).performClick();
		IntentForResult video = shadowOf(screen).getNextStartedActivityForResult();
		File clip = file(Fixture.app().getCacheDir(), "clip.3gp", 3072);
		shadowOf(screen).receiveResult(video.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		settle();
		screen.findViewById(R.id.activity_datainput_ib_audiocapture).performClick();
		IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		file(new File(photo.getPath()).getParentFile(), new File(photo.getPath()).getName(), 2048);
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		settle();

		screen.findViewById(R.id.activity_datainput_btn_bottomright).performClick();
		QueryResult saved = Fixture.app().dbHelper.getDbcommon().querySql(
				"SELECT FileType, FileName, FilePath, FileSize FROM MediaInput WHERE CheckInID=? ORDER BY FileSize", "CI-2");
		assertEquals(3, saved.getRows());
		assertEquals("1", saved.getData()[0][0]);
		assertEquals("IMG_1.jpg", saved.getData()[0][1]);
		// The shot's own path is stored, not a copy in the temp folder.
		assertEquals(shot.getPath(), saved.getData()[0][2]);
		assertEquals("1", saved.getData()[1][0]);
		// The later photo keeps its camera file name, not the video captured just before it.
		assertEquals(new File(photo.getPath()).getName(), saved.getData()[1][1]);
		assertEquals("2048", saved.getData()[1][3]);
		assertEquals("2", saved.getData()[2][0]);
		// Only the video is stored as a tmp_video_ copy.
		assertTrue(saved.getData()[2][1].startsWith("tmp_video_"));
	}
}
