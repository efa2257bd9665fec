package tags

/** The chips a product card shows: its UI tags (written with '+' for spaces, e.g. "sold+out"). */
object TagFilter {
    fun filterTags(tags: ArrayList<String>?): ArrayList<String>? =
        tags?.map { it.trim() }?.filter { it.contains('+') }?.toCollection(ArrayList())?.takeIf { it.isNotEmpty() }
}
