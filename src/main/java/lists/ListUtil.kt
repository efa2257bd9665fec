/*
 * Copies a collection into a new ArrayList, in the source's iteration order.
 */
package lists

object ListUtil {
    @JvmStatic
    fun <T> toList(items: Collection<T>): List<T> = ArrayList(items)
}
