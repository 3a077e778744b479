// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize() reports one adapter status (this stand-in's own)
// to the listener on the main thread; listeners added while it runs or after it finished are told too.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    private static InitializationStatus status;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long start = SystemClock.elapsedRealtime();
        AdmobCore.post(() -> {
            synchronized (MobileAds.class) {
                if (status == null) {
                    AdapterStatus adapter = new AdapterStatus("Ready", (int) (SystemClock.elapsedRealtime() - start));
                    // The map holds one entry keyed by this class's own name, not the adapter
                    // classes the SDK reports.
                    status = new InitializationStatus(Collections.singletonMap(MobileAds.class.getName(), adapter));
                }
            }
            if (listener != null) listener.onInitializationComplete(status);
        });
    }
}
