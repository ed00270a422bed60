package unnamed;

import android.view.View;

import com.pribelix.qd.ui.tasksearch.Activity_selectHangOrder;

/**
 * 挂单操作弹出框点击监听器: a tap on the popup itself closes it without acting on any order.
 */
public final class PopupClickListener implements View.OnClickListener
{
    final Activity_selectHangOrder activity;

    public PopupClickListener(final Activity_selectHangOrder activity)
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
