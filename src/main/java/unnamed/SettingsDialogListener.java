/*
 * Confirmation for saving settings: the positive button (-1) calls saveConfig, and the neutral
 * button (-3) only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.pribelix.qd.ui.settings.ActivitySettings;

// 保存设置
public final class SettingsDialogListener implements android.content.DialogInterface.OnClickListener
{

    final ActivitySettings settings;

    public SettingsDialogListener(ActivitySettings activitysettings)
    {
        super();
        settings = activitysettings;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        case -3:
            dialoginterface.dismiss();
            break;

        case -1:
            settings.saveConfig();
            break;
        }
    }
}
