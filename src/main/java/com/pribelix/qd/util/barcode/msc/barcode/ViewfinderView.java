/*
 * Draws the scanning overlay over the camera preview: a dimmed band above and below a scan frame,
 * red corner brackets or a full red border, a green centre line, and dots for candidate result
 * points. Unless the ori flag is set, the frame is recomputed from the display size on every draw
 * and stored as CameraManager's framing rect. addPossibleResultPoint fills a list under a lock on
 * that list, and onDraw takes the list over. New points are drawn large and bright, then once more
 * small and faint on the next draw.
 */
package com.pribelix.qd.util.barcode.msc.barcode;

import com.pribelix.qd.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {
	private static final String TAG = ViewfinderView.class.getSimpleName();
	private final Paint maskPaint;

	private final Paint framePaint;
	private final int maskColor;
	private final int resultPointColor;
	/**
	 * Points gathered since the last draw; onDraw replaces this list with a new empty one each
	 * time it shows them.
	 */
	private List possibleResultPoints;
	/**
	 * Points shown on the previous draw, drawn once more faintly; null when there were none.
	 */
	private List lastPossibleResultPoints;

	static final int MAX_RESULT_POINTS = 20;
	static final int POINT_SIZE = 6;

	private CaptureActivity activity;

	private int canvasWidth;
	private int canvasHeight;
	
	private Rect frame;

	private boolean wholeRectFlag;

	private boolean oriRectFlag;
	private boolean canRectChange;

	public ViewfinderView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		activity = (CaptureActivity)context;

		maskPaint = new Paint();

		framePaint = new Paint();
		framePaint.setColor(Color.GREEN);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setAntiAlias(true);

		final Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultPointColor = resources.getColor(R.color.result_points);
		possibleResultPoints = new ArrayList(5);
		lastPossibleResultPoints = null;

		wholeRectFlag = false;
		oriRectFlag = false;
		canRectChange = true;
	}

	/**
	 * Once the list passes MAX_RESULT_POINTS it is trimmed from the front: at 21 points the first
	 * 11 are cleared, which keeps the 10 newest.
	 */
	public void addPossibleResultPoint(final ResultPoint point) {
		final List points = possibleResultPoints;
		synchronized (points) {
			points.add(point);
			final int size = points.size();
			if (size > MAX_RESULT_POINTS) {
				points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
			}
		}
	}

	public Rect getCameraManagerFrame() {
		return CameraManager.get().getFramingRect();
	}

	public int getCanvas_height() {
		return canvasHeight;
	}

	public int getCanvas_width() {
		return canvasWidth;
	}

	public Rect getFrame() {
		return frame;
	}

	public boolean isCanRectChange() {
		return canRectChange;
	}

	/**
	 * The computed frame leaves a fifteenth of the width on each side and runs from the top edge
	 * to 5.2 ninths of the height. On a 1080 by 1920 display that gives left 72, right 1008 and
	 * bottom (1920 / 9 = 213) * 5.2 = 1107, because the integer division happens before the
	 * multiply.
	 */
	@Override
	public void onDraw(final Canvas canvas) {
		if (oriRectFlag) {
			frame = CameraManager.get().getFramingRect_Ori();
		} else {
			frame = CameraManager.get().getFramingRect();
			frame.left = activity.getWindowManager().getDefaultDisplay().getWidth() / 15;
			frame.top = 0;
			frame.right = activity.getWindowManager().getDefaultDisplay().getWidth()
					- activity.getWindowManager().getDefaultDisplay().getWidth() / 15;			
			frame.bottom =  (int)(activity.getWindowManager().getDefaultDisplay().getHeight() / 9 * 5.2);
			this.setCameraManagerFrame(frame);
			this.invalidate();
		}
		// Returning here also skips scheduling the next redraw.
		if (frame == null) {
			Log.d(TAG, "frame == null. Draw nothing...");
			return;
		}

		canvasWidth = canvas.getWidth();
		canvasHeight = canvas.getHeight();

		maskPaint.setColor(maskColor);
		// Only the bands above and below the frame are dimmed; the sides stay clear.
		canvas.drawRect(0, 0, canvasWidth, frame.top, maskPaint);
		canvas.drawRect(0, frame.bottom + 1, canvasWidth, canvasHeight, maskPaint);

		maskPaint.setColor(Color.RED);
		if (wholeRectFlag) {
			canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, maskPaint);
			canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, maskPaint);
			canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, maskPaint);
			canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, maskPaint);
		} else {
			// Brackets are inset from the frame's top and bottom by a twentieth of the display
			// width, 54 pixels at 1080 wide, and each arm is 50 pixels long.
			int framewidth = (activity.getWindowManager().getDefaultDisplay().getWidth() / 10) / 2;
			int framelength = 50;
			canvas.drawRect(frame.left, frame.top + framewidth, frame.left + framelength, frame.top + framewidth + 3,
					maskPaint);
			canvas.drawRect(frame.right - framelength, frame.top + framewidth, frame.right,
					frame.top + framewidth + 3, maskPaint);
			canvas.drawRect(frame.left, frame.top + framewidth + 2, frame.left + 2, frame.top + framelength + framewidth,
					maskPaint);
			canvas.drawRect(frame.left, frame.bottom - framelength - framewidth, frame.left + 2,
					frame.bottom - framewidth - 1, maskPaint);

			canvas.drawRect(frame.right - 1, frame.top + framewidth, frame.right + 1, frame.top + framelength
					+ framewidth, maskPaint);
			canvas.drawRect(frame.right - 1, frame.bottom - framewidth - framelength, frame.right + 1, frame.bottom - 1
					- framewidth, maskPaint);

			canvas.drawRect(frame.left, frame.bottom - 1 - framewidth, frame.left + framelength, frame.bottom + 1
					- framewidth, maskPaint);
			canvas.drawRect(frame.right - framelength, frame.bottom - 1 - framewidth, frame.right + 1, frame.bottom + 1
					- framewidth, maskPaint);

			maskPaint.setColor(Color.GREEN);
			// One-pixel green line across the frame's vertical middle, 20 pixels in from each
			// side.
			canvas.drawRect(frame.left + 20, (frame.top + frame.bottom) / 2, frame.right - 20, (frame.top + frame.bottom)
					/ 2 + 1, maskPaint);
		}

		Rect previewFrame = CameraManager.get().getFramingRectInPreview();
		// Point coordinates are in preview-frame space and are scaled by the size ratio between
		// the on-screen frame and the preview frame.
		float scaleX = frame.width() / (float) previewFrame.width();
		float scaleY = frame.height() / (float) previewFrame.height();

		final List points = possibleResultPoints;
		final List last = lastPossibleResultPoints;
		// Moving the shown points to the last list means each point is drawn at most twice.
		if (points.isEmpty()) {
			lastPossibleResultPoints = null;
		} else {
			possibleResultPoints = new ArrayList(5);
			lastPossibleResultPoints = points;
			maskPaint.setAlpha(160);
			maskPaint.setColor(resultPointColor);
			synchronized (points) {
				for (final Object point2 : points) {
					final ResultPoint point = (ResultPoint) point2;
					canvas.drawCircle(frame.left + (int) (point.getX() * scaleX), frame.top + (int) (point.getY() * scaleY), POINT_SIZE, maskPaint);
				}
			}
		}			
		if (last != null) {
			maskPaint.setAlpha(80);
			maskPaint.setColor(resultPointColor);
			synchronized (last) {
				for (final Object point2 : last) {
					final ResultPoint point = (ResultPoint) point2;
					canvas.drawCircle(frame.left + (int) (point.getX() * scaleX), frame.top + (int) (point.getY() * scaleY), POINT_SIZE / 2, maskPaint);
				}
			}
		}

		// Only the frame area is redrawn, every 80 ms, which keeps the dots changing without
		// repainting the whole view.
		postInvalidateDelayed(80L, frame.left, frame.top, frame.right, frame.bottom);
	}

	/**
	 * Stores the given rect as CameraManager's framing rect.
	 */
	public void setCameraManagerFrame(final Rect frame) {
		CameraManager.get().setFramingRect(frame);
	}

	public void setCanvas_height(final int canvas_height) {
		canvasHeight = canvas_height;
	}

	public void setCanvas_width(final int canvas_width) {
		canvasWidth = canvas_width;
	}

	/**
	 * onDraw reassigns frame on every pass, so a rect set here lasts only until the next draw.
	 */
	public void setFrame(final Rect frame2) {
		frame = frame2;
	}

	/**
	 * When true, onDraw takes CameraManager's getFramingRect_Ori and skips the computed frame.
	 */
	public void setOri_rectflag(final boolean oriRectFlag) {
		this.oriRectFlag = oriRectFlag;
	}

	/**
	 * True draws a full red border; false draws corner brackets and the green line.
	 */
	public void setWhole_rectflag(final boolean wholeRectFlag) {
		this.wholeRectFlag = wholeRectFlag;
	}

}
