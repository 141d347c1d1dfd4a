// Stands in for uCrop's bitmap load callback bound to a crop view (renamed va.b_2): passes the
// loaded bitmap, or the load failure, to that view.
package va;

import android.graphics.Bitmap;

public class b_2 {
    private final c_2 view;

    public b_2(c_2 view) {
        this.view = view;
    }

    public void onBitmapLoaded(Bitmap bitmap, String imageInputPath, String imageOutputPath) {
        view.setLoadedBitmap(bitmap, imageInputPath, imageOutputPath);
    }

    public void onFailure(Exception e) {
        view.onLoadFailed(e);
    }
}
