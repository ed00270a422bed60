/*
 * Confirms removing a media item: a click on any button removes the entry at the bundle's
 * "position" from the activity's media list and refreshes the adapter.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.pribelix.qd.ui.taskinput.Activity_datainput;

public final class RemoveItemDialogListener implements android.content.DialogInterface.OnClickListener
{

    final Activity_datainput activity;
    final Bundle bundle;

    public RemoveItemDialogListener(Activity_datainput activity_datainput,Bundle bundle1)
    {
        super();
        activity = activity_datainput;
        bundle = bundle1;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // A missing "position" key gives -1, so nothing is removed.
        int j = bundle.getInt("position", -1);
        if (j >= 0){
            Activity_datainput.getMediaList(activity).remove(j);
            // The adapter is given the list again so the change is shown.
            Activity_datainput.getAdapter(activity).setData(Activity_datainput.getMediaList(activity));
        }
    }
}
