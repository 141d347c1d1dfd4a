// Stand-in for the downloader library's request settings (renamed package download.*).
package download;

public class DownloadConfig {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadConfig(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
