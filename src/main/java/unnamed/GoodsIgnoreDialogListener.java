/*
 * Confirmation for ignoring goods on the task input detail screen. The positive button (-1)
 * applies the stored flag through the goods adapter and then saves; the neutral button (-3) only
 * closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_TaskInputDetail;

// 忽略商品
public final class GoodsIgnoreDialogListener implements android.content.DialogInterface.OnClickListener
{

    final Activity_TaskInputDetail detail;
    final int ignoreFlag;

    public GoodsIgnoreDialogListener(Activity_TaskInputDetail activity_taskinputdetail, int i)
    {
        super();
        detail = activity_taskinputdetail;
        ignoreFlag = i;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        case -3:
            dialoginterface.dismiss();
            break;

        case -1:
            // The flag is set before saveData runs, so the saved data includes it.
            Activity_TaskInputDetail.getGoodsAdapter(detail).setGoodsIgnore(ignoreFlag);
            detail.saveData();
            break;
        }
    }
}
