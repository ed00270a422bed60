/*
 * Shows a not-found-picture toast when message 1 arrives; the held activity supplies the toast's
 * context.
 */
package unnamed;

import com.pribelix.qd.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pribelix.qd.util.barcode.msc.capture.SelectImageActivity;

public final  class SelectImageHandler extends Handler {
    final SelectImageActivity activity;
    
    public SelectImageHandler(SelectImageActivity selectImageActivity) {
        this.activity = selectImageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, R.string.not_found_picture,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
