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

    @Test
    fun inflatedFromXmlItPlaysAndItsControlsAndItsOwnerDriveThePlayer() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.placeId, "video-main").build()
        val view = VoxVideoAdView(activity, attrs)
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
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
}
