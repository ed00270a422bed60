/*
 * Opens the delete-confirmation dialog when a history file that has not been uploaded is
 * long-pressed, passing the item position in a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.datainfo.entity.MediaDataEntity;
import com.pribelix.qd.ui.taskinput.Activity_historyFile;

/**
 * @Description 长按删除
 */
public final class HistoryFileLongClickListener implements
        AdapterView.OnItemLongClickListener {
    final Activity_historyFile historyFile;

    public HistoryFileLongClickListener(Activity_historyFile activity_historyFile) {
        this.historyFile = activity_historyFile;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        boolean result = false;
        MediaDataEntity media = (MediaDataEntity) Activity_historyFile.getMediaList(historyFile).get(position);
        // Only entries with isUpload 0 open the dialog. Uploaded or null entries return false and
        // leave the long press unconsumed.
        if (media != null && media.getIsUpload() == 0) {
            Bundle args = new Bundle();
            args.putSerializable("position", position);
            // Removing dialog -3 first makes the managed dialog be built again, so it receives
            // this press's args instead of a cached instance.
            historyFile.removeDialog(-3);
            historyFile.showDialog(-3, args);
            result = true;
        }

        return result;
    }
}
