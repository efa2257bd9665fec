// Stand-in for the stories SDK's StorylyView: loads the story groups of its StorylyInit's token from the stories server (here the
// stand-in shop server), lists those its segments select, and opens them in its viewer.
package com.fentavio.storyly

import analytics.EventTracker
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.fentavio.storyly.ad.StorylyAdView
import com.fentavio.storyly.ad.StorylyAdViewListener
import com.fentavio.storyly.ad.StorylyAdViewProvider
import com.fentavio.storyly.external.StorylyLoadingView
import com.fentavio.storyly.storylylist.LockResetAction
import com.fentavio.storyly.storylylist.StorylyListRecyclerView
import com.fentavio.storyly.storylypresenter.StorylyGroupRecyclerView
import com.fentavio.storyly.styling.StoryGroupIconStyling
import com.fentavio.storyly.styling.StoryGroupListStyling
import com.fentavio.storyly.styling.StoryGroupViewFactory
import model.GroupItem
import model.StoryItem
import options.OptionItem
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class StorylyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val storylyTracker = EventTracker()
    val listView = StorylyListRecyclerView(context)
    var groupView: StorylyGroupRecyclerView? = null
        private set
    var viewer: Dialog? = null
        private set
    private var adView: StorylyAdView? = null

    /** Every group the server holds for the token; the list shows those the segmentation selects. */
    var storyGroupItems: List<GroupItem> = emptyList()
        private set(value) {
            field = value
            reload()
        }
    var storylyInit: StorylyInit? = null
        set(value) {
            field?.onDataUpdate = null
            field = value
            value?.onDataUpdate = { reload() }
            reload()
            if (value != null) load(value.storylyId)
        }
    var storylyMomentsListener: StorylyMomentsListener? = null
    var storylyLoadingView: StorylyLoadingView? = null
    var storylyAdViewProvider: StorylyAdViewProvider? = null
    var storyGroupViewFactory: StoryGroupViewFactory?
        get() = listView.storyGroupViewFactory
        set(value) {
            listView.storyGroupViewFactory = value
        }
    var storyGroupIconStyling: StoryGroupIconStyling
        get() = listView.storyGroupIconStyling
        set(value) {
            listView.storyGroupIconStyling = value
        }
    var storyGroupListStyling: StoryGroupListStyling = StoryGroupListStyling()
        set(value) {
            field = value
            listView.setStoryGroupListStyling(value)
        }
    var storylyLayoutDirection: StorylyLayoutDirection = StorylyLayoutDirection.LTR
        set(value) {
            field = value
            layoutDirection = value.getLayoutDirection()
        }

    init {
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        listView.onGroupClicked = { openStory(it) }
    }

    /** Groups with no segments, and those sharing a segment with the user; none before a StorylyInit is set. */
    private fun reload() {
        val segments = storylyInit?.segmentation?.segments.orEmpty()
        listView.setStorylyGroupItems(if (storylyInit == null) emptyList() else storyGroupItems.filter { group ->
            group.segments.isNullOrEmpty() || group.segments!!.any { it in segments }
        })
    }

    /**
     * Asks the stories server (the setting server_base_url, which the system property sugar.server.url replaces) for the
     * token's groups, off the main thread; a failed load lists nothing new.
     */
    private fun load(token: String) {
        val base = System.getProperty("sugar.server.url")
            ?: context.getString(context.resources.getIdentifier("server_base_url", "string", context.packageName))
        Thread {
            val groups = try {
                val connection = URL(base.trimEnd('/') + "/stories").openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(JSONObject().put("token", token).toString().toByteArray()) }
                val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                groups(answer.optJSONObject("resbody")?.optJSONArray("groups") ?: JSONArray())
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post {
                if (groups != null && storylyInit?.storylyId == token) storyGroupItems = groups
            }
        }.start()
    }

    private fun groups(array: JSONArray) = List(array.length()) { i ->
        val group = array.getJSONObject(i)
        val stories = group.getJSONArray("stories")
        val segments = group.optJSONArray("segments")
        GroupItem(group.getString("id"), group.getString("title"), List(stories.length()) { story(stories.getJSONObject(it)) },
            segments?.let { List(it.length()) { n -> it.getString(n) }.toSet() })
    }

    private fun story(story: JSONObject): StoryItem {
        val options = story.optJSONArray("options") ?: JSONArray()
        return StoryItem(story.getString("id"), story.getString("title"), story.optString("media").ifEmpty { null },
            story.optString("optionsTitle").ifEmpty { null },
            List(options.length()) { OptionItem(options.getJSONObject(it).getString("id"), options.getJSONObject(it).getString("title")) }
        ).apply { duration = story.getInt("duration") }
    }

    /** Opens the viewer full screen on the listed group at index; the host's ad, if one loads, shows over it. */
    fun openStory(index: Int) {
        val background = FrameLayout(context)
        background.setBackgroundColor(Color.BLACK)
        background.layoutDirection = storylyLayoutDirection.getLayoutDirection()
        val pager = StorylyGroupRecyclerView(context, background, storylyTracker)
        pager.loadingView = storylyLoadingView ?: DefaultLoadingView(context)
        pager.onStorylyHeaderClicked = { group, story ->
            if (group != null && story != null) storylyMomentsListener?.storyHeaderClicked(this, group, story)
        }
        pager.onClosed = { closeStory() }
        pager.onDismissed = { closeStory() }
        background.addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.setStorylyGroupItems(listView.storylyGroupItems)
        pager.show(index)
        groupView = pager
        storylyAdViewProvider?.onRequest(object : StorylyAdViewListener {
            override fun onLoad(adView: StorylyAdView) {
                this@StorylyView.adView = adView
                adView.load()
                background.addView(adView)
            }
        })
        viewer = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(background)
            show()
        }
    }

    /** Closes the viewer and frees the list for the next tap. */
    fun closeStory() {
        viewer?.dismiss()
        viewer = null
        groupView = null
        adView?.destroy()
        adView = null
        LockResetAction(listView).invoke()
    }

    private class DefaultLoadingView(context: Context) : StorylyLoadingView(context) {
        init {
            addView(ProgressBar(context))
        }

        override fun show() {
            visibility = View.VISIBLE
        }

        override fun hide() {
            visibility = View.GONE
        }
    }
}
