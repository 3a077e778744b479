/*
 * Holds app preferences as static delegates, each tying a storage key and a default value to the
 * default MMKV store. A read picks the MMKV decode call from the runtime type of the default, so
 * an absent key reads back as that default. A write picks the encode call from the type of the
 * value passed in. The properties array holds Kotlin property references for the accessors, and
 * the static block creates the singleton before the delegates.
 */
package app.core;

import com.tencent.mmkv.MMKV;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AppSettings {
    /**
     * Eleven references in accessor order, one more than there are delegate fields, because the
     * adupsnd entry with its int getter gets no delegate.
     */
    public static final KProperty<Object>[] properties;
    /**
     * Singleton with no instance state of its own; every preference lives in the static delegate
     * fields.
     */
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
        properties = new KProperty[]{
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "adNum",
                        "getAdNum()Ljava/lang/String;"),
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "appCollocation",
                        "getAppCollocation()Ljava/lang/String;"),
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "vpEntry",
                        "getVpEntry()Ljava/lang/String;"),
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "powerfulVpEntry",
                        "getPowerfulVpEntry()Ljava/lang/String;"),
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "showPrivacy",
                        "getShowPrivacy()Z"),
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "aduysdmj",
                        "getAduysdmj()Ljava/lang/String;"),
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "aducdia",
                        "getAducdia()Ljava/lang/String;"),
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "adupsnd",
                        "getAdupsnd()I"),
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "privacyPolicy",
                        "getPrivacyPolicy()Z"),
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "thumbsUped",
                        "getThumbsUped()Z"),
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "showNotifyPermission",
                        "getShowNotifyPermission()Ljava/lang/String;")
        };
        instance = new AppSettings();

        // A String default routes reads of these keys through decodeString with that default as
        // the fallback.
        adNumPref = new PreferenceDelegate<>("", "ad_num");
        appCollocationPref = new PreferenceDelegate<>("", "app_collocation");
        vpEntryPref = new PreferenceDelegate<>("", "vp_entry");
        powerfulVpEntryPref = new PreferenceDelegate<>("", "powerful_vp_entry");
        // With a Boolean default, an unset show_privacy reads as true through
        // decodeBool("show_privacy", true), while privacy_policy and thumbs_uped below fall back
        // to false.
        showPrivacyPref = new PreferenceDelegate<>(true, "show_privacy");
        aduysdmjPref = new PreferenceDelegate<>("", "aduysdmj");
        aducdiaPref = new PreferenceDelegate<>("", "aducdia");
        // the adupsnd entry has no delegate; only a lazy MMKV handle is created
        LazyKt.lazy(MmkvFactory.instance);
        privacyPolicyPref = new PreferenceDelegate<>(false, "privacy_policy");
        thumbsUpedPref = new PreferenceDelegate<>(false, "thumbs_uped");
        // Kept as a String preference, matching the String getter listed for it in properties.
        showNotifyPermissionPref = new PreferenceDelegate<>("", "show_notify_permission");
    }

    /**
     * The type parameter is unchecked: the constructor takes Object and casts it, so the runtime
     * class of the default alone decides which MMKV calls getValue uses.
     */
    public static final class PreferenceDelegate<T> {
        public final String key;

        public final T defaultValue;

        /**
         * Each delegate keeps its own Lazy, so MMKV.defaultMMKV() is not called while the static
         * block runs but on that delegate's first getMmkv call, and then only once.
         */
        public final Lazy lazyMmkv;

        public PreferenceDelegate(Object defaultValue, String key) {
            this.key = key;
            this.defaultValue = (T) defaultValue;

            lazyMmkv = LazyKt.lazy(MmkvFactory.instance);
        }

        /**
         * The property argument is only null-checked; the key field decides what is read. A
         * default of null, or of a class outside the seven listed, throws
         * IllegalArgumentException. Every branch yields a boxed primitive, a String or a byte
         * array, hence the Serializable return type.
         */
        public final Serializable getValue(KProperty property) {
            Intrinsics.checkNotNullParameter(property, "property");
            T value = this.defaultValue;
            if (value instanceof Long) {
                return getMmkv().decodeLong(key, (Long) value);
            } else if (value instanceof Integer) {
                return getMmkv().decodeInt(key, (Integer) value);
            } else if (value instanceof Double) {
                return getMmkv().decodeDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                return getMmkv().decodeBool(key, (Boolean) value);
            } else if (value instanceof Float) {
                return getMmkv().decodeFloat(key, (Float) value);
            } else if (value instanceof String) {
                return getMmkv().decodeString(key, (String) value);
            } else if (value instanceof byte[]) {
                return getMmkv().decodeBytes(key, (byte[]) value);
            } else {
                throw new IllegalArgumentException("Unsupported type");
            }
        }

        /**
         * Unlike getValue, the branch here follows the runtime type of the new value rather than
         * the default, so the caller must pass the same type the delegate was built with for reads
         * to match.
         */
        public final void setValue(KProperty property, Object value) {
            Intrinsics.checkNotNullParameter(property, "property");
            MMKV kv = getMmkv();
            if (value instanceof String) {
                kv.encode(key, (String) value);
            } else if (value instanceof Float) {
                kv.encode(key, (Float) value);
            } else if (value instanceof Boolean) {
                kv.encode(key, (Boolean) value);
            } else if (value instanceof Integer) {
                kv.encode(key, (Integer) value);
            } else if (value instanceof Long) {
                kv.encode(key, (Long) value);
            } else if (value instanceof Double) {
                kv.encode(key, (Double) value);
            } else if (value instanceof byte[]) {
                kv.encode(key, (byte[]) value);
            } else if (!(value instanceof Void)) {
            }
        }

        /**
         * Forces the lazy handle, so every read and write on this delegate goes through the same
         * MMKV instance.
         */
        public final MMKV getMmkv() {
            return (MMKV) lazyMmkv.getValue();
        }
    }
}
