/*
 * View click handler that closes the held-order operation popup fetched from the activity, without
 * touching any order data.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.ui.tasksearch.Activity_selectHangOrder;

/**
 * 挂单单据操作关闭监听器
 */
public final class HangOrderDismissListener implements View.OnClickListener
{
final Activity_selectHangOrder activity;
    public HangOrderDismissListener(final Activity_selectHangOrder activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Activity_selectHangOrder.getOperatePopup(activity).dismiss();
    }
}
