/*
 * Dialog button handler that closes the scan screen: a click on any button finishes the
 * CaptureActivity it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.util.barcode.msc.barcode.CaptureActivity;

// 返回
public final class CaptureFinishListener implements android.content.DialogInterface.OnClickListener
{

    final CaptureActivity activity;

    public CaptureFinishListener(CaptureActivity captureactivity)
    {
        super();
        activity = captureactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }
}
