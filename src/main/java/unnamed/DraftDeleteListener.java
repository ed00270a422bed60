/*
 * Dialog button handler that deletes the draft at a fixed position in the activity's draft results
 * through DlyndxDao. It reruns searchDraft only when the delete succeeds, then broadcasts the
 * task-input and task-search actions and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.pribelix.qd.datainfo.entity.DlyndxEntity;
import com.pribelix.qd.ui.tasksearch.Activity_selectDraft;

public final class DraftDeleteListener implements
        DialogInterface.OnClickListener {

            final Activity_selectDraft draft;


    final  int position;

    public DraftDeleteListener(Activity_selectDraft draft,int position) {
        super();
        this.draft= draft;
        this.position=position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 删除数据库中的记录
        DlyndxDao dlyndxDao = new DlyndxDao(draft.application);
        if (dlyndxDao.deleteDlyndx(
                (DlyndxEntity) Activity_selectDraft.getDraftResults(draft).elementAt(position))) {
            // 刷新界面
            draft.searchDraft();
        }
        // These broadcasts go out even when the delete failed, so receivers cannot assume a row
        // was removed.
        draft.sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
        draft.sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
        dialog.dismiss();
    }
}
