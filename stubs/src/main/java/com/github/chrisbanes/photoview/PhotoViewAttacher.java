// Stand-in for PhotoViewAttacher (com.github.chrisbanes:PhotoView), not the library itself.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Zooms the drawable of an ImageView through its image matrix: the drawable is fitted in the
 * centre of the view (the base matrix) and then scaled about a focal point (the zoom matrix).
 * The scale steps between minScale, midScale and maxScale, as PhotoView's double tap does.
 */
public class PhotoViewAttacher {
    public final ImageView imageView;
    public View.OnClickListener onClickListener;
    /** The base and zoom matrices combined, as last applied to the view. */
    public final Matrix displayMatrix = new Matrix();

    private final RectF displayRect = new RectF();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final float[] values = new float[9];
    private float minScale = 1f;
    private float midScale = 1.75f;
    private float maxScale = 3f;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        checkMatrixBounds();
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMidScale() {
        return midScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    /** The current zoom: 1 shows the whole drawable fitted in the view. */
    public float getScale() {
        zoomMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /**
     * Zooms to scale about (focalX, focalY) in view coordinates. The change is applied at once;
     * animate is accepted for the library's signature.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        zoomMatrix.setScale(scale, scale, focalX, focalY);
        checkMatrixBounds();
    }

    /** The drawable's bounds mapped through the display matrix, or null without a drawable. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        displayMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Refits the base matrix to the view, keeps the zoomed drawable from leaving a gap at an edge
     * (centred when it is smaller than the view), and applies the result to the view.
     */
    public void checkMatrixBounds() {
        baseMatrix.reset();
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            baseMatrix.setRectToRect(source, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(zoomMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = edgeShift(rect.left, rect.right, width);
            float dy = edgeShift(rect.top, rect.bottom, height);
            zoomMatrix.postTranslate(dx, dy);
            displayMatrix.set(baseMatrix);
            displayMatrix.postConcat(zoomMatrix);
        }
        imageView.setImageMatrix(displayMatrix);
    }

    private static float edgeShift(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }
}
