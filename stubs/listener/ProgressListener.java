// Stand-in for the downloader library's progress listener (renamed package listener.*).
package listener;

public interface ProgressListener {
    void onProgress(DownloadProgress progress);
}
