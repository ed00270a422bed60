/*
 * Handler bound to one image key that relays loader messages to the callbacks registered for that
 * key. Messages 10 and 11 forward arg1 and arg2 to onLoadState and onProgress of the single
 * listener in ImageManager.drawableListeners. Message 12 carries the finished BitmapDrawable,
 * possibly null. It delivers that drawable to the single listener and to every callback queued in
 * pendingListeners, then removes the key from all three maps.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class CacheLoadHandler extends Handler {
    final String key;

    CacheLoadHandler(String key) {
        this.key = key;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 10:
                synchronized (ImageManager.drawableListeners) {
                    if (ImageManager.drawableListeners.containsKey(this.key)) {
                        ((ImageLoadCallback) ImageManager.drawableListeners.get(this.key)).onLoadState(message.arg1, message.arg2);
                    }
                }
                return;
            case 11:
                synchronized (ImageManager.drawableListeners) {
                    if (ImageManager.drawableListeners.containsKey(this.key)) {
                        ((ImageLoadCallback) ImageManager.drawableListeners.get(this.key)).onProgress(message.arg1, message.arg2);
                    }
                }
                return;
            case 12:
                // drawableListeners is locked before pendingListeners here, so any code holding
                // both locks must take them in the same order to avoid deadlock.
                synchronized (ImageManager.drawableListeners) {
                    if (ImageManager.drawableListeners.containsKey(this.key)) {
                        ((ImageLoadCallback) ImageManager.drawableListeners.get(this.key)).onLoaded((BitmapDrawable) message.obj, this.key);
                        // The single listener is removed after one delivery, so a later message 12
                        // for this key reaches only callbacks registered after this one.
                        ImageManager.drawableListeners.remove(this.key);
                    }
                    synchronized (ImageManager.pendingListeners) {
                        if (ImageManager.pendingListeners.containsKey(this.key)) {
                            ArrayList imageLoadCallbacks = (ArrayList) ImageManager.pendingListeners.get(this.key);
                            for (int i = 0; i < imageLoadCallbacks.size(); i++) {
                                ImageLoadCallback callback = (ImageLoadCallback) imageLoadCallbacks.get(i);
                                callback.onLoaded((BitmapDrawable) message.obj, this.key);
                            }
                            imageLoadCallbacks.clear();
                            ImageManager.pendingListeners.remove(this.key);
                        }
                    }
                }
                // Once the handler is dropped, a worker thread that checks loadingHandlers for
                // this key returns without loading anything.
                synchronized (ImageManager.loadingHandlers) {
                    ImageManager.loadingHandlers.remove(this.key);
                }
                return;
            default:
                return;
        }
    }
}
