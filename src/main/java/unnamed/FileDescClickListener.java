/*
 * Handles the confirm button of the file description dialog. It copies the text typed into the
 * activity's description field onto the media item at the bundle's "position", then refreshes the
 * adapter from the media list.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.ui.taskinput.Activity_datainput;

public final class FileDescClickListener implements
		DialogInterface.OnClickListener {
	final Activity_datainput activity;
	final Bundle bundle;

	public FileDescClickListener(Activity_datainput activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String desc = Activity_datainput.getDescriptionEdit(activity).getText().toString();
		// Empty text leaves the media item unchanged.
		if (!TextUtils.isEmpty(desc)) {
			// The bundle must hold an Integer under "position"; a missing value unboxes null and
			// throws.
			int position = (Integer) bundle.getSerializable("position");
			MediaDataEntity entity = (MediaDataEntity) Activity_datainput.getMediaList(activity)
					.get(position);
			entity.setFileDesc(desc);
			Activity_datainput.getAdapter(activity).setData(
					Activity_datainput.getMediaList(activity));
		}

		// The field is cleared whether or not text was saved, so the next dialog starts blank.
		Activity_datainput.getDescriptionEdit(activity).setText("");
	}
}
