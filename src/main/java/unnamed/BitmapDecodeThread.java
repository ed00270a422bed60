/*
 * Background worker that produces a BitmapDrawable for one key and posts it, as message 12, to the
 * Handler registered for that key in ImageManager.loadingHandlers. With external storage present,
 * it decodes the cached file at rootDir + "cache/" + key, or downloads and decodes the image when
 * no usable file exists. Without external storage, it fetches the bitmap and hands it to
 * ImageCache.cacheFile. CacheLoadHandler receives the result, so the handler must be registered
 * before this thread starts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.pribelix.qd.util.barcode.common.base.Config;

import java.io.File;

final class BitmapDecodeThread extends Thread {
    final String key;
    final BitmapFactory.Options options;
    final String url;

    BitmapDecodeThread(String key, BitmapFactory.Options options, String url) {
        this.key = key;
        this.options = options;
        this.url = url;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        BitmapDrawable bitmapDrawable;
        Handler loadingHandler;
        // With no registered handler there is nobody to deliver to, so the thread quits before
        // doing any I/O.
        synchronized (ImageManager.loadingHandlers) {
            if (!ImageManager.loadingHandlers.containsKey(this.key)) {
                return;
            }
            loadingHandler = (Handler) ImageManager.loadingHandlers.get(this.key);
        }
        if (ImageCache.checkSDCard()) {
            File file = new File(ImageManager.rootDir + "cache/" + this.key);
            // A zero-length file counts as missing: it is deleted so the download branch below
            // runs instead of decoding an empty file.
            if (file.exists() && file.length() <= 0) {
                file.delete();
            }
            if (file.exists()) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(ImageManager.rootDir + "cache/" + this.key, this.options);
                    bitmapDrawable = new BitmapDrawable(bitmap);
                } catch (Exception e) {
                    Config.log(1, "BitmapFactory.decodeFile error: " + e.toString());
                    bitmapDrawable = null;
                }
            } else {
                try {
                    // The cache directories for this key are created before the download so the
                    // result has somewhere to be written.
                    ImageManager.makeCacheDirs(this.key);
                    Bitmap bitmap2 = ImageManager.downloadAndDecode(loadingHandler, this.url, this.key, null);
                    bitmapDrawable = new BitmapDrawable(bitmap2);
                } catch (Exception e2) {
                    Config.log(4, e2.toString());
                    bitmapDrawable = null;
                }
            }
        } else {
            try {
                Bitmap bitmap3 = ImageManager.fetchBitmap(this.url, this.key);
                BitmapDrawable bitmapDrawable2 = new BitmapDrawable(bitmap3);
                ImageCache.cacheFile(this.key, bitmapDrawable2);
                bitmapDrawable = bitmapDrawable2;
            } catch (Exception e3) {
                Config.log(4, e3.toString());
                bitmapDrawable = null;
            }
        }
        // Any failure leaves bitmapDrawable null, and message 12 is still sent, so the handler
        // clears this key's listeners and handler entry either way.
        loadingHandler.sendMessageDelayed(loadingHandler.obtainMessage(12, bitmapDrawable), 0L);
    }
}
