package unnamed;

import com.pribelix.qd.R;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.pribelix.qd.util.barcode.common.base.Config;
import com.pribelix.qd.util.barcode.msc.barcode.CaptureActivity;

import java.util.Hashtable;

/**
 * Decodes preview frames on the looper thread this handler is bound to. Each decode request ends
 * with exactly one success or failure message to the activity's handler.
 */
final class DecodeHandler extends Handler {

  private static final String TAG = DecodeHandler.class.getSimpleName();

  private final CaptureActivity activity;
  private final MultiFormatReader reader;
  private boolean running = true;
  private boolean inverted;

  DecodeHandler(CaptureActivity activity, Hashtable hints, boolean inverted) {
    reader = new MultiFormatReader();
    reader.setHints(hints);
    this.activity = activity;
    this.inverted = inverted;
  }

  @Override
  public void handleMessage(Message message) {
	  Config.log(1, TAG + " handle message...");
    // After the quit message, every later message is dropped, so nothing is posted once the looper
    // stops.
    if (!running) {
      return;
    }
    switch (message.what) {
      case R.id.decode:
        // obj carries the YUV frame, arg1 its width and arg2 its height.
        decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        break;
      case R.id.quit:
        running = false;
        Looper.myLooper().quit();
        break;
    }
  }

  /**
   * Decode the preview frame, and time how long it took. For efficiency,
   * reuse the same reader objects from one decode to the next.
   *
   * @param data The YUV preview frame.
   * @param width The width of the preview frame.
   * @param height The height of the preview frame.
   */
  private void decodeFrame(byte[] data, int width, int height) {
    long start = System.currentTimeMillis();
    Result rawResult = null;
    
    // rotate the frame by 90 degrees; the rotated copy is only used when inverted is set
    byte[] rotatedData = new byte[data.length];
    // Pixel (x, y) moves to row x, column height-1-y. A 4-wide, 3-tall frame becomes 3 wide and 4
    // tall. Only the first width*height luminance bytes are copied.
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++)
        rotatedData[x * height + height - y - 1] = data[x + y * width];
    }
    if(!inverted){
    	rotatedData = data;
    }
    
    PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height, inverted);
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
    try {
      rawResult = reader.decodeWithState(bitmap);
    } catch (ReaderException re) {
      // continue
    } catch (Exception e) {
 
    } finally {
      // Reset runs whether decoding succeeded or threw, so state from this frame is not carried
      // into the next one.
      reader.reset();
    }

    if(rawResult == null  && AppConfig.getInstance().fallbackMode != null){
    	// no action is taken here
    }
     
    if (rawResult != null) {
      long end = System.currentTimeMillis();
      Config.log(1, TAG + " Found barcode in " + (end - start) + " ms");
      
      Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
      Bundle bundle = new Bundle();
      // The greyscale thumbnail goes with the result under the key "barcode_bitmap".
      bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
          source.getThumbnailHeight(), Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true));
      message.setData(bundle);
      message.sendToTarget();
    } else {
      Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
      message.sendToTarget();
    }
  }

}
