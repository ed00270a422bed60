package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

/**
 * Holds the date and time set listeners of UiHelper's picker dialogs and hands the chosen value
 * to the given callback.
 */
public class PickerHelper {
	DatePickerListener dateListener;
	private final DateTimePickerHolder timeHolder = new DateTimePickerHolder();
	public DatePickerDialog.OnDateSetListener dateSetListener = new PickerDateSetListener(this);
	public TimePickerDialog.OnTimeSetListener timeSetListener = timeHolder.timeSetListener;

	public void setDateInterface(DatePickerListener dateListener) {
		this.dateListener = dateListener;
	}

	public void setTimeInterface(final TimeDialogCallback timeListener) {
		timeHolder.setTimeInterface(new TimeSetCallback() {
			@Override
			public void OnSetTimeDialog(String time) {
				timeListener.OnSetTimeDialog(time);
			}
		});
	}
}
