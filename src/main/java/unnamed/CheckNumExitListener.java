/*
 * Closes the quantity screen on click without setting any result.
 */
package unnamed;

import android.view.View;

import com.pribelix.qd.ui.taskinput.Activity_checkNum;

/**
 * 退出数据监听
 */
public final class CheckNumExitListener implements
		View.OnClickListener {
	/**查序号Activity*/
	final Activity_checkNum checkNumActivity;

	public CheckNumExitListener(
			Activity_checkNum checkNumActivity) {
		this.checkNumActivity = checkNumActivity;
	}
	
	@Override
	public void onClick(View v) {
		// Unlike the confirm listener, nothing is passed back before exit.
		this.checkNumActivity.exit();
	}
}
