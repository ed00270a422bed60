/*
 * Runs barcode decoding on its own thread. The constructor gathers ZXing decode hints, run()
 * creates a Looper and a CaptureDecodeHandler that uses them, and getHandler() lets other threads
 * wait for that handler. The latch orders the two sides, so start() must be called before
 * getHandler() or the caller blocks until interrupted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.pribelix.qd.util.zxing.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public final class DecodeThread extends Thread
{
    private final CaptureActivity activity;
    private final Hashtable<DecodeHintType, Object> decodeHints;

    private Handler handler;
    /**
     * Counted down once in run() after handler is assigned, which also makes that assignment
     * visible to threads returning from await.
     */
    private final CountDownLatch decodeLatch;

    public DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback resultPointCallback)
    {
        this.activity = activity;
        decodeLatch = new CountDownLatch(1);

        decodeHints = new Hashtable<DecodeHintType, Object>(3);

        Vector<BarcodeFormat> formats;
        // A null or empty list falls back to the union of the one-dimensional, QR code and Data
        // Matrix format sets.
        if (decodeFormats == null || decodeFormats.isEmpty())
        {
            formats = new Vector<BarcodeFormat>();
            formats.addAll(BarcodeFormats.ONE_D_FORMATS);
            formats.addAll(BarcodeFormats.QR_CODE_FORMATS);
            formats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
        } else
        {
            formats = decodeFormats;
        }
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, formats);

        if (characterSet != null)
        {
            decodeHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }

        // Hashtable rejects null values, so resultPointCallback must not be null or this put
        // throws NullPointerException.
        decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    public Handler getHandler()
    {
        try
        {
            // If the waiting thread is interrupted, the exception is ignored and handler is
            // returned as it stands, possibly still null.
            decodeLatch.await();
        } catch (InterruptedException ie)
        {
        }
        return handler;
    }

    @Override
    public void run()
    {
        // prepare must come before the handler is built, because a Handler created here binds to
        // this thread's Looper; loop then blocks, dispatching messages until the looper quits.
        Looper.prepare();
        handler = new CaptureDecodeHandler(activity,decodeHints);
        decodeLatch.countDown();
        Looper.loop();
    }

}
