/*
 * Logcat helper for the work-constraint code: tagWithPrefix builds the tags, and the shared
 * instance writes debug lines.
 */
package app.base;

import android.util.Log;

/**
 * Logger of the work-constraint code: writes to logcat under a tag that starts with "WM-".
 */
public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static String tagWithPrefix(String tag) {
        // logcat tags are cut at 23 characters
        String prefixed = "WM-" + tag;
        // Example: a 25-character tag becomes 28 characters with the prefix and is cut to its
        // first 23.
        return prefixed.length() > 23 ? prefixed.substring(0, 23) : prefixed;
    }

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message, Throwable... throwables) {
        // Only the first throwable is logged; any further ones are ignored.
        if (throwables.length > 0) {
            Log.d(tag, message, throwables[0]);
        } else {
            Log.d(tag, message);
        }
    }
}
