// Stand-in for the downloader library's error value (renamed package listener.*).
package listener;

public class DownloadError {
    public final Exception cause;

    public DownloadError(Exception cause) {
        this.cause = cause;
    }
}
