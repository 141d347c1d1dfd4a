// Stand-in for the downloader library's core holding its thread pools (renamed package core.*).
package core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadCore {
    private static final DownloadCore INSTANCE = new DownloadCore();

    public final ExecutorSupplier executors = new ExecutorSupplier();

    public static DownloadCore getInstance() {
        return INSTANCE;
    }

    public static class ExecutorSupplier {
        public final ExecutorService downloadExecutor = Executors.newFixedThreadPool(2);
    }
}
