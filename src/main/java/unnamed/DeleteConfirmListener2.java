/*
 * Handles the confirm button of the history-file delete dialog by reading the list position from
 * the dialog arguments and running a HistoryDeleteTask for it.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.pribelix.qd.ui.taskinput.Activity_historyFile;

/**
 * @Description 删除拍照文件 确认
 */
public final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final Activity_historyFile historyFile;
    final Bundle args;

    public DeleteConfirmListener2(Activity_historyFile activity_historyFile,
            Bundle args) {
        this.historyFile = activity_historyFile;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A missing position key yields -1, and the click then does nothing; the which argument is
        // not read.
        int position = args.getInt("position", -1);
        if (position >= 0) {
            new HistoryDeleteTask(historyFile).execute(position);
        }
    }

}
