// Stands in for uCrop's crop image view (renamed va.a_2): keeps the image covering the crop
// frame (I), within a scale range worked out from that frame, and crops what lies under the frame
// to the output file.
package va;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.yalantis.ucrop.view.OverlayView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class a_2 extends c_2 {
    /** How far past the smallest covering scale the image may be zoomed. */
    private static final float MAX_SCALE_MULTIPLIER = 10f;

    /** The crop frame, in view coordinates. */
    public final RectF I = new RectF();
    private float mTargetAspectRatio;
    private float mMinScale = 1f;
    private float mMaxScale = MAX_SCALE_MULTIPLIER;
    private boolean mImagePlaced;
    private OverlayView mOverlayView;

    public a_2(Context context) {
        this(context, null);
    }

    public a_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public a_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The overlay that draws the frame; it is told each new aspect ratio and reports the frame back. */
    public void setOverlayView(OverlayView overlayView) {
        mOverlayView = overlayView;
    }

    /** Width / height of the crop frame; 0 takes the image's own proportions once it is loaded. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        if (mTargetAspectRatio == 0 && mBitmap != null) {
            mTargetAspectRatio = (float) mBitmap.getWidth() / mBitmap.getHeight();
        }
        if (mTargetAspectRatio > 0 && mOverlayView != null) {
            mOverlayView.setTargetAspectRatio(mTargetAspectRatio);
        }
    }

    /** The overlay's new frame: the first one places the image in it, later ones keep it covered. */
    public void setCropRect(RectF cropRect) {
        I.set(cropRect);
        if (mBitmap == null || I.isEmpty()) {
            return;
        }
        mMinScale = Math.max(I.width() / mBitmap.getWidth(), I.height() / mBitmap.getHeight());
        mMaxScale = mMinScale * MAX_SCALE_MULTIPLIER;
        if (!mImagePlaced) {
            mImagePlaced = true;
            Matrix matrix = new Matrix();
            matrix.setScale(mMinScale, mMinScale);
            matrix.postTranslate(I.centerX() - mBitmap.getWidth() * mMinScale / 2, I.centerY() - mBitmap.getHeight() * mMinScale / 2);
            applyMatrix(matrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onLoadComplete();
            }
        } else {
            setImageToWrapCropBounds(false);
        }
    }

    @Override
    protected void onBitmapLoaded() {
        setTargetAspectRatio(mTargetAspectRatio);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    /** Scales by deltaScale around (px, py) while the result stays within the scale range. */
    @Override
    public void h(float deltaScale, float px, float py) {
        float newScale = getCurrentScale() * deltaScale;
        if ((deltaScale > 1 && newScale <= mMaxScale) || (deltaScale < 1 && newScale >= mMinScale)) {
            super.h(deltaScale, px, py);
        }
    }

    /** Zooms to the given absolute scale around (centerX, centerY), up to the maximum. */
    public void o(float scale, float centerX, float centerY) {
        if (scale <= mMaxScale) {
            h(scale / getCurrentScale(), centerX, centerY);
        }
    }

    /** Rotates the image by deltaAngle degrees around the centre of the crop frame. */
    public void n(float deltaAngle) {
        postRotate(deltaAngle, I.centerX(), I.centerY());
    }

    /** Stops any running animation: the image is moved into the frame at once, so none is left running. */
    public void k() {
    }

    /**
     * Moves and, if it must, enlarges the image so that it covers the crop frame again. The work is
     * done in the image's unrotated frame, where the image is an upright rectangle.
     */
    public void setImageToWrapCropBounds(boolean animate) {
        // The animate flag is ignored and the image jumps at once; uCrop's view animates the move
        // when animate is true.
        if (mBitmap == null || !mImagePlaced || I.isEmpty()) {
            return;
        }
        float angle = getCurrentAngle();
        Matrix matrix = new Matrix(mCurrentImageMatrix);
        matrix.postRotate(-angle);
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        matrix.mapRect(image);
        float[] corners = {I.left, I.top, I.right, I.top, I.right, I.bottom, I.left, I.bottom};
        Matrix unrotate = new Matrix();
        unrotate.setRotate(-angle);
        unrotate.mapPoints(corners);
        RectF crop = new RectF(corners[0], corners[1], corners[0], corners[1]);
        for (int i = 2; i < corners.length; i += 2) {
            crop.union(corners[i], corners[i + 1]);
        }
        float grow = Math.max(crop.width() / image.width(), crop.height() / image.height());
        if (grow > 1) {
            matrix.postScale(grow, grow, image.centerX(), image.centerY());
            image.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            matrix.mapRect(image);
        }
        float dx = 0;
        float dy = 0;
        if (image.left > crop.left) {
            dx = crop.left - image.left;
        } else if (image.right < crop.right) {
            dx = crop.right - image.right;
        }
        if (image.top > crop.top) {
            dy = crop.top - image.top;
        } else if (image.bottom < crop.bottom) {
            dy = crop.bottom - image.bottom;
        }
        if (grow <= 1 && dx == 0 && dy == 0) {
            return;
        }
        matrix.postTranslate(dx, dy);
        matrix.postRotate(angle);
        applyMatrix(matrix);
    }

    /**
     * Crops what lies under the frame, at the loaded bitmap's resolution, and writes it to the
     * output path in the given format; the callback hears about it on the main thread.
     */
    public void l(final Bitmap.CompressFormat compressFormat, final ra.a_2 callback) {
        if (mBitmap == null || I.isEmpty() || mImageOutputPath == null) {
            callback.onCropFailure(new IllegalStateException("No image is loaded into the crop frame"));
            return;
        }
        final float scale = getCurrentScale();
        final int width = Math.round(I.width() / scale);
        final int height = Math.round(I.height() / scale);
        final Matrix matrix = new Matrix(mCurrentImageMatrix);
        matrix.postTranslate(-I.left, -I.top);
        matrix.postScale(1 / scale, 1 / scale);
        Matrix inverse = new Matrix();
        mCurrentImageMatrix.invert(inverse);
        RectF source = new RectF(I);
        inverse.mapRect(source);
        final int offsetX = Math.round(source.left);
        final int offsetY = Math.round(source.top);
        final Bitmap bitmap = mBitmap;
        final File output = new File(mImageOutputPath);
        new AsyncTask<Void, Void, Throwable>() {
            @Override
            protected Throwable doInBackground(Void... params) {
                try {
                    Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    new Canvas(cropped).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                    try (OutputStream out = new FileOutputStream(output)) {
                        // Quality is fixed at 100 here; uCrop's cropAndSaveImage takes the
                        // compress quality as an argument.
                        if (!cropped.compress(compressFormat, 100, out)) {
                            throw new java.io.IOException("Cannot encode the cropped image");
                        }
                    }
                    cropped.recycle();
                    return null;
                } catch (Throwable t) {
                    return t;
                }
            }

            @Override
            protected void onPostExecute(Throwable error) {
                if (error == null) {
                    callback.onBitmapCropped(Uri.fromFile(output), offsetX, offsetY, width, height);
                } else {
                    callback.onCropFailure(error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
