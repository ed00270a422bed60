/*
 * Runs picture decoding end to end under Robolectric. A ZXing-made code is drawn into a PNG and
 * served by the Pictures provider under the authority "media". It is picked through
 * SelectImageActivity and decoded by ImgDecodeAcitvity, which finishes itself and starts the next
 * screen once the decoding thread answers. Each test builds that next screen from the captured
 * intent and checks its texts, buttons and messages. The scan history written by
 * DecodeResultActivity is read back through ScanAnnalContract and ScanAnnalDao. Decoding and
 * saving run off the main thread, so helpers poll with await, idleAWhile and retry loops.
 */
package com.pribelix.qd.util.barcode;

import static com.pribelix.qd.testing.FormDriver.await;
import static com.pribelix.qd.testing.FormDriver.idleAWhile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.pribelix.qd.R;
import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;
import com.pribelix.qd.util.barcode.msc.capture.ImgDecodeAcitvity;
import com.pribelix.qd.util.barcode.msc.capture.SelectImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BarcodeInfo;
import unnamed.ScanAnnalContract;
import unnamed.ScanAnnalDao;

/**
 * Decoding a picked picture, the result screen, and the scan history that keeps 2D results.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureDecodeTest {
	/**
	 * Returned as the picked picture; its authority "media" is the one the Pictures provider is
	 * registered under.
	 */
	private static final Uri PICKED = Uri.parse("content://media/external/images/media/1");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The host's picture store: the picked picture's file. */
	public static class Pictures extends ContentProvider {
		/**
		 * Static so that pickAndDecode can set the file before Robolectric creates the provider
		 * instance.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Always PNG, which is what picture() writes.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Nothing is written through this provider, so the write methods do nothing.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void aPickedPictureIsDecodedAndItsCodeSubmittedToTheResultScreen() throws Exception {
		// An EAN-13 of 13 digits, which the result screen accepts.
		ImgDecodeAcitvity decoded = pickAndDecode(picture(code("6901234000016", BarcodeFormat.EAN_13)));
		Intent back = next(decoded);
		// The decoder reopens ImgDecodeAcitvity with its answer, so the same class is built again
		// from that intent.
		ImgDecodeAcitvity shown = Robolectric.buildActivity(ImgDecodeAcitvity.class, back).setup().get();

		assertEquals("识别结果：6901234000016", text(shown, R.id.result_text_view));
		assertTrue(shown.findViewById(R.id.submit_button).isEnabled());
		// showing the result does not decode the picture again
		for (int i = 0; i < 25; i++) {
			idleAWhile();
		}
		assertNull(shadowOf(shown).peekNextStartedActivity());

		shown.findViewById(R.id.submit_button).performClick();
		DecodeResultActivity result = Robolectric.buildActivity(DecodeResultActivity.class,
				shadowOf(shown).getNextStartedActivity()).setup().get();
		// The digits are shown in groups of four: "6901234000016" becomes "6901 2340 0001 6".
		assertEquals("6901 2340 0001 6", text(result, R.id.decode_result_detail_content_text));
		assertEquals("EAN_13", text(result, R.id.decode_result_code_type_text));
		assertEquals(View.VISIBLE, result.findViewById(R.id.decode_result_barcode_image).getVisibility());
	}

	@Test
	public void aTextCodeShowsItsContentWithLinkCopyAndShareButtons() throws Exception {
		String content = "订货热线 13800138000 编号 a123456b http://www.example.com/p";
		DecodeResultActivity result = Robolectric.buildActivity(DecodeResultActivity.class,
				next(pickAndDecode(picture(qr(content))))).setup().get();

		assertEquals(content, text(result, R.id.decode_result_detail_content_text));
		// The phone button opens the text's URL with ACTION_VIEW, not the phone number.
		result.findViewById(R.id.decode_result_phone_button).performClick();
		Intent link = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.example.com/p", link.getDataString());
		result.findViewById(R.id.decode_result_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy takes the digit run inside "a123456b", not the phone number.
		assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		result.findViewById(R.id.decode_result_share).performClick();
		// Sharing goes through a chooser, so the real share intent sits in its EXTRA_INTENT.
		Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(content, share.getStringExtra(Intent.EXTRA_TEXT));
		result.findViewById(R.id.decode_result_search_button).performClick();
		assertEquals(result.getString(R.string.tipText), ShadowToast.getTextOfLatestToast());
		// Waits until the background save has stored its record, then closes the cursor.
		savedRecords().close();
	}

	@Test
	public void anUndecodablePictureAndAnInvalidCodeGiveTheirMessages() throws Exception {
		// An empty 200 × 200 matrix gives an all-white picture with no code to find.
		ImgDecodeAcitvity blank = pickAndDecode(picture(new BitMatrix(200, 200)));
		// The failure label arrives from the decoding thread, so the test waits for it before
		// checking.
		await(() -> text(blank, R.id.result_label).equals(blank.getString(R.string.scan_failed_label_Text)));
		assertEquals(blank.getString(R.string.scan_failed_label_Text), text(blank, R.id.result_label));
		assertEquals("图片中没有找到条码。请重新选择清晰的条码图片", text(blank, R.id.result_text_view));
		assertFalse(blank.findViewById(R.id.submit_button).isEnabled());
		assertTrue(blank.findViewById(R.id.rescan_button).isEnabled());

		// A CODE_128 code decodes, but its content is refused on submit.
		ImgDecodeAcitvity shown = Robolectric.buildActivity(ImgDecodeAcitvity.class,
				next(pickAndDecode(picture(code("SP001-A", BarcodeFormat.CODE_128))))).setup().get();
		shown.findViewById(R.id.submit_button).performClick();
		assertEquals(shown.getString(R.string.invalid_code), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(shown).getNextStartedActivity());
	}

	@Test
	public void aDecodedTextCodeIsKeptInTheScanHistoryWhichAnswersQueriesUpdatesAndDeletes() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Only set up: building the result screen is what saves the record.
		Robolectric.buildActivity(DecodeResultActivity.class, next(pickAndDecode(picture(qr("华联超市 会员卡"))))).setup();

		Cursor rows = savedRecords();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		String id = rows.getString(rows.getColumnIndex("_id"));
		rows.close();
		BarcodeInfo saved = ScanAnnalDao.getScanAnnal(app, id);
		assertEquals("华联超市 会员卡", saved.getBarmsg());
		// A QR text record is stored with isbar "N" and an image.
		assertEquals("N", saved.getIsbar());
		assertNotNull(saved.getBarimg());
		assertEquals(1, ScanAnnalDao.getScanAnnalTypeCount(app, saved.getBartype()));

		saved.setState("已查");
		ScanAnnalDao.updataScanAnnal(app, id, saved);
		assertEquals("已查", ScanAnnalDao.getScanAnnal(app, id).getState());
		// Ids are passed wrapped in semicolons, e.g. id 7 as ";7;".
		assertTrue(ScanAnnalDao.deleteScanAnnals(app, ";" + id + ";"));
		assertNull(ScanAnnalDao.getScanAnnal(app, id));
	}

	@Test
	public void theScanHistoryKeepsTheNewest501Records() {
		Context app = RuntimeEnvironment.getApplication();
		// Adds 503 records; the history keeps the newest 501, so the oldest left is "code 3".
		for (int i = 1; i <= 503; i++) {
			BarcodeInfo record = new BarcodeInfo();
			record.setBarmsg("code " + i);
			ScanAnnalDao.addScanAnnal(app, record);
		}

		Cursor rows = app.getContentResolver().query(Uri.withAppendedPath(ScanAnnalContract.CONTENT_URI, "annal_all"),
				null, null, null, "_id asc");
		assertEquals(501, rows.getCount());
		rows.moveToFirst();
		assertEquals("code 3", rows.getString(rows.getColumnIndex("barmsg")));
		rows.close();
	}

	/**
	 * The scanner's picture button opens the decode screen; it picks a picture (the host's picker
	 * answers with the file) and the new decode screen starts on it.
	 */
	private static ImgDecodeAcitvity pickAndDecode(File file) {
		Pictures.path = file.getPath();
		// Registered after the path is set; the authority matches PICKED's.
		Robolectric.setupContentProvider(Pictures.class, "media");
		Context app = RuntimeEnvironment.getApplication();
		// Starts with no picture, only the tagg flag, so the screen just offers the rescan button.
		ImgDecodeAcitvity empty = Robolectric.buildActivity(ImgDecodeAcitvity.class,
				new Intent(app, ImgDecodeAcitvity.class).putExtra("tagg", false)).setup().get();
		empty.findViewById(R.id.rescan_button).performClick();
		SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class,
				shadowOf(empty).getNextStartedActivity()).setup().get();
		// The picker is started for a result and must be a GET_CONTENT request; PICKED is then fed
		// back as its answer.
		Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
		// The first screen started after the pick is the decode screen; the loop discards any
		// others.
		Intent decode = shadowOf(select).getNextStartedActivity();
		while (shadowOf(select).getNextStartedActivity() != null) {
			// the screens already followed
		}
		return Robolectric.buildActivity(ImgDecodeAcitvity.class, decode).setup().get();
	}

	/** The scan history once the result screen's saving thread has stored its record. */
	private static Cursor savedRecords() {
		Context app = RuntimeEnvironment.getApplication();
		Cursor rows = null;
		// Polls up to 250 times and stops at the first non-empty cursor. Empty cursors from
		// earlier passes are not closed.
		for (int i = 0; i < 250 && (rows == null || rows.getCount() == 0); i++) {
			idleAWhile();
			rows = app.getContentResolver().query(Uri.withAppendedPath(ScanAnnalContract.CONTENT_URI, "annal_all"),
					null, null, null, "_id asc");
		}
		return rows;
	}

	/** The screen the decode thread's answer opens. */
	private static Intent next(Activity activity) {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The decode screen must finish itself when it hands its answer on.
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static BitMatrix code(String text, BarcodeFormat format) throws Exception {
		// A 380 × 160 pixel matrix, wide enough for a linear code.
		return new MultiFormatWriter().encode(text, format, 380, 160);
	}

	/** A QR code holding the text's UTF-8 bytes with no charset mark. */
	private static BitMatrix qr(String text) throws Exception {
		// Each UTF-8 byte becomes one ISO-8859-1 character, so the writer stores the bytes
		// unchanged. For example, one three-byte Chinese character becomes three characters.
		return new MultiFormatWriter().encode(new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1),
				BarcodeFormat.QR_CODE, 300, 300);
	}

	private File picture(BitMatrix code) throws Exception {
		BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				// Set bits are painted black and the rest white, giving the dark-on-light picture
				// a scanner expects.
				image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		// Created inside the rule's temporary folder, which the rule deletes after each test.
		File file = folder.newFile();
		ImageIO.write(image, "png", file);
		return file;
	}
}
