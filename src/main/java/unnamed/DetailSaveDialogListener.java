/*
 * Save confirmation for the task input detail screen: the positive button (-1, BUTTON_POSITIVE)
 * calls saveData, and the neutral button (-3, BUTTON_NEUTRAL) only closes the dialog. Any other
 * button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_TaskInputDetail;

// 保存单据
public final class DetailSaveDialogListener implements android.content.DialogInterface.OnClickListener
{

    final Activity_TaskInputDetail detail;

    public DetailSaveDialogListener(Activity_TaskInputDetail activity_taskinputdetail)
    {
        super();
        detail = activity_taskinputdetail;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        case -3:
            dialoginterface.dismiss();
            break;

        case -1:
            detail.saveData();
            break;
        }
    }
}
