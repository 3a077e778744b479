/*
 * Static state for a cache of ColorStateList values. A map links each Resources and Theme pair to
 * a SparseArray of entries, and each entry keeps a value with the configuration and theme hash it
 * was loaded under. A per-thread TypedValue and a direct platform call complete the set.
 */
package res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * The color-state-list cache ResourceLoader keeps per Resources and Theme.
 */
public final class ResourceCache {
    /**
     * A shared lock for COLOR_STATE_CACHES, since WeakHashMap is not synchronized.
     */
    public static final Object CACHE_LOCK = new Object();
    /**
     * Keys are held weakly, and lookups match by equals on Resources and Theme.
     */
    public static final WeakHashMap<Key, SparseArray<Entry>> COLOR_STATE_CACHES = new WeakHashMap<>(0);
    /**
     * Each thread reuses its own TypedValue; the ThreadLocal starts empty, so each thread's value
     * is set on first use.
     */
    public static final ThreadLocal<TypedValue> TEMP_TYPED_VALUE = new ThreadLocal<>();

    public static final class Key {
        public final Resources resources;
        public final Resources.Theme theme;

        public Key(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Key)) return false;
            Key other = (Key) obj;
            // resources must be non-null; a null theme matches only another null theme.
            return resources.equals(other.resources) && (theme == null ? other.theme == null : theme.equals(other.theme));
        }

        @Override
        public int hashCode() {
            // Hashes the same fields equals compares, with a null theme adding 0, so equal keys
            // hash alike.
            return resources.hashCode() * 31 + (theme == null ? 0 : theme.hashCode());
        }
    }

    public static final class Entry {
        public final ColorStateList value;
        public final Configuration configuration;
        public final int themeHash;

        public Entry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
            this.value = value;
            // Copied, so later changes to the caller's Configuration do not alter what the entry
            // was stored under.
            this.configuration = new Configuration(configuration);
            // Only the theme's hash is kept, 0 for no theme, so the entry does not hold the theme
            // itself.
            this.themeHash = theme == null ? 0 : theme.hashCode();
        }
    }

    public static final class Platform {
        public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
            // Uses the themed getColorStateList overload added in API level 23.
            return resources.getColorStateList(id, theme);
        }
    }
}
