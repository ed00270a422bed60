/*
 * Click handler that closes the operate popup of the Activity_selectDraft it was built with, using
 * that activity's static getOperatePopup accessor.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.ui.tasksearch.Activity_selectDraft;

public final class DismissClickListener5 implements
        View.OnClickListener {

    final Activity_selectDraft owner;

    public DismissClickListener5(Activity_selectDraft draft) {
        super();
        this.owner= draft;
    }

    @Override
    public void onClick(View v) {
        Activity_selectDraft.getOperatePopup(owner).dismiss();
    }
}
