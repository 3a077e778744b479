/*
 * Popup helpers. One finds the Activity behind a possibly wrapped Context and can fall back to
 * BasePopupSDK's top activity; the other reads string resources through BasePopupSDK's application
 * without throwing.
 */
package window;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import razerdp.basepopup.BasePopupSDK;

/**
 * 弹窗相关的context/activity获取
 */
public final class ContextUtils {

    /**
     * Unwraps at most 21 ContextWrapper layers looking for an Activity. With returnTopIfNull false
     * it returns null when none is found.
     */
    public static Activity findActivity(Context context, boolean returnTopIfNull) {
        // An Activity passed in directly returns at once, without entering the loop.
        if (context instanceof Activity) {
            return (Activity) context;
        }

        int count = 0;
        int maxCount = 20;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (count > maxCount) {
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
            count++;
        }

        Activity activity = null;
        if (returnTopIfNull) {
            // Used only when the unwrap loop found no Activity and the caller asked for the
            // fallback.
            activity = BasePopupSDK.getInstance().getTopActivity();
        }
        return activity;
    }

    public static String getStringSafe(int resId, Object... formatArgs) {
        // 0 is never a valid resource id, so it returns null without a lookup. Lookup failures
        // return "" instead, so callers can tell the two cases apart.
        if (resId == 0) return null;

        try {
            return BasePopupSDK.getApplication().getResources().getString(resId, formatArgs);
        } catch (Exception e) {
            return "";
        }
    }
}
