package stickers;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable (the cut-out photo or an emoji) at its intrinsic size.
 */
public class DrawableSticker extends Sticker {
    public Drawable drawable;
    /**
     * Kind of sticker the caller tags it with (0 for an image).
     */
    public int type;

    public DrawableSticker(Drawable drawable, int type) {
        this.drawable = drawable;
        this.type = type;
    }

    @Override
    public int getWidth() {
        // Size is 0 after release(), so the sticker shrinks to a point.
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (drawable != null) {
            // Bounds follow getWidth/getHeight so the drawn area is the one contains() tests.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }

    @Override
    public void release() {
        // Only the reference is dropped; a later draw paints nothing.
        drawable = null;
    }
}
