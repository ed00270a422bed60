/*
 * Dialog button handler that removes one media item from Activity_datainput and then pushes the
 * shortened list back into the activity's adapter.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.pribelix.qd.ui.taskinput.Activity_datainput;

public final class DeleteItemClickListener implements DialogInterface.OnClickListener {

    final Activity_datainput activity;
    final Bundle args;

    public DeleteItemClickListener( Activity_datainput activity, Bundle args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
	public void onClick(DialogInterface dlg, int which) {
        // A missing position key gives -1, and in that case nothing is removed; the pressed button
        // is never checked.
        int position = this.args.getInt("position", -1);
        if (position >= 0) {
        	Activity_datainput.getMediaList(this.activity).remove(position);
        	Activity_datainput.getAdapter(this.activity).setData(Activity_datainput.getMediaList(this.activity));
        }
}
}
