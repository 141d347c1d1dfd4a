/*
 * Keeps a zoom factor and a translation, and rebuilds the image matrix from them after every
 * change. Touch events move between none, drag and zoom states, using last (the previous finger or
 * finger midpoint) and lastSpacing to work out deltas between events. applyZoom re-centres the
 * image whenever a drawable is set or the view resizes. Because zoom is public, callers may set it
 * and then call applyZoom.
 */
package com.android.utility.eraserUtility;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Image view of the eraser. The bitmap is drawn at scale zoom with its top-left corner at the
 * translation that getTransForm returns, so a view point p maps to the bitmap pixel
 * (p - translation) / zoom. Zoom 1 shows the bitmap pixel for pixel; applyZoom centres it at the
 * current zoom. Two fingers pinch-zoom and drag it; with pan on, one finger drags it too.
 */
public class TouchImageView1 extends ImageView {
    /**
     * These bounds are enforced only during a pinch; applyZoom and direct writes to the public
     * zoom field are not clamped.
     */
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 8.0f;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    public float zoom = 1.0f;
    private final PointF translation = new PointF();
    private final PointF last = new PointF();
    private float lastSpacing;
    private int gesture = NONE;
    private boolean pan;

    public TouchImageView1(Context context) {
        this(context, null);
    }

    public TouchImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only ScaleType.MATRIX makes ImageView honour setImageMatrix; other scale types would
        // ignore the zoom and translation.
        setScaleType(ScaleType.MATRIX);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /**
     * A copy is returned, so changing it doesn't move the image.
     */
    public PointF getTransForm() {
        return new PointF(this.translation.x, this.translation.y);
    }

    public float getCurrentZoom() {
        return this.zoom;
    }

    /**
     * Centres the image in the view at the current zoom.
     */
    public void applyZoom() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // For example, a 1080 px wide view and a 540 px wide bitmap at zoom 1 give x = (1080 -
            // 540) / 2 = 270.
            this.translation.set((getWidth() - drawable.getIntrinsicWidth() * this.zoom) / 2.0f,
                    (getHeight() - drawable.getIntrinsicHeight() * this.zoom) / 2.0f);
        }
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new drawable is re-centred, so any pan is reset while the zoom is kept.
        applyZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the width and height are 0, so the image is centred again once the real
        // size is known.
        applyZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.last.set(event.getX(), event.getY());
                // A one-finger touch always enters DRAG, but it moves the image only while pan is
                // on.
                this.gesture = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    this.lastSpacing = spacing(event);
                    this.last.set(midX(event), midY(event));
                    this.gesture = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.gesture == ZOOM && event.getPointerCount() >= 2) {
                    float midX = midX(event);
                    float midY = midY(event);
                    float spacing = spacing(event);
                    // With a spacing of 0, as when both fingers start at the same point, the ratio
                    // would divide by zero, so scaling is skipped for that event while last and
                    // lastSpacing still update.
                    if (this.lastSpacing > 0.0f) {
                        // For example, zoom 2 with the fingers spreading from 100 to 150 px gives
                        // 2 × 150 / 100 = 3; a result above 8 or below 0.5 is clamped.
                        float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, this.zoom * spacing / this.lastSpacing));
                        float factor = newZoom / this.zoom;
                        // the point under the fingers stays under them while they move
                        this.translation.x = midX - (this.last.x - this.translation.x) * factor;
                        this.translation.y = midY - (this.last.y - this.translation.y) * factor;
                        this.zoom = newZoom;
                    }
                    this.lastSpacing = spacing;
                    this.last.set(midX, midY);
                    updateMatrix();
                } else if (this.gesture == DRAG && this.pan) {
                    // The translation shifts by the finger's movement since the last event, in
                    // view pixels, whatever the zoom.
                    this.translation.offset(event.getX() - this.last.x, event.getY() - this.last.y);
                    this.last.set(event.getX(), event.getY());
                    updateMatrix();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger that stays down carries on as a one-finger drag
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                // Resetting last to the remaining finger stops the next move from jumping by the
                // distance between the two fingers.
                this.last.set(event.getX(stay), event.getY(stay));
                this.gesture = DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.gesture = NONE;
                break;
        }
        // Returning true for every event keeps the whole gesture stream coming to this view.
        return true;
    }

    private void updateMatrix() {
        // The scale is applied before the translation, so the translation is in view pixels and is
        // not multiplied by the zoom.
        Matrix matrix = new Matrix();
        matrix.postScale(this.zoom, this.zoom);
        matrix.postTranslate(this.translation.x, this.translation.y);
        setImageMatrix(matrix);
        invalidate();
    }

    /**
     * The distance between pointers 0 and 1; callers check for at least two pointers first.
     */
    private static float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float midX(MotionEvent event) {
        return (event.getX(0) + event.getX(1)) / 2.0f;
    }

    private static float midY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2.0f;
    }
}
