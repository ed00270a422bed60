/*
 * Callback that receives the chosen date and time as a string from a time-setting dialog.
 */
package unnamed;

/**
 * 设置时间回调接口
 */
public interface TimeSetCallback {
	public void OnSetTimeDialog(String dateTime);
}
