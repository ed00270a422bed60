/*
 * Turns a picked date into yyyy-MM-dd text and hands it to the owner's dateListener, if one is
 * set.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/* 在OnDateSetListener接口中有onDateSet()方法，用于点击确定按钮时触发设置日期事件，方法参数中有用户选择的年月日 */

final class PickerDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PickerHelper owner;

	PickerDateSetListener(final PickerHelper p) {
		owner = p;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Months arrive zero-based, so monthOfYear 0 gives 01, and day 5 gives 05.
		String date = year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) ;
		if (owner.dateListener != null) {
			owner.dateListener.OnSetDateDialog(date);
		}
	}
}
