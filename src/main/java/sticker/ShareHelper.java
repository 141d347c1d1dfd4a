package sticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.media.MediaUtils;
import app.media.ShareFileProvider;

import com.android.lovestickermaker.CropActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Moves sticker packs and images in and out of the app: saving the pack list, taking in a shared
 * image and sharing a pack as a zip.
 */
public class ShareHelper {

    /**
     * Saves the packs to storage, where StickerPackRepository.loadPacks loads them from.
     */
    public static void savePacks(List<StickerPack> packs, Context context) {
        StickerPackRepository.save(packs, context);
    }

    /**
     * Copies an image shared to the app into its working folder and opens it in the crop screen,
     * the way a photo picked in the gallery is opened.
     */
    public static void handleSharedUri(Uri uri, Activity activity) {
        // The file name is fixed, so each shared image overwrites the previous one.
        File out = new File(MediaUtils.getAppDir(activity), "shared_image");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            copy(in, os);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(activity, CropActivity.class);
        // The extra carries a plain file path, not a Uri string.
        intent.putExtra("mImgUri", out.getAbsolutePath());
        activity.startActivity(intent);
    }

    /**
     * Zips the pack's folder (tray and stickers) and offers the zip to the apps that take one.
     */
    public static void sharePack(StickerPack stickerPack, Activity activity) {
        // Sharing the same pack again overwrites its zip in the cache.
        File zip = new File(activity.getCacheDir(), stickerPack.name + ".zip");
        // getPackDir creates the folder, so a pack with no files gives a zip with no entries.
        File[] files = stickerPack.getPackDir(activity).listFiles();
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                // Entries sit under a folder named after the pack, e.g. name/tray.png.
                zos.putNextEntry(new ZipEntry(stickerPack.name + "/" + file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, zos);
                }
                zos.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_STREAM, ShareFileProvider.getShareUri(activity, zip));
        intent.putExtra(Intent.EXTRA_SUBJECT, stickerPack.name);
        // This lets the receiving app read the provider Uri of the zip.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, stickerPack.name));
    }

    private static void copy(InputStream in, OutputStream os) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            os.write(buffer, 0, n);
        }
    }
}
