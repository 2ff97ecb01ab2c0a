/*
 * Adds pinch zoom by passing every touch to a ScaleGestureDetector and applying each scale step to
 * a kept Matrix. scale holds the total zoom relative to the fitted image. A new image restores the
 * saved scale type, so the next pinch starts over from the fitted layout.
 */
package com.belvifen.dataentry.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can zoom with two fingers, from the fitted size up to five times it. The
 * first pinch switches to an image matrix that starts from the laid-out one; a new image is shown
 * fitted again.
 */
public class TouchImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private ScaleType fitType;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Runs on the first pinch and again after setImageDrawable restored fitType; the
                // matrix is copied from the laid-out one and scale restarts at 1.
                if (getScaleType() != ScaleType.MATRIX) {
                    fitType = getScaleType();
                    matrix.set(getImageMatrix());
                    scale = 1f;
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the running total to 1..5 and keeps only the step needed to reach it: at
                // scale 4.5 with a gesture factor of 1.5, the target 6.75 is capped at 5, so
                // factor = 5 / 4.5, about 1.11.
                float factor = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f)) / scale;
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // fitType is set only once a pinch has switched to MATRIX; before that the scale type from
        // layout is left alone.
        if (getScaleType() == ScaleType.MATRIX && fitType != null) {
            setScaleType(fitType);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Consuming every event, the down event included, keeps the rest of the gesture coming to
        // the detector.
        return true;
    }
}
