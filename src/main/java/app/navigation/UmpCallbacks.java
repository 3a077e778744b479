package app.navigation;

import android.util.Log;

import com.example.m1133.ui.frame.InitActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * InitActivity's consent-update failure listener (kind 0). The shrinker had merged it with
 * library callbacks that nothing in the app reaches; only this part is the app's.
 */
public final class UmpCallbacks implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public UmpCallbacks(int kind){
        this.kind=kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        int i = InitActivity.DEFAULT_VALUE;
        // Logs the error as "code: message". formError must not be null here, unlike in
        // ConsentDismissListener.
        String text = String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(formError.getErrorCode()), formError.getMessage()}, 2));
        Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
        Log.w("InitActivity ump", text);
    }
}
