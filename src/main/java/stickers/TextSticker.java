package stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A text sticker: its background drawable sets the size, and the text is laid out inside it
 * (less the side padding) with the sticker's own paint, alignment and shadow.
 */
public class TextSticker extends Sticker {
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public Drawable background;
    public final Rect bounds = new Rect();
    public final Rect drawBounds = new Rect();
    public String text = "";
    public float textSize;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * An all-zero shadow draws no visible shadow.
     */
    public ShadowConfig shadow = new ShadowConfig(0, 0, 0, 0);
    public int padding;
    /**
     * Index of the editor style the sticker was made with.
     */
    public int theme;
    /**
     * Floor for adjustTextSize: 6sp in pixels.
     */
    private final float minTextSize;
    private StaticLayout staticLayout;

    public static class ShadowConfig {
        public int color;
        public float dx;
        public float dy;
        public float radius;

        public ShadowConfig(int color, float dx, float dy, float radius) {
            this.color = color;
            this.dx = dx;
            this.dy = dy;
            this.radius = radius;
        }
    }

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 4dp of side padding, e.g. 12 px at density 3.
        padding = (int) (4 * density);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getWidth() {
        return background == null ? 0 : background.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return background == null ? 0 : background.getIntrinsicHeight();
    }

    @Override
    public Drawable getDrawable() {
        return background;
    }

    /**
     * Shrinks the given size until the text fits the sticker's height.
     */
    public float adjustTextSize(float size) {
        // Works on a copy so the sticker's own paint keeps its size; the caller applies the
        // returned size.
        TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(size);
        // At least 1 so a sticker narrower than its two paddings still gets a layout.
        int width = Math.max(1, getWidth() - 2 * padding);
        // Steps down 1 px at a time and stops at the floor even if the text is still too tall; a
        // size already at or below the floor comes back unchanged. E.g. from 40, fitting first at
        // 34, it returns 34.
        while (size > minTextSize && buildLayout(paint, width).getHeight() > getHeight()) {
            size -= 1;
            paint.setTextSize(size);
        }
        return size;
    }

    /**
     * Lays the text out again after its text, paint, padding or bounds changed.
     */
    public void refresh() {
        // Padding is taken off the sides only; bounds must be set first, or the width falls to 1.
        drawBounds.set(bounds.left + padding, bounds.top, bounds.right - padding, bounds.bottom);
        // Uses textPaint as it is now, so its size must be set before this call.
        staticLayout = buildLayout(textPaint, Math.max(1, drawBounds.width()));
    }

    private StaticLayout buildLayout(TextPaint paint, int width) {
        // Null text is laid out as empty.
        String content = text == null ? "" : text;
        return StaticLayout.Builder.obtain(content, 0, content.length(), paint, width)
                .setAlignment(alignment).setIncludePad(true).build();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (background != null) {
            background.setBounds(bounds);
            background.draw(canvas);
        }
        if (staticLayout == null) {
            // The layout is built once on first draw; later changes show only after an explicit
            // refresh().
            refresh();
        }
        // Text taller than the box gets a negative offset and overflows both edges evenly; e.g.
        // box 200, text 80 starts at top + 60.
        canvas.save();
        // The text block is centred vertically in the sticker.
        canvas.translate(drawBounds.left, drawBounds.top + (drawBounds.height() - staticLayout.getHeight()) / 2f);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void release() {
        // Only the background goes; text and layout stay.
        background = null;
    }
}
