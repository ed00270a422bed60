/*
 * Reacts to a server directory picked on the settings screen. It sends message 1 to the settings
 * handler only when the pick differs from the directory in globalInfo.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.ui.settings.ActivitySettings;

// 服务器IP
public final class ServiceDirSelectListener implements android.widget.AdapterView.OnItemSelectedListener
{

    final ActivitySettings settings;

    public ServiceDirSelectListener(ActivitySettings activitysettings)
    {
        super();
        settings = activitysettings;
    }

    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        String s = ActivitySettings.getServiceDirs(settings)[i];
        String s1 = settings.application.globalInfo.getServiceDir();
        // A null current directory sends nothing, and neither does picking the current one.
        if (s1 == null || s1.equals(s))
        {
            return;
        } else
        {
            ActivitySettings.getHandler(settings).sendEmptyMessage(1);
            return;
        }
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }
}
