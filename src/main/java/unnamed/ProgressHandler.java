/*
 * Handler for the task progress screen. On message 0 it reloads the adapter with the current task
 * items and scrolls the log list to its last row; other messages are ignored.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.pribelix.qd.ui.taskprogress.Activity_TaskProgress;

public final class ProgressHandler extends Handler
{

    final Activity_TaskProgress progress;

    public ProgressHandler(Activity_TaskProgress activity_taskprogress)
    {
        super();
        progress = activity_taskprogress;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 0:
            Activity_TaskProgress.getTaskAdapter(progress).setData(Activity_TaskProgress.getTaskItems(progress));
            Activity_TaskProgress.getTaskAdapter(progress).notifyDataSetChanged();
            // On SDK 10 and above the list scrolls smoothly; below that it jumps straight to the
            // row.
            if (android.os.Build.VERSION.SDK_INT >= 10)
            {
                // The target is count - 1, so with 12 rows it scrolls to position 11.
                Activity_TaskProgress.getLogList(progress).smoothScrollToPosition(Activity_TaskProgress.getLogList(progress).getCount() - 1);
            } else
            {
                Activity_TaskProgress.getLogList(progress).setSelection(Activity_TaskProgress.getLogList(progress).getCount() - 1);
            }
            break;

        default:
            break;
        }
    }
}
