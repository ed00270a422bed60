/*
 * A Gallery subclass that tilts each child about its vertical axis according to how far the
 * child's center lies from the gallery's center, giving a cover-flow look. The constructors enable
 * static transformations, so the framework asks getChildStaticTransformation for each child when
 * drawing. That method derives a clamped angle, and transformImage turns the angle into a Camera
 * rotation plus depth offset on the child's matrix. centerX is cached in onSizeChanged, and every
 * child must be an ImageView.
 */
package com.pribelix.qd.util.barcode.common.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryFlow extends Gallery {

    private Camera camera = new Camera();
    /**
     * The default of 0 disables both effects until setMaxRotationAngle is called. The tilt formula
     * multiplies by 0, and no angle is ever below 0, so the zoom is never applied.
     */
    private int maxRotationAngle = 0;
    /**
     * Base z offset for a child that is not tilted; transformImage adds 1.5 per degree of tilt.
     * For example, with a 60-degree maximum, a 20-degree child gets -120 + 30 = -90.
     */
    private int maxZoom = -1 * 120;
    private int centerX;

    public GalleryFlow(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }

    private int computeCenterX() {
        int paddedWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        return paddedWidth / 2 + getPaddingLeft();
    }

    private static int getViewCenterX(View view) {
        return view.getLeft() + (view.getWidth() / 2);
    }

    private void transformImage(ImageView imageView, Transformation t, int rotateAngle) {
        // The single Camera is shared by every child. save and restore keep one child's
        // translations and rotation from piling onto the next.
        camera.save();

        Matrix imageMatrix = t.getMatrix();
        // The pivot uses the layout params rather than the measured size, so children need
        // explicit pixel sizes for the rotation to centre on them.
        int imageHeight = imageView.getLayoutParams().height;
        int imageWidth = imageView.getLayoutParams().width;
        int rotate = Math.abs(rotateAngle);

        // Every child, including the centred one, gets this fixed 20-unit y shift.
        camera.translate(0.0f, 20.0f, 0.0f);

        if (rotate < maxRotationAngle) {
            float zoomAmount = (float) (maxZoom + (rotate * 1.5));
            camera.translate(0.0f, 0.0f, zoomAmount);
        }
        camera.rotateY(rotateAngle);// 图片扭动角度
        camera.getMatrix(imageMatrix);
        // Moving the origin to the image centre before the camera matrix and back afterwards makes
        // the image turn about its own middle instead of its top-left corner.
        imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
        imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));

        camera.restore();
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int childCenterX = getViewCenterX(child);
        final int childWidth = child.getWidth();
        int rotate = 0;
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);

        if (childCenterX == centerX) {
            transformImage((ImageView) child, t, 0);
        } else {
            // Example: centerX 240, child centre 400, width 160, maximum 60 gives (240 - 400) /
            // 160 * 60 = -60. Children to the right get negative angles and children to the left
            // positive ones, and anything beyond the limit is clamped to plus or minus the
            // maximum.
            rotate = (int) ((float) (centerX - childCenterX) / childWidth * maxRotationAngle);
            if (Math.abs(rotate) > maxRotationAngle) {
                rotate = (rotate < 0) ? -maxRotationAngle : maxRotationAngle;
            }
            transformImage((ImageView) child, t, rotate);
        }
        return true;
    }

    public int getMaxRotationAngle() {
        return maxRotationAngle;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // centerX is set only here, so it stays 0 until the first size change.
        centerX = computeCenterX();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setMaxRotationAngle(int maxRotationAngle) {
        this.maxRotationAngle = maxRotationAngle;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

}
