/*
 * Holds a date-set and a time-set listener, each built once around this holder, together with the
 * date and time callbacks stored by the two setters.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

/**
 * Describe： 日期和时间选择监听器的容器
 */
public class DateTimePickerHolder {

    /**
     * Both callbacks stay null until their setter is called.
     */
    DateDialogCallback dateCallback = null;
    TimeSetCallback timeCallback = null;

    public DatePickerDialog.OnDateSetListener dateSetListener;
    public TimePickerDialog.OnTimeSetListener timeSetListener;


    public DateTimePickerHolder() {

        dateSetListener = new DateSetListener(this);
        timeSetListener = new TimeSetListener(this);
    }


    public void setDateInterface(DateDialogCallback dateCallback) {
        this.dateCallback = dateCallback;
    }

    public void setTimeInterface(TimeSetCallback timeCallback) {
        this.timeCallback = timeCallback;
    }



}
