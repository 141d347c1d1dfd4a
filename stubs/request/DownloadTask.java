// Stand-in for the downloader library's download request (renamed package request.*).
package request;

import download.DownloadConfig;
import listener.DownloadListener;
import listener.ProgressListener;

import java.util.concurrent.Future;

/**
 * Only holds data copied from the config; runs no download itself.
 */
public class DownloadTask {
    public final String url;
    public final String dirPath;
    public final String fileName;
    public ProgressListener progressListener;
    public DownloadListener downloadListener;
    public int downloadId;
    /**
     * 1 queued/running, 2 completed, 3 failed.
     */
    public int status;
    public int sequenceNumber;
    public Future<?> future;

    public DownloadTask(DownloadConfig config) {
        this.url = config.url;
        this.dirPath = config.dirPath;
        this.fileName = config.fileName;
    }
}
