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
        int i = InitActivity.DEFAULT_VALUE;
        InitActivity this_1=this.activity;
        Intrinsics.checkNotNullParameter(this_1, "this$0");
        InitializationStatus initializationStatus2 = initializationStatus;
        // Logs every adapter's name, description and latency. Each status must be non-null, and
        // getLatency() must suit %d or String.format throws.
        Map<String, AdapterStatus> adapter = initializationStatus2.getAdapterStatusMap();
        Intrinsics.checkNotNullExpressionValue(adapter, "initializationStatus.adapterStatusMap");

        int index = 0;

        Iterator<String> iterator = adapter.keySet().iterator();

        while (iterator.hasNext()) {

            String key = iterator.next();

            AdapterStatus get = adapter.get(key);

            String TAG = "MyApp";

            Object[] format = new Object[3];
            format[index] = key;
            Intrinsics.checkNotNull(get);
            format[1] = get.getDescription();
            format[2] = get.getLatency();

            String text = String.format("Adapter name: %s, Description: %s, Latency: %d", Arrays.copyOf(format, 3));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");

            Log.d(TAG, text);
        }
        // Runs only after every adapter status has been logged.
        this_1.adsDisabled = true;

        SharedAdManager.refreshAll();
    }

}
