package app.navigation;

import android.util.Log;

import com.example.m1133.ui.frame.InitActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import ads.SharedAdManager;
import mb.i_2;

public final class AdInitListener implements o5.c_2 {

    public final InitActivity activity;

    public AdInitListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(o5.b_2 initializationStatus) {
        int i = InitActivity.DEFAULT_VALUE;
        InitActivity this_1=this.activity;
        i_2.f(this_1, "this$0");
        o5.b_2 initializationStatus2 = initializationStatus;
        // Logs every adapter's name, description and latency. Each status must be non-null, and
        // get.b() must suit %d or String.format throws.
        Map<String, o5.a> adapter = initializationStatus2.h();
        i_2.e(adapter, "initializationStatus.adapterStatusMap");

        int index = 0;

        Iterator<String> iterator = adapter.keySet().iterator();

        while (iterator.hasNext()) {

            String key = iterator.next();

            o5.a get = adapter.get(key);

            String TAG = "MyApp";

            Object[] format = new Object[3];
            format[index] = key;
            i_2.c(get);
            format[1] = get.a();
            format[2] = get.b();

            String text = String.format("Adapter name: %s, Description: %s, Latency: %d", Arrays.copyOf(format, 3));
            i_2.e(text, "format(format, *args)");

            Log.d(TAG, text);
        }
        // Runs only after every adapter status has been logged.
        this_1.adsDisabled = true;

        SharedAdManager.refreshAll();
    }

}
