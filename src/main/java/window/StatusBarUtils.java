/*
 * Caches the status bar height read from the system dimen resource, and keeps a set of navigation
 * bar view names.
 */
package window;

import android.content.res.Resources;

import java.util.HashMap;

/**
 * 状态栏辅助
 */
public final class StatusBarUtils {
    public static int statusBarHeight;
    /**
     * Used as a set: only the keys matter, and the values are null.
     */
    public static final HashMap<String, Void> navigationBarNames = new HashMap<>();

    static {
        navigationBarNames.put("navigationbarbackground", null);
        navigationBarNames.put("immersion_navigation_bar_view", null);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        // 0 means not yet read. If the resource is missing the result stays 0, so the lookup
        // repeats on every call.
        if (statusBarHeight == 0) {
            Resources res = Resources.getSystem();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
        }
        return statusBarHeight;
    }
}
