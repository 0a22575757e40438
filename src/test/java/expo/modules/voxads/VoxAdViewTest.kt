package expo.modules.voxads

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.gartania.regatta.HostPump
import com.gartania.regatta.MainActivity
import expo.modules.kotlin.AppContext
import io.quadavo.sdk.R
import io.quadavo.sdk.TestAdServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoxAdViewTest {
    private val server = TestAdServer.server
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val appContext = AppContext(activity.applicationContext, activity)
    private val module = appContext.registerModule(VoxAdsModule())
    private val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    init {
        appContext.onViewEvent = { _, name, body -> events.add(name to body) }
    }

    private fun props(placeId: String, reloadKey: Int = 0, kind: String = "banner") = mapOf(
        "kind" to kind, "placeId" to placeId, "pageUrl" to "https://regatta.example/",
        "language" to "en", "closeButtonDelay" to 1.0, "reloadKey" to reloadKey,
    )

    private fun mount(placeId: String, kind: String = "banner"): View = module.createView(activity).also {
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        module.updateProps(it, props(placeId, kind = kind))
    }

    /** The requests that the ad server saw since [from], as "GET /path". */
    private fun hits(from: Int) = TestAdServer.logSince(from).map { it.split(" ").take(2).joinToString(" ") }

    private fun hits(from: Int, path: String) = hits(from).count { it == "GET $path" }

    @Test
    fun bannerLoadsOnceReportsItsSizeTracksAndLoadsAgainOnANewKeyOrAttach() {
        val from = server.log().size
        val view = mount("banner-top")
        val once = listOf("/getAd", "/track/load", "/track/impression", "/track/view")
        assertTrue(HostPump.pump(activity) { once.all { hits(from, it) == 1 } })
        assertEquals(listOf("onAdLoaded" to mapOf("width" to 320.0, "height" to 100.0)), events)

        module.updateProps(view, props("banner-top"))
        HostPump.pump(activity, 1.0)
        assertEquals(1, hits(from, "/getAd"))

        module.updateProps(view, props("banner-top", reloadKey = 1))
        assertTrue(HostPump.pump(activity) { events.size == 2 })
        assertEquals(2, hits(from, "/getAd"))
        assertEquals("onAdLoaded", events[1].first)

        val parent = view.parent as ViewGroup
        val webView = view.findViewById<WebView>(R.id.web_view)
        parent.removeView(view)
        assertTrue(shadowOf(webView).wasDestroyCalled())
        parent.addView(view)
        assertTrue(HostPump.pump(activity) { events.size == 3 })
        assertEquals(3, hits(from, "/getAd"))
    }

    @Test
    fun bannerWithNoFillReportsNoFill() {
        mount("no-such-place")
        assertTrue(HostPump.pump(activity) { events.isNotEmpty() })
        assertEquals(listOf("onAdFailed" to mapOf("message" to "no-fill")), events)
    }

    @Test
    fun videoPlaysTheBestMediaFileMutedReportsLoadedAndCompletedAndTracks() {
        val from = server.log().size
        val view = mount("video-main", "video")
        assertTrue(HostPump.pump(activity, 15.0) { events.size == 2 })
        assertEquals(listOf("onAdLoaded", "onAdCompleted"), events.map { it.first })

        val close = view.findViewById<View>(R.id.close)
        assertTrue(HostPump.pump(activity) { close.isShown })
        close.performClick()
        HostPump.pump(activity, 2.0) { hits(from).containsAll(listOf("GET /track/closeBanner", "GET /track/vast/close")) }
        HostPump.pump(activity, 0.5)

        val hits = hits(from)
        assertEquals(listOf("GET /media/video.mp4"), hits.filter { it.startsWith("GET /media/") })
        for (hit in listOf("load", "impression", "view", "closeBanner").map { "GET /track/$it" } +
            listOf("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "close").map { "GET /track/vast/$it" }) {
            assertEquals(hit, 1, hits.count { it == hit })
        }
        assertEquals(0, hits.count { it == "GET /track/vast/unmute" })
    }

    @Test
    fun vastWithoutMediaFileFails() {
        val from = server.log().size
        mount("video-no-media", "video")
        assertTrue(HostPump.pump(activity) { events.isNotEmpty() })
        assertEquals(
            listOf("onAdFailed" to mapOf("message" to "No playable media file in the VAST ad for placeId=video-no-media")),
            events,
        )
        HostPump.pump(activity, 2.0) { "GET /track/vast/error" in hits(from) }
        assertTrue("GET /track/vast/error" in hits(from))
    }
}
