package sticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's sticker packs: one shared in-memory list, loaded from and saved to the app's
 * preferences so the packs outlive the process.
 */
public class StickerPackRepository {

    private static final String PREFS = "sticker_packs";
    private static final String KEY_PACKS = "packs";

    /**
     * This is the one list the screens and the provider read. save writes whichever list it is
     * given.
     */
    public static ArrayList<StickerPack> stickerPacks = new ArrayList<>();
    /**
     * The application context whose storage holds the packs; set on the first load.
     */
    public static Context appContext;

    /**
     * Loads the saved packs into stickerPacks when the list is empty; a list already in memory is
     * the current one and is kept.
     */
    public static void loadPacks(Context context) {
        // appContext is set on every call, before the empty check. The application context keeps
        // no Activity alive.
        appContext = context.getApplicationContext();
        // A list already in memory is never reloaded, so preferences are read only while it is
        // empty.
        if (!stickerPacks.isEmpty()) {
            return;
        }
        // When nothing has been saved yet, this gives no packs.
        String json = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PACKS, "[]");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                StickerPack pack = new StickerPack(item.getString("identifier"), item.getString("name"),
                        item.getString("publisher"));
                // The tray key is optional because save leaves it out when trayFile is null.
                pack.trayFile = item.has("tray") ? Uri.parse(item.getString("tray")) : null;
                JSONArray stickers = item.getJSONArray("stickers");
                for (int j = 0; j < stickers.length(); j++) {
                    pack.stickers.add(Uri.parse(stickers.getString(j)));
                }
                stickerPacks.add(pack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void save(List<StickerPack> packs, Context context) {
        JSONArray array = new JSONArray();
        try {
            for (StickerPack pack : packs) {
                JSONObject item = new JSONObject();
                item.put("identifier", pack.identifier);
                item.put("name", pack.name);
                item.put("publisher", pack.publisher);
                if (pack.trayFile != null) {
                    item.put("tray", pack.trayFile.toString());
                }
                JSONArray stickers = new JSONArray();
                for (Uri sticker : pack.stickers) {
                    stickers.put(sticker.toString());
                }
                item.put("stickers", stickers);
                array.put(item);
            }
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, neither possible here, so the
            // error is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply writes in the background, so the in-memory list is the current one meanwhile.
        prefs.edit().putString(KEY_PACKS, array.toString()).apply();
    }

    /**
     * The pack with this identifier, or null.
     */
    public static StickerPack forPack(String identifier) {
        for (StickerPack pack : stickerPacks) {
            // With duplicate identifiers the first pack wins. A null identifier finds nothing.
            if (pack.identifier.equals(identifier)) {
                return pack;
            }
        }
        return null;
    }
}
