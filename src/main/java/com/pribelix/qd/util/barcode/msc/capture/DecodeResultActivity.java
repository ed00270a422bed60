/*
 * Shows the content of a scanned or typed-in barcode. onCreate reads the result, format, "tagg"
 * flag and back-scan target from the launching intent and picks one of three layouts by format.
 * CODE_128, unlisted formats and all-digit QR/Data Matrix/Aztec results get the search view. Other
 * 2-D results get the text view, where the URL, copy and share buttons appear only when the text
 * has a URL, a six-digit code or a phone number. EAN-13/EAN-8 get the product view. The image
 * always comes from the bitmap held in AppConfig. refreshNetData reacts to a status code, and the
 * static accessors give outside classes the private fields and helpers.
 */
package com.pribelix.qd.util.barcode.msc.capture;

import com.pribelix.qd.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.camera.CameraManager;
import com.pribelix.qd.util.barcode.common.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConfig;
import unnamed.BarcodeInfo;
import unnamed.CancelOnKeyListener;
import unnamed.CopyClickListener;
import unnamed.DecodeCancelKeyListener;
import unnamed.DecodeBackKeyListener;
import unnamed.DecodeConfirmClickListener;
import unnamed.DecodeDismissListener;
import unnamed.DecodeLoginClickListener;
import unnamed.DecodePopupClickListener;
import unnamed.FinishOnClickListener;
import unnamed.LoadingDialog2;
import unnamed.ReturnResultClickListener;
import unnamed.SaveRecordThread;
import unnamed.ShareClickListener;
import unnamed.UrlClickListener;

public class DecodeResultActivity extends BaseActivity
{

    private static final String TAG = DecodeResultActivity.class.getSimpleName();
    private String formatName; // 格式
    private String backScanTarget;
    private Intent intent;
    private Bitmap barcodeBitmap;
    private ArrayList historyList = new ArrayList();
    private ArrayList itemList = new ArrayList();
    /**
     * Overwritten in onCreate from the "tagg" extra (default false). initSearchView clears it when
     * called with tag true, and isTagged exposes it.
     */
    private boolean tagged = true;
    /**
     * Created only by initProductView and initSearchView, so showDialog and the cancel calls in
     * refreshNetData rely on one of those layouts having been built.
     */
    private LoadingDialog2 progressDialog = null;
    private BarcodeInfo scanRecord = null;
    private TextView resultText;
    private ImageView barcodeImage;
    private Button searchButton;
    private Button submitButton;
    private String resultValue; // 条码中包含的内容值
    private Context context;

    private String extractUrl(String data)
    {
        String regex = "((https://|http://|www|wap.)\\S{1,})\\s*";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(data);
        String result = "";
        if (mat.find())
        {
            result = mat.group();
            Log.e("###########", result);
        }

        return result;
    }

    private String extractLeadingCode(String data)
    {

        String strResult = "";
        // This needs exactly six digits with a non-digit on each side, so six digits at the very
        // start or end of the text are not found. "a123456b" matches whole, and the character on
        // each side is cut off, giving "123456". It
        // returns "" when nothing matches.
        String regx = "\\D\\d{6}?\\D";
        Pattern pat = Pattern.compile(regx);
        Matcher mat = pat.matcher(data);
        if (mat.find())
        {
            String strResult1 = mat.group();

            String strResult2 = "0";
            try
            {    // 去掉前后的非数字字符
                strResult2 = strResult1.substring(1, strResult1.length() - 1);
                strResult = strResult2;
            }

            catch (Exception e)
            {
            }

        }
        return strResult;
    }

    /**
     * Tries three alternatives at each position, left to right: an area code (010, 02x, or 0 then
     * 3-9 and two digits) followed by 7-8 digits; 1 then 3x, 58 or 59, then 8 digits; or any 8
     * digits. "13912345678" matches the second alternative whole. For "abc12345678" only the last
     * alternative fits, giving "12345678". Nothing is anchored, so any eight-digit run yields a
     * result.
     */
    private String extractPhone(String data)
    {
        String regex = "((010|02\\d{1}|0[3-9]\\d{2})\\d{7,8}|1(3\\d{1}|58|59)\\d{8}|\\d{8})";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(data);
        String result = "";
        if (mat.find())
        {
            result = mat.group();
        }

        return result;
    }

    /**
     * Starts a new SaveRecordThread for this activity on each call.
     */
    private void saveRecord()
    {
        new SaveRecordThread(this).start();
    }

    private void showDialog()
    {
    	progressDialog.show();
    }

    // 判断是否全部是数字
    private boolean isNumeric(String str)
    {
        // Needs at least one character, all matching \d. Java's \d covers only ASCII 0-9 by
        // default, so "" returns false.
        Pattern pattern = Pattern.compile("^[\\d]{1,}$");
        return pattern.matcher(str).matches();
    }

    /**
     * True for up to 24 characters that all pass Character.isDigit, which also accepts non-ASCII
     * digits. An empty string returns true because the loop never runs. 25 digits return false.
     */
    private boolean isDigitCode(String code)
    {
        Log.d(TAG, "code1" + code);
        if (code.length() <= 24)
        {
            Log.d(TAG, "code2" + code);
            for (int i = 0; i < code.length(); i++)
            {
                if (!Character.isDigit(code.charAt(i)))
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // 如果是一串数字, 每4位数字分栏显示
    private String groupDigits(String str)
    {
        if (str != null)
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < str.length(); i++)
            {
                if (!Character.isDigit(str.charAt(i)))
                {
                    return str;
                }

                sb.append(str.charAt(i));
                if ((i + 1) % 4 == 0 && i != str.length() - 1)
                {
                    sb.append(' ');
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * requestWindowFeature has to come before setContentView, which Android enforces. All three
     * optional buttons start hidden and are shown below only when their matching extractor finds
     * something.
     */
    private void initResultView(Intent intent, String formatName)
    {
        // 通过窗口状态标识隐藏窗口标题（Title）
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.decode_result2);

        // 初始化二维码图片对象
        barcodeImage = (ImageView) findViewById(R.id.decode_result_barcode_image);

        // 文本结果
        resultText = (TextView) findViewById(R.id.decode_result_detail_content_text);

        // 返回按钮点击事件
        Button backBtn = (Button) findViewById(R.id.top_left_back_btn);
        // 添加对返回按钮的点击事件监听
        backBtn.setOnClickListener(new FinishOnClickListener(this));

        TextView titleText = (TextView) findViewById(R.id.top_middle_title_text);
        titleText.setText(R.string.top_title_decode_result);

        submitButton = (Button) findViewById(R.id.top_right_action_btn);
        // 提交按钮点击事件
        submitButton.setOnClickListener(new DecodePopupClickListener(this));

        searchButton = (Button) findViewById(R.id.decode_result_search_button);


        Button infoButton = (Button) findViewById(R.id.decode_result_phone_button);
        Button phoneButton = (Button) findViewById(R.id.decode_result_copy);
        Button shareButton = (Button) findViewById(R.id.decode_result_share);


        // 设置按钮不可见
        infoButton.setVisibility(View.GONE);
        phoneButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);


        // Re-reads the result from the passed intent, which replaces the value onCreate stored
        // from the same extra.
        resultValue = intent.getStringExtra("result");
        String leadingcode = extractLeadingCode(resultValue);
        String phone = extractPhone(resultValue);


        // The copy button follows the six-digit code and the share button follows the phone match,
        // whatever the variable names say.
        if (!leadingcode.equals("")){
            phoneButton.setVisibility(View.VISIBLE);
        }
        if (!phone.equals("")){
            shareButton.setVisibility(View.VISIBLE);
        }

        // 条码中包含内容
        resultText.setText(resultValue);


        if (!TextUtils.isEmpty(extractUrl(resultValue)))
            infoButton.setVisibility(View.VISIBLE);
        // The image is taken from the shared AppConfig bitmap, not from the intent. When it is
        // null, the image view is removed from the layout.
        barcodeBitmap = AppConfig.getInstance().bitmap;
        if (barcodeBitmap != null)
        {
            barcodeImage.setImageBitmap(barcodeBitmap);
        }
        else
        {
            barcodeImage.setVisibility(View.GONE);
        }

        // Saving happens only when the caller asks for it with "isSaveQrCodeToDb".
        if (intent.getBooleanExtra("isSaveQrCodeToDb", false))//保存扫描记录到数据库
        {
            saveRecord();
        }

        // 查关联按钮颜色设置为白色
        searchButton.setTextColor(Color.WHITE);
        // 添加点击事件监听
        searchButton.setOnClickListener(new DecodeConfirmClickListener(this));
        /**
         * 网址按钮：添加点击事件监听
         */
        infoButton.setOnClickListener(new UrlClickListener(this));
        /**
         * 拷贝：添加点击事件监听
         */
        phoneButton.setOnClickListener(new CopyClickListener(this));
        /**
         * 分享：添加点击事件监听
         */

        shareButton.setOnClickListener(new ShareClickListener(this));

    }

    /**
     * Layout for EAN-13/EAN-8. The text is shown in groups of four digits, and the search button
     * uses ReturnResultClickListener instead of the confirm listener the other views use.
     */
    private void initProductView(String formatName)
    {
        // 通过窗口状态标识隐藏窗口标题（Title）
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.decode_result);

        // 返回按钮点击事件
        Button backBtn = (Button) findViewById(R.id.top_left_back_btn);
        backBtn.setOnClickListener(new FinishOnClickListener(this));

        // 顶部标题
        TextView titleText = (TextView) findViewById(R.id.top_middle_title_text);
        titleText.setText((String) getValueFromResources(1,
                R.string.top_title_decode_result));

        submitButton = (Button) findViewById(R.id.top_right_action_btn);
        submitButton.setOnClickListener(new DecodePopupClickListener(this));

        // 初始化二维码图片view
        barcodeImage = (ImageView) findViewById(R.id.decode_result_barcode_image);

        // 初始化文本view
        resultText = (TextView) findViewById(R.id.decode_result_detail_content_text);
        TextView resultTitle = (TextView) findViewById(R.id.decode_result_detail_text);
        // When tagged is true, the title switches to the alternative result label.
        if (tagged)
        {
            resultTitle.setText((String) getValueFromResources(
                    1, R.string.label_decode_result_text2));
        }

        TextView resultFormat = (TextView) findViewById(R.id.decode_result_code_type_text);

        searchButton = (Button) findViewById(R.id.decode_result_search_button);

        // groupDigits takes the field set in onCreate, and returns "" when it is null.
        resultText.setText(groupDigits(resultValue));
        if (resultValue != null)
        {
            resultFormat.setText(formatName);
        }

        barcodeBitmap = AppConfig.getInstance().bitmap;
        if (barcodeBitmap != null)
        {
            barcodeImage.setImageBitmap(barcodeBitmap);
        }
        else
        {
            barcodeImage.setVisibility(View.GONE);
        }

        searchButton.setOnClickListener(new ReturnResultClickListener(this));
        progressDialog = new LoadingDialog2(this);
        progressDialog.setMessage(this.getText(R.string.dialog_submitting)
                .toString());
        progressDialog.setOnKeyListener(new CancelOnKeyListener(this));

        if (!getIntent().getBooleanExtra("isBackFromProductResultActivity",
                false))
        {
            if (AppConfig.getInstance().autoSubmit
                    && getIntent().getBooleanExtra("isauto", true)
                    || getIntent().getSerializableExtra("oldsd") != null)
            {
                Intent result = new Intent();
                result.putExtra("result", resultValue);
                result.putExtra("format", formatName);
                result.putExtra("tagg", tagged);
            }
        }
    }

    /**
     * result carries the format name, which is shown in the format label. tag is true only for
     * all-digit 2-D codes. It clears tagged and switches the title.
     */
    private void initSearchView(String result, boolean tag)
    {
        // 通过窗口状态标识隐藏窗口标题（Title）
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.decode_result);

        // 返回按钮点击事件
        Button backBtn = (Button) findViewById(R.id.top_left_back_btn);
        backBtn.setOnClickListener(new FinishOnClickListener(this));

        // 顶部标题
        TextView titleText = (TextView) findViewById(R.id.top_middle_title_text);
        titleText.setText((String) getValueFromResources(1,
                R.string.top_title_decode_result));

        submitButton = (Button) findViewById(R.id.top_right_action_btn);
        submitButton.setOnClickListener(new DecodePopupClickListener(this));

        // 初始化二维码图片view
        barcodeImage = (ImageView) findViewById(R.id.decode_result_barcode_image);

        // 初始化文本view
        resultText = (TextView) findViewById(R.id.decode_result_detail_content_text);
        TextView resultTitle = (TextView) findViewById(R.id.decode_result_detail_text);
        if (tag)
        {
            tagged = false;
            resultTitle.setText((String) getValueFromResources(
                    1,
                    R.string.label_decode_result_title_text2));
        }

        TextView resultFormat = (TextView) findViewById(R.id.decode_result_code_type_text);

        searchButton = (Button) findViewById(R.id.decode_result_search_button);

        resultText.setText(groupDigits(resultValue));
        if (resultValue != null)
        {
            resultFormat.setText(result);
        }

        barcodeBitmap = AppConfig.getInstance().bitmap;
        if (barcodeBitmap != null)
        {
            barcodeImage.setImageBitmap(barcodeBitmap);
        }
        else
        {
            barcodeImage.setVisibility(View.GONE);
        }

        searchButton.setOnClickListener(new DecodeConfirmClickListener(this));
        progressDialog = new LoadingDialog2(this);
        progressDialog.setMessage(this.getText(R.string.dialog_submitting)
                .toString());
        progressDialog.setOnKeyListener(new DecodeCancelKeyListener(this));
        // && binds tighter than ||, so the parentheses group the auto-submit check. Submission
        // starts when auto-submit is on and "isauto" is not false, or when an "oldsd" extra
        // exists, or when "isForceSubmit" is set. For example, with autoSubmit off, isForceSubmit
        // true and result "12AB", isDigitCode fails and the invalid-code toast shows.
        if ((AppConfig.getInstance().autoSubmit
                && getIntent().getBooleanExtra("isauto", true))
                || getIntent().getSerializableExtra("oldsd") != null
                || getIntent().getBooleanExtra("isForceSubmit", false))
        {
            // Only codes of up to 24 digits go on to the progress dialog. Anything else gets a
            // toast, and is saved only if the caller asked for saving.
            if (isDigitCode(resultValue))
            {
                showDialog();
            }
            else
            {
                showToast(R.string.main_code_invalid_toast);
                if (intent.getBooleanExtra("isSaveQrCodeToDb", false))//保存扫描记录到数据库
                {
                    saveRecord();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        try
        {
            // Any exception from turning off the flash is ignored, so the result screen still
            // opens.
            CameraManager.get().closeflash();
        }
        catch (Exception e)
        {
        }

        context = this;

        // 获取intent对象
        intent = getIntent();

        tagged = this.getIntent().getBooleanExtra("tagg", false);
        // 获取intent中传递过来的格式属性值
        formatName = intent.getStringExtra("format");

        // 获取intent中传递过来的二维码中包含的内容
        resultValue = intent.getStringExtra("result");

        backScanTarget = intent.getStringExtra("backScan");

        // 通过formatName判断是否是二维码或一维码
        // 如果是二维码(QR_CODE、DATA_MATRIX、AZTEC)且内容不全是数字, 使用initResultView进行初始化
        // 如果使用一维码(EAN_13、EAN_8)使用initProductView进行初始化
        if (BarcodeFormat.CODE_128.toString().equals(formatName))
        {
            Log.d(TAG, formatName);
            this.initSearchView(formatName, false);
        }
        else if (BarcodeFormat.QR_CODE.toString().equals(formatName)
                || BarcodeFormat.DATA_MATRIX.toString().equals(formatName)
                || BarcodeFormat.AZTEC.toString().equals(formatName))
        {
            /**
             * 指定格式为二维码
             */
            if (isNumeric(resultValue))
            {
                initSearchView(formatName, true);
            }
            else
            {
                initResultView(intent, formatName); // 显示扫描结果
            }
        }
        else if (BarcodeFormat.EAN_13.toString().equals(formatName)
                || BarcodeFormat.EAN_8.toString().equals(formatName))
        {
            /**
             * 指定格式为一维码
             */
            initProductView(formatName);
        }
        else
        {
            initSearchView(formatName, false);
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        scanRecord = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Builds a BarcodeInfo from the image, text and current time, then acts on params[0], which
     * must be an Integer. -1 returns and leaves the dialog as it is, 4 shows a timeout toast, 5
     * shows the dialog and returns, 9 calls userPasswordUpate and 10 opens a retry dialog. Any
     * other code only cancels the dialog.
     */
    public void refreshNetData(Object... params)
    {

        Log.d(TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
        scanRecord = new BarcodeInfo();

        if (AppConfig.getInstance().bitmap != null)
        {
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            barcodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, outstream);
            byte[] data = outstream.toByteArray();
            Log.d(TAG, "data.length" + data.length);
            // Attaches the PNG only below 1,000,000 bytes. An image of 999,999 bytes is kept, and
            // one of 1,000,000 bytes is stored as null.
            if (data.length < 1000000)
                scanRecord.setBarimg(data);
            else
                scanRecord.setBarimg(null);
            try
            {
                outstream.close();
            }
            catch (IOException e)
            {
                Log.d(TAG, "ioexception" + e);
                e.printStackTrace();
            }
        }
        scanRecord.setBarmsg(resultValue);
        // SimpleDateFormat uses the device's default time zone and locale, so the stored time is
        // local, to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        String str = sdf.format(curDate);
        scanRecord.setCreatetime(str);

        Integer errorCode = (Integer) params[0];
        switch (errorCode.intValue())
        {
        case -1:
            return;
        case 4:
            showToast(R.string.dialog_submit_timeout);
            break;
        case 5:
            showDialog();
            return;
        case 9:
            this.userPasswordUpate(this);
            break;
        case 10:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle((String) this.getValueFromResources(
                    1, R.string.dialog_operation_title)); //对话框标题
            builder.setMessage((String) this.getValueFromResources(
                    1, R.string.dialog_operation_error)); //对话框信息
            builder.setPositiveButton(R.string.dialog_button_submit,
                    new DecodeLoginClickListener(this));
            builder.setNegativeButton(R.string.dialog_button_cancel,
                    new DecodeDismissListener(this));
            builder.setOnKeyListener(new DecodeBackKeyListener(this)); //添加返回按钮事件监听
            builder.show();
            break;
        }
        // Reached for codes 4, 9, 10 and any code not listed. Codes -1 and 5 return before this.
        progressDialog.cancel();
    }

    /**
     * These static helpers let code that holds a DecodeResultActivity read its private fields and
     * call its private helpers.
     */
    public static Button getSubmitButton(DecodeResultActivity activity)
    {
        return activity.submitButton;
    }

    public static String getLogTag()
    {
        return TAG;
    }

    public static boolean checkDigitCode(DecodeResultActivity activity, String code)
    {
        return activity.isDigitCode(code);
    }

    public static String getResultValue(DecodeResultActivity activity)
    {
        return activity.resultValue;
    }

    public static Context getContext(DecodeResultActivity activity)
    {
        return activity.context;
    }

    public static String getFormatName(DecodeResultActivity activity)
    {
        return activity.formatName;
    }

    public static boolean isTagged(DecodeResultActivity activity)
    {
        return activity.tagged;
    }

    public static LoadingDialog2 getProgressDialog(DecodeResultActivity activity)
    {
        return activity.progressDialog;
    }

    public static void showProgressDialog(DecodeResultActivity activity)
    {
        activity.showDialog();
    }

    public static String getBackScanTarget(DecodeResultActivity activity)
    {
        return activity.backScanTarget;
    }

    public static String extractUrl(DecodeResultActivity activity, String data)
    {
        return activity.extractUrl(data);
    }

    public static String extractLeadingCode(DecodeResultActivity activity, String data)
    {
        return activity.extractLeadingCode(data);
    }
}
