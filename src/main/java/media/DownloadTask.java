/*
 * Runs a list of downloads one after another on a background thread, unzipping each file once it
 * is fully written, and stops at the first failure. Progress goes from download through
 * publishProgress to onProgressUpdate on the main thread, which passes it to publish. onPreExecute
 * calls publish directly to reset the views before any work starts. The boolean returned by
 * doInBackground decides which listener method onPostExecute calls.
 */
package media;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.android.utility.CustomHorizontalProgresNoNum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.media.MediaUtils;

/**
 * Downloads each url into the file at the same index, showing the progress in the given views,
 * then unzips each file where it lies. The listener hears once, on the main thread, whether all
 * of it worked.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
    public interface Listener {
        void onDownloadComplete();

        void onDownloadFailed();
    }

    private final CustomHorizontalProgresNoNum progressBar;
    private final TextView txtPer;
    private final TextView txtDownloadingCount;
    private final Listener listener;
    private final Context context;
    private final ArrayList<String> urls;
    private final ArrayList<File> files;

    public DownloadTask(CustomHorizontalProgresNoNum progressBar, TextView txtPer, TextView txtDownloadingCount,
                        Listener listener, Context context, ArrayList<String> urls, ArrayList<File> files) {
        this.progressBar = progressBar;
        this.txtPer = txtPer;
        this.txtDownloadingCount = txtDownloadingCount;
        this.listener = listener;
        this.context = context;
        this.urls = urls;
        this.files = files;
    }

    @Override
    protected void onPreExecute() {
        publish(0, 0);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // urls and files are paired by index, so files needs an entry for every url. Each pair is
        // downloaded and unzipped before the next one starts.
        for (int i = 0; i < urls.size(); i++) {
            File file = files.get(i);
            try {
                download(urls.get(i), file, i);
                MediaUtils.unzip(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the file of the failing pair and returns at once, so the remaining urls
                // are never fetched.
                file.delete();
                return false;
            }
        }
        return true;
    }

    private void download(String url, File file, int index) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, such as 404, lands in the catch of doInBackground and
            // counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // This is -1 when the server sends no length.
            long total = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Example: 500,000 of 2,000,000 bytes gives 25. An unknown length (total -1)
                    // keeps the value at 0 until the final 100.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Publishing only on a change limits updates to about 101 per file, instead of
                    // one per 8 KB buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        publishProgress(percent, index);
                    }
                }
            }
            // Reports 100 even when the length was unknown and the loop only ever sent 0.
            publishProgress(100, index);
        } finally {
            connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The values are the pair published in download: the percent first, then the url index.
        publish(values[0], values[1]);
    }

    private void publish(int percent, int index) {
        if (progressBar != null) {
            progressBar.setProgress(percent);
        }
        if (txtPer != null) {
            txtPer.setText(percent + "%");
        }
        if (txtDownloadingCount != null) {
            // The index is zero-based, so the first of three files shows 1/3.
            txtDownloadingCount.setText((index + 1) + "/" + urls.size());
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            listener.onDownloadComplete();
        } else {
            listener.onDownloadFailed();
        }
    }
}
