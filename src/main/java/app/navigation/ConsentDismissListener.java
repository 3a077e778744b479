package app.navigation;

import android.util.Log;

import com.example.m1133.ui.frame.InitActivity;

import java.util.Arrays;

import mb.i_2;
import y6.g1_2;

public final class ConsentDismissListener implements n8.a {

    public final InitActivity activity;

    public ConsentDismissListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(n8.f formError) {
        int i = InitActivity.DEFAULT_VALUE;
        InitActivity this_1 = activity;
        i_2.f(this_1, "this$0");

        String TAG = "InitActivity ump OnConsentFormDismissedListener";
        Object[] format = new Object[2];

        // formError may be null; both fields then format as "null: null".
        format[0] = formError != null ? Integer.valueOf(formError.a) : null;
        format[1] = formError != null ? formError.b : null;

        String text = String.format("%s: %s", Arrays.copyOf(format, 2));
        i_2.e(text, "format(format, *args)");

        Log.w(TAG, text);

        g1_2 this_2 = this_1.consentInformation;

        // consentInformation must be assigned before the form is dismissed, or the call fails
        // here.
        if (this_2 == null) {
            i_2.l("consentInformation");
            throw null;
        }
        // Mobile ads start only when this check passes, whether or not an error was reported.
        if (this_2.a()) {
            this_1.initMobileAds();
        }
    }

}
