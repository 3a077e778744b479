// Stand-in for the Google Mobile Ads SDK (AdMob): what its ad classes share here. A unit id is well-formed when it
// reads "ca-app-pub-<16 digits>/<10 digits>"; callbacks arrive later on the main thread, as the SDK delivers them.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;
import java.util.regex.Pattern;

public final class AdmobCore {
    /** What one impression earns here, in micros of USD. */
    public static final long IMPRESSION_MICROS = 1500L;
    private static final Pattern UNIT_ID = Pattern.compile("ca-app-pub-\\d{16}/\\d{10}");

    private AdmobCore() {
    }

    /** Null when the request may load; else the error the load fails with. */
    public static LoadAdError checkUnitId(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) return new LoadAdError(1, "Invalid request: empty ad unit id");
        if (!UNIT_ID.matcher(adUnitId).matches()) return new LoadAdError(1, "Invalid request: malformed ad unit id " + adUnitId);
        return null;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** A shown full-screen ad: shown, one paid impression, then closed; the callbacks are read when it shows. */
    public static void showFullScreen(Activity activity, Supplier<FullScreenContentCallback> callback, Supplier<OnPaidEventListener> paid) {
        if (activity == null) return;
        // No ad is drawn: the showed, paid and dismissed callbacks run back to back in one
        // main-thread task with a fixed value, unlike the SDK, where dismissal waits for the user.
        post(() -> {
            FullScreenContentCallback content = callback.get();
            if (content != null) content.onAdShowedFullScreenContent();
            OnPaidEventListener listener = paid.get();
            if (listener != null) listener.onPaidEvent(new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", IMPRESSION_MICROS));
            if (content != null) content.onAdDismissedFullScreenContent();
        });
    }
}
