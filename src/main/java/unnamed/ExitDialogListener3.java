/*
 * Exit confirmation for the task input detail screen: the positive button (-1) calls exit, and the
 * neutral button (-3) only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.taskinput.Activity_TaskInputDetail;

public final class ExitDialogListener3 implements android.content.DialogInterface.OnClickListener
{

    final Activity_TaskInputDetail detail;

    public ExitDialogListener3(Activity_TaskInputDetail activity_taskinputdetail)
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
            detail.exit();
            break;
        }
    }
}
