// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust): keeps what it was sent, in order, so a test can read it.
package com.adjust.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Adjust {
    public static volatile AdjustConfig config;
    public static final List<AdjustEvent> trackedEvents = new CopyOnWriteArrayList<>();
    public static final List<AdjustAdRevenue> trackedAdRevenues = new CopyOnWriteArrayList<>();

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        // Only keeps the config, while the Adjust SDK starts its tracking here.
        config = adjustConfig;
    }

    public static volatile boolean resumed;

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        if (event != null && event.eventToken != null && !event.eventToken.isEmpty()) trackedEvents.add(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (adRevenue != null && adRevenue.source != null) trackedAdRevenues.add(adRevenue);
    }
}
