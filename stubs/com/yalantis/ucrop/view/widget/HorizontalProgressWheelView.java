// Stands in for uCrop's HorizontalProgressWheelView: a strip of tick marks the user drags
// sideways like a wheel. The listener hears the start, each move (delta in pixels, positive to the
// right, and the total so far) and the end of a drag; the middle mark is drawn in its own colour.
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalProgressWheelView extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMiddleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineSpacing;
    private ScrollingListener mScrollingListener;
    private float mLastTouchedX;
    private float mTotalScrollDistance;

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mLineSpacing = 8 * density;
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(density);
        mMiddleLinePaint.setColor(Color.BLACK);
        mMiddleLinePaint.setStrokeWidth(3 * density);
    }

    public void setScrollingListener(ScrollingListener scrollingListener) {
        mScrollingListener = scrollingListener;
    }

    public void setMiddleLineColor(int middleLineColor) {
        mMiddleLinePaint.setColor(middleLineColor);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // This stub reports onScrollStart on touch down, even for a tap. uCrop's wheel reports
            // it only on the first move that changes x.
            case MotionEvent.ACTION_DOWN:
                mLastTouchedX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mScrollingListener != null) {
                    mScrollingListener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The delta keeps the finger's sign here, so it is positive to the right. uCrop's
                // wheel passes the negated distance and counts its total down by it.
                float delta = event.getX() - mLastTouchedX;
                if (delta != 0) {
                    mLastTouchedX = event.getX();
                    mTotalScrollDistance += delta;
                    invalidate();
                    if (mScrollingListener != null) {
                        mScrollingListener.onScroll(delta, mTotalScrollDistance);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrollingListener != null) {
                    mScrollingListener.onScrollEnd();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getHeight() / 4f;
        float bottom = getHeight() - top;
        float offset = mTotalScrollDistance % mLineSpacing;
        if (offset < 0) {
            offset += mLineSpacing;
        }
        for (float x = offset; x < getWidth(); x += mLineSpacing) {
            canvas.drawLine(x, top, x, bottom, mLinePaint);
        }
        float middle = getWidth() / 2f;
        canvas.drawLine(middle, 0, middle, getHeight(), mMiddleLinePaint);
    }
}
