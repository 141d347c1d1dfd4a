package sticker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.android.lovestickermaker.BuildConfig;

/**
 * Asks the installed WhatsApp apps (consumer and business) whether they already hold a pack of
 * this app, through the whitelist provider WhatsApp exposes for sticker apps.
 */
public class WhiteListChecker {

    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    /**
     * True when every installed WhatsApp app has the pack; false when none is installed.
     */
    public static boolean check(Context context, String identifier) {
        // Stays false when neither app is installed, so the result is false rather than a vacuous
        // true over zero apps.
        boolean anyInstalled = false;
        for (String whatsappPackage : WHATSAPP_PACKAGES) {
            try {
                context.getPackageManager().getPackageInfo(whatsappPackage, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // An app that is not installed cannot hold the pack and is not asked.
                continue;
            }
            anyInstalled = true;
            // One installed app without the pack is enough for false; the remaining apps are not
            // queried.
            if (!isWhitelistedIn(context, whatsappPackage, identifier)) {
                return false;
            }
        }
        return anyInstalled;
    }

    private static boolean isWhitelistedIn(Context context, String whatsappPackage, String identifier) {
        String authority = whatsappPackage + ".provider.sticker_whitelist_check";
        Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath("is_whitelisted")
                .appendQueryParameter("authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY)
                .appendQueryParameter("identifier", identifier).build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // No cursor, no row, or a result other than 1 all mean not whitelisted.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
