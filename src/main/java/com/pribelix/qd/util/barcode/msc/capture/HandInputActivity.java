/*
 * Lets the user type a barcode, or dictate it through a speech recognizer, and passes it back to
 * the caller. onCreate builds the layout and then calls findViews, initData and bindListeners, and
 * findViews must run first because the other two use the views it finds. The field is filled from
 * the "code" extra, then replaced by a cached code from an earlier entry when there is one. The
 * hand_input_clear_btn button returns the typed code as an EAN-13 result and finishes, and
 * hand_input_scan_btn empties the field. refreshNetData handles the status code of a lookup, and
 * for -1 it also records the failed query.
 */
package com.pribelix.qd.util.barcode.msc.capture;

import com.pribelix.qd.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.pribelix.qd.util.barcode.common.base.BaseActivity;
import com.pribelix.qd.util.barcode.common.base.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppConfig;
import unnamed.BarcodeInfo;
import unnamed.HandInputCancelKeyListener;
import unnamed.HandInputDialogKeyListener;
import unnamed.HandInputDismissClickListener;
import unnamed.HandInputLoginClickListener;
import unnamed.LoadingDialog2;
import unnamed.ScanAnnalDao;

public class HandInputActivity extends BaseActivity implements View.OnClickListener
{

    private static final String TAG = HandInputActivity.class.getSimpleName();
    private EditText codeInput;
    private Button scanButton;
    private Button voiceButton;
    private Button okButton;
    private Button clearButton;
    private TextView titleText;
    private Button submitButton;    // 查关联按钮
    /**
     * Set by the clear button, by initData under "isLoginSelect", and read by refreshNetData and
     * getCode. The local variable of the same name in onClick's top_right_action_btn case shadows
     * it, so that case leaves the field unchanged.
     */
    private String code;
    private Context context;
    private LoadingDialog2 progressDialog = null;
    private boolean tagged;
    private BarcodeInfo scanRecord = null;

    private void findViews()
    {
        codeInput = (EditText) this.findViewById(R.id.hand_input_input_view); // 初始化条码输入框
        clearButton = (Button) this.findViewById(R.id.hand_input_clear_btn);
        scanButton = (Button) this.findViewById(R.id.hand_input_scan_btn);
        voiceButton = (Button) this.findViewById(R.id.hand_input_voice_btn); // 语音按钮
        okButton = (Button) this.findViewById(R.id.top_left_back_btn); // 返回按钮
        titleText = (TextView) this.findViewById(R.id.top_middle_title_text); // 标题
        submitButton = (Button) this.findViewById(R.id.top_right_action_btn); // 查关联按钮
    }

    private void bindListeners()
    {
        clearButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void initData()
    {
        titleText.setText((String) getValueFromResources(
                1, R.string.decode_hand_input_title));
        // 有可用的语音识别程序时才显示语音按钮
        if (getPackageManager().queryIntentActivities(
                new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0)
                .size() != 0)
        {
            voiceButton.setVisibility(View.VISIBLE);
        }
        else
        {
            voiceButton.setVisibility(View.GONE);
        }

        // 加载进度对话框
        progressDialog = new LoadingDialog2(this);
        progressDialog.setMessage(this.getText(R.string.dialog_submitting)
                .toString());
        progressDialog.setOnKeyListener(new HandInputCancelKeyListener(this));
        // 初始化输入框的值
        codeInput.setText(this.getIntent().getStringExtra("code"));

        // 如果上次有手动输入过,则显示上次输入的条码
        String bc = getCacheCode(); // 获取cache缓存中的code
        // A cached code takes priority over the "code" extra. It is cleared right after use, so it
        // fills the field only once.
        if (bc != null && !"".equals(bc.trim()))
        {   // 当缓存不为空，将code显示到输入框，并清空cache中的值
            codeInput.setText(bc);
            clearCacheCode(); 
        }
        // When launched with "isLoginSelect" and a non-blank "code", the progress dialog opens at
        // once, without waiting for user input.
        if (this.getIntent().getBooleanExtra("isLoginSelect", false))
        {
            code = this.getIntent().getStringExtra("code");
            if (code != null && !"".equals(code.trim()))
                progressDialog.show();
        }
    }

    /**
     * Keeps only the ASCII digits, in order. "ab1c23" gives "123", and text with no digits gives
     * "".
     */
    public String getNumber(String str)
    {
        String str1 = "";
        Pattern p = Pattern.compile("[0-9]");// 要截取的正则表达
        Matcher matcher = p.matcher(str);
        while (matcher.find())
        { //循环筛选出来的内容进行相加连接，最后返回得到的结果
            str1 += matcher.group();
        }
        if ("" == str1)
        {
            return "";
        }
        return str1;
    }


    /**
     * 结果循环监听
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 1234 is the request code the voice button uses. Cancelled or failed recognition leaves
        // the field untouched.
        if (requestCode == 1234 && resultCode == RESULT_OK)
        {
            // 取得语音的字符串
            List<String> result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first recognized candidate is used. The field gets just its digits, while
            // the toast shows the full recognized text.
            String resultString = result.get(0);
            codeInput.setText(getNumber(resultString));
            Config.log(1, TAG + ", resultString: " + resultString);
            Toast.makeText(HandInputActivity.this, resultString,
                    Toast.LENGTH_LONG).show(); //Toast提示

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
        // An empty field only shows a toast. Otherwise the shared AppConfig bitmap is cleared so
        // that no old scan image goes with a typed code, and a copy of the launching intent comes
        // back with the result, an EAN_13 format and the incoming "tagg" flag.
        case R.id.hand_input_clear_btn:
            code = codeInput.getText().toString();
            if (codeInput.getText().toString().equals(""))
            {
                showToast(R.string.main_code_should_be_not_empty);
                return;
            }
            AppConfig.getInstance().bitmap = null;
            Intent it = new Intent(this.getIntent());
            if (!codeInput.getText().toString().equals(""))
            { //传递数据
                it.putExtra("result", code);
                it.putExtra("backScan",
                        "com.panpass.msc.capture.HandInputActivity");
                it.putExtra("tagg", this.getIntent().getBooleanExtra("tagg",
                        false));
                it.putExtra("format", BarcodeFormat.EAN_13.toString());
                it.putExtra("barcode", codeInput.getText().toString());
            }
            else
                it.putExtra("barcode", codeInput.getText().toString());
            // The caller receives this result with result code 0.
            setResult(0, it);
            this.finish();
            break;
        case R.id.hand_input_scan_btn:
            codeInput.setText("");
            break;
        case R.id.top_left_back_btn:
            this.finish();
            break;
        // A non-blank entry is cached so that initData can restore it the next time, and then the
        // popup opens anchored at the submit button.
        case R.id.top_right_action_btn:
            String code = codeInput.getText().toString();
            // 保存输入的条码到本地
            if (code != null && !"".equals(code.trim()))
            {
                setCacheCode(code);
            }
            initPopWindow(submitButton);
            break;

        case R.id.hand_input_voice_btn:
            try
            {
                Intent intent = new Intent(
                        RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // The recognizer intent carries all extras of the launching intent, as well as the
                // language model and the prompt.
                intent.putExtras(HandInputActivity.this.getIntent());

                // 设置语言模型 (自由形式)
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent
                        .putExtra(
                                RecognizerIntent.EXTRA_PROMPT,
                                (String) getValueFromResources(
                                        1, R.string.speak));
                startActivityForResult(intent, 1234);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                showToast((String) getValueFromResources(1,
                        R.string.make_sure_have_packagename2));
            }
            break;
        default:
            break;
        }
    }

    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hand_input);

        context = this;
        tagged = this.getIntent().getBooleanExtra("tagg", false);
        findViews();

        initData();
        bindListeners();
    }

    protected void onDestroy()
    {
        super.onDestroy();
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

    /**
     * Builds an imageless BarcodeInfo for the current code, stamped with the local time to the
     * second, then acts on params[0], which must be an Integer. The codes here differ from
     * DecodeResultActivity's: 14 shows a timeout toast, 19 calls userPasswordUpate and 110 opens a
     * retry dialog.
     */
    public void refreshNetData(Object... params)
    {
        scanRecord = new BarcodeInfo();
        scanRecord.setBarimg(null);
        scanRecord.setBarmsg(code);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        String str = sdf.format(curDate);

        scanRecord.setCreatetime(str);

        Integer errorCode = (Integer) params[0];

        switch (errorCode.intValue())
        {
        case 14:
            showToast((String) getValueFromResources(1,
                    R.string.dialog_submit_timeout));
            break;
        // For -1, the query is saved as a failed lookup ("key_query_failed", isbar "N") through
        // ScanAnnalDao, a long toast is shown, and the method returns.
        case -1:
            progressDialog.cancel();
            scanRecord.setBarname(context.getString(R.string.barcode_info,
                    code));
            scanRecord.setBartype("key_query_failed");
            scanRecord.setIsbar("N");
            ScanAnnalDao.addScanAnnal(context.getApplicationContext(),
                    scanRecord);
            showToastLong(R.string.barcode_has_not_related_in_castore);
            return;
        case 19:
            this.userPasswordUpate(this);
            break;
        case 110:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle((String) this.getValueFromResources(
                    1, R.string.dialog_operation_title)); //对话框标题
            builder.setMessage((String) this.getValueFromResources(
                    1, R.string.dialog_operation_error)); //对话框信息
            builder.setPositiveButton(R.string.dialog_button_submit,
                    new HandInputLoginClickListener(this));
            builder.setNegativeButton(R.string.dialog_button_cancel,
                    new HandInputDismissClickListener(this));
            builder.setOnKeyListener(new HandInputDialogKeyListener(this)); //添加返回按钮事件监听
            builder.show();
            break;
        }
        // Reached for 14, 19, 110 and any code not listed. Only -1 returns earlier, after
        // cancelling on its own.
        progressDialog.cancel();
    }

    public static String getCode(HandInputActivity handInputActivity)
    {
        return handInputActivity.code;
    }
}
