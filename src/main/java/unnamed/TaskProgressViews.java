/*
 * Holds a task progress activity with its progress bar and message view; both views start null and
 * are assigned from outside.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribelix.qd.ui.taskprogress.Activity_TaskProgress;

/**
 * Describe： 保存任务进度界面中的文本和进度条视图
 */

public class TaskProgressViews {
    final Activity_TaskProgress activity;
    ProgressBar progressBar;
    TextView messageView;

    TaskProgressViews(Activity_TaskProgress activity) {
        this.activity = activity;
    }
}
