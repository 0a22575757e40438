package io.quadavo.sdk

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.gartania.regatta.HostPump
import com.gartania.regatta.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoxWebAdViewTest {
    private val server = TestAdServer.server
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    init {
        VoxSdk.initialize(activity)
    }

    private fun show(view: View) {
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    private fun closeWhenShown(view: View) {
        val close = view.findViewById<View>(R.id.close)
        assertTrue(HostPump.pump(activity) { close.isShown })
        close.performClick()
    }

    @Test
    fun closeCollapsesTheBannerOrShowsTheAdClosedText() {
        val from = server.log().size
        for (collapse in listOf(true, false)) {
            val view = VoxWebAdView.Factory.create(activity, "banner-top", activity, null)
            var closed = false
            view.setCollapseAfterClose(collapse)
            view.setTimeToShowClose(500)
            view.setOnClose { closed = true }
            show(view)
            view.loadAd()
            closeWhenShown(view)
            assertTrue(HostPump.pump(activity) { closed })
            HostPump.pump(activity, 0.2)
            assertEquals(if (collapse) View.GONE else View.VISIBLE, view.visibility)
            assertEquals(!collapse, view.findViewById<View>(R.id.ad_closed_text).isShown)
        }
        HostPump.pump(activity, 2.0) { TestAdServer.logSince(from).count { it.startsWith("GET /track/closeBanner") } == 2 }
        assertEquals(2, TestAdServer.logSince(from).count { it.startsWith("GET /track/closeBanner") })
    }

    @Test
    fun inflatedFromXmlAttributesItBindsLoadsTheNextAdAndCloses() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.placeId, "banner-rotating")
            .addAttribute(R.attr.timeToShowClose, "0")
            .addAttribute(R.attr.collapseAfterClose, "true")
            .build()
        val from = server.log().size
        val view = VoxWebAdView(activity, attrs)
        var closed = false
        view.setOnClose { closed = true }
        show(view)
        view.loadAd()
        assertTrue(HostPump.pump(activity) { TestAdServer.logSince(from).count { it.startsWith("GET /getAd placeId=banner-rotating") } == 2 })
        assertTrue(HostPump.pump(activity) { TestAdServer.logSince(from).count { it.startsWith("GET /track/impression") } == 2 })
        closeWhenShown(view)
        assertTrue(HostPump.pump(activity) { closed && view.visibility == View.GONE })
    }
}
