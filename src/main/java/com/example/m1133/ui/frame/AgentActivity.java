/*
 * A screen with an ad slot and an exit control that may also post a reconnect reminder and send
 * the user to notification settings at most once a day. initView stores the agent extra in the
 * binding's type and posts the reminder when a config flag is on and type is 3. It hides the ad
 * cover when all ads are off or type is 2. When a second flag is on, notifications are off and no
 * prompt has been recorded today, it opens the app's notification settings and records today's
 * date with a count. onActivityResult logs whether notifications were turned on, and a native ad
 * loads into layoutAdv whenever the window gains focus.
 */
package com.example.m1133.ui.frame;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.ViewDataBinding;

import app.binding.ActivityAgentBinding;
import app.core.AppSettings;
import app.core.AppState;
import app.core.AppUtils;
import app.core.NoticeHelper;
import app.navigation.DismissClickListener;

import com.ando.vproxyf.R;
import com.example.m1133.base_class.BaseActivityDataBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class AgentActivity extends BaseActivityDataBinding {

    @Override
    public final void initView(ViewDataBinding viewBinding) {
        ActivityAgentBinding binding = (ActivityAgentBinding) viewBinding;

        Intent intent = getIntent();
        // The extra defaults to 1 when absent; with no intent at all, type is null.
        binding.setType(intent != null ? Integer.valueOf(intent.getIntExtra("agent", 1)) : null);

        boolean adution = AppUtils.getAppCollocation().getAdution();
        if (adution) {
            Integer type = binding.type;
            if (type != null && type == 3) {
                Intent reminderIntent = new Intent(this, MainActivity.class);
                reminderIntent.putExtra("main_index", 3);
                reminderIntent.putExtra("notify_intent", true);

                // Request code 103 identifies this PendingIntent; tapping the reminder opens
                // MainActivity with main_index 3 and notify_intent true.
                PendingIntent pending = PendingIntent.getActivity(this, 103,
                        reminderIntent, AppState.getPendingIntentFlags());
                Intrinsics.checkNotNull(pending);
                NoticeHelper.showReminder("Your VPN connection has been disconnected, and the network speed is slow. Reconnect for stable and secure networking >", "Your VPN connection has been disconnected. Reconnect for stable and secure networking >", "Reconnect", R.mipmap.ic_404, pending);
            }
        }


        // EmptyHandler has no members; it only gives the binding's handler variable a non-null
        // value.
        binding.setHandler(new EmptyHandler());

        // Throws NullPointerException if the inflated layout has no layoutAdv.
        Intrinsics.checkNotNullExpressionValue(binding.layoutAdv, "layoutAdv");


        boolean noAds = AppState.noAdAll;
        if (noAds) {
            binding.adCover.setVisibility(View.GONE);
        } else {
            // A null type is neither 2 nor anything else special, so it falls to the else branch
            // and the cover is shown.
            Integer type = binding.type;
            if (type != null && type == 2) {
                binding.adCover.setVisibility(View.GONE);
            } else {
                binding.adCover.setVisibility(View.VISIBLE);
            }
        }

        binding.exitView.setOnExitListener(new DismissClickListener(this, 0));


        // The permission prompt and its bookkeeping are skipped entirely unless this config flag
        // is on.
        if (!AppUtils.getAppCollocation().getAduquxin()) {
            return;
        }
        // Asks for the notification permission at most once a day;
        // the preference holds "date" + SEPARATOR + "count".

        String today = AppState.getToday(AppState.INSTANCE);
        String lastAsked = (String) AppSettings.showNotifyPermissionPref.getValue(AppSettings.properties[10]);

        boolean notAskedToday = true;
        // notAskedToday stays true unless the stored date part equals today. An empty value, or one
        // without SEPARATOR, counts as not yet asked today.
        if (lastAsked.length() > 0 && lastAsked.contains(AppState.SEPARATOR)) {
            // 检验日期
            List<String> split = StringsKt.split(lastAsked, new String[]{AppState.SEPARATOR}, false, 0);
            // Only the date part before SEPARATOR is compared; the count after it is not read
            // here.
            if (Intrinsics.areEqual(split.get(0), today)) {
                notAskedToday = false;
            }
        }

        if (!notAskedToday) {
            return;
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // If notifications are already on, nothing is opened and the stored value is left
        // unchanged.
        boolean enabled = notificationManager.areNotificationsEnabled();
        if (enabled) {
            return;
        }

        try {
            Intent settingsIntent = new Intent();
            // Both branches use the same action; before O the package name and uid go in the plain
            // extras app_package and app_uid instead of EXTRA_APP_PACKAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            } else {
                settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                settingsIntent.putExtra("app_package", this.getPackageName());
                settingsIntent.putExtra("app_uid", this.getApplicationInfo().uid);
            }

            // Request code 123 is matched in onActivityResult to log the outcome.
            startActivityForResult(settingsIntent, 123);
            AppUtils.logEvent("Notifica_requ");

            // Set only when the settings screen was launched without an exception.
            AppState.showingDialog = true;
        } catch (Exception ex) {
            // When the settings screen cannot be opened, a toast asks the user to go there
            // manually; the stored value below is still updated.
            Toast.makeText(AppState.getAppContext(), "Go to Settings to turn on the app's notification permissions", Toast.LENGTH_LONG).show();
        }

        String storedValue = (String) AppSettings.showNotifyPermissionPref.getValue(AppSettings.properties[10]);
        int count = 1;
        if (storedValue.length() > 0 && storedValue.contains(AppState.SEPARATOR)) {
            // 检验日期
            List<String> parts = StringsKt.split(storedValue, new String[]{AppState.SEPARATOR}, false, 0);
            if (Intrinsics.areEqual(AppState.getToday(AppState.INSTANCE), parts.get(0))) {
                int recordedCount = Integer.parseInt(parts.get(1));
                count = recordedCount + 1;
            }
        }
        // Rewritten as today's date, SEPARATOR and the count, which is the form the check above
        // splits and reads.
        String newValue = AppState.getToday(AppState.INSTANCE) + AppState.SEPARATOR + count;
        Intrinsics.checkNotNullParameter(newValue, "<set-?>");
        // Storing today's date here makes the check above return early on later visits the same
        // day.
        AppSettings.showNotifyPermissionPref.setValue(AppSettings.properties[10], newValue);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (123 == requestCode) {
            // Logs Notifica_requ_1 if notifications are on when the user comes back from settings,
            // otherwise Notifica_requ_0; other request codes are ignored.
            AppUtils.logEvent(NotificationManagerCompat.from(this).areNotificationsEnabled() ? "Notifica_requ_1" : "Notifica_requ_0");
        }
    }

    public final class EmptyHandler {

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finishWithAd(true);
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain of focus, so the aduprt native ad is requested again each time the
        // screen regains focus, such as after returning from settings.
        if(hasFocus) {
            FrameLayout layout = ((ActivityAgentBinding) getBinding()).layoutAdv;
            Intrinsics.checkNotNullExpressionValue(layout, "binding.layoutAdv");
            showNativeAd("aduprt", layout, null);

        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_agent;
    }

}
