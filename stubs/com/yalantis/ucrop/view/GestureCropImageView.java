// Stands in for uCrop's GestureCropImageView: the crop image view driven by touch. One finger
// drags the image, two fingers pinch to scale (when scaling is enabled) and turn to rotate (when
// rotating is enabled); on release the image is moved back over the crop frame.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import va.a_2;

public class GestureCropImageView extends a_2 {
    private final ScaleGestureDetector mScaleDetector;
    private boolean mScaleEnabled = true;
    private boolean mRotateEnabled = true;
    private float mLastX;
    private float mLastY;
    private float mLastAngle = Float.NaN;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mScaleEnabled) {
                    h(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    /**
     * A double tap does nothing in this stub, whereas uCrop's view zooms in by a step toward the
     * tapped point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            k();
        }
        mScaleDetector.onTouchEvent(event);

        // The focal point of all fingers down: dragging follows it.
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (pointerUp && i == event.getActionIndex()) {
                continue;
            }
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        float focusX = count > 0 ? sumX / count : event.getX();
        float focusY = count > 0 ? sumY / count : event.getY();

        if (action == MotionEvent.ACTION_MOVE) {
            postTranslate(focusX - mLastX, focusY - mLastY);
            if (event.getPointerCount() >= 2) {
                float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
                if (mRotateEnabled && !Float.isNaN(mLastAngle)) {
                    float delta = angle - mLastAngle;
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    postRotate(delta, focusX, focusY);
                }
                mLastAngle = angle;
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN || pointerUp) {
            mLastAngle = Float.NaN;
        }
        mLastX = focusX;
        mLastY = focusY;

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastAngle = Float.NaN;
            setImageToWrapCropBounds(true);
        }
        return true;
    }
}
