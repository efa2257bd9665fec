package model

import android.content.Context
import app.ui.DimensionResolver
import app.ui.ViewPadding

/**
 * One node of an inline template: layout type ("lt"), sub-type ("slt"), the node's other keys as
 * attributes, its child nodes and its custom pairs ("cstm"). Attribute keys read here: "h", "w",
 * "grv", "fnt", "dUrl", "aTgt", margins "ml", "mt", "mr", "mb" and padding "pl", "pt", "pr", "pb".
 */
data class PropertyBag(
    var type: String? = null,
    var subType: String? = null,
    val attributes: MutableMap<String, Any> = HashMap(),
    val children: MutableList<PropertyBag> = ArrayList(),
    val custom: HashMap<String, Any> = HashMap()
) {
    val height: String? get() = attributes["h"] as? String
    val width: String? get() = attributes["w"] as? String
    val gravity: String? get() = attributes["grv"] as? String
    val fontName: String? get() = attributes["fnt"] as? String
    val defaultUrl: String? get() = attributes["dUrl"] as? String
    val actionTarget: String? get() = attributes["aTgt"] as? String

    fun addProperties(pairs: HashMap<String, Any>) = custom.putAll(pairs)

    fun margins(context: Context) = sides(context, "m")

    fun padding(context: Context) = sides(context, "p")

    /** Left and right also stand for start and end. */
    private fun sides(context: Context, prefix: String): ViewPadding {
        fun px(side: String) = DimensionResolver.INSTANCE.parseDimension(context, attributes[prefix + side] as? String, 0)
        return ViewPadding(px("l"), px("t"), px("r"), px("b"), px("l"), px("r"))
    }
}
