package stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * One item on a StickerView: its content is drawn through {@link #matrix}, which holds the
 * sticker's position, scale and rotation on the view.
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    /**
     * Draws the content in sticker coordinates (0,0 to width,height); the caller has applied the
     * matrix.
     */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        // save/restore keep this sticker's matrix off whatever is drawn next on the canvas.
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * Frees what the sticker holds once it is taken off its view.
     */
    public void release() {
    }

    /**
     * Whether the view point (x, y) falls on the sticker, rotation and scale included.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale has no inverse; such a sticker cannot be hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        // Points on the edge count as inside.
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= getWidth() && pt[1] <= getHeight();
    }

    /**
     * The four corners on the view: top-left, top-right, bottom-right, bottom-left (x, y pairs).
     */
    public float[] getMappedCorners() {
        // Corners in the order given above, e.g. 100x60 gives (0,0), (100,0), (100,60), (0,60)
        // before mapping.
        float[] pts = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    public PointF getMappedCenter() {
        // e.g. a 100x60 sticker maps its point (50, 30).
        float[] pt = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pt);
        return new PointF(pt[0], pt[1]);
    }
}
