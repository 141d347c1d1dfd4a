package com.android.utility.eraserUtility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Transparent layer over the eraser image that shows where the tool acts. The activity moves it
 * with touchX/touchY (the finger), offset (how far above the finger the brush works) and radius.
 * Mode 0 draws nothing (move tool), 1 the round brush of erase and restore, 2 the target mark of
 * auto erase, and 3 the lasso outline held in path, which is already in offset screen points.
 */
public class BrushView extends View {
    public float touchX;
    public float touchY;
    /**
     * Brush radius in view pixels; only mode 1 draws with it.
     */
    public float radius = 35.0f;
    /**
     * Pixels between the finger and the brush in modes 1 and 3. Mode 2 uses its own fixed distance
     * instead.
     */
    public int offset;
    public Path path = new Path();
    private int mode = 1;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(2.0f * density);
        this.ringPaint.setColor(Color.RED);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // Alpha 90 of 255 is about 35% opacity, so the image stays visible under the brush.
        this.fillPaint.setColor(Color.argb(90, 255, 0, 0));
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(1.5f * density);
        this.linePaint.setColor(Color.BLUE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mode == 0) {
            return;
        }
        // Marker sizes follow density: at density 2.0 the finger dot has a radius of 12 px.
        float density = getResources().getDisplayMetrics().density;
        float fingerRadius = 6.0f * density;
        // Mode 2 ignores offset and radius. Density is truncated to a whole number first, so at
        // 2.75 the mark sits 2 × 66 = 132 px above the finger, not 181.5 px.
        if (this.mode == 2) {
            // The fill point sits 66 whole-density pixels above the finger, as in the activity.
            float targetY = this.touchY - (float) (((int) density) * 66);
            float arm = 14.0f * density;
            canvas.drawLine(this.touchX, this.touchY, this.touchX, targetY, this.linePaint);
            canvas.drawCircle(this.touchX, targetY, arm / 2.0f, this.ringPaint);
            canvas.drawLine(this.touchX - arm, targetY, this.touchX + arm, targetY, this.ringPaint);
            canvas.drawLine(this.touchX, targetY - arm, this.touchX, targetY + arm, this.ringPaint);
            canvas.drawCircle(this.touchX, this.touchY, fingerRadius, this.fillPaint);
            return;
        }
        // In modes 1 and 3 the brush sits offset pixels above the finger, and a line joins the
        // two.
        float brushY = this.touchY - (float) this.offset;
        if (this.mode == 3) {
            // The path is drawn as it is, with no offset added, because it already holds offset
            // screen points.
            canvas.drawPath(this.path, this.linePaint);
            canvas.drawCircle(this.touchX, brushY, fingerRadius, this.ringPaint);
        } else {
            canvas.drawCircle(this.touchX, brushY, this.radius, this.fillPaint);
            canvas.drawCircle(this.touchX, brushY, this.radius, this.ringPaint);
        }
        canvas.drawLine(this.touchX, this.touchY, this.touchX, brushY, this.linePaint);
        canvas.drawCircle(this.touchX, this.touchY, fingerRadius, this.fillPaint);
    }
}
