/*
 * A camera scanning screen for 2D barcodes built on CaptureActivity. onCreate prepares the camera
 * manager, views and beep manager, the base onResume reaches initCamera once the preview surface
 * exists, and decoded results arrive in handleDecode. The decoded text is read back from its
 * ISO-8859-1 bytes as UTF-8 or GB2312, passed through a content filter, and returned to the caller
 * in a "barcode" extra. Buttons go back, open hand input, toggle the torch, switch to barcode
 * capture, or open image decoding. Results from hand input and barcode capture are forwarded by
 * onActivityResult.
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
import android.util.Log;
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

public class Capture2dBarcodeActivity extends CaptureActivity implements
		View.OnClickListener {

	private static final String TAG = Capture2dBarcodeActivity.class
			.getSimpleName();


	private Button backButton;
	private Button captureButton;
	private Button imageButton;
	private Button handInputButton;
	private Button lightButton;
	

	private void findViews() {

		// Fills the inherited viewfinderView field with the 2D-specific view from this layout.
		viewfinderView = (ViewfinderView2dBarcode) findViewById(R.id.viewfinder_view);
		backButton = (Button) findViewById(R.id.back_button);
		handInputButton = (Button) findViewById(R.id.hand_input_button);
		lightButton = (Button) findViewById(R.id.light_button);
		captureButton = (Button) findViewById(R.id.capture_button);
		imageButton = (Button) findViewById(R.id.image_button);

		// The prompt array needs at least three entries, and only the middle entry is shown in the
		// highlight color.
		String content[] = getResources().getStringArray(
				R.array.scan_2d_barcode_prompt);
		TextView cpvCaptureTextView = (TextView) findViewById(R.id.capture_promptview_textview);
		cpvCaptureTextView.setText(Html.fromHtml(content[0]
				+ "<font color='#FF3366'>" + content[1] + "</FONT>" + content[2]));
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		handInputButton.setOnClickListener(this);
		lightButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);
		imageButton.setOnClickListener(this);
	}

	@Override
	public void handleDecode(Result result, Bitmap barcode)
			throws UnsupportedEncodingException {
		Config.log(1, " ==== "+TAG+" handleDecode");		
		try {
			// The flash is turned off first, and any failure is ignored so that it cannot stop the
			// result from being delivered.
			CameraManager.get().closeflash();
		} catch (Exception e) {
		} 
		// Draws onto the passed bitmap, which must therefore be mutable for the Canvas to accept
		// it.
		drawResultPoints(barcode, result);
		
		Intent intent1 = new Intent(getIntent());
		String resultString = result.getText();

		// Recovers the raw bytes of ZXing's ISO-8859-1 text and reads them again as UTF-8.
		String decodingString = new String(resultString.getBytes("ISO-8859-1"),"utf-8");
				 // UTF-8 is kept if it yields Chinese characters or if CharacterUtils reports
				 // special characters in the raw text. Otherwise the same bytes are read as
				 // GB2312.
				 boolean isChinese=CharacterUtils.isChineseCharacter(decodingString);
				 
				  if(CharacterUtils.isSpecialCharacter(resultString)){
				   isChinese=true;
				  }
				 
			   String gb2312String = "";
			   if(!isChinese){//如果是乱码
				   gb2312String = new String(resultString.getBytes("ISO-8859-1"),"GB2312");
			   }
			   if(isChinese){//如果是中文
				   gb2312String = decodingString;
			   }


		// 播放蜂鸣声
		beepManager.playBeepSoundAndVibrate();
		// When the filter returns an empty string, the decoded text itself is returned.
		String resultStr=StringUtil2.regexZxContent(gb2312String);

		Intent resultIntent = new Intent(getIntent());
		if (TextUtils.isEmpty(resultStr)) {
			resultIntent.putExtra("barcode", gb2312String);
		} else {
			resultIntent.putExtra("barcode", resultStr);
		}

		// Result code 0 equals Activity.RESULT_CANCELED, so callers must look for the "barcode"
		// extra rather than test for RESULT_OK.
		setResult(0, resultIntent);
		finish();
	}

	@Override
	public void initCamera(SurfaceHolder surfaceHolder) {
		Config.log(1, "jdoe ==== "+TAG+" initCamera");
		try {
			// Releasing the driver before reopening it in portrait means the open call always
			// starts from a closed camera.
			CameraManager.get().closeDriver();// 首先清除驱动
			CameraManager.get().openDriverPortrait(surfaceHolder);
			// onPause drops the handler, so each resume after a pause builds a new one here.
			if (handler == null) {
				handler = new CaptureActivityHandler(this, true);
			}

			// Restores the torch state saved by switchLight, defaulting to off.
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
			boolean flag = sharedPref.getBoolean("preferences_light_open", false);
			switchLight(lightButton, flag);

		} catch (IOException ioe) {
			// Both IO and runtime failures while opening the camera end in the framework-bug
			// dialog.
			Log.w(TAG, ioe);
			displayFrameworkBugMessageAndExit();
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializating camera", e);
			displayFrameworkBugMessageAndExit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// A child's result is passed on unchanged as this screen's result, and this screen
			// then closes. Null data leaves scanning open.
			if (data != null) {
				Intent intent = new Intent(data);
				setResult(0, intent);
				finish();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 返回
		case R.id.back_button:
			finish();
			break;
		case R.id.hand_input_button:// 手动录入
			clearCacheCode();
			intent = new Intent(getIntent());
			intent.putExtra("tagg", false);
			intent.setClass(this, HandInputActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.light_button:
			// lightOn is a Boolean and is unboxed here; it is first assigned false in the base
			// class.
			if (lightOn) {
				switchLight(lightButton, false);
			} else {
				switchLight(lightButton, true);
			}
			break;
		case R.id.capture_button:// 扫描条形码
			intent = new Intent(getIntent());
			intent.setClass(this, CaptureBarcodeActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.image_button:// 图库
			intent = new Intent(getIntent());
			intent.putExtra("tagg", false);
			intent.setClass(this, ImgDecodeAcitvity.class);
			// Started without a result request, so this screen stays open beneath the image
			// screen.
			startActivity(intent);
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// 禁止锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.capture_2d_barcode_activity);
		// 扫描工具类
		CameraManager.init(getApplication());

		findViews();
		viewfinderView.setLongClickable(true);	
		viewfinderView.setBackgroundColor(Color.TRANSPARENT);
		// activity, handler and beepManager are set here because the base onResume calls
		// beepManager.updatePrefs and may call initCamera, which uses activity and handler.
		activity = this;
		handler = null;
		beepManager = new BeepManager(this);

		setListeners();
	}
}
