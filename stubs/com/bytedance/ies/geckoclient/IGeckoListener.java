// Stand-in for the hot-update client: only what GeckoEventListener uses.
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.model.UpdatePackage;

import java.util.List;

public interface IGeckoListener {
    void onLocalInfoUpdate(List<GeckoPackage> list);

    void onCheckServerVersionSuccess(List<GeckoPackage> list, List<UpdatePackage> updatePackages);

    void onCheckServerVersionFail(List<GeckoPackage> list, Exception e);

    void onDownloadPackageSuccess(int id, GeckoPackage geckoPackage);

    void onDownloadPackageFail(int id, GeckoPackage geckoPackage, Exception e);

    void onActivatePackageSuccess(int id, GeckoPackage geckoPackage);

    void onActivatePackageFail(int id, GeckoPackage geckoPackage, Exception e);

    void onStartDownload(GeckoPackage geckoPackage, boolean patch);
}
