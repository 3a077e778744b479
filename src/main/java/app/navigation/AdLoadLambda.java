package app.navigation;

import com.example.m1133.ui.frame.InitActivity;

import lb.l_2;
import mb.i_2;
import mb.j;

public final class AdLoadLambda extends j implements l_2 {
    public final InitActivity activity;

    public AdLoadLambda(InitActivity initActivity) {
        super(1);
        this.activity = initActivity;
    }

    public final Object invoke(Object progress) {
        Integer value = (Integer) progress;

        i_2.e(value, "it");
        // Every call with 1000 or more requests the interstitial, and lower values do nothing.
        // LaunchRouteLambda is passed as the follow-up action.
        if (value.intValue() >= 1000) {
            InitActivity this_1=this.activity;
            l_2 onAdDismissedCall = new LaunchRouteLambda(this_1);

            this_1.showInterstitialAd("aduopn", onAdDismissedCall);
        }

        return bb.i_2.a;
    }
}
