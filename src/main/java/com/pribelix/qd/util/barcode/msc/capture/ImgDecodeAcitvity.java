/*
 * Shows an image picked elsewhere, decodes a barcode from it in a background thread, and lets the
 * user submit the decoded text or pick another image. onCreate builds a static ZXing reader with
 * an ISO-8859-1 character-set hint, binds the views, then applies the launching intent. With the
 * "tagslect" extra it takes the bitmap held by AppConfig and starts ImgDecodeThread; with a
 * "result" extra it shows that text and enables submit. The static accessors let code outside the
 * class read and set the private fields, views and handler of a given instance. Submit forwards
 * the result to DecodeResultActivity, and rescan goes back to SelectImageActivity.
 */
package com.pribelix.qd.util.barcode.msc.capture;

import com.pribelix.qd.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.pribelix.qd.util.barcode.common.base.BaseActivity;
import com.pribelix.qd.util.barcode.common.base.Config;

import java.util.Hashtable;
import java.util.regex.Pattern;

import unnamed.AppConfig;
import unnamed.DecodeResultHandler;
import unnamed.ImgDecodeThread;
import unnamed.StringUtil2;

public class ImgDecodeAcitvity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ImgDecodeAcitvity.class.getSimpleName();
    private Handler handler = new DecodeResultHandler(this);
    /**
     * Static, so every instance shares one reader, and each run of onCreate replaces it; getReader
     * hands it out.
     */
    private static MultiFormatReader reader;
    private ImgDecodeThread decodeThread;
    private Button submitButton;
    private Button rescanButton;
    private String resultContent;

    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView resultTextView;
    private TextView resultLabel;
    private Bitmap bitmap;
    private byte[] snapshotBytes;

    private String barcodeFormat;
    private Result result;
    /**
     * Set true once a decode thread starts; setDecoding lets other code change it.
     */
    private boolean decoding = false;
    private static Hashtable hints;

    private Button backButton;
    private Button menuButton;
    private TextView tipText;

    /**
     * Accepts only codes of at most 24 characters that are all digits by Character.isDigit:
     * "0123456789" passes, "12A4" fails at the third character, and a 25-digit code fails on
     * length before the loop runs.
     */
    private boolean isValidCode(String code) {
        Config.log(1, TAG + ", code1: " + code);
        if (code.length() > 24) {
            return false;
        }

        Config.log(1, TAG + ", code2: " + code);

        // 验证是否为纯数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    private void bindViews() {
        submitButton = (Button) findViewById(R.id.submit_button);
        rescanButton = (Button) findViewById(R.id.rescan_button);
        imageView = (ImageView) findViewById(R.id.image_view);
        resultLabel = (TextView) findViewById(R.id.result_label);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        resultTextView = (TextView) findViewById(R.id.result_text_view);

        backButton = (Button) findViewById(R.id.base_bottom_title_back_bt);
        tipText = (TextView) findViewById(R.id.base_bottom_title_tip_tx);
        menuButton = (Button) findViewById(R.id.base_bottom_title_menu_bt);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        rescanButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Submit goes ahead only when the shown content passes isValidCode; otherwise a toast
            // is shown and nothing is launched.
            case R.id.submit_button:
                if (!isValidCode(resultContent)) {
                    showToast(R.string.invalid_code);
                    return;
                }
                // Copying the launching intent carries its extras forward; the puts below then
                // override or add keys.
                intent = new Intent(getIntent());
                String reg = StringUtil2.regexZxContent(resultContent);
                // If the regex helper yields null or an empty string, the raw decoded text is sent
                // instead.
                if (TextUtils.isEmpty(reg)) {
                    intent.putExtra("result", resultContent);
                } else {
                    intent.putExtra("result", reg);
                }
                intent.putExtra("format", barcodeFormat);
                byte[] result = getIntent().getByteArrayExtra("spic");
                intent.putExtra("spic", result);
                intent.putExtra("tagg", getIntent().getBooleanExtra("tagg", false));
                // This screen always sends isForceSubmit as true.
                intent.putExtra("isForceSubmit", true);
                intent.setClass(ImgDecodeAcitvity.this, DecodeResultActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rescan_button:
                // Rescan reopens the image picker with the same extras and the tagg flag, then
                // closes this screen.
                intent = new Intent(getIntent());
                Log.d(TAG, "tagg: " + getIntent().getBooleanExtra("tagg", false));
                intent.putExtra("tagg", getIntent().getBooleanExtra("tagg", false));
                intent.setClass(ImgDecodeAcitvity.this, SelectImageActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.base_bottom_title_back_bt:
                finish();
                break;
            case R.id.base_bottom_title_menu_bt:
                initPopWindow(menuButton);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.decode_img);

        // The hint table is static and rebuilt on each create, and it is set on the reader before
        // any decode can use it.
        hints = new Hashtable(3);
        hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");

        reader = new MultiFormatReader();
        reader.setHints(hints);

        // Views must be bound before applyIntentState, which reads and writes them, and before the
        // listeners are attached.
        bindViews();
        applyIntentState(state);
        bindListeners();
    }

    private void applyIntentState(Bundle state) {
        tipText.setText((String) getValueFromResources(1, R.string.tipstring_17));
        // Submit starts disabled and dark, and is enabled only when the intent carries a result.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.actionbutton_dark);
        submitButton.setTextColor(getResources().getColor(R.color.dark_text));

        Intent intent = getIntent();
        progressBar.setVisibility(View.GONE);
        if (intent.getBooleanExtra("tagslect", false)) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            // The picked bitmap arrives through AppConfig rather than the intent;
            // SelectImageActivity leaves it null when loading fails, and in that case only rescan
            // is enabled.
            bitmap = AppConfig.getInstance().bitmap;
            if (bitmap == null) {
                rescanButton.setEnabled(true);
            } else {
                // Decoding starts on a fresh launch, and on recreation only when the saved flag is
                // set; onSaveInstanceState always writes it as true, so a recreated screen decodes
                // again.
                if (state == null || state.getBoolean("has_decode_thread", false)) {
                    imageView.setImageBitmap(bitmap);
                    decodeThread = new ImgDecodeThread(this, null);
                    decodeThread.start();
                    decoding = true;
                    rescanButton.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        // A result extra marks a screen reopened with a known result: the shared bitmap is shown,
        // the text is prefixed with a resource string, and both buttons are enabled.
        resultContent = intent.getStringExtra("result");
        barcodeFormat = intent.getStringExtra("format");
        if (resultContent != null) {
            imageView.setImageBitmap(AppConfig.getInstance().bitmap);
            resultLabel.setText((String) getValueFromResources(1, R.string.tipstring_18));
            resultTextView.setText(getValueFromResources(1, R.string.tipstring_11).toString() + resultContent);
            submitButton.setEnabled(true);
            rescanButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.actionbutton_selector);
            submitButton.setTextColor(Color.WHITE);
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the decode thread to cancel, if one was started.
        if (decodeThread != null) {
            decodeThread.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    private boolean isNumeric(String string) {
        // True only for one or more characters that are all digits: "007" matches, while "" and
        // "7a" do not.
        return Pattern.compile("^[\\d]{1,}$").matcher(string).matches();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back by applyIntentState when the activity is recreated.
        outState.putBoolean("has_decode_thread", true);
        super.onSaveInstanceState(outState);
    }

    public static MultiFormatReader getReader() {
        return reader;
    }

    public static byte[] getSnapshotBytes(ImgDecodeAcitvity activity) {
        return activity.snapshotBytes;
    }

    public static Bitmap getBitmap(ImgDecodeAcitvity activity) {
        return activity.bitmap;
    }

    public static TextView getResultLabel(ImgDecodeAcitvity activity) {
        return activity.resultLabel;
    }

    public static TextView getResultTextView(ImgDecodeAcitvity activity) {
        return activity.resultTextView;
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean isNumericResult(ImgDecodeAcitvity activity, String string) {
        return activity.isNumeric(string);
    }

    public static Button getSubmitButton(ImgDecodeAcitvity activity) {
        return activity.submitButton;
    }

    public static Button getRescanButton(ImgDecodeAcitvity activity) {
        return activity.rescanButton;
    }

    public static Handler getHandler(ImgDecodeAcitvity activity) {
        return activity.handler;
    }

    /**
     * Assigns the new value and returns it, so the call can be used as an expression.
     */
    public static boolean setDecoding(ImgDecodeAcitvity activity, boolean decoding) {
        return activity.decoding = decoding;
    }

    public static Result setResult(ImgDecodeAcitvity activity, Result result) {
        return activity.result = result;
    }

    public static Result getResult(ImgDecodeAcitvity activity) {
        return activity.result;
    }
}
