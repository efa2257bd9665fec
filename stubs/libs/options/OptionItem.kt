// Stand-in for an entry of the stories SDK's story options menu.
package options

class OptionItem(@JvmField val id: String, @JvmField val title: String)
