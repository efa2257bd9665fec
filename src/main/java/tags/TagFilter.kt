package tags

import com.app.sugarcosmetics.constants.Constants

/** Keeps the product tags that the cards show as chips. */
object TagFilter {
    fun filterTags(tags: ArrayList<String>?): ArrayList<String>? =
        tags?.filter { it.trim().lowercase() in Constants.TagsForUi.shown }?.let { ArrayList(it) }?.takeIf { it.isNotEmpty() }
}
