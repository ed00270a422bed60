/*
 * Saves the settings. doInBackground does nothing, so writeXml(0) runs in onPostExecute on the UI
 * thread. On success it shows a toast, dismisses dialog 1, sets result 0 unless this is the first
 * login, and exits. On failure it shows a toast and the screen stays open.
 */
package unnamed;

import com.pribelix.qd.R;
import android.content.Intent;
import android.os.AsyncTask;

import com.pribelix.qd.ui.settings.ActivitySettings;

public class SaveConfigTask extends AsyncTask<Object, String, Object>
{

    final ActivitySettings settings;

    private SaveConfigTask(ActivitySettings activitysettings)
    {
        super();
        settings = activitysettings;
    }

    public SaveConfigTask(ActivitySettings activitysettings, SettingsHandler settingshandler)
    {
        this(activitysettings);
    }

    protected Object doInBackground(Object aobj[])
    {
        return null;
    }

    protected void onPostExecute(Object obj)
    {
        if ((new ConfigLoader(settings.application)).writeXml(0))
        {
            UiHelper.showToasShort(settings, R.string.success);
            settings.dismissDialog(1);
            // On a first login the result is left unset before exit.
            if (!ActivitySettings.isFirstLogin(settings))
                settings.setResult(0, new Intent());
            settings.exit();
        } else
        {
            UiHelper.showToastLong(settings, R.string.failure);
        }
    }
}
