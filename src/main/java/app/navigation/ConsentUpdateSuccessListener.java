/*
 * Bridges the consent SDK's update callback to InitActivity. target is kept as an Object and cast
 * only when the callback fires, so a wrong type fails there with ClassCastException.
 */
package app.navigation;

import com.example.m1133.ui.frame.InitActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * InitActivity's consent-update success step: loads and shows the consent form when one is
 * required; ConsentDismissListener then starts the ads once consent allows it. target must be an
 * InitActivity.
 */
public final class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Object target;

    public ConsentUpdateSuccessListener(Object target){
        this.target=target;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        InitActivity activity = (InitActivity) this.target;
        // The form call reports back through ConsentDismissListener, also when no form was
        // required.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(activity));
    }
}
