/*
 * Drives the scan screens end to end, with a bare activity as the form that starts a scanner for
 * result with a goods row. Each scanner's preview surface is created by hand, the camera it opened
 * is pulled out of its camera manager, and YUV frames carrying zxing-made codes are pushed through
 * that camera's preview callback. The test then waits for the screen to finish and checks that the
 * result intent carries the barcode and echoes the row. The helpers depend on order: startScanner
 * or createSurface first, then cameraOf, then feed, then waitUntilFinished.
 */
package com.pribelix.qd.util.barcode;

import static com.pribelix.qd.testing.FormDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.pribelix.qd.R;
import com.pribelix.qd.util.barcode.msc.barcode.Capture2dBarcodeActivity;
import com.pribelix.qd.util.barcode.msc.barcode.CaptureBarcodeActivity;
import com.pribelix.qd.util.barcode.msc.capture.HandInputActivity;
import com.pribelix.qd.util.barcode.msc.capture.PreferencesActivity;
import com.pribelix.qd.util.zxing.CaptureActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CameraManager2;

/**
 * The camera scanners, hand input and the scan preferences, fed with preview frames that hold
 * codes made with zxing core, through Robolectric's camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	/**
	 * The 13-digit goods code that every one-dimensional test encodes and expects back unchanged.
	 */
	private static final String GOODS_BARCODE = "6901234000016";
	/**
	 * Landscape sensor size: a YUV420 frame of it is 640*480*3/2 = 460800 bytes, of which the
	 * first 307200 are luminance.
	 */
	private static final int FRAME_WIDTH = 640;
	private static final int FRAME_HEIGHT = 480;

	/**
	 * A bare activity that plays the form: every scanner is started from it, so each scanner gets
	 * exactly the request the form sent.
	 */
	private Activity form;

	/**
	 * Every media source gets a 150 ms duration and no preparation delay, so the shadow player can
	 * load the beep; the form is rebuilt for each test.
	 */
	@Before
	public void setUp() {
		// the host's beep sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
		form = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void theCameraScanGivesTheFormTheBarcodeAndItsRow() throws Exception {
		Capture2dBarcodeActivity scanner = startScanner(2);

		// The code is drawn for a portrait screen, so it lies turned in the frame; the result must
		// carry the code and echo row 2.
		feed(cameraOf(CameraManager.get()), frame(ean13(), true));

		waitUntilFinished(scanner);
		Intent result = shadowOf(scanner).getResultIntent();
		assertEquals(GOODS_BARCODE, result.getStringExtra("barcode"));
		assertEquals(2, result.getIntExtra("goodIndex", -1));
	}

	@Test
	public void aChineseQrCodeIsReadBackFromItsBytesAndAZxLinkGivesItsNumber() throws Exception {
		Capture2dBarcodeActivity scanner = startScanner(0);
		// The scanner must work out the text's encoding from the raw bytes to give the original
		// characters back.
		feed(cameraOf(CameraManager.get()), frame(qr("康师傅红烧牛肉面"), true));
		waitUntilFinished(scanner);
		assertEquals("康师傅红烧牛肉面", shadowOf(scanner).getResultIntent().getStringExtra("barcode"));

		scanner = startScanner(0);
		// For a link ending in zx, the result is the 13 digits before that suffix in the last path
		// segment, not the whole link.
		feed(cameraOf(CameraManager.get()), frame(qr("http://www.example.com/q/6901234000023zx"), true));
		waitUntilFinished(scanner);
		assertEquals("6901234000023", shadowOf(scanner).getResultIntent().getStringExtra("barcode"));
	}

	@Test
	public void theViewfinderPlacesTheFrameTheTorchFollowsItsButtonAndBackCloses() throws Exception {
		Capture2dBarcodeActivity scanner = startScanner(0);
		Camera camera = cameraOf(CameraManager.get());

		// The viewfinder is drawn once before the framing rectangle is read; the rectangle's side
		// margins are a twelfth of the display width, e.g. a 480-pixel display gives left 40 and
		// right 440.
		scanner.findViewById(R.id.viewfinder_view).draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		int width = scanner.getWindowManager().getDefaultDisplay().getWidth();
		assertEquals(width / 12, CameraManager.get().getFramingRect().left);
		assertEquals(width - width / 12, CameraManager.get().getFramingRect().right);

		// Each click flips the torch: the first sets the flash to torch and stores
		// preferences_light_open as true, the second turns the flash off.
		scanner.findViewById(R.id.light_button).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(scanner).getBoolean("preferences_light_open", false));
		scanner.findViewById(R.id.light_button).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

		scanner.findViewById(R.id.back_button).performClick();
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void theOneDimensionalScannerAnswersTheFormThatOpenedTheOtherScanner() throws Exception {
		Capture2dBarcodeActivity scanner = startScanner(3);

		// The capture button opens the one-dimensional scanner for result, so its answer comes
		// back here before it reaches the form.
		scanner.findViewById(R.id.capture_button).performClick();

		Intent switched = shadowOf(scanner).getNextStartedActivityForResult().intent;
		CaptureBarcodeActivity oneD = Robolectric.buildActivity(CaptureBarcodeActivity.class, switched).setup().get();
		createSurface(oneD);
		// That scanner is fed landscape frames, so the code is copied into the frame without
		// turning.
		feed(cameraOf(CameraManager.get()), frame(ean13(), false));
		waitUntilFinished(oneD);
		// Its result code and intent are handed back to the first scanner, which then finishes
		// with the barcode and with row 3 from the form's own request.
		shadowOf(scanner).receiveResult(switched, shadowOf(oneD).getResultCode(), shadowOf(oneD).getResultIntent());
		assertTrue(scanner.isFinishing());
		Intent result = shadowOf(scanner).getResultIntent();
		assertEquals(GOODS_BARCODE, result.getStringExtra("barcode"));
		assertEquals(3, result.getIntExtra("goodIndex", -1));
	}

	@Test
	public void theZxingScannerReturnsTheBarcodeToWhoeverStartsIt() throws Exception {
		// The requestCode extra becomes the result code the screen finishes with, 5 here.
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
				new Intent(form, CaptureActivity.class).putExtra("requestCode", 5)).setup().get();
		createSurface(scanner);

		// This screen works through CameraManager2, so its camera is taken from that manager and
		// not from CameraManager.
		feed(cameraOf(CameraManager2.get()), frame(ean13(), true));

		waitUntilFinished(scanner);
		assertEquals(5, shadowOf(scanner).getResultCode());
		assertEquals(GOODS_BARCODE, shadowOf(scanner).getResultIntent().getStringExtra("barcode"));
	}

	@Test
	public void aTypedCodeGoesBackAsTheScanAndAnEmptyOneIsRefused() {
		Capture2dBarcodeActivity scanner = startScanner(1);
		// Hand input is started for result, just as the one-dimensional scanner is.
		scanner.findViewById(R.id.hand_input_button).performClick();
		Intent handRequest = shadowOf(scanner).getNextStartedActivityForResult().intent;
		HandInputActivity hand = Robolectric.buildActivity(HandInputActivity.class, handRequest).setup().get();

		// With the field still empty, the button only shows the not-empty toast and keeps the
		// screen open.
		hand.findViewById(R.id.hand_input_clear_btn).performClick();
		assertEquals(hand.getString(R.string.main_code_should_be_not_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(hand.isFinishing());

		((EditText) hand.findViewById(R.id.hand_input_input_view)).setText(GOODS_BARCODE);
		hand.findViewById(R.id.hand_input_clear_btn).performClick();
		assertTrue(hand.isFinishing());
		// The typed code comes back under the result key, not under barcode.
		Intent typed = shadowOf(hand).getResultIntent();
		assertEquals(GOODS_BARCODE, typed.getStringExtra("result"));

		// The scanner takes the typed code even though the result code is RESULT_CANCELED, and
		// answers the form with it and with row 1.
		shadowOf(scanner).receiveResult(handRequest, Activity.RESULT_CANCELED, typed);
		assertTrue(scanner.isFinishing());
		Intent result = shadowOf(scanner).getResultIntent();
		assertEquals(GOODS_BARCODE, result.getStringExtra("barcode"));
		assertEquals(1, result.getIntExtra("goodIndex", -1));
	}

	@Test
	public void theScanPreferencesPersistAndTheScannerDecodesAndVibratesAsTheySay() throws Exception {
		// The preferences are set through the screen before the scanner starts, and the scanner's
		// decoding and vibration then follow them.
		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		((CheckBoxPreference) settings.findPreference("preferences_vibrate")).setChecked(true);
		((ListPreference) settings.findPreference("preferences_decode_2D")).setValueIndex(1);
		// Index 1 of the 2D decode list is stored as that entry's value; with it set, the QR frame
		// below goes unread.
		assertEquals("关闭", PreferenceManager.getDefaultSharedPreferences(settings).getString("preferences_decode_2D", ""));

		Capture2dBarcodeActivity scanner = startScanner(0);
		Camera camera = cameraOf(CameraManager.get());
		// The callback in place before the frame, kept so the wait below can tell when the shadow
		// camera's callback is replaced.
		Object waiting = ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
		feed(camera, frame(qr("not read"), true));
		// the miss asks the camera for the next frame
		await(() -> waiting != ReflectionHelpers.getField(shadowOf(camera), "previewCallback"));
		assertNotSame(waiting, ReflectionHelpers.getField(shadowOf(camera), "previewCallback"));
		// Nothing was decoded, so no result was sent and the screen stays open.
		assertFalse(scanner.isFinishing());

		// The EAN-13 code is still decoded, and with vibration on, the vibrator runs for 200 ms.
		feed(camera, frame(ean13(), true));
		waitUntilFinished(scanner);
		assertEquals(GOODS_BARCODE, shadowOf(scanner).getResultIntent().getStringExtra("barcode"));
		Vibrator vibrator = (Vibrator) scanner.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(200L, shadowOf(vibrator).getMilliseconds());
	}

	/** A form starts the scanner for a goods row, the screen comes up and its preview surface is made. */
	private Capture2dBarcodeActivity startScanner(int row) {
		// The request is read back from the form's recorded start, so goodIndex reaches the
		// scanner exactly as sent.
		form.startActivityForResult(new Intent(form, Capture2dBarcodeActivity.class).putExtra("goodIndex", row), 0);
		Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
		Capture2dBarcodeActivity scanner = Robolectric.buildActivity(Capture2dBarcodeActivity.class, request).setup().get();
		createSurface(scanner);
		return scanner;
	}

	/**
	 * Fires surfaceCreated on every callback the screen registered on its preview holder, as a
	 * real surface would on showing; the tests read the camera only after this.
	 */
	private static void createSurface(Activity scanner) {
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	/** The camera the scan screen opened. */
	private static Camera cameraOf(Object cameraManager) {
		// Reads the manager's private camera field, because the tests need the shadow of the very
		// camera that the screen uses.
		return ReflectionHelpers.getField(cameraManager, "camera");
	}

	private static void feed(Camera camera, byte[] frame) {
		// Passes the bytes as one preview frame to whatever preview callback the screen last set
		// on the camera.
		shadowOf(camera).invokePreviewCallback(frame);
	}

	/** The decode thread answers the screen's handler on the main looper. */
	private static void waitUntilFinished(Activity scanner) {
		// Waits through await until the screen is finishing; the assertion gives a message if it
		// never does.
		await(() -> scanner.isFinishing());
		assertTrue("the scan ended", scanner.isFinishing());
	}

	private static BitMatrix ean13() throws Exception {
		// EAN-13 at 380 by 160 pixels, which fits a 480-pixel-wide portrait screen with 50 pixels
		// to spare on each side.
		return new MultiFormatWriter().encode(GOODS_BARCODE, BarcodeFormat.EAN_13, 380, 160);
	}

	/** A QR code holding the text's UTF-8 bytes with no charset mark, as most makers write it. */
	private static BitMatrix qr(String text) throws Exception {
		// Turning each UTF-8 byte into one ISO-8859-1 character makes the writer put exactly those
		// bytes into the code.
		return new MultiFormatWriter().encode(new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1),
				BarcodeFormat.QR_CODE, 300, 300);
	}

	/**
	 * A YUV preview frame, landscape as the sensor gives it, showing the code upright on the
	 * screen: a portrait screen sees the frame turned by 90 degrees.
	 */
	private static byte[] frame(BitMatrix code, boolean portrait) {
		// Every byte starts at 0xFF, so the picture is white and only the dark modules are
		// written, as 0, into the luminance plane.
		byte[] yuv = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
		java.util.Arrays.fill(yuv, (byte) 0xFF);
		int screenWidth = portrait ? FRAME_HEIGHT : FRAME_WIDTH;
		int screenHeight = portrait ? FRAME_WIDTH : FRAME_HEIGHT;
		// The code is centred on the screen: a portrait EAN-13 gets left (480-380)/2 = 50 and top
		// (640-160)/2 = 240.
		int left = (screenWidth - code.getWidth()) / 2;
		int top = (screenHeight - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					int sx = left + x;
					int sy = top + y;
					// Screen point (sx, sy) lands in frame column sy and row 479 - sx, so module
					// (0, 0), at screen (50, 240), goes to column 240, row 429.
					int fx = portrait ? sy : sx;
					int fy = portrait ? FRAME_HEIGHT - 1 - sx : sy;
					// Row-major luminance index: the column plus the row times 640.
					yuv[fx + fy * FRAME_WIDTH] = 0;
				}
			}
		}
		return yuv;
	}
}
