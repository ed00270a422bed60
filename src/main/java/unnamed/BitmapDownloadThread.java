/*
 * Background worker that fetches the bitmap for a key through ImageManager.fetchBitmap, passing an
 * empty URL. It posts the resulting BitmapDrawable, or null after any exception, to the key's
 * loading handler as message 12. It does nothing when no handler is registered for the key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.pribelix.qd.util.barcode.common.base.Config;

final class BitmapDownloadThread extends Thread {
    final String key;

    BitmapDownloadThread(String key) {
        this.key = key;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        BitmapDrawable bitmapDrawable;
        Handler loadingHandler;
        synchronized (ImageManager.loadingHandlers) {
            if (!ImageManager.loadingHandlers.containsKey(this.key)) {
                return;
            }
            loadingHandler = (Handler) ImageManager.loadingHandlers.get(this.key);
        }
        try {
            Bitmap bitmap = ImageManager.fetchBitmap("", this.key);
            bitmapDrawable = new BitmapDrawable(bitmap);
        } catch (Exception e) {
            Config.log(4, e.toString());
            bitmapDrawable = null;
        }
        loadingHandler.sendMessageDelayed(loadingHandler.obtainMessage(12, bitmapDrawable), 0L);
    }
}
