package appcontext;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Context calls that differ between API levels.
 */
public final class ContextHelper {
    /** Guards the context helpers' shared state (ResourceLoader reads it first). */
    public static final Object LOCK = new Object();

    /** Starts a service that promises to call startForeground; below API 26 a plain start. */
    public static ComponentName startForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            return context.startForegroundService(intent);
        }
        return context.startService(intent);
    }
}
