package app.core;

import com.tencent.mmkv.MMKV;

import java.io.Serializable;

import mb.i_2;
import mb.l_2;

public final class AppSettings {
    public static final rb.e_2<Object>[] properties;
    public static final AppSettings instance;
    public static final PreferenceDelegate adNumPref;
    public static final PreferenceDelegate appCollocationPref;
    public static final PreferenceDelegate vpEntryPref;
    public static final PreferenceDelegate powerfulVpEntryPref;
    public static final PreferenceDelegate showPrivacyPref;
    public static final PreferenceDelegate aduysdmjPref;
    public static final PreferenceDelegate aducdiaPref;
    public static final PreferenceDelegate privacyPolicyPref;
    public static final PreferenceDelegate thumbsUpedPref;
    public static final PreferenceDelegate showNotifyPermissionPref;

    static {
        // Eleven entries but ten delegates, so entries and delegates do not pair up by position
        // past aducdia.
        properties = new rb.e_2[]{
                new l_2("adNum",
                        "getAdNum()Ljava/lang/String;"),
                new l_2("appCollocation",
                        "getAppCollocation()Ljava/lang/String;"),
                new l_2("vpEntry",
                        "getVpEntry()Ljava/lang/String;"),
                new l_2("powerfulVpEntry",
                        "getPowerfulVpEntry()Ljava/lang/String;"),
                new l_2("showPrivacy",
                        "getShowPrivacy()Z"),
                new l_2("aduysdmj",
                        "getAduysdmj()Ljava/lang/String;"),
                new l_2("aducdia",
                        "getAducdia()Ljava/lang/String;"),
                new l_2("adupsnd",
                        "getAdupsnd()I"),
                new l_2("privacyPolicy",
                        "getPrivacyPolicy()Z"),
                new l_2("thumbsUped",
                        "getThumbsUped()Z"),
                new l_2("showNotifyPermission",
                        "getShowNotifyPermission()Ljava/lang/String;")
        };
        instance = new AppSettings();

        adNumPref = new PreferenceDelegate<>("", "ad_num");
        appCollocationPref = new PreferenceDelegate<>("", "app_collocation");
        vpEntryPref = new PreferenceDelegate<>("", "vp_entry");
        powerfulVpEntryPref = new PreferenceDelegate<>("", "powerful_vp_entry");
        // Only show_privacy defaults to true; the other flags default to false.
        showPrivacyPref = new PreferenceDelegate<>(true, "show_privacy");
        aduysdmjPref = new PreferenceDelegate<>("", "aduysdmj");
        aducdiaPref = new PreferenceDelegate<>("", "aducdia");
        // the adupsnd entry has no delegate; only a lazy MMKV handle is created
        bb.e_2.m(MmkvFactory.instance);
        privacyPolicyPref = new PreferenceDelegate<>(false, "privacy_policy");
        thumbsUpedPref = new PreferenceDelegate<>(false, "thumbs_uped");
        showNotifyPermissionPref = new PreferenceDelegate<>("", "show_notify_permission");
    }

    public static final class PreferenceDelegate<T> {
        public final String key;

        public final T defaultValue;

        public final bb.h_2 lazyMmkv;

        /**
         * Arguments go default first, then key. The default's runtime type fixes which MMKV read
         * getValue uses.
         */
        public PreferenceDelegate(Object defaultValue, String key) {
            this.key = key;
            this.defaultValue = (T) defaultValue;

            lazyMmkv = bb.e_2.m(MmkvFactory.instance);
        }

        /**
         * Dispatch follows the default's type, not the stored entry's type. A null default matches
         * no branch and throws.
         */
        public final Serializable getValue(rb.e_2 property) {
            i_2.f(property, "property");
            T value = this.defaultValue;
            if (value instanceof Long) {
                // Argument order is value then key for Long, Integer and Double, but key then
                // value for the rest; keep each call as shown.
                return getMmkv().f((Long) value, key);
            } else if (value instanceof Integer) {
                return getMmkv().e((Integer) value, key);
            } else if (value instanceof Double) {
                return getMmkv().c((Double) value, key);
            } else if (value instanceof Boolean) {
                return getMmkv().a(key, (Boolean) value);
            } else if (value instanceof Float) {
                return getMmkv().d(key, (Float) value);
            } else if (value instanceof String) {
                return getMmkv().g(key, (String) value);
            } else if (value instanceof byte[]) {
                return getMmkv().b(key, (byte[]) value);
            } else {
                throw new IllegalArgumentException("Unsupported type");
            }
        }

        /**
         * Dispatch follows the runtime type of the new value, not the default, so a value of a
         * different type goes through that type's write call.
         */
        public final void setValue(rb.e_2 property, Object value) {
            i_2.f(property, "property");
            MMKV kv = getMmkv();
            if (value instanceof String) {
                kv.m(key, (String) value);
            } else if (value instanceof Float) {
                kv.l(key, (Float) value);
            } else if (value instanceof Boolean) {
                kv.n(key, (Boolean) value);
            } else if (value instanceof Integer) {
                kv.j((Integer) value, key);
            } else if (value instanceof Long) {
                kv.k((Long) value, key);
            } else if (value instanceof Double) {
                kv.i((Double) value, key);
            } else if (value instanceof byte[]) {
                kv.o(key, (byte[]) value);
            } else if (!(value instanceof Void)) {
            }
        }

        /**
         * Resolved through getValue on every call rather than cached in a field here.
         */
        public final MMKV getMmkv() {
            return (MMKV) lazyMmkv.getValue();
        }
    }
}
