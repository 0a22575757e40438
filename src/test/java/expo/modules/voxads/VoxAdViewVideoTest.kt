package expo.modules.voxads

import android.view.View
import android.view.ViewGroup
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

@RunWith(RobolectricTestRunner::class)
class VoxAdViewVideoTest {
    private val server = TestAdServer.server
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val appContext = AppContext(activity.applicationContext, activity)
    private val module = appContext.registerModule(VoxAdsModule())
    private val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    init {
        appContext.onViewEvent = { _, name, body -> events.add(name to body) }
    }

    private fun mount(placeId: String): View = module.createView(activity).also {
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        module.updateProps(
            it,
            mapOf(
                "kind" to "video", "placeId" to placeId, "pageUrl" to "https://regatta.example/",
                "language" to "en", "closeButtonDelay" to 1.0, "reloadKey" to 0,
            ),
        )
    }

    private fun hits(from: Int) = server.log().drop(from).map { it.substringBefore(" ad=") }

    @Test
    fun videoPlaysTheBestMediaFileMutedReportsLoadedAndCompletedAndTracks() {
        val from = server.log().size
        val view = mount("video-main")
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
        mount("video-no-media")
        assertTrue(HostPump.pump(activity) { events.isNotEmpty() })
        assertEquals(
            listOf("onAdFailed" to mapOf("message" to "No playable media file in the VAST ad for placeId=video-no-media")),
            events,
        )
        HostPump.pump(activity, 2.0) { "GET /track/vast/error" in hits(from) }
        assertTrue("GET /track/vast/error" in hits(from))
    }
}
