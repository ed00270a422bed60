/*
 * Forwards the camera's auto-focus result to a Handler as one delayed message. setHandler must be
 * called again before each focus request, because the handler is cleared after a single callback.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {

  private static final String TAG = AutoFocusCallbackHandler.class.getSimpleName();

  private Handler handler;
  private int messageWhat;

  /**
   * 设置处理程序以向其发送自动对焦完成时的消息。
   */
  void setHandler(Handler handler, int messageWhat) {
    this.handler = handler;
    this.messageWhat = messageWhat;
  }

  /**
   * 当自动对焦完成时调用。发送消息
   */
  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
      Message message = handler.obtainMessage(messageWhat, success);
      // 延迟1.5秒，而不是自动对焦完成时立即。
      handler.sendMessageDelayed(message, 1500L);
      // Clearing the handler makes the callback one-shot, so a second callback only logs until
      // setHandler supplies a handler again.
      handler = null;
    } else {
      Log.d(TAG, "Got auto-focus callback, but no handler for it");
    }
  }

}
