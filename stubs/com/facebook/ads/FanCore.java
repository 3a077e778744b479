// Stand-in for Facebook Audience Network: what its ads share here. A placement id is well-formed when it reads
// "<app id>_<placement number>" (digits); loads need AudienceNetworkAds.initialize first; callbacks arrive on the
// main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

final class FanCore {
    private static final Pattern PLACEMENT_ID = Pattern.compile("\\d+_\\d+");

    private FanCore() {
    }

    static AdError checkPlacementId(String placementId) {
        if (!AudienceNetworkAds.initialized) return new AdError(2000, "Audience Network is not initialized");
        if (placementId == null || placementId.isEmpty()) return new AdError(1002, "Empty placement id");
        if (!PLACEMENT_ID.matcher(placementId).matches()) return new AdError(1002, "Malformed placement id " + placementId);
        return null;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
