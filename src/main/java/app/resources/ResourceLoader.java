/*
 * Loads color state lists through a shared cache in ResourceCache, keyed by Resources and theme,
 * and falls back to the platform loader. Drawables go through AppCompatResources. A cached list is
 * reused only while its configuration and theme hash still match; otherwise it is evicted and the
 * resource is loaded again.
 */
package app.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ColorStateListInflaterCompat;


import res.ResourceCache;

import java.util.WeakHashMap;

/**
 * A helper class for resource API forward compatibilities.
 */
@SuppressLint("RestrictedAPI")
public final class ResourceLoader {

    /**
     * Loads a {@link ColorStateList} from a color resource compatible with older API levels.
     *
     * @param context The Context to load in
     * @param resourceId color resourceId
     * @return The ColorStateList
     */
    public static ColorStateList loadColorStateList(@NonNull Context context, @ColorRes int resourceId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        // The key pairs Resources with Theme, so the same resource id can hold a different list
        // per theme.
        ResourceCache.Key key = new ResourceCache.Key(resources, theme);
        ColorStateList inflated = null;
        ColorStateList result = null;
        // Lookup and eviction happen under CACHE_LOCK; inflation below runs outside the lock.
        synchronized (ResourceCache.CACHE_LOCK) {
            SparseArray<ResourceCache.Entry> entries = ResourceCache.COLOR_STATE_CACHES.get(key);
            if (entries != null && entries.size() > 0) {
                ResourceCache.Entry entry = entries.get(resourceId);
                if (entry != null) {
                    // An entry is valid only for the configuration it was made under and for the
                    // same theme. A null theme matches a stored hash of 0, and otherwise the
                    // hashes must be equal. On a mismatch the stale entry is removed and the list
                    // is reloaded.
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                        result = entry.value;
                    } else {
                        entries.remove(resourceId);
                    }
                }
            }
        }
        if (result == null) {
            // One TypedValue per thread is reused across calls. Passing true to getValue resolves
            // references to the final value.
            ThreadLocal<TypedValue> typedValueHolder = ResourceCache.TEMP_TYPED_VALUE;
            TypedValue value = typedValueHolder.get();
            if (value == null) {
                value = new TypedValue();
                typedValueHolder.set(value);
            }
            resources.getValue(resourceId, value, true);
            int type = value.type;
            // plain color values are not inflated from XML
            if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
                XmlResourceParser xml = resources.getXml(resourceId);
                try {
                    inflated = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }
            if (inflated != null) {
                synchronized (ResourceCache.CACHE_LOCK) {
                    WeakHashMap<ResourceCache.Key, SparseArray<ResourceCache.Entry>> caches = ResourceCache.COLOR_STATE_CACHES;
                    SparseArray<ResourceCache.Entry> entries = caches.get(key);
                    if (entries == null) {
                        entries = new SparseArray<>();
                        caches.put(key, entries);
                    }
                    // The entry stores the current configuration and theme so that later lookups
                    // can detect a change.
                    entries.append(resourceId, new ResourceCache.Entry(inflated, key.resources.getConfiguration(), theme));
                    result = inflated;
                }
            } else {
                // Literal colors and failed inflations are not cached here, so each such call
                // reaches the platform loader.
                result = ResourceCache.Platform.getColorStateList(resources, resourceId, theme);
            }
        }
        return result;
    }

    /**
     * Loads a {@link Drawable} from a drawable resource compatible with older API levels.
     *
     * @param context The Context to load in
     * @param drawableResourceId drawable resourceId
     * @return The Drawable
     */
    public static Drawable loadDrawable(Context context, int drawableResourceId) {
        return AppCompatResources.getDrawable(context, drawableResourceId);
    }
}
