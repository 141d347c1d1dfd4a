package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One of the user's sticker packs. Its images live in getFilesDir()/&lt;identifier&gt;/: the tray
 * icon (96x96 PNG) and the stickers (512x512 WebP), the sizes WhatsApp asks for.
 */
public class StickerPack {

    /**
     * The provider recognises the tray by this file name.
     */
    public static final String TRAY_FILE = "tray.png";
    private static final int TRAY_SIZE = 96;
    private static final int STICKER_SIZE = 512;

    public String identifier;
    public String name;
    public String publisher;
    /**
     * file:// Uri of the tray icon in the pack's folder.
     */
    public Uri trayFile;
    /**
     * file:// Uris of the sticker images, in the order they were added.
     */
    public List<Uri> stickers = new ArrayList<>();
    /**
     * Set by the whitelist checks: WhatsApp already has this pack.
     */
    public boolean isWhiteListed;

    /**
     * This constructor touches no files. The repository uses it to rebuild saved packs.
     */
    StickerPack(String identifier, String name, String publisher) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
    }

    /**
     * Makes the pack's folder and its tray icon from the given image.
     */
    public StickerPack(String identifier, String name, String publisher, Uri trayImage, Context context) {
        this(identifier, name, publisher);
        // If the image cannot be written, trayFile stays null and the provider sends an empty icon
        // name.
        File tray = new File(getPackDir(context), TRAY_FILE);
        if (writeImage(context, trayImage, tray, TRAY_SIZE, Bitmap.CompressFormat.PNG)) {
            trayFile = Uri.fromFile(tray);
        }
    }

    public File getPackDir(Context context) {
        // identifier is used as the folder name. The folder is created on every call, reads
        // included.
        File dir = new File(context.getFilesDir(), identifier);
        dir.mkdirs();
        return dir;
    }

    /**
     * Copies the image as a new sticker of this pack; an image that cannot be read is not added.
     */
    public void addSticker(Uri image, Context context) {
        // A random name keeps stickers from colliding, so removing one by Uri deletes only its own
        // file.
        File sticker = new File(getPackDir(context), UUID.randomUUID() + ".webp");
        if (writeImage(context, image, sticker, STICKER_SIZE, Bitmap.CompressFormat.WEBP)) {
            stickers.add(Uri.fromFile(sticker));
        }
    }

    /**
     * Removes the sticker from the pack and deletes its file.
     */
    public void removeSticker(Uri sticker) {
        stickers.remove(sticker);
        new File(sticker.getPath()).delete();
    }

    /**
     * Decodes the image, fits it centred in a transparent size x size square and writes it.
     */
    private static boolean writeImage(Context context, Uri image, File out, int size, Bitmap.CompressFormat format) {
        Bitmap source;
        try (InputStream in = context.getContentResolver().openInputStream(image)) {
            // decodeStream returns null for data it cannot decode; that case is handled below.
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
        if (source == null) {
            return false;
        }
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Images are scaled to fit, up or down. For example, 1024x512 into 512 gives scale 0.5, a
        // 512x256 image, left 0 and top 128.
        float scale = Math.min((float) size / source.getWidth(), (float) size / source.getHeight());
        int w = Math.round(source.getWidth() * scale);
        int h = Math.round(source.getHeight() * scale);
        int left = (size - w) / 2;
        int top = (size - h) / 2;
        new Canvas(square).drawBitmap(source, null, new Rect(left, top, left + w, top + h), null);
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless and ignores the quality of 90. WebP uses it.
            return square.compress(format, 90, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
