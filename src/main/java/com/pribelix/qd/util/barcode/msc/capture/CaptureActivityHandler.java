/*
 * Runs the scan loop on the UI thread. It starts a decode thread, asks the camera for preview
 * frames and autofocus callbacks, and reacts to the messages the camera and decoder post back. The
 * state goes from SUCCESS to PREVIEW when a decode round starts, back to SUCCESS when a decode
 * succeeds, and to DONE on shutdown. A timeout read from AppConfig pauses scanning and tells the
 * activity, and a "contiue" message resumes it. quitSynchronously must run before the handler is
 * dropped, so that the preview stops and the decode thread is joined.
 */
package com.pribelix.qd.util.barcode.msc.capture;

import com.pribelix.qd.R;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.pribelix.qd.util.barcode.common.base.Config;
import com.pribelix.qd.util.barcode.msc.barcode.CaptureActivity;

import java.io.UnsupportedEncodingException;

import unnamed.AppConfig;
import unnamed.DecodeThread2;
import unnamed.ViewfinderResultCallback2;

public final class CaptureActivityHandler extends Handler
{

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();
    private final CaptureActivity activity;
    private final DecodeThread2 decodeThread;
    /**
     * PREVIEW while frames are being requested, SUCCESS after a result (and at construction), DONE
     * after quitSynchronously. restartPreviewAndDecode only starts a round from SUCCESS.
     */
    private State state;
    /**
     * Set when the timeout fires. While true, decode results are ignored and autofocus is not
     * re-requested, until a "contiue" message clears it.
     */
    private boolean paused;
    private long previewStartTime;
    private long decodeTimeout;

    static enum State
    {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(CaptureActivity activity, boolean decode_1d)
    {
        AppConfig.getInstance().captureFlag = "0";
        // scanTimeout holds seconds as text, so "30" becomes 30000 ms. Integer.valueOf throws
        // NumberFormatException if the text is not a whole number.
        decodeTimeout = Integer.valueOf(AppConfig.getInstance().scanTimeout) * 1000L;

        this.activity = activity;
        decodeThread = new DecodeThread2(activity, new ViewfinderResultCallback2(
                activity.getViewfinderView()), decode_1d);
        decodeThread.start();
        // Starting in SUCCESS is what lets the guard in restartPreviewAndDecode pass, so the first
        // round begins below.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        // Each autofocus callback requests the next one, which keeps focusing while in PREVIEW.
        // The timeout is only checked on these ticks.
        case R.id.auto_focus:
            if (state == State.PREVIEW)
            {
                // For example, with previewStartTime 10000 and a timeout of 30000, the tick at
                // 40001 sees 30001 > 30000 and pauses. The !paused test makes scanTimeOut fire
                // once per pause.
                if (!paused && System.currentTimeMillis() - previewStartTime > decodeTimeout)
                {
                    paused = true;
                    activity.scanTimeOut();
                }
                if (!paused)
                {
                    CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
                }
            }
            break;
        case R.id.decode_succeeded:
            if (!paused)
            {
                Config.log(1, "Got decode succeeded message");
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                // The cropped bitmap is optional. A missing bundle or key passes null to
                // handleDecode.
                Bitmap barcode = bundle == null ? null : (Bitmap) bundle
                        .getParcelable("barcode_bitmap");
                Log.d(TAG, ((Result) message.obj).getBarcodeFormat().toString());
                try
                {
                    activity.handleDecode((Result) message.obj, barcode);
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
            break;
        case R.id.decode_failed:
            // We're decoding as fast as possible, so when one decode fails,
            // start another.
            if (!paused)
            {
                Config.log(1, "Decode failed.");
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
                        R.id.decode);
            }
            break;
        // Resumes after a timeout. It restarts the clock, autofocus and frame requests directly,
        // without the SUCCESS guard that restartPreviewAndDecode uses.
        case R.id.contiue:
            paused = false;
            previewStartTime = System.currentTimeMillis();
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
                    R.id.decode);
            break;
        case R.id.restart_preview:
            Config.log(1, "Got restart preview message");
            restartPreviewAndDecode();
            break;
        default:
            Log.e(TAG, "Unknown message. " + message.what);
            break;
        }
    }

    public void quitSynchronously()
    {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // Sends R.id.quit to the decode thread's handler. join then blocks until that thread has
        // ended.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try
        {
            decodeThread.join();
        }
        catch (InterruptedException ie)
        {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    /**
     * Acts only from SUCCESS, so a restart_preview that arrives while a round is already in
     * PREVIEW starts no duplicate frame or focus request.
     */
    private void restartPreviewAndDecode()
    {
        if (state == State.SUCCESS)
        {
            previewStartTime = System.currentTimeMillis();
            paused = false;
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
                    R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        }
    }

}
