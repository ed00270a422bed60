/*
 * Runs a one-dimensional barcode scanning screen on top of the shared capture base. onCreate lays
 * out the view and buttons, initCamera opens the camera and restores the torch setting, and
 * handleDecode turns a decoded result into text for the caller. Every result copies the launching
 * intent and reuses its "requestCode" extra as the result code, so the caller gets its own extras
 * back plus "barcode". Hand input and the 2D scanner are started for result with request 0, and
 * onActivityResult passes their data back the same way.
 */
package com.pribelix.qd.util.barcode.msc.barcode;

import com.pribelix.qd.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.pribelix.qd.util.barcode.common.base.Config;
import com.pribelix.qd.util.barcode.msc.capture.CaptureActivityHandler;
import com.pribelix.qd.util.barcode.msc.capture.HandInputActivity;
import com.pribelix.qd.util.barcode.msc.capture.ImgDecodeAcitvity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import unnamed.BeepManager;
import unnamed.CharacterUtils;
import unnamed.StringUtil2;

public class CaptureBarcodeActivity extends CaptureActivity implements View.OnClickListener {
  private static final String TAG = CaptureBarcodeActivity.class.getSimpleName();
  private Button backButton;
  private Button handInputButton;
  private Button lightButton;
  private Button capture2dButton;
  private Button imageDecodeButton;

  /**
   * Turns the text back into bytes as ISO-8859-1, one byte per char, and reads those bytes again
   * as UTF-8 and as GB2312. The UTF-8 reading wins when CharacterUtils finds Chinese in it or
   * special characters in the raw text; otherwise GB2312 is used.
   */
  @Override
  public void handleDecode(final Result rawResult, final Bitmap barcode) throws UnsupportedEncodingException {
    Config.log(1, "jdoe ==== CaptureBarcodeActivity handleDecode");
    try {
      // A torch failure is swallowed so it cannot stop the result from being returned.
      CameraManager.get().closeflash();
    } catch (Exception ex) {
    }
    drawResultPoints(barcode, rawResult);
    final Intent intent = new Intent();
    String result = rawResult.getText();
    String result1 = new String(result.getBytes("ISO-8859-1"), "utf-8");
    boolean is_chinese = CharacterUtils.isChineseCharacter(result1);
    if (CharacterUtils.isSpecialCharacter(result)) {
      is_chinese = true;
    }
    String result2 = "";
    if (!is_chinese) {
      result2 = new String(result.getBytes("ISO-8859-1"), "GB2312");
    }
    if (is_chinese) {
      result2 = result1;
    }

    beepManager.playBeepSoundAndVibrate();
    String zxResult = StringUtil2.regexZxContent(result2);
    int requestCode = getIntent().getIntExtra("requestCode", 0);
    Intent dataIntent = new Intent(getIntent());
    // TextUtils.isEmpty also covers null, so either way the re-decoded text is sent instead.
    if (TextUtils.isEmpty(zxResult)) {
      dataIntent.putExtra("barcode", result2);
    } else {
      dataIntent.putExtra("barcode", zxResult);
    }
    // The caller's "requestCode" extra, default 0, becomes the result code.
    setResult(requestCode, dataIntent);
    finish();
  }

  /**
   * Closing the driver before opening it lets a repeat call on resume start from a fresh driver.
   * The decode handler is built only when none exists, and onCreate clears it first. The torch
   * follows the saved "preferences_light_open" flag, default off, and any IOException or
   * RuntimeException ends in displayFrameworkBugMessageAndExit.
   */
  @Override
  public void initCamera(SurfaceHolder surfaceHolder) {
    Config.log(1, "jdoe ==== CaptureBarcodeActivity initCamera");
    try {
      CameraManager.get().closeDriver();
      CameraManager.get().openDriver(surfaceHolder);
      if (handler == null) {
        handler = new CaptureActivityHandler(this, false);
      }
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
      boolean isOpen = prefs.getBoolean("preferences_light_open", false);
      switchLight(lightButton, isOpen);
    } catch (IOException ioe) {
      displayFrameworkBugMessageAndExit();
    } catch (RuntimeException e) {
      displayFrameworkBugMessageAndExit();
    }
  }

  /**
   * Returned data is forwarded unchanged with the original "requestCode" extra as result code, and
   * then this screen closes. Null data, as when the user backs out there, leaves the scanner
   * running.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 0) {
      if (null != data) {
        Intent oldintent = getIntent();
        int req = oldintent.getIntExtra("requestCode", 0);
        setResult(req, new Intent(data));
        finish();
      }
    }
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
      case R.id.btn_backbarScan:
        finish();
        break;
      case R.id.btn_handinputInBarcode:
        clearCacheCode();
        // The copy keeps every launch extra, so hand input sees the same request as this screen.
        intent = new Intent(getIntent());
        intent.putExtra("requestCode", CaptureBarcodeActivity.this.getIntent().getIntExtra("requestCode", 0));
        intent.putExtra("tagg", true);
        intent.setClass(this, HandInputActivity.class);
        startActivityForResult(intent, 0);
        break;

      case R.id.btn_light:
        if (lightOn) {
          switchLight(lightButton, false);
        } else {
          switchLight(lightButton, true);
        }
        break;

      case R.id.btn_2dbarcodein1dbar:
        // The 2D scanner opens over this screen, which relays its result like hand input's.
        intent = new Intent(getIntent());
        intent.setClass(this, Capture2dBarcodeActivity.class);
        startActivityForResult(intent, 0);
        break;

      case R.id.btn_imgdecode:
        // Starts from an empty intent and not for result, so nothing picked there comes back
        // through onActivityResult.
        intent = new Intent();
        intent.putExtra("tagg", true);
        intent.setClass(this, ImgDecodeAcitvity.class);
        startActivity(intent);
        break;

      default:
        break;
    }
  }

  /**
   * The title joins the first three entries of barcodetitles with the middle one coloured, so the
   * array needs at least three items.
   */
  private void initViews() {
    viewfinderView = (ViewfinderView) findViewById(R.id.activity_capture_bar_viewfinder_view);
    backButton = (Button) findViewById(R.id.btn_backbarScan);
    handInputButton = (Button) findViewById(R.id.btn_handinputInBarcode);
    lightButton = (Button) findViewById(R.id.btn_light);
    capture2dButton = (Button) findViewById(R.id.btn_2dbarcodein1dbar);
    imageDecodeButton = (Button) findViewById(R.id.btn_imgdecode);
    TextView mainTitle = (TextView) findViewById(R.id.main_title);
    String[] titles = getResources().getStringArray(R.array.barcodetitles);
    mainTitle.setText(Html.fromHtml(titles[0] + "<FONT color=\'#FF3366\'>" + titles[1] + "</FONT>" + titles[2]));
  }

  private void setListeners() {
    backButton.setOnClickListener(this);
    handInputButton.setOnClickListener(this);
    capture2dButton.setOnClickListener(this);
    imageDecodeButton.setOnClickListener(this);
    lightButton.setOnClickListener(this);
  }

  /**
   * CameraManager.init comes before any camera use. Buttons are found before listeners are set,
   * and activity is assigned before initCamera reads preferences through it.
   */
  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    this.setContentView(R.layout.activity_capture_bar);

    CameraManager.init(getApplication());

    initViews();

    viewfinderView.setLongClickable(true);
    viewfinderView.setBackgroundColor(Color.TRANSPARENT);
    activity = this;
    handler = null;

    beepManager = new BeepManager(this);

    setListeners();
    Config.log(1, "CaptureBarcodeActivity onCreate done.");
  }


}
