/*
 * Runs when the consent form closes. It logs a warning with the form error's code and message,
 * then starts mobile ads initialization on InitActivity if the activity's consent information now
 * allows ad requests.
 */
package app.navigation;

import android.util.Log;

import com.example.m1133.ui.frame.InitActivity;

import java.util.Arrays;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final InitActivity activity;

    public ConsentDismissListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        String TAG = "InitActivity ump OnConsentFormDismissedListener";
        Object[] format = new Object[2];

        // With no error, both slots stay null and the log reads "null: null".
        format[0] = formError != null ? Integer.valueOf(formError.getErrorCode()) : null;
        format[1] = formError != null ? formError.getMessage() : null;

        String text = String.format("%s: %s", Arrays.copyOf(format, 2));
        Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");

        Log.w(TAG, text);

        ConsentInformation consentInformation = activity.consentInformation;

        // consentInformation must be set on the activity before this runs; otherwise an
        // uninitialized-property exception is thrown and ads are not started.
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        // Checked after every dismissal, so an error alone does not block initialization if ads
        // may still be requested.
        if (consentInformation.canRequestAds()) {
            activity.initMobileAds();
        }
    }

}
