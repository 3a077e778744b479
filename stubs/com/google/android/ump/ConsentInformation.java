// Stand-in for Google UMP's ConsentInformation. This machine is outside any consent region, so an update finds
// consent NOT_REQUIRED; the status is kept in the app's preferences, so until the first update of an install
// canRequestAds() is false. An update needs a live activity; callbacks arrive on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    static final int UNKNOWN = 0;
    static final int NOT_REQUIRED = 1;
    private final SharedPreferences store;

    ConsentInformation(Context context) {
        store = context.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    /**
     * Package-private here, though public in UMP; only UNKNOWN and NOT_REQUIRED exist, where UMP
     * also has REQUIRED and OBTAINED.
     */
    int getConsentStatus() {
        return store.getInt("status", UNKNOWN);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || activity.isFinishing() || params == null) {
                onFailure.onConsentInfoUpdateFailure(new FormError(1, "Consent info update needs a live activity and request parameters"));
                return;
            }
            store.edit().putInt("status", NOT_REQUIRED).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return getConsentStatus() == NOT_REQUIRED;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
