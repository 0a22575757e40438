package io.quadavo.sdk

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import com.gartania.regatta.HostPump
import com.gartania.regatta.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoxVideoAdViewTest {
    private val server = TestAdServer.server
    private val owner = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = owner.get()

    init {
        VoxSdk.initialize(activity)
    }

    /** A view inflated from XML with the place id "video-main", shown in the activity's layout. */
    private fun shownView() = VoxVideoAdView(activity, videoMainAttrs()).also {
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    private fun videoMainAttrs() = Robolectric.buildAttributeSet().addAttribute(R.attr.placeId, "video-main").build()

    @Test
    fun inflatedFromXmlItPlaysAndItsControlsAndItsOwnerDriveThePlayer() {
        val view = shownView()
        view.loadAd()
        val player = view.findViewById<PlayerView>(R.id.player_view).player!!
        assertTrue(HostPump.pump(activity) { player.isPlaying })
        assertEquals(0f, player.volume)
        val from = server.log().size

        view.findViewById<View>(R.id.pause_or_play).performClick()
        assertFalse(player.isPlaying)
        view.findViewById<View>(R.id.volume_on_off).performClick()
        assertEquals(1f, player.volume)
        view.findViewById<View>(R.id.pause_or_play).performClick()
        assertTrue(player.isPlaying)

        owner.pause()
        assertFalse(player.isPlaying)
        owner.resume()
        assertTrue(player.isPlaying)

        view.findViewById<View>(R.id.click_through).performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString!!.startsWith("${server.url()}landing?ad=video-main-"))

        val expected = listOf("/track/vast/pause", "/track/vast/unmute", "/track/vast/resume", "/track/vast/click", "/track/click")
        val hits = { TestAdServer.logSince(from).map { it.removePrefix("GET ").substringBefore(" ad=") } }
        assertTrue(HostPump.pump(activity) { hits().containsAll(expected) })
        assertEquals(1, hits().count { it == "/track/vast/pause" })
    }

    @Test
    fun aViewBoundAgainToTheSameViewModelReportsTheEndOnce() {
        val view = shownView()
        // Same owner and place id, as after a configuration change: it binds the same view model.
        VoxVideoAdView(activity, videoMainAttrs())
        val from = server.log().size
        view.loadAd()
        val completes = { TestAdServer.logSince(from).count { it.startsWith("GET /track/vast/complete ") } }
        assertTrue(HostPump.pump(activity, 15.0) { completes() > 0 })
        HostPump.pump(activity, 1.0)
        assertEquals(1, completes())
    }
}
