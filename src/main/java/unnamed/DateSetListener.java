/*
 * Formats the date picked in a DatePickerDialog as year-MM-dd and passes it to the holder's date
 * callback when one is set.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener
{

	  final DateTimePickerHolder holder;
	  
	  DateSetListener(DateTimePickerHolder holder)
	  {
	    this.holder = holder;
	  }

	  @Override
	  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	  {
	    // The picker's month is zero-based, so one is added; monthOfYear 2 and day 5 give -03-05.
	    String date = year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : Integer.valueOf(monthOfYear + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : Integer.valueOf(dayOfMonth));
	    if (holder.dateCallback != null)
	      holder.dateCallback.OnSetDateDialog(date);
	  }
}
