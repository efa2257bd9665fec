// Stand-in for the stories SDK's collection helper.
package util;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionUtils {
    /** The first element the predicate accepts, or null. */
    public static <T> T find(List<T> list, Function1<? super T, Boolean> predicate) {
        for (T item : list) {
            if (predicate.invoke(item)) return item;
        }
        return null;
    }
}
