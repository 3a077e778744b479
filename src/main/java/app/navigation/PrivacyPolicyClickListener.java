package app.navigation;

import android.view.View;

import app.core.AppUtils;
import com.example.m1133.ui.frame.AboutUsActivity;

import mb.i_2;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public PrivacyPolicyClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the fixed privacy page through AppUtils.openUrl, with the about activity as context.
     */
    @Override
    public final void onClick(View v) {
        int i = AboutUsActivity.DEFAULT_STATE;
        AboutUsActivity this$0 = activity;
        i_2.f(this$0, "this$0");

        String SHARE_URL = AppUtils.SHARE_URL;
        String text = "http://www.app-site.example/privacy";

        AppUtils.openUrl(this$0, text);
    }
}
