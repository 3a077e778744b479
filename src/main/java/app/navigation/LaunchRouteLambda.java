/*
 * AdLoadLambda passes this to showInterstitialAd as its dismiss callback, and it decides where the
 * app goes next. A launch intent with destruct set to true only finishes the activity. Otherwise
 * the optional "type" extra is read, and then either handed to MainLauncher in the activity's
 * lifecycle scope or copied onto an intent that starts MainActivity.
 */
package app.navigation;

import android.content.Intent;
import android.os.BaseBundle;

import com.example.m1133.ui.frame.InitActivity;
import com.example.m1133.ui.frame.MainActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LaunchRouteLambda extends Lambda implements Function1 {
    public final InitActivity activity;

    public LaunchRouteLambda(InitActivity initActivity) {
        super(1);
        this.activity = initActivity;
    }

    public final Object invoke(Object hideAds) {
        // Unboxing throws if the argument is null.
        boolean hideAdsValue = (Boolean) hideAds;
        Intent launchIntent = activity.getIntent();

        // A missing intent counts as destruct being false.
        boolean destruct = launchIntent != null && launchIntent.getBooleanExtra("destruct", false);
        if (destruct) {
            activity.finish();

        } else {
            // Stays null when there is no intent, no extras or no "type" key, and is passed on as
            // null.
            String type=null;

            launchIntent = activity.getIntent();

            BaseBundle extras;
            if (launchIntent != null && (extras = launchIntent.getExtras()) != null) {
                type = extras.getString("type");
            }

            // When hideAds is true, MainLauncher takes over in the lifecycle scope. When false,
            // MainActivity starts at once and this activity finishes.
            if (hideAdsValue) {
                MainLauncher launcher = new MainLauncher(activity, type);
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, launcher);
            } else {
                Function1 extraSetter = new TypeExtraLambda(type);

                Intent mainIntent = new Intent(activity, MainActivity.class);

                // Adds the "type" extra before startActivity. finish() follows, so this screen
                // leaves the back stack.
                extraSetter.invoke(mainIntent);
                activity.startActivity(mainIntent);
                activity.finish();
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
