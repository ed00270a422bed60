/*
 * Single-method callback that passes a date as a string.
 */
package unnamed;

public interface DateDialogCallback {
	public void OnSetDateDialog(String date);
}
