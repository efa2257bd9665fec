package app.state

/** Process-wide flags that screens set and read. */
object AppState {
    private var forceUpdate = false
    private var lootBannerLoaded: Boolean? = null

    @JvmStatic
    fun setForceUpdate(force: Boolean) {
        forceUpdate = force
    }

    @JvmStatic
    fun isForceUpdate(): Boolean = forceUpdate

    /** Back on home offers the loot sheet instead of the exit prompt while a loot banner is loaded. */
    @JvmStatic
    fun showLootOnBack(): Boolean? = lootBannerLoaded

    @JvmStatic
    fun setLootBannerLoaded(loaded: Boolean?) {
        lootBannerLoaded = loaded
    }
}
