/*
 * Progress callback for InitActivity. Values under 1000 are ignored; at 1000 or more it asks the
 * activity to show an interstitial and passes LaunchRouteLambda as the callback for when the ad is
 * dismissed.
 */
package app.navigation;

import com.example.m1133.ui.frame.InitActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdLoadLambda extends Lambda implements Function1 {
    public final InitActivity activity;

    public AdLoadLambda(InitActivity initActivity) {
        super(1);
        this.activity = initActivity;
    }

    public final Object invoke(Object progress) {
        Integer value = (Integer) progress;

        Intrinsics.checkNotNullExpressionValue(value, "it");
        // Example: 999 does nothing, and 1000 triggers the ad. Each later call at or above 1000
        // triggers it again.
        if (value.intValue() >= 1000) {
            Function1 onAdDismissedCall = new LaunchRouteLambda(activity);

            activity.showInterstitialAd("aduopn", onAdDismissedCall);
        }

        return Unit.INSTANCE;
    }
}
