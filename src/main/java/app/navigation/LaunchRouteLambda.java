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

/**
 * Routes after the launch ad. A true "destruct" extra just closes this screen; otherwise the flow
 * continues to MainActivity with the notification "type" extra.
 */
public final class LaunchRouteLambda extends Lambda implements Function1 {
    public final InitActivity activity;

    public LaunchRouteLambda(InitActivity initActivity) {
        super(1);
        this.activity = initActivity;
    }

    public final Object invoke(Object hideAds) {
        boolean hideAdsValue = (Boolean) hideAds;
        int i = InitActivity.DEFAULT_VALUE;
        InitActivity this_1=this.activity;

        Intent val_EXTRAS = this_1.getIntent();

        boolean IS_EXTRAS = val_EXTRAS != null && val_EXTRAS.getBooleanExtra("destruct", false);
        if (IS_EXTRAS) {
            this_1.finish();

        } else {
            String NOTIFICATION_TYPE=null;

            val_EXTRAS = this_1.getIntent();

            BaseBundle extras;
            // type stays null when the intent has no extras, and the null is still passed on as
            // the "type" extra.
            if (val_EXTRAS != null && (extras = val_EXTRAS.getExtras()) != null) {
                NOTIFICATION_TYPE = extras.getString("type");
            }

            // When hideAds is true, MainLauncher takes over in the lifecycle scope. When false,
            // MainActivity starts at once and this activity finishes.
            if (hideAdsValue) {
                MainLauncher launcher = new MainLauncher(this_1, NOTIFICATION_TYPE);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_1), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, launcher);
            } else {
                String type = NOTIFICATION_TYPE;
                Function1 extraSetter = new TypeExtraLambda(type);

                Intent pendingIntent = new Intent(this_1, MainActivity.class);

                Function1 function = extraSetter;

                function.invoke(pendingIntent);
                this_1.startActivity(pendingIntent);
                this_1.finish();
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
