/*
 * Formats a picked date as yyyy-MM-dd, writes it into the owner's EditText and passes the same
 * text to the owner's activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener2 implements DatePickerDialog.OnDateSetListener {
	final EditTextTouchListener owner;
	
	DateSetListener2(EditTextTouchListener t) {
		owner = t;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		String month, day;
		// monthOfYear is zero-based, so 9 is the first value needing no zero pad, and 2 becomes
		// 03.
		if(monthOfYear >= 9) {
			month = String.valueOf(monthOfYear + 1);
		} else {
			month = "0" + String.valueOf(monthOfYear + 1);
		}
		if(dayOfMonth >= 10) {
			day = String.valueOf(dayOfMonth);
		} else {
			day = "0" + String.valueOf(dayOfMonth);
		}
		
		String data = String.valueOf(year) + "-" + month + "-" + day;
		owner.editText.setText(data);
		
		owner.activity.onListener(owner.editText, data);
	}
}
