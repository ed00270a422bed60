/*
 * Confirms the edited quantities. It asks the activity for the combined quantity and its
 * description, returns them with the selected row position as result code 1, then closes the
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pribelix.qd.ui.taskinput.Activity_checkNum;
import com.pribelix.qd.ui.taskinput.Activity_checkTable;

/**
 * 选择序号确定数据监听
 */
public final class CheckNumConfirmListener implements
		View.OnClickListener {
	/**选择序号Activity*/
	final Activity_checkNum checkNumActivity;

	public CheckNumConfirmListener(
			Activity_checkNum checkNumActivity) {
		this.checkNumActivity = checkNumActivity;
	}

	@Override
	public void onClick(View v) {
		double result = this.checkNumActivity.setUnitNum();
		String des= this.checkNumActivity.setUnitNumDescrible(result);
		// 返回选中的明细行position及修改后的数量和描述
		Intent intent = new Intent(this.checkNumActivity,
				Activity_checkTable.class);
		intent.putExtra("position", Activity_checkNum.getSelectedIndex(this.checkNumActivity));
		intent.putExtra("des",des);
		// The quantity is sent as a string, so the receiver must read it with a string getter and
		// parse it.
		intent.putExtra("num",result+"");
		this.checkNumActivity.setResult(1, intent);
		this.checkNumActivity.exit();
	}
}
