// Stands in for uCrop's crop callback (renamed ra.a_2): told where the cropped image was written,
// or why the crop failed.
package ra;

import android.net.Uri;

public interface a_2 {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable throwable);
}
