/*
 * Process-wide registry, shared through static fields, of per-id properties, weakly held
 * placeholder callbacks and a set of seen strings, plus an on/off flag. Properties are cached and
 * fetched by id, and callbacks are registered and removed by id. clear empties the three
 * collections but leaves the enabled flag as it is.
 */
package app.ui;

import com.webengage.sdk.android.Logger;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import callback.WePlaceholderCallback;

public final class PropertyRegistry {

    public static boolean enabled = true;
    public static final PropertyRegistry INSTANCE = new PropertyRegistry();
    /**
     * Callbacks are held by WeakReference, so a registered callback can be collected once nothing
     * else refers to it. getCallback then returns null even though the id is still present and
     * hasCallbacks still reports true.
     */
    public static final Map<String, WeakReference<WePlaceholderCallback>> callbacks = new LinkedHashMap<>();

    public static final Map<String, WEProperty> properties = new LinkedHashMap<>();

    /**
     * Membership set only: markSeen adds a value, isSeen tests it, and duplicates are ignored.
     */
    public static final Set<String> seen = new LinkedHashSet<>();

    public final void cacheProperty(String id, WEProperty property) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(property, "property");
        Logger.d("WebEngage-Inline", "PropertyRegistry: Caching property for " + id);
        properties.put(id, property);
    }

    public final void clear() {
        Logger.d("WebEngage-Inline", "PropertyRegistry: clear data");
        callbacks.clear();
        properties.clear();
        seen.clear();
    }

    public final WePlaceholderCallback getCallback(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        WeakReference<WePlaceholderCallback> weakReference = callbacks.get(id);
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public final WEProperty getProperty(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        // The map is read twice, once for the log message and once for the return value.
        Logger.d("WebEngage-Inline", "PropertyRegistry: Fetching cached property for " + id + " isFound: " + (properties.get(id) != null));
        return properties.get(id);
    }

    public final boolean hasCallbacks() {
        return !callbacks.isEmpty();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isSeen(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return seen.contains(value);
    }

    public final void markSeen(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        seen.add(value);
    }

    public final void registerCallback(String id, WePlaceholderCallback wePlaceholderCallback) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(wePlaceholderCallback, "wePlaceholderCallback");
        // Registering an id again replaces the earlier callback reference.
        callbacks.put(id, new WeakReference<>(wePlaceholderCallback));
    }

    public final void removeCallback(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        if (callbacks.containsKey(id)) {
            callbacks.remove(id);
        }
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
