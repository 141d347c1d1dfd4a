/*
 * Serves the in-memory pack list of StickerPackRepository as cursors and read-only file
 * descriptors. Each call maps the uri to one of four match codes registered in onCreate, and
 * query, openFile and getType switch on that code. Pack lookups go through findPack, which first
 * loads the saved packs if this process has not loaded them yet, so the provider answers even when
 * no screen of the app was opened.
 */
package sticker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.android.lovestickermaker.BuildConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

/**
 * Answers WhatsApp's queries for this app's sticker packs (BuildConfig.CONTENT_PROVIDER_AUTHORITY):
 * metadata[/id] lists packs, stickers/id a pack's sticker files, stickers_asset/id/file opens a
 * tray or sticker file. Read-only.
 */
public class StickerContentProvider extends ContentProvider {

    public static final String METADATA = "metadata";
    public static final String STICKERS = "stickers";
    public static final String STICKERS_ASSET = "stickers_asset";

    /**
     * Match codes returned by matcher; the switches below rely on these values being distinct.
     */
    private static final int METADATA_ALL = 1;
    private static final int METADATA_ONE = 2;
    private static final int STICKERS_OF_PACK = 3;
    private static final int STICKER_FILE = 4;

    /**
     * Order matters: metadataCursor fills each row by position in this exact order.
     */
    private static final String[] METADATA_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    /**
     * Starts as NO_MATCH, so a uri not registered in onCreate matches -1 and falls to the default
     * branches.
     */
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        String authority = BuildConfig.CONTENT_PROVIDER_AUTHORITY;
        matcher.addURI(authority, METADATA, METADATA_ALL);
        matcher.addURI(authority, METADATA + "/*", METADATA_ONE);
        matcher.addURI(authority, STICKERS + "/*", STICKERS_OF_PACK);
        matcher.addURI(authority, STICKERS_ASSET + "/*/*", STICKER_FILE);
        return true;
    }

    /**
     * A query from WhatsApp may come before any screen of this process loaded the packs.
     */
    private void ensureLoaded() {
        // loadPacks always sets appContext, so null means no load has happened yet in this
        // process.
        if (StickerPackRepository.appContext == null) {
            StickerPackRepository.loadPacks(getContext());
        }
    }

    private StickerPack findPack(String identifier) {
        ensureLoaded();
        // Linear search by identifier; returns null for an unknown identifier.
        return StickerPackRepository.forPack(identifier);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (matcher.match(uri)) {
            case METADATA_ALL:
                ensureLoaded();
                return metadataCursor(StickerPackRepository.stickerPacks);
            case METADATA_ONE: {
                StickerPack pack = findPack(uri.getLastPathSegment());
                // An unknown pack gives an empty cursor rather than an error.
                return metadataCursor(pack == null ? Collections.<StickerPack>emptyList() : Collections.singletonList(pack));
            }
            case STICKERS_OF_PACK: {
                MatrixCursor cursor = new MatrixCursor(STICKER_COLUMNS);
                StickerPack pack = findPack(uri.getLastPathSegment());
                if (pack != null) {
                    for (Uri sticker : pack.stickers) {
                        // Only the file name is sent, such as a random-uuid .webp name, which the
                        // client later requests under stickers_asset. The emoji column is left
                        // empty.
                        cursor.addRow(new Object[]{sticker.getLastPathSegment(), ""});
                    }
                }
                return cursor;
            }
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private static Cursor metadataCursor(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(METADATA_COLUMNS);
        for (StickerPack pack : packs) {
            // The icon column holds only the tray file's name, and the next six columns are empty.
            // image_data_version is the list hash, which depends on each Uri and its position, so
            // adding, removing or reordering stickers changes it.
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher,
                    pack.trayFile == null ? "" : pack.trayFile.getLastPathSegment(), "", "", "", "", "", "",
                    String.valueOf(pack.stickers.hashCode()), 0, 0});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != STICKER_FILE) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        // The STICKER_FILE pattern guarantees the segments are stickers_asset, identifier and file
        // name.
        List<String> segments = uri.getPathSegments();
        StickerPack pack = findPack(segments.get(1));
        String fileName = segments.get(2);
        // Only a name equal to the tray file's name, or one that matches a listed sticker Uri in
        // the pack folder, is served. Anything else gets FileNotFoundException.
        if (pack != null && (pack.trayFile != null && fileName.equals(pack.trayFile.getLastPathSegment())
                || pack.stickers.contains(Uri.fromFile(new File(pack.getPackDir(getContext()), fileName))))) {
            // Opened read-only whatever mode the caller asked for.
            return ParcelFileDescriptor.open(new File(pack.getPackDir(getContext()), fileName),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }
        throw new FileNotFoundException("No sticker file " + uri);
    }

    @Override
    public String getType(Uri uri) {
        String authority = BuildConfig.CONTENT_PROVIDER_AUTHORITY;
        switch (matcher.match(uri)) {
            case METADATA_ALL:
                return "vnd.android.cursor.dir/vnd." + authority + "." + METADATA;
            case METADATA_ONE:
                return "vnd.android.cursor.item/vnd." + authority + "." + METADATA;
            case STICKERS_OF_PACK:
                return "vnd.android.cursor.dir/vnd." + authority + "." + STICKERS;
            case STICKER_FILE:
                // The tray is written as PNG and the stickers as WebP, so the file extension picks
                // the type.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // All three write methods throw, so clients can only query and open files.
        throw new UnsupportedOperationException("Read-only provider");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only provider");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read-only provider");
    }
}
