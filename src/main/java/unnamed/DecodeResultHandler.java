/*
 * Updates ImgDecodeAcitvity's screen from decode messages. Code 1 sets the result label, and code
 * 4 shows the failed-scan state and enables rescanning again. Code 3 turns the decoded result into
 * the intent for the next screen. For code 3 the raw text is decoded again as UTF-8 or GB2312,
 * replaced by the regex match when there is one, and sent with the format, the snapshot bytes and
 * the tagg flag, while the bitmap is passed through the AppConfig singleton. Numeric results and
 * non-2D formats reopen ImgDecodeAcitvity, QR, Data Matrix and Aztec results open
 * DecodeResultActivity, and in each of these cases the current activity finishes.
 */
package unnamed;

import com.pribelix.qd.R;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.google.zxing.BarcodeFormat;
import com.pribelix.qd.util.barcode.msc.capture.DecodeResultActivity;
import com.pribelix.qd.util.barcode.msc.capture.ImgDecodeAcitvity;

import java.io.UnsupportedEncodingException;

public final  class DecodeResultHandler extends Handler
{
	final ImgDecodeAcitvity activity ;
  public DecodeResultHandler(ImgDecodeAcitvity decodeActivity)
  {
    activity = decodeActivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1: 
    	ImgDecodeAcitvity.getResultLabel(this.activity).setText(R.string.sfz_lable2_Text);
    	break;
    case 4:  
    {
    	ImgDecodeAcitvity.getResultLabel(this.activity).setTextColor(Color.RED);
    	ImgDecodeAcitvity.getResultLabel(this.activity).setText(R.string.scan_failed_label_Text);
    	((ProgressBar)this.activity.findViewById(R.id.progress_bar)).setVisibility(8);
    	String noBarcodeText = (String)this.activity.getValueFromResources(1, R.string.sfz_no_barcode);
        String hintText = (String)this.activity.getValueFromResources(1, R.string.sfz_copy_barcode_hint_Text);
    	ImgDecodeAcitvity.getResultTextView(this.activity).setText(noBarcodeText+hintText);
    	ImgDecodeAcitvity.getSubmitButton(this.activity).setEnabled(false);
    	ImgDecodeAcitvity.getSubmitButton(this.activity).setTextColor(this.activity.getResources().getColor(R.color.read_bg_green));
        // Clearing the decoding flag and enabling the rescan button lets the user start another
        // decode.
        ImgDecodeAcitvity.setDecoding(this.activity, false);
        ImgDecodeAcitvity.getRescanButton(this.activity).setEnabled(true);
    	break;
    }
    case 3:
    {
    	// Copies the incoming intent so that its extras reach the next activity; the next screen
    	// shows the result and does not decode the picture again.
    	Intent intent = new Intent(this.activity.getIntent());
    	// The incoming tagslect extra is dropped so that it is not passed on to the next screen.
    	intent.removeExtra("tagslect");
    	String rawText = ImgDecodeAcitvity.getResult(this.activity).getText();
    	
    	// If either charset is unsupported, decodedText stays empty, and that empty text is what
    	// gets sent.
    	String decodedText = "";
        String bzCode = "";
        try {
			// Turning the chars back into ISO-8859-1 bytes recovers the raw bytes, which are then
			// read as UTF-8. The same bytes are read as GB2312 instead only when CharacterUtils
			// finds no Chinese in the UTF-8 reading and no special characters in the raw text.
			bzCode = new String(rawText.getBytes("ISO-8859-1"), "utf-8");
		 	boolean Chinese = CharacterUtils.isChineseCharacter(bzCode);//处理数据

		 	if(CharacterUtils.isSpecialCharacter(rawText))//有些特殊字符无法判断，所以手动处理下这类字符。 
		 	{ 
		 		Chinese = true; 
		 	} 
		 	 
		 	if(!Chinese){ 
		 		decodedText = new String(rawText.getBytes("ISO-8859-1"), "GB2312"); 
		 	} 
		 	if(Chinese){ 
		 		decodedText = bzCode; 
		 	}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
    	
	 	String patRe = StringUtil2.regexZxContent(decodedText);
        if(TextUtils.isEmpty(patRe))//无匹配结果则直接显示原码
        {  
        	intent.putExtra("result", decodedText);
        }else{
        	intent.putExtra("result",patRe);
        }
    	
        intent.putExtra("format", ImgDecodeAcitvity.getResult(this.activity).getBarcodeFormat().toString());
    	intent.putExtra("spic", ImgDecodeAcitvity.getSnapshotBytes(this.activity));
    	intent.putExtra("tagg", this.activity.getIntent().getBooleanExtra("tagg", false));
    	
    	AppConfig.getInstance().bitmap = ImgDecodeAcitvity.getBitmap(this.activity) ;
    	
    	// A numeric result goes back to ImgDecodeAcitvity before the format check, and the break
    	// ends the case there.
    	if(ImgDecodeAcitvity.isNumericResult(this.activity,decodedText))
    	{
	    	intent.setClass(this.activity, ImgDecodeAcitvity.class);
	    	activity.startActivity(intent);
	    	this.activity.finish();
	    	break;
    	}
    	
    	// Formats are compared by their enum names. Only these three 2D formats get the
    	// isSaveQrCodeToDb extra and open DecodeResultActivity.
    	if(BarcodeFormat.QR_CODE.toString().equals(ImgDecodeAcitvity.getResult(this.activity).getBarcodeFormat().toString())||
    			BarcodeFormat.DATA_MATRIX.toString().equals(ImgDecodeAcitvity.getResult(this.activity).getBarcodeFormat().toString())||
    			BarcodeFormat.AZTEC.toString().equals(ImgDecodeAcitvity.getResult(this.activity).getBarcodeFormat().toString()))
    	{
    		
    		intent.putExtra("isSaveQrCodeToDb", true);
    		intent.setClass(this.activity, DecodeResultActivity.class);
    		this.activity.startActivity(intent);
    	}else{
    		intent.setClass(this.activity, ImgDecodeAcitvity.class);
	    	activity.startActivity(intent);
    	}
    	
    	this.activity.finish();
    	break;
    }
    default:
    	break;
    }
  }
}
