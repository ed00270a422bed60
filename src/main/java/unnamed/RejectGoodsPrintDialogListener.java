/*
 * Handles the return-goods print dialog: the positive button opens BlueToothESCActivity and passes
 * the activity's DlyndxEntity under the extra key "DlyndxEntity", and the neutral button dismisses
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribelix.qd.ui.bluetoothprint.BlueToothESCActivity;
import com.pribelix.qd.ui.taskinput.Activity_rejectgoods_sell;

/**
 * 退货单打印对话框事件
 */
public final class RejectGoodsPrintDialogListener implements
        DialogInterface.OnClickListener {
    final Activity_rejectgoods_sell activity;

    public RejectGoodsPrintDialogListener(
            Activity_rejectgoods_sell activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();

                break;
            case DialogInterface.BUTTON_POSITIVE:
                Intent in = new Intent(activity,BlueToothESCActivity.class);
                in.putExtra("DlyndxEntity", Activity_rejectgoods_sell.getDlyndxEntity(activity));
                activity.startActivity(in);
                break;

        }
        // This runs after the switch for every button, so the activity exits whether printing was
        // started, the dialog was dismissed or another button was pressed.
        activity.exit();
    }

}
