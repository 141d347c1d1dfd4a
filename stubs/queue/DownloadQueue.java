// Stand-in for the downloader library's request queue (renamed package queue.*).
package queue;

import request.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadQueue {
    private static final DownloadQueue INSTANCE = new DownloadQueue();

    /**
     * The running downloads by id; a download leaves the map when it ends.
     */
    public final Map<Integer, DownloadTask> requests = new ConcurrentHashMap<>();
    public final AtomicInteger sequenceGenerator = new AtomicInteger();

    public static DownloadQueue getInstance() {
        return INSTANCE;
    }
}
