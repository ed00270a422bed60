/*
 * Dialog button handler that resumes scanning by posting an R.id.contiue message to the capture
 * activity's handler, whichever button was pressed.
 */
package unnamed;

import com.pribelix.qd.R;
import android.content.DialogInterface;
import android.os.Message;

import com.pribelix.qd.util.barcode.msc.barcode.CaptureActivity;

// 重新扫描
public final class CaptureRetryListener
	implements android.content.DialogInterface.OnClickListener
{

	final CaptureActivity activity;

	public CaptureRetryListener(CaptureActivity captureactivity)
	{
		super();
		this.activity = captureactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		Message message = Message.obtain(activity.getHandler(), R.id.contiue);
		// The message is sent only when one could be obtained.
		if (message != null)
			message.sendToTarget();
	}
}
