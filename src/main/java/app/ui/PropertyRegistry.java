package app.ui;

import com.webengage.sdk.android.Logger;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import callback.WePlaceholderCallback;

/**
 * All state is static, so every caller shares one registry. clear empties the three collections
 * but leaves enabled as it is.
 */
public final class PropertyRegistry {

    public static boolean enabled = true;
    public static final PropertyRegistry INSTANCE = new PropertyRegistry();
    /**
     * Callbacks are held weakly, so an id can stay registered after its callback has been
     * collected.
     */
    public static final Map<String, WeakReference<WePlaceholderCallback>> callbacks = new LinkedHashMap<>();

    public static final Map<String, WEProperty> properties = new LinkedHashMap<>();

    public static final Set<String> seen = new LinkedHashSet<>();

    public final void cacheProperty(String str, WEProperty engagementProperty) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(engagementProperty, "property");
        Logger.d("WebEngage-Inline", "PropertyRegistry: Caching property for " + str);
        properties.put(str, engagementProperty);
    }

    public final void clear() {
        Logger.d("WebEngage-Inline", "PropertyRegistry: clear data");
        callbacks.clear();
        properties.clear();
        seen.clear();
    }

    /**
     * Returns null both for an unknown id and for a callback that has already been collected.
     */
    public final WePlaceholderCallback getCallback(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        WeakReference<WePlaceholderCallback> weakReference = callbacks.get(str);
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public final WEProperty getProperty(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        Logger.d("WebEngage-Inline", "PropertyRegistry: Fetching cached property for " + str + " isFound: " + (properties.get(str) != null));
        return properties.get(str);
    }

    /**
     * Also counts entries whose callbacks may already have been collected.
     */
    public final boolean hasCallbacks() {
        return !callbacks.isEmpty();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isSeen(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        return seen.contains(str);
    }

    public final void markSeen(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        seen.add(str);
    }

    /**
     * A second registration for the same id replaces the first.
     */
    public final void registerCallback(String str, WePlaceholderCallback wePlaceholderCallback) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(wePlaceholderCallback, "wePlaceholderCallback");
        callbacks.put(str, new WeakReference<>(wePlaceholderCallback));
    }

    public final void removeCallback(String str) {
        Intrinsics.checkNotNullParameter(str, "id");
        if (callbacks.containsKey(str)) {
            callbacks.remove(str);
        }
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
