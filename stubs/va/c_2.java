// Stands in for uCrop's transform image view (renamed va.c_2): an ImageView that shows the loaded
// bitmap through one matrix, moves/scales/rotates it, and reports load, rotation and scale to its
// listener (c_2.a_2).
package va;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class c_2 extends ImageView {

    public interface a_2 {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Matrix mCurrentImageMatrix = new Matrix();
    protected a_2 mTransformImageListener;
    protected Bitmap mBitmap;
    protected String mImageInputPath;
    protected String mImageOutputPath;

    public c_2(Context context) {
        this(context, null);
    }

    public c_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public c_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(a_2 listener) {
        mTransformImageListener = listener;
    }

    /**
     * The largest side a loaded bitmap may have: the screen's diagonal, so the image stays sharp at
     * any rotation.
     */
    public int getMaxBitmapSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) Math.sqrt((double) dm.widthPixels * dm.widthPixels + (double) dm.heightPixels * dm.heightPixels);
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        mCurrentImageMatrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        float[] v = new float[9];
        mCurrentImageMatrix.getValues(v);
        return (float) -(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    /** Scales the image by deltaScale around (px, py). */
    public void h(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            applyMatrix(mCurrentImageMatrix);
        }
    }

    protected void postTranslate(float dx, float dy) {
        if (dx != 0 || dy != 0) {
            mCurrentImageMatrix.postTranslate(dx, dy);
            applyMatrix(mCurrentImageMatrix);
        }
    }

    protected void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            mCurrentImageMatrix.postRotate(deltaAngle, px, py);
            applyMatrix(mCurrentImageMatrix);
        }
    }

    protected void applyMatrix(Matrix matrix) {
        if (matrix != mCurrentImageMatrix) {
            mCurrentImageMatrix.set(matrix);
        }
        setImageMatrix(mCurrentImageMatrix);
        // ImageView skips an equal matrix by value, so the view is redrawn here in any case.
        invalidate();
        if (mTransformImageListener != null) {
            mTransformImageListener.onScale(getCurrentScale());
            mTransformImageListener.onRotate(getCurrentAngle());
        }
    }

    void setLoadedBitmap(Bitmap bitmap, String imageInputPath, String imageOutputPath) {
        mImageInputPath = imageInputPath;
        mImageOutputPath = imageOutputPath;
        mBitmap = bitmap;
        // Without a density the drawable is exactly the bitmap's pixels, so the matrix maps pixels.
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        setImageBitmap(bitmap);
        // This stub never calls onLoadComplete, whereas uCrop's view reports it to the listener
        // once the image is laid out.
        onBitmapLoaded();
    }

    void onLoadFailed(Exception e) {
        if (mTransformImageListener != null) {
            mTransformImageListener.onLoadFailure(e);
        }
    }

    /** Called once the bitmap is shown; the crop view places it in its crop frame. */
    protected void onBitmapLoaded() {
    }
}
