package unnamed;

/**
 * Called with the date chosen in a picker, as yyyy-MM-dd.
 */
public interface DatePickerListener {
	public void OnSetDateDialog(String date);
}
