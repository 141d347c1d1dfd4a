/*
 * Reads the image header once to get its size, picks a power-of-two sample size, then opens the
 * URI a second time and decodes at that size in ARGB_8888.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image, sampled down so its longer side stays near MAX_SIZE.
 */
public class BitmapLoader {

    public static final int MAX_SIZE = 1024;

    /**
     * Returns null when the image cannot be read or decoded.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // A stream the decoder can't parse leaves the bounds at -1 or 0, so the method returns
            // null here.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sampleSize = 1;
            // Doubles while one more halving would still keep the longer side at MAX_SIZE or
            // above; e.g. for 5000 px, 5000/2=2500 and 5000/4=1250 pass, 5000/8=625 stops, so the
            // sample is 4 and the result is about 1250 px.
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
