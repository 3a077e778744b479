package app.navigation;

import android.database.Cursor;
import android.util.JsonReader;
import android.util.Log;

import com.example.m1133.ui.frame.InitActivity;

import d9.b0_2;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import mb.i_2;
import app.telemetry.o0_2;
import app.telemetry.v_2;

/**
 * kind picks the apply() branch. 2 maps a Cursor to whether it has any rows; any other value
 * encodes a b0_2 to UTF-8 bytes.
 */
public final class UmpCallbacks implements com.facebook.internal.k_2.a, e5.t_2.a, e9.a.a_2, u4.e_2, n8.b_2 {
    public final int kind;

    public UmpCallbacks(int kind){
        this.kind=kind;
    }

    public final void a(n8.f formError) {
        int i = InitActivity.DEFAULT_VALUE;
        // Logs the error as "code: message". formError must not be null here, unlike in
        // ConsentDismissListener.
        String text = String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(formError.a), formError.b}, 2));
        i_2.e(text, "format(format, *args)");
        Log.w("InitActivity ump", text);
    }

    @Override
    public final Object apply(Object eventBindings) {
        switch (this.kind){
            case 2:
                u4.b_2 storeValue = e5.t_2.y;

                Cursor target = (Cursor)eventBindings;

                return target.getCount() > 0;
            default:
                b0_2 eventBindingsx = (b0_2)eventBindings;
                h9.a.b.getClass();
                o9.d_2 encoder = e9.a.a_4;
                encoder.getClass();
                StringWriter string = new StringWriter();

                try {
                    // An IOException stops encoding, and whatever text was written so far is
                    // returned.
                    encoder.a(eventBindingsx, string);
                } catch (IOException ignored) {
                }

                return string.toString().getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public final Object b(JsonReader jsonreader) throws IOException {
        return e9.a.b(jsonreader);
    }

    /**
     * Only enable true does anything; false is ignored.
     */
    @Override
    public final void c(boolean enable) {
        if (enable) {
            AtomicBoolean IS_INITIALISED = i4.d_2.a_4;

            Class<i4.d_2> lockClass = i4.d_2.class;

            // The class lock and getAndSet(true) let only the first caller run the setup, even
            // when calls happen concurrently.
            synchronized (lockClass) {
                if (!k4.a.b(lockClass)) {
                    try {
                        // only the first call starts the scheduling
                        if (!i4.d_2.a_4.getAndSet(true)) {
                            v_2 AA_TASK = v_2.a_4;
                            if (o0_2.c()) {
                                i4.d_2.a();
                            }

                            int countChange = i4.a.a_4;

                            if (!k4.a.b(i4.a.class)) {
                                try {
                                    // Repeats every 500 ms, starting with no initial delay.
                                    i4.a.b.scheduleWithFixedDelay(i4.a.d, 0L, 500, TimeUnit.MILLISECONDS);
                                } catch (Throwable scheduleError) {
                                    k4.a.a(i4.a.class, scheduleError);
                                }
                            }
                        }
                    } catch (Throwable error) {
                        k4.a.a(lockClass, error);
                    }
                }
            }
        }
    }
}
