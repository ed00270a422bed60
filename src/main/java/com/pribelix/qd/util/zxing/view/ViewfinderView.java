/*
 * Draws the scanning overlay on top of the camera preview, using the framing rectangle supplied by
 * CameraManager2. Outside the frame it paints a mask, and the colour of that mask depends on
 * whether a result bitmap is set. Inside the frame it draws either the frozen result bitmap or a
 * live scene made of corner marks, a pulsing crosshair and dots for candidate points. Callers feed
 * candidate points through addPossibleResultPoint and switch between modes with the two
 * drawViewfinder overloads. While scanning, each onDraw schedules the next redraw of the frame
 * area, so the animation keeps itself running until a bitmap is set.
 */
package com.pribelix.qd.util.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.pribelix.qd.R;

import java.util.Collection;
import java.util.HashSet;

import unnamed.CameraManager2;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

    /**
     * Brightness steps for the crosshair; onDraw moves one step per frame, so the 8 steps rise to
     * 255 and fall back in a loop.
     */
    private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
    /**
     * Milliseconds between animation redraws, so one full alpha cycle of 8 frames takes about 800
     * ms.
     */
    private static final long ANIMATION_DELAY = 100L;
    private int maskColor;
    private int resultColor;
    private int laserColor;
    private int resultPointColor;
    /**
     * Index into SCANNER_ALPHA, kept within 0..7 by the modulo in onDraw.
     */
    private int curAlpha;
    private int frameCornerColor;

    private final Paint paint;
    private Bitmap resultBitmap;
    /**
     * Points gathered since the last frame; onDraw swaps in a fresh set each time it draws them.
     */
    private Collection<ResultPoint> possibleResultPoints;
    /**
     * The set drawn on the previous frame, shown again smaller and faded; it is null when there is
     * nothing to fade.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.paint = new Paint();
        Resources resources = getResources();
        this.maskColor = resources.getColor(R.color.viewfinder_mask);
        this.resultColor = resources.getColor(R.color.result_view);
        this.frameCornerColor = resources.getColor(R.color.viewfinder_framecorner);
        this.laserColor = resources.getColor(R.color.viewfinder_laser);
        this.resultPointColor = resources.getColor(R.color.possible_result_points);
        this.curAlpha = 0;
        // lastPossibleResultPoints starts null, so the first frame draws no faded points.
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }


    /**
     * Coordinates are taken relative to the frame's top-left corner, because onDraw adds
     * frame.left and frame.top to them.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    /**
     * Clearing the bitmap returns the view to the animated scanning mode on the next draw.
     */
    public void drawViewfinder() {
        this.resultBitmap = null;
        invalidate();
    }

    /**
     * Shows the given bitmap in the frame and stops the animation, because the redraw loop is
     * scheduled only in the scanning branch.
     */
    public void drawViewfinder(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a framing rectangle nothing is drawn, and no further redraw is scheduled.
        Rect frame = CameraManager2.get().getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth(); //preview宽
        int height = canvas.getHeight(); //preview高
        //绘制扫码框外黑色阴影部分,半透明
        paint.setColor(resultBitmap != null ? resultColor : maskColor);//resultBitmap动画时使用
        // The four bands together cover everything but the frame; the +1 treats frame.right and
        // frame.bottom as part of the frame.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            // Drawn unscaled at the frame's top-left corner, so the frame is only filled if the
            // bitmap matches its size.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // Draw viewfinder frame
            paint.setColor(frameCornerColor);
            // Corner marks are L-shapes with 50 px arms, 10 px thick and inset 15 px; for a frame
            // with left=100 and top=200, the top-left vertical bar spans x 115..125 and y
            // 215..265.
            int length = 50;
            int offset = 10;
            int rex = 15;
            int rey = 15;
            canvas.drawRect(frame.left + rex, frame.top + rey, frame.left + offset + rex, frame.top + length + rey, paint);
            canvas.drawRect(frame.left + rex, frame.top + rey, frame.left + length + rex, frame.top + offset + rey, paint);
            canvas.drawRect(frame.right - offset - rex, frame.top + rey, frame.right + 1 - rex, frame.top + length + rey, paint);
            canvas.drawRect(frame.right - length - rex, frame.top + rey, frame.right - rex, frame.top + offset + rey, paint);
            canvas.drawRect(frame.left + rex, frame.bottom - length + 1 - rey, frame.left + offset + rex, frame.bottom + 1 - rey, paint);
            canvas.drawRect(frame.left + rex, frame.bottom - offset - rey, frame.left + length + rex, frame.bottom + 1 - rey, paint);
            canvas.drawRect(frame.right - offset - rex, frame.bottom - length + 1 - rey, frame.right + 1 - rex, frame.bottom + 1 - rey, paint);
            canvas.drawRect(frame.right - length - rex, frame.bottom - offset - rey, frame.right - rex, frame.bottom - rey + 1, paint);

            // Draw laser 绘制扫码动画
            paint.setColor(laserColor);
            // Alpha is applied before the index advances, so after 255 the next frame uses 192.
            paint.setAlpha(SCANNER_ALPHA[curAlpha]);
            curAlpha = (curAlpha + 1) % SCANNER_ALPHA.length;
            // The crosshair is two 3 px bars through the frame's centre, one horizontal and one
            // vertical.
            int middle = frame.height() / 2 + frame.top;
            int middle2 = frame.width() / 2 + frame.left;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
            canvas.drawRect(middle2 - 1, frame.top + 2, middle2 + 2, frame.bottom - 1, paint);

            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            // If no new points arrived, the faded set is cleared, so old dots disappear after one
            // extra frame.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A new set replaces the one being drawn, so points added during this draw go into
                // the next frame.
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(255);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            // currentLast was read before the swap, so this draws the previous frame's points at
            // half alpha and 3 px radius.
            if (currentLast != null) {
                paint.setAlpha(127);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }

            // Request another update at the animation interval, but don't repaint the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
