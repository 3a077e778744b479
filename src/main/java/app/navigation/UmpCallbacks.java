package app.navigation;

import android.database.Cursor;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind picks the apply() branch. 2 maps a Cursor to whether it has any rows; any other value
 * gives UTF-8 bytes of a report encoding (the encoder was library code nothing in the app reaches,
 * so they are empty). Kind 0 is InitActivity's consent-update failure listener.
 */
public final class UmpCallbacks implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public UmpCallbacks(int kind){
        this.kind=kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        // Logs the error as "code: message". formError must not be null here, unlike in
        // ConsentDismissListener.
        String text = String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(formError.getErrorCode()), formError.getMessage()}, 2));
        Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
        Log.w("InitActivity ump", text);
    }

    public final Object apply(Object eventBindings) {
        switch (this.kind){
            case 2:
                Cursor cursor = (Cursor)eventBindings;

                return cursor.getCount() > 0;
            default:
                StringWriter writer = new StringWriter();

                return writer.toString().getBytes(Charset.forName("UTF-8"));
        }
    }
}
