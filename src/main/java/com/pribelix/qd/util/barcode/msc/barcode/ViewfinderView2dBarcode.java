/*
 * Draws the 2D scanning overlay the same way as ViewfinderView, but with its own copy of every
 * field and method. The parent's private state is set up by its constructor and is not read
 * afterwards. The computed frame sits lower than in the parent, uses narrower side margins, and
 * takes its height from the frame's right edge. The overlay also falls back to a fixed point scale
 * when CameraManager has no preview rect.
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

import com.google.zxing.ResultPoint;
import com.google.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView2dBarcode extends ViewfinderView {
	private static final String TAG = ViewfinderView2dBarcode.class.getSimpleName();
	private final Paint maskPaint;

	private final Paint framePaint;
	private final int maskColor;
	private final int resultPointColor;
	private List possibleResultPoints;
	private List lastPossibleResultPoints;

	static final int MAX_RESULT_POINTS = 20;
	static final int POINT_SIZE = 6;

	/**
	 * Separate from the parent's private activity field; both are cast from the same context.
	 */
	private CaptureActivity activity2;

	private int canvasWidth;
	private int canvasHeight;
	
	private Rect frame2;

	private boolean wholeRectFlag;

	private boolean oriRectFlag;
	private boolean canRectChange;

	public ViewfinderView2dBarcode(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		activity2 = (CaptureActivity)context;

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
	 * Same trimming as the parent, on this class's own list: once it holds more than 20 points,
	 * only the 10 newest are kept.
	 */
	@Override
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

	@Override
	public Rect getCameraManagerFrame() {
		return CameraManager.get().getFramingRect();
	}

	@Override
	public int getCanvas_height() {
		return canvasHeight;
	}

	@Override
	public int getCanvas_width() {
		return canvasWidth;
	}

	@Override
	public Rect getFrame() {
		return frame2;
	}

	@Override
	public boolean isCanRectChange() {
		return canRectChange;
	}

	/**
	 * On a 1080 by 1920 display the computed frame is left 90, top (1920 / 8) * 0.9 = 216, right
	 * 990 and bottom 216 + 990 = 1206. The bottom taken from 5.2 eighths of the height is replaced
	 * by that sum before the rect is stored in CameraManager.
	 */
	@Override
	public void onDraw(final Canvas canvas) {
		if (oriRectFlag) {
			frame2 = CameraManager.get().getFramingRect_Ori();
		} else {
			frame2 = CameraManager.get().getFramingRect();
			frame2.left = activity2.getWindowManager().getDefaultDisplay().getWidth() / 12;
			frame2.top = (int) (activity2.getWindowManager().getDefaultDisplay().getHeight() / 8*                                                           0.9);
			frame2.right = activity2.getWindowManager().getDefaultDisplay().getWidth()
					- activity2.getWindowManager().getDefaultDisplay().getWidth() / 12;			
			frame2.bottom =  (int)(activity2.getWindowManager().getDefaultDisplay().getHeight() / 8 * 5.2);
			frame2.bottom = frame2.top + frame2.right;
			this.setCameraManagerFrame(frame2);
			this.invalidate();
		}
		// Returning here also skips scheduling the next redraw.
		if (frame2 == null) {
			Log.d(TAG, "frame == null. Draw nothing...");
			return;
		}

		canvasWidth = canvas.getWidth();
		canvasHeight = canvas.getHeight();

		// Dims only the bands above and below the frame.
		maskPaint.setColor(maskColor);
		canvas.drawRect(0, 0, canvasWidth, frame2.top, maskPaint);
		canvas.drawRect(0, frame2.bottom + 1, canvasWidth, canvasHeight, maskPaint);

		maskPaint.setColor(Color.RED);
		if (wholeRectFlag) {
			canvas.drawRect(frame2.left, frame2.top, frame2.right + 1, frame2.top + 2, maskPaint);
			canvas.drawRect(frame2.left, frame2.top + 2, frame2.left + 2, frame2.bottom - 1, maskPaint);
			canvas.drawRect(frame2.right - 1, frame2.top, frame2.right + 1, frame2.bottom - 1, maskPaint);
			canvas.drawRect(frame2.left, frame2.bottom - 1, frame2.right + 1, frame2.bottom + 1, maskPaint);
		} else {
			// The inset is a twenty-fourth of the display width, 45 pixels at 1080 wide, and
			// horizontal arms are 35 pixels long. Vertical arms end at a fixed 50 pixels from the
			// top or bottom edge, so at that width the top ones span only from 47 to 50.
			int framewidth = (activity2.getWindowManager().getDefaultDisplay().getWidth() / 12) / 2;
			int framelength = 35;
			canvas.drawRect(frame2.left, frame2.top + framewidth, frame2.left + framelength, frame2.top + framewidth + 3,
					maskPaint);
			canvas.drawRect(frame2.right - framelength, frame2.top + framewidth, frame2.right,
					frame2.top + framewidth + 3, maskPaint);
			canvas.drawRect(frame2.left, frame2.top + framewidth + 2, frame2.left + 2, frame2.top + 50,
					maskPaint);
			canvas.drawRect(frame2.left, frame2.bottom - 50, frame2.left + 2,
					frame2.bottom - framewidth - 1, maskPaint);

			canvas.drawRect(frame2.right - 1, frame2.top + framewidth, frame2.right + 1, frame2.top + 50, maskPaint);
			canvas.drawRect(frame2.right - 1, frame2.bottom - 50, frame2.right + 1, frame2.bottom - 1
					- framewidth, maskPaint);

			canvas.drawRect(frame2.left, frame2.bottom - 1 - framewidth, frame2.left + framelength, frame2.bottom + 1
					- framewidth, maskPaint);
			canvas.drawRect(frame2.right - framelength, frame2.bottom - 1 - framewidth, frame2.right + 1, frame2.bottom + 1
					- framewidth, maskPaint);

			maskPaint.setColor(Color.GREEN);
			// Green line across the vertical middle, 15 pixels in from each side.
			canvas.drawRect(frame2.left + 15, (frame2.top + frame2.bottom) / 2, frame2.right - 15, (frame2.top + frame2.bottom)
					/ 2 + 1, maskPaint);
		}
		

		// Used when there is no preview rect: half the frame size, with the integer division done
		// before the float conversion.
		float scaleX = frame2.width() / 2;
		float scaleY = frame2.height() / 2;
		CameraManager cameraManager = CameraManager.get();
		// With a preview rect the scale is the frame-to-preview size ratio, as in the parent.
		if (cameraManager != null && cameraManager.getFramingRectInPreview() != null) {
			Rect previewFrame = cameraManager.getFramingRectInPreview();
			scaleX = frame2.width() / (float) previewFrame.width();
			scaleY = frame2.height() / (float) previewFrame.height();
		}
		final List points = possibleResultPoints;
		final List last = lastPossibleResultPoints;
		// Shown points become the faint set for the next draw, and a new list takes new points.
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
					canvas.drawCircle(frame2.left + (int) (point.getX() * scaleX), frame2.top + (int) (point.getY() * scaleY), POINT_SIZE, maskPaint);
				}
			}
		}			
		if (last != null) {
			maskPaint.setAlpha(80);
			maskPaint.setColor(resultPointColor);
			synchronized (last) {
				for (final Object point2 : last) {
					final ResultPoint point = (ResultPoint) point2;
					canvas.drawCircle(frame2.left + (int) (point.getX() * scaleX), frame2.top + (int) (point.getY() * scaleY), POINT_SIZE / 2, maskPaint);
				}
			}
		}

		// Schedules a redraw of the frame region after 80 ms.
		postInvalidateDelayed(80L, frame2.left, frame2.top, frame2.right, frame2.bottom);
	}

	@Override
	public void setCameraManagerFrame(final Rect frame) {
		CameraManager.get().setFramingRect(frame);
	}

	@Override
	public void setCanvas_height(final int canvas_height) {
		canvasHeight = canvas_height;
	}

	@Override
	public void setCanvas_width(final int canvas_width) {
		canvasWidth = canvas_width;
	}

	@Override
	public void setFrame(final Rect frame) {
		this.frame2 = frame;
	}

	@Override
	public void setOri_rectflag(final boolean oriRectFlag) {
		this.oriRectFlag = oriRectFlag;
	}

	@Override
	public void setWhole_rectflag(final boolean wholeRectFlag) {
		this.wholeRectFlag = wholeRectFlag;
	}

}
