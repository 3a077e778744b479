// Stand-in for Facebook Audience Network's AudienceNetworkAds: loads before initialize() fail.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        if (context != null) initialized = true;
    }
}
