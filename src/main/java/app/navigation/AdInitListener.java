/*
 * Receives the mobile ads SDK's init-complete callback for InitActivity. It logs each adapter's
 * status under the tag MyApp, sets the activity's adsInitialized flag and then calls
 * SharedAdManager.refreshAll(), in that order, so the flag is already set when the refresh runs.
 */
package app.navigation;

import android.util.Log;

import com.example.m1133.ui.frame.InitActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import ads.SharedAdManager;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.internal.Intrinsics;

public final class AdInitListener implements OnInitializationCompleteListener {

    public final InitActivity activity;

    public AdInitListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Throws if the activity reference is null, before any adapter is logged.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Logs every adapter's name, description and latency. Each status must be non-null, and
        // getLatency() must suit %d or String.format throws.
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        Intrinsics.checkNotNullExpressionValue(statusMap, "initializationStatus.adapterStatusMap");

        Iterator<String> iterator = statusMap.keySet().iterator();

        while (iterator.hasNext()) {

            String key = iterator.next();

            AdapterStatus status = statusMap.get(key);

            String TAG = "MyApp";

            Object[] format = new Object[3];
            format[0] = key;
            Intrinsics.checkNotNull(status);
            format[1] = status.getDescription();
            format[2] = status.getLatency();

            // Example: key "X", description "Ready" and latency 120 give "Adapter name: X,
            // Description: Ready, Latency: 120".
            String text = String.format("Adapter name: %s, Description: %s, Latency: %d", Arrays.copyOf(format, 3));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");

            Log.d(TAG, text);
        }
        // Reached only after every adapter has been logged, so a throw inside the loop leaves the
        // flag unset and skips the refresh.
        activity.adsInitialized = true;

        SharedAdManager.refreshAll();
    }

}
