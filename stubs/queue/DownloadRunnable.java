// Stand-in for the downloader library's worker (renamed package queue.*): downloads the task's
// URL over HTTP into dirPath/fileName, reporting progress, completion or error on the main thread.
package queue;

import android.os.Handler;
import android.os.Looper;

import listener.DownloadError;
import listener.DownloadProgress;
import request.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRunnable implements Runnable {
    private final DownloadTask task;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        File dir = new File(task.dirPath);
        File part = new File(dir, task.fileName + ".part");
        try {
            dir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + task.url);
                }
                final long total = connection.getContentLengthLong();
                long current = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        current += n;
                        if (total > 0 && task.progressListener != null) {
                            final DownloadProgress progress = new DownloadProgress(current, total);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    task.progressListener.onProgress(progress);
                                }
                            });
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            File target = new File(dir, task.fileName);
            if (!part.renameTo(target)) {
                throw new IOException("Cannot move download to " + target);
            }
            finish(2, null);
        } catch (final IOException e) {
            part.delete();
            finish(3, e);
        }
    }

    private void finish(final int status, final Exception error) {
        task.status = status;
        DownloadQueue.getInstance().requests.remove(task.downloadId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (task.downloadListener == null) {
                    return;
                }
                if (error == null) {
                    task.downloadListener.onDownloadComplete();
                } else {
                    task.downloadListener.onError(new DownloadError(error));
                }
            }
        });
    }
}
