package app.media;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file and an editor on it (e.g. the intro / selection seen flags).
 */
public class PrefsHolder {

    public static final String PREFS_NAME = "lovesticker_prefs";

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PrefsHolder(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // One editor is made up front; writes through it take effect only after apply or commit.
        editor = preferences.edit();
    }
}
