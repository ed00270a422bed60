/*
 * Keeps the icon, name, date and amount views of one history file row, together with the
 * Activity_historyFile it was created for.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.pribelix.qd.ui.taskinput.Activity_historyFile;

public class HistoryFileViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView dateView;
    TextView amountView;
    final Activity_historyFile file;

   HistoryFileViewHolder(Activity_historyFile file)
   {
       this.file=file;

   }
}
