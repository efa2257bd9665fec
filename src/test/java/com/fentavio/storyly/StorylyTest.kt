/*
 * Drives the home screen's stories row against a local shop server, then the stories SDK's list,
 * presenter and handler classes directly. The row tests build HomeScreenActivity and wait for the
 * row to list groups. They then tap a group and steer the viewer dialog with synthetic touches,
 * clicks and idled main-looper time, reading back the shown text and the tracker's events. The
 * lower tests set up one StorylyView on a plain activity, open a page with page(), and invoke
 * handler objects on its StoryPresenter one at a time. They check playback state, cached values
 * and adapter notifications.
 */
package com.fentavio.storyly

import analytics.EventType
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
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
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import shop.ShopServer
import shop.Wait
import java.time.Duration

/**
 * The home feed's stories row on the stand-in server: its groups, and the viewer they open, driven through the views;
 * then the stories SDK's other parts acting on its stand-in (stubs/libs).
 */
@RunWith(RobolectricTestRunner::class)
class StorylyTest {
    private lateinit var server: ShopServer
    /**
     * Built lazily, so only the tests that touch view or page() create this plain activity; the
     * home-screen tests never do.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * Shared by page(), record() and events(): each lower test configures this one view before it
     * opens a page.
     */
    private val view by lazy { StorylyView(activity) }

    @Before
    fun startServer() {
        server = ShopServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * Advances the paused main looper's clock by ms and runs whatever falls due, so story timers
     * fire without real waiting; the 50 ms default lets posted work settle.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun ids(groups: List<GroupItem>) = groups.map { it.id }
    /**
     * Only the event kinds from the plain view's tracker, so the list stays empty until a page on
     * that view reports something.
     */
    private fun events() = view.storylyTracker.events.map { it.event }

    /** The home screen's stories row, once it lists groups. */
    private fun storiesRow(): StorylyView {
        // visible() attaches the window, so the row gets laid out and its children can be clicked
        // and measured.
        val home = Robolectric.buildActivity(HomeScreenActivity::class.java).setup().visible().get()
        // Groups arrive asynchronously, so the row is looked up again on each poll until it has at
        // least one child; the null checks cover a view that does not exist yet.
        Wait.until { (home.findViewById<StorylyView>(R.id.storyly_view_new)?.listView?.childCount ?: 0) > 0 }
        return home.findViewById<StorylyView>(R.id.storyly_view_new)!!
    }

    /**
     * Casts each child to TextView and reads the titles in child order, which is also the order
     * shown on screen.
     */
    private fun titles(list: ViewGroup) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    private lateinit var viewer: Dialog

    /** Taps the row's group at index and returns the row once the viewer shows. */
    private fun open(index: Int, row: StorylyView = storiesRow()): StorylyView {
        // The click opens the viewer as a dialog; 100 ms of looper time lets it show before the
        // latest dialog is taken.
        row.listView.getChildAt(index).performClick()
        idle(100)
        // Kept for decor(), find(), touch() and the isShowing checks; the dialog that showed last
        // is the one taken.
        viewer = ShadowDialog.getLatestDialog()
        return row
    }

    private fun decor() = viewer.window!!.decorView

    /** The shown view in the viewer with this text, or null. */
    private fun find(text: String) = ArrayList<View>().also { decor().findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }

    private fun touch(action: Int, x: Float, y: Float) {
        // The down time and the event time are the same uptime. Each event is dispatched through
        // the decor view, so the viewer's own gesture handling receives it.
        val time = SystemClock.uptimeMillis()
        decor().dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    /** A tap at this fraction of the viewer's width, half-way down. */
    private fun tap(across: Float) {
        // Down and up land at the same point with no idle between them, so they read as a quick
        // tap; on a 400 px wide window, 0.75 taps at x 300.
        touch(MotionEvent.ACTION_DOWN, decor().width * across, decor().height / 2f)
        touch(MotionEvent.ACTION_UP, decor().width * across, decor().height / 2f)
        idle()
    }

    /** A drag down by this fraction of the viewer's height; the background fades as the page follows; then the release. */
    private fun swipeDown(fraction: Float) {
        // Starts a quarter of the way down and moves by fraction of the height; with 0.5 on an 800
        // px tall window, the finger goes from y 200 to y 600.
        val x = decor().width / 2f
        val y = decor().height / 4f
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_MOVE, x, y + decor().height * fraction)
        // Checked while the finger is still down, so the fade must already have begun before the
        // release.
        assertTrue(Color.alpha(background()) < 255)
        touch(MotionEvent.ACTION_UP, x, y + decor().height * fraction)
    }

    /**
     * Takes the colour of the content frame's first child, the viewer's root page; the cast fails
     * unless that view has a ColorDrawable background.
     */
    private fun background() = (decor().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).background as ColorDrawable).color

    @Test
    fun theStoriesRowShowsTheGroupsTheServerHoldsForItsSegments() {
        val row = storiesRow()
        // the members' group is for the segment "member" alone
        assertEquals(listOf("New In", "Tutorials"), titles(row.listView))
        // Setting a segmentation reloads the groups; one idle lets the row rebind, after which the
        // members' group is listed last.
        row.storylyInit!!.segmentation = StorylySegmentation(setOf("member"))
        idle()
        assertEquals(listOf("New In", "Tutorials", "Members Only"), titles(row.listView))
    }

    @Test
    fun anOpenedGroupPlaysItsStoriesThenTheNextGroupsThenCloses() {
        // The first group's two stories last 5 s each. After the second one ends, the viewer moves
        // on to the next group, whose story runs out within the final 8.5 s; with no group left,
        // the viewer closes.
        val row = open(0)
        assertNotNull(find("New In"))
        assertNotNull(find("Matte Lipstick"))
        idle(5000)
        assertNotNull(find("Glow Highlighter"))
        idle(5000)
        assertNotNull(find("Tutorials"))
        assertNotNull(find("How to line lips"))
        assertTrue(viewer.isShowing)
        idle(8500)
        assertFalse(viewer.isShowing)
        // Exactly three StoryCompleted events are tracked, one per finished story, and nothing
        // else while playing through.
        assertEquals(listOf(StorylyEvent.StoryCompleted, StorylyEvent.StoryCompleted, StorylyEvent.StoryCompleted),
            row.storylyTracker.events.map { it.event })
    }

    @Test
    fun tapsGoOnAndBackAndHoldingPauses() {
        open(0)
        // A tap in the right quarter goes to the next story, and a tap in the left quarter goes
        // back to the previous one.
        tap(0.75f)
        assertNotNull(find("Glow Highlighter"))
        tap(0.25f)
        assertNotNull(find("Matte Lipstick"))
        // A down with no up is a hold. 7 s passes, longer than a 5 s story, yet the same story
        // stays; after release it runs its 5 s and advances.
        touch(MotionEvent.ACTION_DOWN, decor().width / 2f, decor().height / 2f)
        idle(7000)
        assertNotNull(find("Matte Lipstick"))
        touch(MotionEvent.ACTION_UP, decor().width / 2f, decor().height / 2f)
        idle(5000)
        assertNotNull(find("Glow Highlighter"))
    }

    @Test
    fun theHeaderTellsTheHostTheOptionsPauseUntilOneIsPickedAndCloseCloses() {
        val row = open(0)
        val clicked = mutableListOf<String>()
        // The row's listener is replaced after opening; the header tap reaches it synchronously,
        // so the list is checked with no idle.
        row.storylyMomentsListener = object : StorylyMomentsListener {
            override fun storyHeaderClicked(storylyView: StorylyView, storyGroup: StoryGroup, story: Story) {
                clicked += "${storyGroup.title}: ${story.title}"
            }
        }
        (find("New In")!!.parent as View).performClick()
        assertEquals(listOf("New In: Matte Lipstick"), clicked)

        find("Options")!!.performClick()
        val options = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Story options", options.title)
        assertEquals(listOf("Report"), options.items.map { it.toString() })
        // While the options dialog is open the story stays paused: 6 s passes, more than its 5 s
        // length, without advancing.
        idle(6000)
        assertNotNull(find("Matte Lipstick"))
        // Picking Report resumes playback, and the next 5 s brings the second story.
        options.clickOnItem(0)
        idle(5000)
        assertNotNull(find("Glow Highlighter"))

        find("Close")!!.performClick()
        assertFalse(viewer.isShowing)
        assertEquals(StorylyEvent.StoryGroupClosed, row.storylyTracker.events.last().event)
        // the row takes taps again
        open(1, row)
        assertNotNull(find("How to line lips"))
    }

    @Test
    fun aShortSwipeDownGoesBackAndALongOneDismisses() {
        val row = open(0)
        // A drag of a tenth of the height springs back: the background returns to opaque black,
        // the page returns to y 0, and playback goes on to the next story.
        swipeDown(0.1f)
        assertEquals(Color.BLACK, background())
        assertEquals(0f, (find("Matte Lipstick")!!.parent as View).y)
        idle(5000)
        assertNotNull(find("Glow Highlighter"))

        // A drag of half the height dismisses: the background is fully transparent straight away,
        // and the viewer is gone after 1 s.
        swipeDown(0.5f)
        assertEquals(0, background())
        idle(1000)
        assertFalse(viewer.isShowing)
        assertEquals(StorylyEvent.StoryGroupClosed, row.storylyTracker.events.last().event)
    }

    /** A plain activity's stories view with the server's groups, opened on the group at index: its page on screen. */
    private fun page(index: Int = 0): StoryPresenter {
        // Setting storylyInit starts the group load with the token from resources; the list is
        // polled for groups before a group is opened by index.
        view.storylyInit = StorylyInit(activity.getString(R.string.storyly_token))
        Wait.until { view.listView.storylyGroupItems.isNotEmpty() }
        view.openStory(index)
        idle()
        // view.groupView exists only after openStory; the open group's page is the pager's first
        // child.
        return view.groupView!!.getChildAt(0) as StoryPresenter
    }

    /** Records an adapter's notifications as "c0+1" (changed), "i2+1" (inserted), "r1+1" (removed). */
    private fun record(adapter: RecyclerView.Adapter<*>) = mutableListOf<String>().also { log ->
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Overriding the payload form catches every change notification, whether or not it
            // carries a payload; moves are not logged.
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { log += "c$start+$count" }
            override fun onItemRangeInserted(start: Int, count: Int) { log += "i$start+$count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { log += "r$start+$count" }
        })
    }

    /**
     * Story ids give titles "Story <id>" and media "<id>.mp4". The title defaults to "Group <id>",
     * so passing only a new title gives a group that keeps its id but differs in content.
     */
    private fun group(id: String, vararg stories: String, title: String = "Group $id") =
        GroupItem(id, title, stories.map { StoryItem(it, "Story $it", "$it.mp4") })

    @Test
    fun storylyInitJsonRoundTripAndLongCustomParameters() {
        // The arguments are id, segmentation, test mode, payload, custom parameter and user data;
        // the segment "b c" checks that a space survives the JSON round trip.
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
        // custom parameters above 200 characters are dropped
        assertNull(StorylyInit("t", customParameter = "x".repeat(201)).customParameter)
        // 200 characters is the longest kept: 200 stays and 201 becomes null.
        assertEquals("y".repeat(200), StorylyInit("t", customParameter = "y".repeat(200)).customParameter)
    }

    @Test
    fun hostViewsLoadingAdAndGroupViews() {
        // Records show and hide so the test can check that the loading view is hidden once the
        // page has loaded.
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
            // load and destroy both append to log, so the log shows their order: one load when the
            // page opens, then destroy when it closes.
            override fun load(): Long { log += "load "; return 0 }
            override fun setLayers(layers: Map<String, View>) {}
            override fun pause() {}
            override fun resume() {}
            override fun reset() {}
            override fun destroy() { log += "destroy" }
        }
        // Each group cell stores its group's title in its tag, which shows which group was bound
        // to which cell.
        view.storyGroupViewFactory = object : StoryGroupViewFactory() {
            override fun createView() = object : StoryGroupView(activity) {
                override fun populateView(storyGroup: StoryGroup) { tag = storyGroup.title }
            }
        }
        view.storylyLoadingView = loading
        view.storylyAdViewProvider = object : StorylyAdViewProvider {
            // Hands the ad over synchronously, within the request itself.
            override fun onRequest(listener: StorylyAdViewListener) = listener.onLoad(ad)
        }
        // Attached before opening, so the list lays out its cells and their tags can be read.
        activity.setContentView(view)
        val p = page()
        // Cell 1 holds the second group in the server's order.
        assertEquals("Tutorials", view.listView.getChildAt(1).tag)
        assertEquals("load ", ad.log)
        // The loading view sits inside the page itself and is already hidden when page() returns.
        assertSame(p, loading.parent)
        assertFalse(loading.shown)
        // Running the close action destroys the ad, which is logged after the single load.
        ClosedAction(p).invoke()
        assertEquals("load destroy", ad.log)
    }

    @Test
    fun groupBarDiffsGroupsAndMoments() {
        val list = StorylyListRecyclerView(activity)
        // The observer is registered before the first set, so every notification from the first
        // insert onwards is logged.
        val log = record(list.adapter!!)
        list.setStorylyGroupItems(listOf(group("g1", "s1"), group("g2", "s2")))
        list.setStorylyGroupItems(listOf(group("g1", "s1", title = "New"), group("g2", "s2"), group("g3", "s3")))
        val moments = MomentsItem(View(activity))
        list.setMomentsItems(listOf(moments))
        list.setMomentsItems(listOf(moments, MomentsItem(moments.momentsView)))
        // The first set inserts two groups at 0. The second set logs g3 inserted at 2 before the
        // renamed g1 changes at 0. Moments follow the three groups: the first is inserted at 3 and
        // then the second at 4, while the existing first moment logs no change.
        assertEquals(listOf("i0+2", "i2+1", "c0+1", "i3+1", "i4+1"), log)
        // Width is exactly 2000 and height at most 500; after layout, cell 0 must be as wide as
        // the default icon styling's width, truncated to an int.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 2000, 500)
        assertEquals(StoryGroupIconStyling().width.toInt(), list.getChildAt(0).width)
    }

    @Test
    fun bufferingPreloadsTheNextMediaAFailedLoadSkipsAndSeekingStaysWithinTheStory() {
        val p = page()
        // Opening the first story queues only the following story's image for preload.
        assertEquals(listOf("http://127.0.0.1:9/img/glow-highlighter.png"), p.preloadManager.processedItems)
        // once loaded, later media reports change nothing
        BufferingHandler(p).invoke(9)
        // After a media report of 9, the duration of the already loaded story stays 5000.
        assertEquals(5000, p.currentStory.duration)
        // Refresh puts the page back into Buffering; a load failure then skips to the next story,
        // new-in-2, without tracking any event.
        RefreshAction(p).invoke()
        assertEquals(PlaybackState.Buffering, p.state)
        LoadFailedAction(p).invoke()
        assertEquals("new-in-2", p.currentStory.id)
        assertEquals(emptyList<StorylyEvent>(), events())
        // On this freshly buffering story, a report of 20000 does set the duration.
        BufferingHandler(p).invoke(20000)
        assertEquals(20000, p.currentStory.duration)

        // Seek start pauses and seek end returns the page to Started.
        SeekStartHandler(p).invoke()
        assertEquals(PlaybackState.Paused, p.state)
        // The position is set to 12000, and one forward step adds 5000 to reach 17000.
        SeekReference(p).invoke(12000)
        SeekForwardHandler(p).invoke()
        assertEquals(17000L, p.currentStory.currentTime)
        // A second forward step would reach 22000 but stops at the 20000 duration, so one step
        // back lands on 15000.
        SeekForwardHandler(p).invoke()
        SeekBackwardHandler(p).invoke()
        assertEquals(15000L, p.currentStory.currentTime)
        SeekEndHandler(p).invoke()
        assertEquals(PlaybackState.Started, p.state)
    }

    @Test
    fun headerShowsAndHidesOnlyWhileStarted() {
        val p = page()
        // The header is reached through the page's header controller, via a static accessor.
        val header = StoryPresenter.getHeaderController(p).headerView
        // While the page is paused, hide is ignored and the header stays visible.
        PauseAction(p).invoke()
        HeaderHideAction(p).invoke()
        assertEquals(View.VISIBLE, header.visibility)
        ResumeAction(p).invoke()
        // Once resumed, toggling the controls hides the header and show brings it back.
        ToggleControlsReference(p).invoke()
        assertEquals(View.GONE, header.visibility)
        HeaderShowAction(p).invoke()
        assertEquals(View.VISIBLE, header.visibility)
    }

    @Test
    fun theSheetPausesAndRevealsForADay() {
        val p = page()
        // Opening the options sheet pauses the page and caches an expiry under a key built from
        // the group id and the story id.
        ShowOptionsSheetAction(p).invoke()
        assertEquals(PlaybackState.Paused, p.state)
        val sheet = StoryPresenter.getBottomSheetController(p)
        // The stored expiry minus now must fall between 89,000,000 and 90,000,000 ms, about 24.7
        // to 25 hours, which leaves room for the time between storing and reading.
        val ttl = StoryPresenter.getCache(p)["ttl_new-in_new-in-1"]!! - System.currentTimeMillis()
        assertTrue(ttl in 89_000_000..90_000_000)
        assertTrue(p.currentStory.sheetShown)
        // The sheet is revealed inline: its view and container are visible while the bottom sheet
        // dialog itself is not showing.
        assertFalse(sheet.bottomSheetDialog.value.isShowing)
        assertEquals(View.VISIBLE, sheet.sheetView.visibility)
        assertEquals(View.VISIBLE, sheet.containerView.visibility)
        assertTrue(sheet.revealed)
    }

    @Test
    fun layersSwipeUpLikesReplayAndParts() {
        val p = page()
        val contents = listOf(UrlLayerContent("u"), PollLayerContent("p"), QuizLayerContent("q"), LinkLayerContent("l"),
            ProductLayerContent("pr"), ChoiceLayerContent("c"), EmptyLayerContent())
        // Each content type is dispatched in turn and the opened layer id is read after each call;
        // every typed content records its id, and the empty content clears it back to null.
        assertEquals(listOf("u", "p", "q", "l", "pr", "c", null), contents.map {
            LayerTypeDispatcher(p).invoke(LayerItem("L", it))
            p.openedLayerId
        })
        // A swipe-up with a url records that url as the opened layer id, whatever the layer's
        // content is.
        SwipeUpReference(p).invoke(kotlin.Pair("https://shop/x", LayerItem("L", EmptyLayerContent())))
        assertEquals("https://shop/x", p.openedLayerId)

        val told = mutableListOf<String>()
        // The host callback fires only for the CTA click that carries a component; the poll answer
        // passed without one does not reach it.
        view.groupView!!.onStoryLayerInteraction = { g, s, c -> told += "${g.id} ${s.id} ${c.id}" }
        val layer = LayerItem("L1", UrlLayerContent("u"))
        StoryLayerInteractionAction(p).invoke(EventType.CTAClicked, layer, StoryComponent("c1"), null, null)
        StoryLayerInteractionAction(p).invoke(EventType.PollAnswered, layer, null, null, null)
        assertEquals(listOf("new-in new-in-1 c1"), told)
        // Index 1 is the poll answer, which is still tracked with its layer id even though the
        // host callback skipped it.
        assertEquals("L1", view.storylyTracker.events[1].layerId)

        // A like with a group and story, an unlike with nulls, and a replay each add one event, in
        // order after the two layer events.
        LikeChangedHandler(p).invoke(true, view.groupView!!.storylyGroupItems[0], p.currentStory)
        LikeChangedHandler(p).invoke(false, null, null)
        ReplayClickHandler(p).invoke()
        assertEquals(listOf(StorylyEvent.StoryCTAClicked, StorylyEvent.StoryPollAnswered, StorylyEvent.StoryLiked,
            StorylyEvent.StoryUnliked, StorylyEvent.StoryIVodReplayed), events())

        val parts = mutableListOf<List<*>>()
        // Parts reported before a listener is set are not delivered later; only "b", sent
        // afterwards, reaches the listener.
        PartsListHandler(p).invoke(listOf("a"))
        StoryPresenter.getPartsHolder(p).listener = PartsHolder.PartsListener { parts += it }
        PartsListHandler(p).invoke(listOf("b"))
        assertEquals(listOf(listOf("b")), parts)
    }

    @Test
    fun pagerDiffsByIdAndFollowsLayoutDirection() {
        // Set before page(), so the page is built right-to-left and the check returns false.
        view.storylyLayoutDirection = StorylyLayoutDirection.RTL
        val p = page()
        assertEquals(false, LayoutDirectionCheck(p).invoke())
        val log = record(view.groupView!!.adapter!!)
        // The server's second group is dropped and g3 takes its place; this is logged as a removal
        // and then an insert at index 1, before the change at 0.
        view.groupView!!.setStorylyGroupItems(listOf(group("new-in", "s1", title = "New"), group("g3", "s3")))
        // the group that keeps its id but not its title is rebound
        assertEquals(listOf("r1+1", "i1+1", "c0+1"), log)
    }
}
