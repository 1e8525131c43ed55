// Stand-in for chrisbanes' PhotoView, written from the app's calls (not the library's source): an
// ImageView the user can zoom, pinch to zoom (1x to 3x of the fitted size), drag when zoomed,
// double tap to zoom 2x or back. Zooming works on the image matrix; a new image shows unzoomed in
// the view's own scale type (fitCenter, centerInside, ...).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_ZOOM = 3f;

    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    // Not null while zoomed: the scale type to go back to.
    private ScaleType baseType;
    private float zoom;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (baseType != null) {
                    matrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (baseType != null && zoom > 1f) {
                    unzoom();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        unzoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        unzoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (baseType != null && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void zoomBy(float factor, float x, float y) {
        if (baseType == null) {
            // Start from the matrix the scale type gave the image.
            matrix.set(getImageMatrix());
            baseType = getScaleType();
            zoom = 1f;
            super.setScaleType(ScaleType.MATRIX);
        }
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        factor = target / zoom;
        zoom = target;
        matrix.postScale(factor, factor, x, y);
        apply();
    }

    // Keeps the zoomed image centred when smaller than the view, and its edges at the view's
    // edges when larger.
    private void apply() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        float w = getWidth(), h = getHeight(), dx, dy;
        if (r.width() <= w) {
            dx = (w - r.width()) / 2 - r.left;
        } else {
            dx = r.left > 0 ? -r.left : (r.right < w ? w - r.right : 0);
        }
        if (r.height() <= h) {
            dy = (h - r.height()) / 2 - r.top;
        } else {
            dy = r.top > 0 ? -r.top : (r.bottom < h ? h - r.bottom : 0);
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private void unzoom() {
        if (baseType != null) {
            ScaleType type = baseType;
            baseType = null;
            super.setScaleType(type);
        }
    }
}
