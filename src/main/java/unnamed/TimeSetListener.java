/*
 * Formats a picked time as HH:mm:00 and passes it to the holder's time callback when one is set.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final DateTimePickerHolder holder;

	TimeSetListener(DateTimePickerHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onTimeSet(TimePicker picker, int hourOfDay,
			int minute) {
		// Switches the picker to 24-hour display; hourOfDay is 0 to 23 either way.
		picker.setIs24HourView(Boolean.valueOf(true));

		// Values under 10 get a leading zero, so 9 and 5 give 09:05:00, while 14 and 30 give
		// 14:30:00.
		String str = new StringBuilder()
				.append(hourOfDay < 10 ? "0" + hourOfDay : Integer
						.valueOf(hourOfDay)).append(":")
				.append(minute < 10 ? "0" + minute : Integer
						.valueOf(minute)).append(":00").toString();
		if (this.holder.timeCallback != null)
			this.holder.timeCallback.OnSetTimeDialog(str);
	}
}
