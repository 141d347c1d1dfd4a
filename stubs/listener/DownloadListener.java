// Stand-in for the downloader library's completion listener (renamed package listener.*).
package listener;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
