/*
 * Holds a list of stickers, each placed by its own matrix, and draws them in list order, so the
 * last one is on top. Touch handling is a small state machine. ACTION_DOWN chooses delete-handle,
 * scale-handle or drag mode, and a second finger switches to two-finger zoom. Every move rebuilds
 * the selected sticker's matrix from downMatrix, a snapshot taken when the gesture began, plus the
 * total gesture so far. ACTION_UP reports a delete, zoom end, drag end or click to the optional
 * listener.
 */
package com.android.utility.stickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import stickers.Sticker;

/**
 * The sticker canvas: holds stickers, draws them, and lets the user pick one, drag it, scale and
 * rotate it (two fingers, or the corner handle) and delete it (the cross at its top-left corner).
 * A touch that misses every sticker clears the selection and is left to the views below.
 * The frame and handles of the selected sticker appear on screen, never in a bitmap snapshot.
 */
public class StickerView extends View {
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    /**
     * mode says how ACTION_MOVE and ACTION_UP treat the current gesture; every lift or cancel
     * returns it to NONE.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM_TWO_FINGER = 2, ZOOM_ICON = 3, DELETE_ICON = 4;

    /**
     * List order is draw order: index 0 is drawn first and lies underneath, which is why hit
     * testing walks the list backwards.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * The field is public, so it can point at a sticker outside the list; onDraw checks membership
     * before drawing the frame and handles.
     */
    public Sticker handlingSticker;
    /**
     * Whether the selected sticker shows its frame and its delete and scale handles.
     */
    public boolean showBorder = true;
    /**
     * The listener is optional; every call site checks it for null.
     */
    public OnStickerOperationListener onStickerOperationListener;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The handles are drawn at this radius and hit-tested at 1.5 times it, which is 18 dp.
     */
    private final float iconRadius;
    /**
     * A first finger that travels more than 4 dp from its down point makes the gesture a drag
     * rather than a click.
     */
    private final int touchSlop;
    private final GestureDetector gestureDetector;
    /**
     * Each move re-applies the gesture to this snapshot instead of adding to the live matrix, so
     * small steps never accumulate rounding drift.
     */
    private final Matrix downMatrix = new Matrix();
    private int mode = NONE;
    /**
     * downX and downY hold the first finger's down point; oldDistance and oldRotation are the
     * baselines that the scale ratio and the angle difference are measured against.
     */
    private float downX, downY, oldDistance, oldRotation;
    /**
     * pivot is the fixed centre of the current scale or rotate gesture: the sticker's centre for
     * the handle, or the finger midpoint for a pinch.
     */
    private PointF pivot = new PointF();
    private boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = (int) (4 * density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setShadowLayer(2 * density, 0, 0, Color.GRAY);
        iconPaint.setStrokeWidth(2 * density);
        // A double tap is reported only when it lands on the currently selected sticker.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (handlingSticker != null && handlingSticker.contains(e.getX(), e.getY())
                        && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                }
                return true;
            }
        });
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /**
     * Adds the sticker centred on the view, shrunk to fit it, and selects it. Before the view is
     * laid out the add waits for the layout.
     */
    public StickerView addSticker(final Sticker sticker) {
        // Before layout the view size is 0, so the add is queued on the UI thread;
        // addStickerImmediately still falls back to scale 1 if the size is still 0.
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    addStickerImmediately(sticker);
                }
            });
        } else {
            addStickerImmediately(sticker);
        }
        return this;
    }

    private void addStickerImmediately(Sticker sticker) {
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            // For example, a 1000 × 800 view and a 2000 × 1000 sticker give min(0.5, 0.8) = 0.5;
            // the cap at 1 keeps small stickers from being enlarged.
            scale = Math.min(1f, Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()));
        }
        // setScale replaces the whole matrix, so any transform a reused sticker already had is
        // discarded.
        sticker.matrix.setScale(scale, scale);
        // Continuing the example, the sticker is 1000 × 500 after scaling, so it is moved to (0,
        // 150) to centre it.
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f,
                (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Puts the sticker in place of the selected one, keeping its centre, scale and rotation.
     */
    public void updateSticker(Sticker sticker) {
        // ArrayList.indexOf(null) returns -1 when the list holds no null, so a missing selection
        // and an unlisted one both fall through to addSticker.
        int index = stickers.indexOf(handlingSticker);
        if (handlingSticker == null || index < 0) {
            addSticker(sticker);
            return;
        }
        PointF oldCenter = handlingSticker.getMappedCenter();
        sticker.matrix.set(handlingSticker.matrix);
        PointF newCenter = sticker.getMappedCenter();
        // The copied matrix lines up top-left corners, so this shift moves the new centre onto the
        // old one for stickers of different sizes; old (500, 400) and new (450, 380) give a shift
        // of (50, 20).
        sticker.matrix.postTranslate(oldCenter.x - newCenter.x, oldCenter.y - newCenter.y);
        // A replacement does not fire onStickerAdded or onStickerDeleted.
        stickers.set(index, sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /**
     * Takes the sticker off the view.
     */
    public boolean remove(Sticker sticker) {
        // onStickerDeleted fires only when the sticker was actually in the list.
        if (!stickers.remove(sticker)) {
            return false;
        }
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The selection chrome is drawn on screen only: a snapshot drawn into a bitmap canvas
        // (the saved sticker) holds just the stickers.
        if (showBorder && handlingSticker != null && stickers.contains(handlingSticker) && canvas.isHardwareAccelerated()) {
            float[] c = handlingSticker.getMappedCorners();
            for (int i = 0; i < 4; i++) {
                // j wraps from 3 back to 0, so the four lines close the outline between
                // consecutive mapped corners.
                int j = (i + 1) % 4;
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], borderPaint);
            }
            // Delete handle: a red disc with a white cross at the top-left corner.
            iconPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(c[0], c[1], iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            float d = iconRadius / 2.5f;
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, iconPaint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, iconPaint);
            // Scale and rotate handle: a blue disc with a white ring at the bottom-right corner.
            iconPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(c[4], c[5], iconRadius, iconPaint);
            iconPaint.setColor(Color.WHITE);
            // iconPaint is shared by every handle, so its style switches to STROKE for the ring
            // and back to FILL for the next frame's discs.
            iconPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(c[4], c[5], iconRadius / 2, iconPaint);
            iconPaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * corner indexes pairs in the mapped-corner array: 0 is the delete handle and 2 is the scale
     * handle.
     */
    private boolean onHandle(float x, float y, int corner) {
        if (!showBorder || handlingSticker == null) {
            return false;
        }
        float[] c = handlingSticker.getMappedCorners();
        return distance(x, y, c[corner * 2], c[corner * 2 + 1]) <= iconRadius * 1.5f;
    }

    private Sticker findStickerAt(float x, float y) {
        // The walk goes from the top of the list down, so a touch on overlapping stickers picks
        // the one drawn last.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // The handles are tested before the sticker bodies, and delete before scale, so a
                // handle wins even when another sticker covers it.
                if (onHandle(downX, downY, 0)) {
                    mode = DELETE_ICON;
                } else if (onHandle(downX, downY, 2)) {
                    mode = ZOOM_ICON;
                    // The distance and angle from the sticker's centre to the finger become the
                    // baselines that later moves are compared with.
                    pivot = handlingSticker.getMappedCenter();
                    oldDistance = distance(pivot.x, pivot.y, downX, downY);
                    oldRotation = rotation(pivot.x, pivot.y, downX, downY);
                    downMatrix.set(handlingSticker.matrix);
                } else {
                    Sticker touched = findStickerAt(downX, downY);
                    if (touched == null) {
                        // Nothing here: clear the selection and let the views below take the touch.
                        mode = NONE;
                        if (handlingSticker != null) {
                            handlingSticker = null;
                            invalidate();
                        }
                        // Returning false on ACTION_DOWN means the view receives no further events
                        // from this gesture.
                        return false;
                    }
                    handlingSticker = touched;
                    mode = DRAG;
                    downMatrix.set(touched.matrix);
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerTouchedDown(touched);
                    }
                }
                // This branch returns early, so it feeds the detector itself; every other event
                // reaches the call at the end.
                gestureDetector.onTouchEvent(event);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger on the selected sticker overrides any drag or handle mode
                // already in progress.
                if (handlingSticker != null && event.getPointerCount() >= 2) {
                    mode = ZOOM_TWO_FINGER;
                    // The midpoint of the first two fingers is fixed as the pivot for the whole
                    // pinch.
                    pivot = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(handlingSticker.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first pointer is measured, and once moved is set it stays true until
                // the next ACTION_DOWN.
                if (distance(downX, downY, event.getX(), event.getY()) > touchSlop) {
                    moved = true;
                }
                if (handlingSticker == null) {
                    break;
                }
                if (mode == DRAG) {
                    // The sticker is placed at its down position plus the total finger offset, not
                    // moved by each small step.
                    handlingSticker.matrix.set(downMatrix);
                    handlingSticker.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    invalidate();
                } else if (mode == ZOOM_TWO_FINGER && event.getPointerCount() >= 2 && oldDistance > 0) {
                    // For example, fingers that start 100 px apart and are now 150 px apart, with
                    // their line turned from 0° to 30°, give scale 1.5 and a 30° rotation.
                    float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
                    float angle = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation;
                    transform(scale, angle);
                } else if (mode == ZOOM_ICON && oldDistance > 0) {
                    // With the handle, scale is the ratio of the finger's distance from the
                    // sticker centre now to its distance at down.
                    float scale = distance(pivot.x, pivot.y, event.getX(), event.getY()) / oldDistance;
                    float angle = rotation(pivot.x, pivot.y, event.getX(), event.getY()) - oldRotation;
                    transform(scale, angle);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM_TWO_FINGER && handlingSticker != null && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                }
                // After one finger lifts, mode is NONE, so the remaining finger does nothing until
                // a new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                Sticker sticker = handlingSticker;
                if (sticker != null) {
                    // Deletion happens only if the finger is still on the handle when it lifts, so
                    // sliding off cancels it.
                    if (mode == DELETE_ICON && onHandle(event.getX(), event.getY(), 0)) {
                        remove(sticker);
                    } else if (mode == ZOOM_ICON && onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerZoomFinished(sticker);
                    } else if (mode == DRAG && onStickerOperationListener != null) {
                        // A drag that never passed the slop threshold is reported as a click.
                        if (moved) {
                            onStickerOperationListener.onStickerDragFinished(sticker);
                        } else {
                            onStickerOperationListener.onStickerClicked(sticker);
                        }
                    }
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Returning true for every later event keeps the stream of a claimed gesture flowing to
        // this view.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void transform(float scale, float angle) {
        handlingSticker.matrix.set(downMatrix);
        // Both steps are applied to the down snapshot about the same pivot, so the scale and angle
        // are always totals since the gesture began.
        handlingSticker.matrix.postScale(scale, scale, pivot.x, pivot.y);
        handlingSticker.matrix.postRotate(angle, pivot.x, pivot.y);
        invalidate();
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        // atan2 gives -180° to 180°, so a difference can exceed ±180° when crossing the boundary,
        // but the rotation it produces is the same, since full turns cancel.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
