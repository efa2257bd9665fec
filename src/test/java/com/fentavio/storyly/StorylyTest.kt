package com.fentavio.storyly

import analytics.EventType
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.animation.Transformation
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.home.StorylyHelper
import com.app.sugarcosmetics.R
import com.fentavio.storyly.ad.StorylyAdView
import com.fentavio.storyly.ad.StorylyAdViewListener
import com.fentavio.storyly.ad.StorylyAdViewProvider
import com.fentavio.storyly.analytics.StorylyEvent
import com.fentavio.storyly.external.StorylyLoadingView
import com.fentavio.storyly.storylylist.MomentsItem
import com.fentavio.storyly.storylylist.StorylyListRecyclerView
import com.fentavio.storyly.storylypresenter.*
import com.fentavio.storyly.storylypresenter.StoryPresenter.PlaybackState
import com.fentavio.storyly.styling.StoryGroupIconStyling
import com.fentavio.storyly.styling.StoryGroupView
import com.fentavio.storyly.styling.StoryGroupViewFactory
import controls.PartsHolder
import model.*
import options.OptionItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The stories SDK's parts acting on its stand-in (stubs/libs): a feed view, its list, viewer pager and presenter. */
@RunWith(RobolectricTestRunner::class)
class StorylyTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = StorylyView(activity)

    private fun group(id: String, vararg stories: String, segments: Set<String>? = null, title: String = "Group $id") =
        GroupItem(id, title, stories.map { StoryItem(it, "Story $it", "$it.mp4") }, segments)

    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun ids(groups: List<GroupItem>) = groups.map { it.id }
    private fun events() = view.storylyTracker.events.map { it.event }

    /** Opens the viewer on the first group and returns the page on screen. */
    private fun open(vararg groups: GroupItem): StoryPresenter {
        view.storylyInit = StorylyInit("token")
        view.storyGroupItems = groups.toList()
        view.openStory(0)
        idle()
        return view.groupView!!.getChildAt(0) as StoryPresenter
    }

    /** Records an adapter's notifications as "c0+1" (changed), "i2+1" (inserted), "r1+1" (removed). */
    private fun record(adapter: RecyclerView.Adapter<*>) = mutableListOf<String>().also { log ->
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { log += "c$start+$count" }
            override fun onItemRangeInserted(start: Int, count: Int) { log += "i$start+$count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { log += "r$start+$count" }
        })
    }

    @Test
    fun storylyInitSelectsTheGroupsAndItsChangesReload() {
        view.storyGroupItems = listOf(group("g1", "s1", segments = setOf("a")), group("g2", "s2", segments = setOf("b")), group("g3", "s3"))
        assertEquals(emptyList<String>(), ids(view.listView.storylyGroupItems))
        val init = StorylyInit("token", StorylySegmentation(setOf("a")), true, "payload", "x".repeat(201), mapOf("name" to "A"))
        view.storylyInit = init
        assertEquals(listOf("g1", "g3"), ids(view.listView.storylyGroupItems))
        init.segmentation = StorylySegmentation(setOf("b"))
        assertEquals(listOf("g2", "g3"), ids(view.listView.storylyGroupItems))
        // custom parameters above 200 characters are dropped
        assertNull(init.customParameter)
        assertEquals("y".repeat(200), StorylyInit("t", customParameter = "y".repeat(200)).customParameter)
    }

    @Test
    fun storylyInitJsonRoundTrip() {
        val init = StorylyInit("token", StorylySegmentation(setOf("a", "b c")), true, "payload", "param", mapOf("k" to "v"))
        val back = StorylyInit.fromJson(init.toJson().toString())!!
        assertEquals("token", back.storylyId)
        assertEquals(setOf("a", "b c"), back.segmentation.segments)
        assertTrue(back.isTestMode)
        assertEquals("payload", back.storylyPayload)
        assertEquals("param", back.customParameter)
        assertEquals(mapOf("k" to "v"), back.userData)
        // no segments are written as [] and read back as none
        assertNull(StorylyInit.fromJson(StorylyInit("t").toJson().toString())!!.segmentation.segments)
    }

    @Test
    fun hostViewsListenerAdAndEvents() {
        val loading = object : StorylyLoadingView(activity) {
            var shown = false
            override fun show() { shown = true }
            override fun hide() { shown = false }
        }
        val ad = object : StorylyAdView(activity) {
            var log = ""
            override val customData = emptyMap<String, Any>()
            override val title = "ad"
            override val icon: Uri? = null
            override fun load(): Long { log += "load "; return 0 }
            override fun setLayers(layers: Map<String, View>) {}
            override fun pause() {}
            override fun resume() {}
            override fun reset() {}
            override fun destroy() { log += "destroy" }
        }
        val clicked = mutableListOf<Any>()
        view.storyGroupViewFactory = object : StoryGroupViewFactory() {
            override fun createView() = object : StoryGroupView(activity) {
                override fun populateView(storyGroup: StoryGroup) { tag = storyGroup.title }
            }
        }
        view.storylyLoadingView = loading
        view.storylyMomentsListener = object : StorylyMomentsListener {
            override fun storyHeaderClicked(storylyView: StorylyView, storyGroup: StoryGroup, story: Story) { clicked.addAll(listOf(storylyView, storyGroup.id, story.id)) }
        }
        view.storylyAdViewProvider = object : StorylyAdViewProvider {
            override fun onRequest(listener: StorylyAdViewListener) = listener.onLoad(ad)
        }
        view.storylyInit = StorylyInit("token")
        view.storyGroupItems = listOf(group("g1", "s1", "s2"), group("g2", "s3"))
        activity.setContentView(view)
        idle()
        assertEquals("Group g2", view.listView.getChildAt(1).tag)

        view.listView.getChildAt(0).performClick()
        idle()
        assertTrue(view.listView.locked)
        assertEquals("load ", ad.log)
        val p = view.groupView!!.getChildAt(0) as StoryPresenter
        assertTrue(loading.shown)
        assertSame(p, loading.parent)
        BufferingHandler(p).invoke(3000)
        assertFalse(loading.shown)
        assertEquals(PlaybackState.Started, p.state)

        StoryPresenter.getHeaderController(p).headerView.performClick()
        assertEquals(listOf(view, "g1", "s1"), clicked)

        ClosedAction(p).invoke()
        assertEquals(listOf(StorylyEvent.StoryGroupClosed), events())
        assertEquals(PlaybackState.Stopped, p.state)
        assertNull(view.viewer)
        assertFalse(view.listView.locked)
        assertEquals("load destroy", ad.log)
    }

    @Test
    fun groupBarDiffsGroupsAndMoments() {
        val list = StorylyListRecyclerView(activity)
        val log = record(list.adapter!!)
        list.setStorylyGroupItems(listOf(group("g1", "s1"), group("g2", "s2")))
        list.setStorylyGroupItems(listOf(group("g1", "s1", title = "New"), group("g2", "s2"), group("g3", "s3")))
        val moments = MomentsItem(View(activity))
        list.setMomentsItems(listOf(moments))
        list.setMomentsItems(listOf(moments, MomentsItem(moments.momentsView)))
        assertEquals(listOf("i0+2", "i2+1", "c0+1", "i3+1", "i4+1"), log)
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 2000, 500)
        assertEquals(StoryGroupIconStyling().width.toInt(), list.getChildAt(0).width)
    }

    @Test
    fun playback() {
        val p = open(group("g1", "s1", "s2", "s3"))
        val s1 = p.currentStory
        assertEquals(PlaybackState.Buffering, p.state)
        BufferingHandler(p).invoke(4000)
        BufferingHandler(p).invoke(9)
        assertEquals(PlaybackState.Started, p.state)
        assertEquals(4000, s1.duration)
        assertEquals(listOf("s2.mp4"), p.preloadManager.processedItems)

        for ((pause, resume) in listOf(PauseAction(p) to ResumeAction(p), PauseCallback(p) to ResumeCallback(p), PauseReference(p) to ResumeHandler(p), OnPauseReference(p) to ResumeReference(p))) {
            pause.invoke()
            assertEquals(PlaybackState.Paused, p.state)
            resume.invoke()
            assertEquals(PlaybackState.Started, p.state)
        }
        p.stopStory()
        OnPauseReference(p).invoke()
        assertEquals(PlaybackState.Stopped, p.state)

        ProgressUpdateHandler(p).invoke(1500L, 4000L)
        assertEquals(1500L, StoryPresenter.getProgressController(p).current)
        ItemTimeHandler(p).invoke(2000L, 4000L)
        SessionTimeHandler(p).invoke(77L)
        assertEquals(2000L, s1.currentTime)
        assertEquals(77L, s1.sessionTime)
        RefreshAction(p).invoke()
        assertEquals(0L, s1.currentTime)
        assertEquals(PlaybackState.Buffering, p.state)

        ItemCompletedHandler(p).invoke()
        assertEquals("s2", p.currentStory.id)
        LoadFailedAction(p).invoke()
        assertEquals("s3", p.currentStory.id)
        assertEquals(listOf(StorylyEvent.StoryCompleted), events())
    }

    @Test
    fun navigationAndSeeking() {
        val p = open(group("g1", "s1", "s2"), group("g2", "s3"))
        NextClickHandler(p).invoke(true)
        assertEquals("s2", p.currentStory.id)
        PreviousClickHandler(p).invoke()
        NextClickReference(p).invoke(false)
        assertEquals("s2", p.currentStory.id)
        assertEquals(listOf(StorylyEvent.StoryNextClicked, StorylyEvent.StoryPreviousClicked), events())

        BufferingHandler(p).invoke(20000)
        SeekStartHandler(p).invoke()
        assertEquals(PlaybackState.Paused, p.state)
        SeekReference(p).invoke(12000)
        SeekForwardHandler(p).invoke()
        assertEquals(17000L, p.currentStory.currentTime)
        SeekForwardHandler(p).invoke()
        SeekBackwardHandler(p).invoke()
        assertEquals(15000L, p.currentStory.currentTime)
        SeekEndHandler(p).invoke()
        assertEquals(PlaybackState.Started, p.state)

        // past the group's last story the pager turns to the next group
        NextClickHandler(p).invoke(true)
        assertEquals(1, view.groupView!!.selectedStorylyGroupIndex)
    }

    @Test
    fun headerShowsAndHidesOnlyWhileStarted() {
        val p = open(group("g1", "s1"))
        val header = StoryPresenter.getHeaderController(p).headerView
        HeaderHideAction(p).invoke()
        assertEquals(View.VISIBLE, header.visibility)
        BufferingHandler(p).invoke(1000)
        ToggleControlsReference(p).invoke()
        assertEquals(View.GONE, header.visibility)
        HeaderShowAction(p).invoke()
        assertEquals(View.VISIBLE, header.visibility)
    }

    @Test
    fun optionsAndSheet() {
        val p = open(GroupItem("g1", "G", listOf(StoryItem("s1", "S", null, "Options", listOf(OptionItem("report", "Report"))))))
        BufferingHandler(p).invoke(1000)
        ShowOptionsAction(p, activity).invoke()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals("report", p.selectedOption.id)

        ShowOptionsSheetAction(p).invoke()
        assertEquals(PlaybackState.Paused, p.state)
        val sheet = StoryPresenter.getBottomSheetController(p)
        val ttl = StoryPresenter.getCache(p)["ttl_g1_s1"]!! - System.currentTimeMillis()
        assertTrue(ttl in 89_000_000..90_000_000)
        assertTrue(p.currentStory.sheetShown)
        assertFalse(sheet.bottomSheetDialog.value.isShowing)
        assertEquals(View.VISIBLE, sheet.sheetView.visibility)
        assertEquals(View.VISIBLE, sheet.containerView.visibility)
        assertTrue(sheet.revealed)
    }

    @Test
    fun layersLikesReplayAndParts() {
        val p = open(group("g1", "s1"))
        val contents = listOf(UrlLayerContent("u"), PollLayerContent("p"), QuizLayerContent("q"), LinkLayerContent("l"),
            ProductLayerContent("pr"), ChoiceLayerContent("c"), EmptyLayerContent())
        assertEquals(listOf("u", "p", "q", "l", "pr", "c", null), contents.map {
            LayerTypeDispatcher(p).invoke(LayerItem("L", it))
            p.openedLayerId
        })

        val told = mutableListOf<String>()
        view.groupView!!.onStoryLayerInteraction = { g, s, c -> told += "${g.id} ${s.id} ${c.id}" }
        val layer = LayerItem("L1", UrlLayerContent("u"))
        StoryLayerInteractionAction(p).invoke(EventType.CTAClicked, layer, StoryComponent("c1"), null, null)
        StoryLayerInteractionAction(p).invoke(EventType.PollAnswered, layer, null, null, null)
        assertEquals(listOf("g1 s1 c1"), told)
        assertEquals("L1", view.storylyTracker.events[1].layerId)

        LikeChangedHandler(p).invoke(true, view.groupView!!.storylyGroupItems[0], p.currentStory)
        LikeChangedHandler(p).invoke(false, null, null)
        ReplayClickHandler(p).invoke()
        assertEquals(listOf(StorylyEvent.StoryCTAClicked, StorylyEvent.StoryPollAnswered, StorylyEvent.StoryLiked,
            StorylyEvent.StoryUnliked, StorylyEvent.StoryIVodReplayed), events())

        val parts = mutableListOf<List<*>>()
        PartsListHandler(p).invoke(listOf("a"))
        StoryPresenter.getPartsHolder(p).listener = PartsHolder.PartsListener { parts += it }
        PartsListHandler(p).invoke(listOf("b"))
        assertEquals(listOf(listOf("b")), parts)
    }

    @Test
    fun swipesDismissAndBackground() {
        val p = open(group("g1", "s1"))
        val pager = view.groupView!!
        val background = pager.backgroundLayout
        assertFalse(pager.loadInProgress)
        assertFalse(pager.swipeLocked)
        BufferingHandler(p).invoke(1000)
        SwipeDownMoveReference(p).invoke(100f)
        assertEquals(PlaybackState.Paused, p.state)
        assertEquals(100f, p.y)
        assertEquals(255 - (255 * 100f / pager.height).toInt(), Color.alpha((background.background as ColorDrawable).color))
        SwipeDownCancelReference(p).invoke()
        assertEquals(0f, p.y)
        assertEquals(PlaybackState.Started, p.state)

        SwipeUpReference(p).invoke(kotlin.Pair("https://shop/x", LayerItem("L", EmptyLayerContent())))
        assertEquals("https://shop/x", p.openedLayerId)

        SwipeDownCompleteReference(p).invoke()
        assertEquals(0, (background.background as ColorDrawable).color)
        val shrink = p.animation
        assertEquals(200L, shrink.duration)
        shrink.getTransformation(0, Transformation())
        shrink.getTransformation(300, Transformation())
        assertTrue(pager.dismissed)
        assertNull(pager.layoutManager)
        assertEquals(PlaybackState.Stopped, p.state)
        assertEquals(listOf(StorylyEvent.StoryGroupClosed), events())
        assertNotNull(view.viewer)
        idle(200)
        assertNull(view.viewer)
        assertEquals(Color.BLACK, (background.background as ColorDrawable).color)
    }

    @Test
    fun pagerDiffsByIdAndFollowsLayoutDirection() {
        view.storylyLayoutDirection = StorylyLayoutDirection.RTL
        val p = open(group("g1", "s1"), group("g2", "s2"))
        assertEquals(false, LayoutDirectionCheck(p).invoke())
        val log = record(view.groupView!!.adapter!!)
        view.groupView!!.setStorylyGroupItems(listOf(group("g1", "s1", title = "New"), group("g3", "s3")))
        // contents compare by id too: the retitled g1 is not reported changed
        assertEquals(listOf("r1+1", "i1+1"), log)
    }

    @Test
    fun storylyHelperSetsTheStoriesRowUp() {
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_AppCompat_Light) }.setup().get()
        val row = StorylyView(home)
        row.storyGroupItems = listOf(group("g1", "s1"))
        StorylyHelper.setup(row, home)
        assertEquals(home.getString(R.string.storyly_token), row.storylyInit!!.storylyId)
        assertEquals(listOf("g1"), ids(row.listView.storylyGroupItems))
    }
}
