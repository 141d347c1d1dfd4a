/*
 * Draws its own horizontal progress bar in place of the stock one. The constructor reads colors,
 * bar heights and text size from the CustomHorizontalProgresStyle attributes, falling back to
 * defaults when an attribute is absent. onMeasure uses those heights and the paint's text height
 * to size the view. onDraw shifts the canvas to the vertical middle, clips it to a rounded
 * rectangle, then paints the filled part and the remaining background part. The paint is shared by
 * measuring and drawing, so the text size set in the constructor is what onMeasure measures.
 */
package com.android.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.android.lovestickermaker.R;

public class CustomHorizontalProgresNoNum extends ProgressBar {
    public Paint paint = new Paint();
    public int backgroundColor;
    public int progressColor;
    public int textColor;
    public int textSize;
    public int progressHeight;
    public int backgroundHeight;
    /**
     * Eight values, giving the x and y radius of each of the four corners, all 15 px, for the clip
     * shape in onDraw.
     */
    public float[] cornerRadii = {15,15,15,15,15,15,15,15};
    public Path roundRectPath;

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CustomHorizontalProgresStyle);
        // Each R.styleable index is the attribute's position in
        // CustomHorizontalProgresStyle.
        backgroundColor = attributes.getColor(R.styleable.CustomHorizontalProgresStyle_progressBackgroundColor, 0xFFD3D6DA);
        progressColor = attributes.getColor(R.styleable.CustomHorizontalProgresStyle_progressColor, 0xFFFF4083);
        // The 10 dp default is converted to pixels by dpToPx. getDimension also returns pixels,
        // and the result is truncated to int.
        progressHeight = (int) attributes.getDimension(R.styleable.CustomHorizontalProgresStyle_progressHeight, dpToPx(context,10));
        backgroundHeight = (int) attributes.getDimension(R.styleable.CustomHorizontalProgresStyle_progressBackgroundHeight, dpToPx(context,10));
        textColor = attributes.getColor(R.styleable.CustomHorizontalProgresStyle_progressTextColor, 0xFFD3D6DA);
        textSize = (int)attributes.getDimension(R.styleable.CustomHorizontalProgresStyle_progressTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getContext().getResources().getDisplayMetrics()));
        // text offset attribute is read but not used
        attributes.getDimension(R.styleable.CustomHorizontalProgresStyle_progressTextOffset, 10);

        // The TypedArray must not be read once it has been recycled, so every attribute read
        // happens above this line.
        attributes.recycle();

        paint.setTextSize(textSize);
        // onDraw overwrites this color before it draws anything. The text size, though, is what
        // onMeasure uses for textHeight.
        paint.setColor(textColor);

        roundRectPath = new Path();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // With the origin at half the height, rectangles that span from -h/2 to h/2 are centered
        // vertically.
        canvas.translate(0, getHeight()/2);

        // For example, progress 30 with max 100 on a 300 px wide view with no padding gives 0.3,
        // so progressX is 90.
        float progress = getProgress() * 1.0f / getMax();
        float endX = getWidth() - getPaddingLeft() - getPaddingRight();
        float progressX = progress * endX;

        // The bar rectangles are drawn with square corners, and clipping to this rounded path is
        // what rounds the ends of the bar.
        roundRectPath.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop() - progressHeight/2, endX, progressHeight/2), cornerRadii, Path.Direction.CW);
        canvas.clipPath(roundRectPath);

        paint.setColor(progressColor);
        paint.setStrokeWidth(progressHeight);
        RectF r1 = new RectF(getPaddingLeft(), getPaddingTop() - progressHeight/2, (int)progressX, progressHeight/2);
        canvas.drawRoundRect(r1, 0, 0, paint);

        // The background is painted only while progress has not reached the full width. Because it
        // starts 15 px before progressX, it covers the last 15 px of the progress rectangle.
        if (progressX < getWidth() - getPaddingLeft() - getPaddingRight()) {
            paint.setColor(backgroundColor);
            paint.setStrokeWidth(backgroundHeight);
            RectF r2 = new RectF(progressX - 15, getPaddingTop() - backgroundHeight / 2, endX, backgroundHeight / 2);
            canvas.drawRoundRect(r2, 0, 0, paint);
        }

        canvas.restore();
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An EXACTLY spec is used as given. Otherwise the width is 200 dp, capped by the size in
        // an AT_MOST spec.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = dpToPx(getContext(), 200);
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // For example, 30 px bars and a 35 px text height with 5 px padding top and bottom
            // give a height of 45 when the spec is UNSPECIFIED.
            int textHeight = (int) (paint.descent() - paint.ascent());
            height = Math.max(progressHeight, backgroundHeight);
            height = Math.max(height, textHeight) + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
    }

    /**
     * The result is truncated toward zero, so 10 dp at a density of 2.75 gives 27.5 and returns
     * 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
