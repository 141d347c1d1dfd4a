/*
 * A test content provider that builds MediaStore image rows from the file system on every call.
 * query and delete both rescan root, so files a test writes or removes show up on the next call
 * with no notify step. install registers the provider under the media authority and sets root, so
 * it must run before the screen under test queries; while root is null, every query returns no
 * rows.
 */
package com.android.fragment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The device's media store for Robolectric (which has none): images table of MediaStore's
 * authority ("media"), indexed from the image files under one folder (by extension, as the
 * device's scanner does by MIME type). Answers queries with any of the images columns, sorted by one
 * column (optional DESC), and deletes by "_data=?" (the file goes, as on a device).
 * Use: {@code FolderMediaStoreProvider.install(Environment.getExternalStorageDirectory())}.
 */
public class FolderMediaStoreProvider extends ContentProvider {
    /**
     * Matched against the lower-cased file name, so "A.JPG" counts here. The dot is part of each
     * suffix, so a file named just "jpg" does not.
     */
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    public File root;

    public static FolderMediaStoreProvider install(File dir) {
        FolderMediaStoreProvider provider = Robolectric.setupContentProvider(FolderMediaStoreProvider.class, MediaStore.AUTHORITY);
        provider.root = dir;
        return provider;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Depth-first walk. listFiles gives null for a path that is not a readable directory, such as
     * a plain file, and that path then adds nothing instead of failing.
     */
    private void scan(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f, out);
            } else {
                String name = f.getName().toLowerCase(Locale.ROOT);
                for (String type : IMAGE_TYPES) {
                    if (name.endsWith(type)) {
                        out.add(f);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Gives one cell in the real table's units: datetaken in milliseconds, date_added and
     * date_modified in seconds (a lastModified of 3_000_000 ms gives 3000). width and height
     * decode only the image header. Any column not listed throws, so an unsupported query fails
     * the test.
     */
    private Object column(String name, File f, long id) {
        String fileName = f.getName();
        switch (name) {
            case "_id": return id;
            // Only the last extension is dropped: "a.b.png" gives the title "a.b".
            case "title": return fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
            case "_display_name": return fileName;
            case "_data": return f.getAbsolutePath();
            case "orientation": return 0;
            case "datetaken": return f.lastModified();
            case "date_added":
            case "date_modified": return f.lastModified() / 1000;
            case "_size": return f.length();
            // The album name is the parent folder's name, e.g. "Camera" for DCIM/Camera/c.jpg.
            case "bucket_display_name": return f.getParentFile().getName();
            case "width":
            case "height":
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                return name.equals("width") ? options.outWidth : options.outHeight;
            default: throw new IllegalArgumentException("no such column: " + name);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        if (root != null) scan(root, files);
        // _id is the file's place in path order, so it stays the same while the folder does.
        files.sort(Comparator.comparing(File::getAbsolutePath));
        // The list holds indexes into the path-sorted files. Each row's _id is its index + 1, so
        // ids start at 1.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (selection == null || matches(selection, selectionArgs, files.get(i))) ids.add(i);
        }
        if (sortOrder != null) {
            // The sort clause is read as "column [DESC]". Only the first two tokens count, and
            // anything but DESC in second place sorts ascending. For example, "datetaken DESC"
            // sorts newest first.
            String[] parts = sortOrder.trim().split("\\s+");
            // The cast to Comparable works because every row of a sort column holds the same boxed
            // type: a Long, Integer or String.
            Comparator<Integer> order = Comparator.comparing(i -> (Comparable) column(parts[0], files.get(i), i + 1));
            ids.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        // The cursor's columns are exactly the projection, and each row fills them in the same
        // order.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i : ids) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) row[c] = column(projection[c], files.get(i), i + 1);
            cursor.addRow(row);
        }
        return cursor;
    }

    private boolean matches(String selection, String[] args, File f) {
        // Only the selection "_data=?" is understood, with spaces ignored. Any other selection
        // throws. args[0] must equal the file's absolute path exactly.
        if (!selection.replace(" ", "").equals("_data=?")) {
            throw new IllegalArgumentException("unsupported selection: " + selection);
        }
        return f.getAbsolutePath().equals(args[0]);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<File> files = new ArrayList<>();
        if (root != null) scan(root, files);
        int count = 0;
        // Each matching image file is removed from disk. The count includes only files that
        // File.delete reports as removed.
        for (File f : files) {
            if (matches(selection, selectionArgs, f) && f.delete()) count++;
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Any insert by the code under test fails with this exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Any update likewise fails with this exception.
        throw new UnsupportedOperationException();
    }
}
