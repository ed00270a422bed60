/*
 * Listens for single taps on the history-file list; it stores the owning activity, but its handler
 * has an empty body, so taps have no effect.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pribelix.qd.ui.taskinput.Activity_historyFile;

public final class HistoryFileItemClickListener implements
        AdapterView.OnItemClickListener {
    final Activity_historyFile historyFile;

    public HistoryFileItemClickListener(Activity_historyFile activity_historyFile) {
        this.historyFile = activity_historyFile;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 单击条目不做处理
    }

}
