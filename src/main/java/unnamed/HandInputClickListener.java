/*
 * Dialog button handler that opens HandInputActivity for manual entry, whichever button was
 * pressed. The capture activity is not finished, so it stays below the new screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribelix.qd.util.barcode.msc.barcode.CaptureActivity;
import com.pribelix.qd.util.barcode.msc.capture.HandInputActivity;

public final class HandInputClickListener implements android.content.DialogInterface.OnClickListener
{

    final  CaptureActivity activity;

    public HandInputClickListener( CaptureActivity  captureactivity)
    {
        super();
        activity = captureactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity, HandInputActivity.class);
        activity.startActivity(intent);
    }
}
