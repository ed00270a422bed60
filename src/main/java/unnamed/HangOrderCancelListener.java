/*
 * Dialog button handler that closes the dialog and does nothing else; the activity it holds is not
 * used on click.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.tasksearch.Activity_selectHangOrder;

/**
 * 取消并关闭对话框
 */
public final class HangOrderCancelListener implements DialogInterface.OnClickListener{
    final Activity_selectHangOrder activity;
    public HangOrderCancelListener(final Activity_selectHangOrder activity)
    {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
