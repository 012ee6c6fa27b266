// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), not the library itself.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that fits its drawable in the centre and then zooms it by a scale about the
 * view's centre. Touches go to a GestureDetector so that a double-tap listener set here is called.
 */
public class PhotoView extends ImageView {
    private final Matrix zoomMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(),
                new Handler(Looper.getMainLooper()));
        applyZoom();
    }

    /** The current zoom: 1 shows the whole drawable fitted in the view. */
    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        applyZoom();
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyZoom();
    }

    private void applyZoom() {
        // The ImageView constructor may set a drawable before this class's fields exist.
        if (zoomMatrix == null) {
            return;
        }
        zoomMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, width, height);
            zoomMatrix.setRectToRect(source, target, Matrix.ScaleToFit.CENTER);
        }
        zoomMatrix.postScale(scale, scale, width / 2f, height / 2f);
        setImageMatrix(zoomMatrix);
    }
}
