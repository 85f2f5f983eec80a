/*
 * Turns update-client callbacks into per-channel monitoring records. After a server version check,
 * each channel is recorded as checked. It is then either counted as a success with zero duration,
 * because nothing needs downloading, or its download timer is started. A later download success
 * reads that start time to report the elapsed milliseconds, and failures record the package's
 * error code and a message. Activation and start-download callbacks only log.
 */
package optional.reactnative;

import android.util.Log;

import com.bytedance.ies.geckoclient.IGeckoListener;
import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.model.UpdatePackage;

import java.util.Iterator;
import java.util.List;

public class GeckoEventListener implements IGeckoListener {
    private static final String TAG = "GeckoListener";

    @Override
    public void onLocalInfoUpdate(List<GeckoPackage> list) {
    }

    public void onCheckServerVersionSuccess(List<GeckoPackage> list, List<UpdatePackage> updatePackages) {
        Log.d(TAG, "onCheckServerVersionSuccess: ");
        // Three cases follow: only updates known, only local packages known, or both. When both
        // lists are null, nothing is recorded.
        if (updatePackages != null && list == null) {
            // With no local list, every channel that has an update is a pending download, so only
            // its timer is started here.
            for (UpdatePackage updatePackage : updatePackages) {
                if (updatePackage != null && updatePackage.getChannel() != null) {
                    GeckoMonitor.recordCheck(updatePackage.getChannel());
                    DownloadTimer.getInstance().markStart(updatePackage.getChannel());
                }
            }
        } else if (list != null && updatePackages == null) {
            // With no updates, each local package is already current, so it counts as a success
            // with 0 ms duration.
            for (GeckoPackage geckoPackage : list) {
                if (geckoPackage != null && geckoPackage.getChannel() != null) {
                    GeckoMonitor.recordCheck(geckoPackage.getChannel());
                    GeckoMonitor.recordDownloadSuccess(geckoPackage.getChannel(), 0);
                }
            }
        } else if (list != null && updatePackages != null) {
            // Each local package is matched against the update list by a linear scan on channel
            // equality.
            for (GeckoPackage geckoPackage : list) {
                if (geckoPackage != null && geckoPackage.getChannel() != null) {
                    // A local package without a matching update is already up to date.
                    boolean upToDate = true;
                    Iterator<UpdatePackage> it = updatePackages.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        UpdatePackage next = it.next();
                        if (next != null && geckoPackage.getChannel().equals(next.getChannel())) {
                            upToDate = false;
                            break;
                        }
                    }
                    // Example: local channels a and b with an update only for b: a is recorded as
                    // a success with 0, and b gets its download timer started.
                    if (upToDate) {
                        GeckoMonitor.recordCheck(geckoPackage.getChannel());
                        GeckoMonitor.recordDownloadSuccess(geckoPackage.getChannel(), 0);
                    } else {
                        GeckoMonitor.recordCheck(geckoPackage.getChannel());
                        DownloadTimer.getInstance().markStart(geckoPackage.getChannel());
                    }
                }
            }
        }
    }

    public void onCheckServerVersionFail(List<GeckoPackage> list, Exception e) {
        Log.d(TAG, "onCheckServerVersionFail: ");
        // This specific NPE message means there was nothing to update, so it is treated as success.
        if (e == null || !"Attempt to invoke interface method 'int java.util.List.size()' on a null object reference".equals(e.getMessage())) {
            // Also reached when e is null. Every non-null channel gets a check plus a failure
            // carrying its own error code, and a fixed message stands in when there is no
            // exception.
            if (list != null) {
                for (GeckoPackage geckoPackage : list) {
                    if (geckoPackage != null && geckoPackage.getChannel() != null) {
                        GeckoMonitor.recordCheck(geckoPackage.getChannel());
                        GeckoMonitor.recordFailure(geckoPackage.getChannel(), geckoPackage.getErrorCode(), e == null ? "check server version failed" : e.getMessage());
                    }
                }
            }
        } else if (list != null) {
            // In this branch e is non-null with the matched message, and each channel is recorded
            // as if already up to date.
            for (GeckoPackage geckoPackage : list) {
                if (geckoPackage != null && geckoPackage.getChannel() != null) {
                    GeckoMonitor.recordCheck(geckoPackage.getChannel());
                    GeckoMonitor.recordDownloadSuccess(geckoPackage.getChannel(), 0);
                }
            }
        }
    }

    public void onDownloadPackageSuccess(int i, GeckoPackage geckoPackage) {
        Log.d(TAG, "onDownloadPackageSuccess: id=" + i);
        if (geckoPackage != null && geckoPackage.getChannel() != null) {
            // Example: a start time of 1000 and a current time of 1600 report 600 ms. A start time
            // that is zero or negative reports -1.
            long startTime = DownloadTimer.getInstance().getStartTime(geckoPackage.getChannel());
            GeckoMonitor.recordDownloadSuccess(geckoPackage.getChannel(), startTime > 0 ? System.currentTimeMillis() - startTime : -1);
        }
    }

    public void onDownloadPackageFail(int i, GeckoPackage geckoPackage, Exception exc) {
        Log.d(TAG, "onDownloadPackageFail:" + i);
        // A failure is recorded only when an exception is present, so a call with a null exception
        // records nothing.
        if (geckoPackage != null && geckoPackage.getChannel() != null && exc != null) {
            GeckoMonitor.recordFailure(geckoPackage.getChannel(), geckoPackage.getErrorCode(), exc.getMessage());
        }
    }

    /**
     * The activation and start-download callbacks that follow only write a debug log.
     */
    public void onActivatePackageSuccess(int i, GeckoPackage geckoPackage) {
        Log.d(TAG, "onActivatePackageSuccess:" + i);
    }

    public void onActivatePackageFail(int i, GeckoPackage geckoPackage, Exception exc) {
        Log.d(TAG, "onActivatePackageFail:" + i);
    }

    public void onStartDownload(GeckoPackage geckoPackage, boolean z) {
        Log.d(TAG, "onStartDownload:");
    }
}
