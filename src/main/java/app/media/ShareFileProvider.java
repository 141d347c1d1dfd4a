package app.media;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's file provider (res/xml/file_paths.xml): content:// URIs for its files, to read them
 * and to share them with other apps.
 */
public class ShareFileProvider extends FileProvider {

    /**
     * Returns null for a file outside the provider's configured roots.
     */
    public static Uri getShareUri(Context context, File file) {
        try {
            // The authority is the package name plus ".fileprovider" and must match the provider's
            // manifest entry.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
