/*
 * Robolectric tests for Activity_historyFile, which lists one partner's stored media for one
 * operator, opens each kind of file and deletes records that are not uploaded. saved() writes
 * MediaInput records through MediaDataDao, and file() makes the files behind them, with a real
 * JPEG for .jpg names so that the picture can decode. The opening intent goes through delivered(),
 * a Parcel round trip, so the screen reads its search entity as the platform would hand it over.
 * AsyncTask work is held in a paused executor, and settle() runs it, together with what it posts
 * back, before the test asserts.
 */
package com.pribelix.qd.ui.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pribelix.qd.testing.ShadowManagedDialogs;
import com.pribelix.qd.R;
import com.pribelix.qd.datainfo.GuidZG;
import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.datainfo.search_entiy.SearchMediaEntity;
import com.pribelix.qd.testing.Fixture;

import unnamed.MediaDataDao;
import unnamed.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowManagedDialogs.class)
public class HistoryFileTest {
	/**
	 * AsyncTask work queues here through setUp and runs only when settle() drains it.
	 */
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void setUp() {
		Fixture.syncedAndLoggedIn();
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	void settle() {
		do {
			ShadowLooper.idleMainLooper();
		} while (background.runAll() > 0);
	}

	/** One visit's stored media, as data input saves them. */
	static void saved(String checkInId, String partner, String operator, String name, int type, File file, int uploaded) {
		MediaDataEntity media = new MediaDataEntity();
		media.setCheckInID(checkInId);
		// Each record gets a new GuidZG as its file uid.
		media.setFileUid(new GuidZG());
		media.setBtypeID(partner);
		media.setOperaterID(operator);
		media.setFileName(name);
		media.setFileType(type);
		media.setFilePath(file.getPath());
		// The size is taken from the file itself, so it is 4096 for v1.3gp and whatever JPEG
		// length the picture compresses to.
		media.setFileSize(file.length());
		media.setIsUpload(uploaded);
		// The DAO takes a list, and each call stores a single record.
		ArrayList<MediaDataEntity> list = new ArrayList<MediaDataEntity>();
		list.add(media);
		new MediaDataDao(Fixture.app()).insertMediaData(list);
	}

	static File file(String name, int size) throws IOException {
		File f = new File(Fixture.app().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		if (name.endsWith(".jpg")) {
			// An 80 × 60 bitmap compressed at quality 90; size is ignored for .jpg names.
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} else {
			out.write(new byte[size]);
		}
		out.close();
		return f;
	}

	/** The intent as the platform hands it to the started screen: written to a parcel and read back. */
	static Intent delivered(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinds to 0 so createFromParcel reads from the start of what writeToParcel wrote.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	static String row(ListView list, int position, int view) {
		return ((TextView) list.getChildAt(position).findViewById(view)).getText().toString();
	}

	@Test
	public void thePartnersMediaOfThisUserAreListedDeletedAndOpened() throws IOException {
		File photo = file("p1.jpg", 0);
		File video = file("v1.3gp", 4096);
		File sound = file("s1.amr", 2048);
		saved("CI-7", "00001", "00001", "p1.jpg", 1, photo, 0);
		saved("CI-8", "00001", "00001", "v1.3gp", 2, video, 0);
		saved("CI-11", "00001", "00001", "s1.amr", 3, sound, 1);
		// CI-9 belongs to another partner and CI-10 to another operator, so the list below holds
		// only the other 3 records.
		saved("CI-9", "00002", "00001", "other-partner.amr", 3, sound, 0);
		saved("CI-10", "00001", "00002", "other-user.amr", 3, sound, 0);

		// as the check-in screen's history button opens it for its partner and user
		SearchMediaEntity search = new SearchMediaEntity();
		search.setListenUpdate(true);
		search.setBtypeID("00001");
		search.setOperaterID("00001");
		Intent open = new Intent(Fixture.app(), Activity_historyFile.class).putExtra("SearchMediaEntity", search);
		// The screen gets the parcel copy of the intent, not the object built above.
		Activity_historyFile screen = Robolectric.buildActivity(Activity_historyFile.class, delivered(open)).setup().get();
		settle();
		ListView list = (ListView) screen.findViewById(R.id.activity_historyFile_lv);
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("p1.jpg", row(list, 0, R.id.historyfile_item_name));
		// v1.3gp holds 4096 bytes, shown as 4K.
		assertEquals("文件大小：4K", row(list, 1, R.id.historyfile_item_amount));

		// a photo shows in the picture dialog
		list.getChildAt(0).findViewById(R.id.historyfile_item_icon).performClick();
		Dialog picture = ShadowDialog.getLatestDialog();
		assertTrue(picture instanceof LoadingDialog);
		// The picture dialog decodes the image in the background; it has a drawable only after
		// settle.
		settle();
		assertNotNull(((ImageView) picture.findViewById(R.id.loading_image)).getDrawable());
		picture.dismiss();

		// a video plays in PlayMP4
		list.getChildAt(1).findViewById(R.id.historyfile_item_icon).performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlayMP4.class.getName(), play.getComponent().getClassName());
		PlayMP4 player = Robolectric.buildActivity(PlayMP4.class, play).setup().get();
		// PlayMP4 gets the video's stored file path as its VideoView URI.
		assertEquals(video.getPath(), shadowOf((VideoView) player.findViewById(R.id.mp4View)).getVideoURIString());
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back in the player returns RESULT_OK together with a play_progress extra.
		assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
		assertTrue(shadowOf(player).getResultIntent().hasExtra("play_progress"));

		// a sound opens the device's audio viewer
		list.getChildAt(2).findViewById(R.id.historyfile_item_icon).performClick();
		Intent listen = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, listen.getAction());
		assertEquals("audio/*", listen.getType());
		assertEquals(sound.getPath(), listen.getData().getPath());

		// an uploaded file stays; one not uploaded goes after the question
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2));
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(2, list.getAdapter().getCount());
		// Deleting removes the row from the list and the CI-8 record from MediaInput.
		assertEquals(0, Fixture.app().dbHelper.getDbcommon().querySql("SELECT * FROM MediaInput WHERE CheckInID=?", "CI-8").getRows());
		// a second delete acts on the record pressed then
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("CI-11", Fixture.app().dbHelper.getDbcommon().querySql("SELECT CheckInID FROM MediaInput WHERE BtypeID='00001' AND OperaterID='00001'").getData()[0][0]);

		screen.findViewById(R.id.activity_historyFile_btn_bottomleft).performClick();
		// The bottom-left button closes the screen.
		assertTrue(screen.isFinishing());
	}
}
