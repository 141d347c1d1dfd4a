// Stands in for uCrop's bitmap load task (renamed ta.a_2): decodes the source image in the
// background, sampled down so that neither side exceeds the requested size, and hands it (with the
// input and output paths) to the crop view's load callback, or reports why it failed.
package ta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import va.b_2;

/**
 * Reads the bounds, doubles the sample size until both sides fit (4000×3000 for 1000×1000 gives 4,
 * so 1000×750), then decodes; any exception is returned and reported through onFailure. It reads
 * no EXIF orientation, which uCrop's task applies.
 */
public class a_2 extends AsyncTask<Void, Void, Object> {
    private final Context context;
    private final Uri inputUri;
    private final Uri outputUri;
    private final int requiredWidth;
    private final int requiredHeight;
    private final b_2 callback;

    public a_2(Context context, Uri inputUri, Uri outputUri, int requiredWidth, int requiredHeight, b_2 callback) {
        this.context = context.getApplicationContext();
        this.inputUri = inputUri;
        this.outputUri = outputUri;
        this.requiredWidth = requiredWidth;
        this.requiredHeight = requiredHeight;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(inputUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Cannot read image bounds: " + inputUri);
            }
            int sampleSize = 1;
            while (options.outWidth / sampleSize > requiredWidth || options.outHeight / sampleSize > requiredHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(inputUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode image: " + inputUri);
            }
            return bitmap;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Bitmap) {
            callback.onBitmapLoaded((Bitmap) result, inputUri.getPath(), outputUri.getPath());
        } else {
            callback.onFailure((Exception) result);
        }
    }
}
