/*
 * Drives GeckoEventListener's callbacks with update-client packages and checks, through records(),
 * which monitor events reached SdkMonitor.received. HostTestBase empties that list before each
 * test, so indexes count from each test's first event.
 */
package optional.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.model.UpdatePackage;

import gsdk.main.SdkMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class GeckoEventListenerTest extends HostTestBase {
    private final GeckoEventListener listener = new GeckoEventListener();

    @Test
    public void checkedUpdateIsTimedUntilItsDownload() throws Exception {
        // A check carrying an update for "timed" must mark its download start, so the later
        // success can measure the time taken.
        listener.onCheckServerVersionSuccess(null, Collections.singletonList(new UpdatePackage("timed")));
        assertTrue(DownloadTimer.getInstance().getStartTime("timed") > 0);
        Thread.sleep(30);
        // get(1) is the second event, the download success. Its duration must cover the 30 ms
        // sleep, and the 10 000 ms cap would fail if the start were taken as 0, since the duration
        // would then be the whole clock value.
        listener.onDownloadPackageSuccess(1, new GeckoPackage("timed", 0));
        assertEquals("timed check", records().get(0));
        long duration = ((JSONObject) SdkMonitor.received.get(1)[2]).getLong("duration");
        assertTrue(duration >= 30 && duration < 10_000);
    }

    @Test
    public void localPackagesWithoutUpdateCountAsDownloaded() throws Exception {
        // With no update list, each local package is recorded as a check followed by
        // download_success with duration 0.
        listener.onCheckServerVersionSuccess(Collections.singletonList(new GeckoPackage("local", 0)), null);
        // Updates match local packages by position: the null at index 0 leaves "current" counted
        // as already downloaded, while "stale" gets only a check and a timer start.
        listener.onCheckServerVersionSuccess(Arrays.asList(new GeckoPackage("current", 0), new GeckoPackage("stale", 0)),
                Arrays.asList(null, new UpdatePackage("stale")));
        assertEquals(Arrays.asList("local check", "local download_success 0", "current check",
                "current download_success 0", "stale check"), records());
        assertTrue(DownloadTimer.getInstance().getStartTime("stale") > 0);
    }

    @Test
    public void failedCheckIsRecordedUnlessNothingWasToUpdate() throws Exception {
        List<GeckoPackage> local = Collections.singletonList(new GeckoPackage("failing", 12));
        // This exact NullPointerException, which a size() call on a null list produces, counts as
        // nothing to update, so it gives download_success 0 instead of failure.
        listener.onCheckServerVersionFail(local, new NullPointerException(
                "Attempt to invoke interface method 'int java.util.List.size()' on a null object reference"));
        // Any other exception gives failure with the local package's code 12 and the exception
        // message; a null exception uses the message "check server version failed".
        listener.onCheckServerVersionFail(local, new RuntimeException("timeout"));
        listener.onCheckServerVersionFail(local, null);
        assertEquals(Arrays.asList("failing check", "failing download_success 0", "failing check",
                "failing failure 12 timeout", "failing check", "failing failure 12 check server version failed"), records());
    }

    @Test
    public void downloadWithoutStartGivesMinusOneAndFailureNeedsException() throws Exception {
        // Without a marked start, the success reports duration -1.
        listener.onDownloadPackageSuccess(2, new GeckoPackage("unmarked", 0));
        // A download failure with no exception records nothing, so only the next call adds
        // "unmarked failure 5 disk full".
        listener.onDownloadPackageFail(3, new GeckoPackage("unmarked", 5), null);
        listener.onDownloadPackageFail(3, new GeckoPackage("unmarked", 5), new RuntimeException("disk full"));
        assertEquals(Arrays.asList("unmarked download_success -1", "unmarked failure 5 disk full"), records());
    }

    /**
     * The monitor events as "channel status [duration] [code message]".
     */
    private static List<String> records() throws JSONException {
        // extra is read from an "extra" object nested in each event's fourth element; duration, or
        // code and message, are appended only when present, giving for example "stale check" or
        // "failing failure 12 timeout".
        List<String> records = new ArrayList<>();
        for (Object[] event : SdkMonitor.received) {
            JSONObject category = (JSONObject) event[1];
            JSONObject metric = (JSONObject) event[2];
            JSONObject extra = ((JSONObject) event[3]).getJSONObject("extra");
            records.add(category.getString("channel") + " " + category.getString("status")
                    + (metric.has("duration") ? " " + metric.getLong("duration") : "")
                    + (extra.has("error_code") ? " " + extra.get("error_code") + " " + extra.get("error_msg") : ""));
        }
        return records;
    }
}
