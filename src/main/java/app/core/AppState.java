/*
 * Holds process-wide state in static fields and keeps two daily ad-show counters in AppSettings
 * preferences. Each counter is stored as today's yyyy-MM-dd string, then SEPARATOR, then a count.
 * The two limit checks compare that count with a cap from AppUtils.getAppCollocation. The two
 * increment methods rewrite the record and start again at 1 on a new day. getAppContext goes
 * through contextLazy, so appContext must be set before its first call.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.example.m1133.data.java_bean.GeoIpBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppState {
    public static final AppState INSTANCE = new AppState();
    /**
     * Splits a stored counter record into its date part and its count part.
     */
    public static final String SEPARATOR = "%^&%^";
    public static Context appContext;
    public static boolean useMockData = true;
    public static long lastAdTime = 0;
    public static long lastOpenAdTime = 0;
    public static long lastAdLoadTime = 0;
    public static boolean isAdShowing = false;
    public static boolean isOpenAdShowing = false;
    public static GeoIpBean geoIp;
    public static HashSet<String> adCountRecords;
    public static boolean isDebug, isConnecting, isBlocked, gongHidden, noAdAll;
    // One-shot: the next return to the foreground does not restart InitActivity.
    public static boolean showingDialog;
    public static long startTime, resumeTime;
    // The reminder windows start when the process does.
    public static long lastNoticeResetTime = System.currentTimeMillis();
    public static long lastFeedbackTime = lastNoticeResetTime, lastNewNodesTime = lastNoticeResetTime;

    /**
     * The first successful call computes the context, and later calls reuse it, so a later change
     * to appContext is not seen here.
     */
    public static final Lazy contextLazy = LazyKt.lazy(AppContextGetter.INSTANCE);
    public static Context getAppContext() {
        return (Context) contextLazy.getValue();
    }

    // 统一的PendingIntent标志
    public static int getPendingIntentFlags() {
        // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is returned
        // there and FLAG_UPDATE_CURRENT is not added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.FLAG_MUTABLE;
        } else {
            return PendingIntent.FLAG_UPDATE_CURRENT;
        }
    }

    /**
     * The argument is not read. The string comes from the current clock in the default locale, and
     * a stored record counts only when its date part equals it exactly.
     */
    public static String getToday(AppState state) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    // 检查广告限制
    public boolean isUnderAdLimit() {
        // A cap of 0 means no limit is applied.
        if (AppUtils.getAppCollocation().getAducdia() == 0) {
            return true;
        }
        String adCountData = (String) AppSettings.aducdiaPref.getValue(AppSettings.properties[6]);
        // A missing record, or one without SEPARATOR, counts as no shows today.
        if (adCountData.isEmpty() || !StringsKt.contains(adCountData, SEPARATOR, false)) {
            return true;
        }
        List parts = StringsKt.split(adCountData, new String[]{SEPARATOR}, false, 0);
        // A record from another day is treated as zero shows, so the limit resets each day without
        // clearing the preference.
        if (!Intrinsics.areEqual(parts.get(0), getToday(this))) {
            return true;
        }
        // With cap 2, a stored count of 1 gives 1 < 2, which is true. A count of 2 gives false. A
        // non-numeric count makes parseInt throw NumberFormatException.
        return Integer.parseInt((String) parts.get(1)) < AppUtils.getAppCollocation().getAducdia();
    }

    // 检查开屏广告限制
    public boolean isUnderOpenAdLimit() {
        // Same rules as isUnderAdLimit, using cap aduysdmj and the properties[5] record.
        if (AppUtils.getAppCollocation().getAduysdmj() == 0) {
            return true;
        }
        String openAdCountData = (String) AppSettings.aduysdmjPref.getValue(AppSettings.properties[5]);
        if (openAdCountData.isEmpty() || !StringsKt.contains(openAdCountData, SEPARATOR, false)) {
            return true;
        }
        List parts = StringsKt.split(openAdCountData, new String[]{SEPARATOR}, false, 0);
        if (!Intrinsics.areEqual(parts.get(0), getToday(this))) {
            return true;
        }
        return Integer.parseInt((String) parts.get(1)) < AppUtils.getAppCollocation().getAduysdmj();
    }

    // 增加广告展示次数
    public void incrementAdCount() {
        String adCountData = (String) AppSettings.aducdiaPref.getValue(AppSettings.properties[6]);
        // Starts at 1 unless a record for today exists. For example, today's record with count 1
        // is rewritten with 2, and yesterday's record is replaced by today with 1.
        int count = 1;

        if (!adCountData.isEmpty() && StringsKt.contains(adCountData, SEPARATOR, false)) {
            List parts = StringsKt.split(adCountData, new String[]{SEPARATOR}, false, 0);
            if (Intrinsics.areEqual(getToday(this), parts.get(0))) {
                count = Integer.parseInt((String) parts.get(1)) + 1;
            }
        }

        AppSettings.aducdiaPref.setValue(AppSettings.properties[6], getToday(this) + SEPARATOR + count);
    }

    // 增加开屏广告展示次数
    public void incrementOpenAdCount() {
        // Same counting rules as incrementAdCount, applied to the properties[5] record.
        String openAdCountData = (String) AppSettings.aduysdmjPref.getValue(AppSettings.properties[5]);
        int count = 1;

        if (!openAdCountData.isEmpty() && StringsKt.contains(openAdCountData, SEPARATOR, false)) {
            List parts = StringsKt.split(openAdCountData, new String[]{SEPARATOR}, false, 0);
            if (Intrinsics.areEqual(getToday(this), parts.get(0))) {
                count = Integer.parseInt((String) parts.get(1)) + 1;
            }
        }

        AppSettings.aduysdmjPref.setValue(AppSettings.properties[5], getToday(this) + SEPARATOR + count);
    }
}
