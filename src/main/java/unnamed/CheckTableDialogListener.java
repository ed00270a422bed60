/*
 * Handles button clicks on the check-table screen's dialog: positive exits the screen, neutral
 * only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_checkTable;

/**
 * Describe： 对话框按钮监听：确定时退出，中立按钮关闭对话框
 */
public final class CheckTableDialogListener implements DialogInterface.OnClickListener {
    final Activity_checkTable table;

    public  CheckTableDialogListener(Activity_checkTable table) {
        this.table = table;
    }

    public void onClick(DialogInterface dialog, int which) {
        // -1 and -3 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEUTRAL; any other button, such
        // as negative, does nothing here.
        switch (which) {
            case -1:
                this.table.exit();
                break;
            case -3:
                dialog.dismiss();
                break;
        }
    }
}
