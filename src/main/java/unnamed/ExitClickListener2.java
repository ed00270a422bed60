/*
 * Click handler that passes every click on its view to exit() on the Activity_historyFile given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.ui.taskinput.Activity_historyFile;

public final class ExitClickListener2 implements View.OnClickListener {

    final Activity_historyFile activity;

    public ExitClickListener2(Activity_historyFile activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exit();
    }
}
