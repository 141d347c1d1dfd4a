/*
 * Base activity that turns the system permission dialog into one of three callbacks.
 * askCompactPermissions stores the callback, then either answers at once or starts a request with
 * a fixed request code. onRequestPermissionsResult matches that code and resolves the stored
 * callback. Only one callback is held, so a new ask replaces a pending one.
 */
package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Activity layer that asks for runtime permissions and reports the outcome to one callback:
 * granted, denied (may be asked again) or denied for good ("don't ask again").
 */
public abstract class PermissionHelper extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 1001;

    private PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void permissionGranted();

        void permissionDenied();

        void permissionForeverDenied();
    }

    /**
     * Returns true for an empty array, since no permission is then missing.
     */
    public static boolean isPermissionsGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls back at once when every permission is already held, otherwise shows the system request.
     */
    public void askCompactPermissions(String[] permissions, PermissionCallback callback) {
        // Stored before the request so onRequestPermissionsResult can find it when the dialog
        // closes.
        permissionCallback = callback;
        if (isPermissionsGranted(this, permissions)) {
            callback.permissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or results that arrive with no stored callback, are
        // ignored.
        if (requestCode != REQUEST_PERMISSIONS || permissionCallback == null) {
            return;
        }
        // An empty result, as from an interrupted request, counts as not granted and ends in
        // permissionDenied.
        boolean granted = grantResults.length > 0;
        boolean forever = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A denied permission with no rationale to show is treated as denied for good.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    forever = true;
                }
            }
        }
        // The outcome is granted only if every result is granted. Otherwise, one permission denied
        // for good makes the whole outcome permissionForeverDenied, for example camera denied for
        // good next to storage simply denied.
        if (granted) {
            permissionCallback.permissionGranted();
        } else if (forever) {
            permissionCallback.permissionForeverDenied();
        } else {
            permissionCallback.permissionDenied();
        }
    }
}
