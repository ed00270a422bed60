/*
 * Single-method callback that passes a time as a string.
 */
package unnamed;

public interface TimeDialogCallback {
	public void OnSetTimeDialog(String time);
}
