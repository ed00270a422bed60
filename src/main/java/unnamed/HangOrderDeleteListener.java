/*
 * Confirm handler that deletes the held order at a stored position through the activity. It then
 * sends two broadcasts, one for the task input action and one for the task search action, and
 * closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribelix.qd.ui.tasksearch.Activity_selectHangOrder;

/**
 * 删除挂单事件监听器
 */
public final class HangOrderDeleteListener implements DialogInterface.OnClickListener
{
    final Activity_selectHangOrder activity;
    final int position;
    public HangOrderDeleteListener(final Activity_selectHangOrder activity, final int position)
    {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.deleteGoods(this.position);

        // Both broadcasts go out only after deleteGoods has returned, so any receiver runs after
        // the removal.
        activity.sendBroadcast(  new Intent(BroadcastRegistrar.taskInputAction) );
        activity.sendBroadcast( new Intent(BroadcastRegistrar.taskSearchAction) );
        dialog.dismiss();
    }
}
