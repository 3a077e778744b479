// Stand-in for Google UMP's UserMessagingPlatform: consent is never required here, so once an update has run no form
// shows and the dismiss listener is told at once with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info.getConsentStatus() == ConsentInformation.UNKNOWN) {
                listener.onConsentFormDismissed(new FormError(2, "Consent info update has not run"));
            } else {
                listener.onConsentFormDismissed(null);
            }
        });
    }
}
