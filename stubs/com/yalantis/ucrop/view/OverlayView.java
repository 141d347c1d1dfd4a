// Stands in for uCrop's OverlayView: draws the crop frame (the largest rectangle of the target
// aspect ratio that fits inside a margin), a 3x3 grid in it and a dimmed area around it, and gives
// each new frame to the crop image view. It lets touches through to the image view below.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import va.a_2;

public class OverlayView extends View {
    private final RectF mCropViewRect = new RectF();
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMargin;
    private float mTargetAspectRatio;
    private a_2 mCropImageView;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colours, stroke widths, the margin and the 3x3 grid are fixed here. uCrop's overlay takes
     * them from attributes and setters, and it can also draw a circular dimmed area or a
     * free-style frame that the user resizes by touch.
     */
    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mMargin = 16 * density;
        mDimPaint.setColor(0x8C000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mGridPaint.setColor(0x80FFFFFF);
        mGridPaint.setStrokeWidth(density);
    }

    void setCropImageView(a_2 cropImageView) {
        mCropImageView = cropImageView;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        updateCropViewRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropViewRect();
    }

    private void updateCropViewRect() {
        float width = getWidth() - 2 * mMargin;
        float height = getHeight() - 2 * mMargin;
        if (mTargetAspectRatio <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float frameWidth = width;
        float frameHeight = width / mTargetAspectRatio;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * mTargetAspectRatio;
        }
        float left = (getWidth() - frameWidth) / 2;
        float top = (getHeight() - frameHeight) / 2;
        mCropViewRect.set(left, top, left + frameWidth, top + frameHeight);
        invalidate();
        if (mCropImageView != null) {
            mCropImageView.setCropRect(mCropViewRect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropViewRect.isEmpty()) {
            return;
        }
        RectF r = mCropViewRect;
        canvas.drawRect(0, 0, getWidth(), r.top, mDimPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), mDimPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mDimPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, mDimPaint);
        for (int i = 1; i < 3; i++) {
            float x = r.left + r.width() * i / 3;
            float y = r.top + r.height() * i / 3;
            canvas.drawLine(x, r.top, x, r.bottom, mGridPaint);
            canvas.drawLine(r.left, y, r.right, y, mGridPaint);
        }
        canvas.drawRect(r, mFramePaint);
    }
}
