/*
 * Keeps one start time per update channel in a lazily created shared instance, so a later download
 * callback can measure how long that channel's download took.
 */
package optional.reactnative;

import java.util.concurrent.ConcurrentHashMap;

/**
 * When each channel's download started, in milliseconds.
 */
public class DownloadTimer {
    private static DownloadTimer instance;

    private ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();

    public static DownloadTimer getInstance() {
        if (instance == null) {
            instance = new DownloadTimer();
        }
        return instance;
    }

    public void markStart(String channel) {
        // A second mark for the same channel replaces the first.
        startTimes.put(channel, System.currentTimeMillis());
    }

    /**
     * 0 when no start was marked.
     */
    public long getStartTime(String channel) {
        Long startTime = startTimes.get(channel);
        return startTime == null ? 0 : startTime;
    }
}
