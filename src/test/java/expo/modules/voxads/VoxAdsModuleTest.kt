package expo.modules.voxads

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import com.gartania.regatta.HostPump
import com.gartania.regatta.MainActivity
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.CodedException
import io.quadavo.sdk.R
import io.quadavo.sdk.TestAdServer
import io.quadavo.sdk.VoxConsent
import io.quadavo.sdk.VoxSdk
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VoxAdsModuleTest {
    private val server = TestAdServer.server
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun rejection(call: java.util.concurrent.CompletableFuture<Any?>): CodedException {
        assertTrue(HostPump.pump(activity) { call.isDone })
        return try {
            call.get()
            throw AssertionError("rejection expected")
        } catch (e: ExecutionException) {
            e.cause as CodedException
        }
    }

    @Test
    fun moduleGivesItsConstantsAndInitializesTheSdkWithConsent() {
        VoxConsent.clear()
        val module = AppContext(activity.applicationContext, activity).registerModule(VoxAdsModule())
        assertEquals("VoxAds", module.name)
        assertEquals(mapOf("sdkName" to "VOX SDK 1", "sdkVersion" to "1.1.1"), module.constants)
        assertNotNull(VoxSdk.instance)
        assertEquals(1, VoxConsent.gdprApplies)
    }

    @Test
    fun fullScreenAdResolvesOnceShownAndClosesWithItsTracking() {
        val module = AppContext(activity.applicationContext, activity).registerModule(VoxAdsModule())
        val from = server.log().size
        val collectors = { activity.lifecycleScope.coroutineContext.job.children.count() }
        val collectorsBefore = collectors()
        val shown = module.callAsync("showFullScreen", "fullscreen-main", 3.0, "en", "https://regatta.example/race")
        assertTrue(HostPump.pump(activity) { shown.isDone })
        assertNull(shown.get())

        val dialog = ShadowDialog.getLatestDialog()
        val webView = dialog.findViewById<WebView>(R.id.web_view)
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("height: 100%; }</style></head>"))
        val close = dialog.findViewById<View>(R.id.close)
        val back = { for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) dialog.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK)) }
        back()
        assertTrue("Back does nothing before the close button shows", dialog.isShowing && !close.isShown)

        val link = "${server.url()}landing"
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, MainFrameRequest(link))
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to link, browser.action to browser.dataString)

        assertTrue(HostPump.pump(activity) { close.isShown })
        back()
        assertFalse(dialog.isShowing)
        HostPump.pump(activity, 2.0) { TestAdServer.logSince(from).any { it.startsWith("GET /track/closeBanner") } }
        assertTrue("the dismissed dialog's collectors end", HostPump.pump(activity, 1.0) { collectors() == collectorsBefore })

        val hits = TestAdServer.logSince(from)
        assertTrue(hits.single { it.startsWith("GET /getAd") }.contains("browser.url=https://regatta.example/race"))
        for (action in listOf("load", "impression", "view", "click", "closeBanner")) {
            assertEquals(action, 1, hits.count { it.startsWith("GET /track/$action ") })
        }
    }

    @Test
    fun fullScreenAdRejectsWithNoFillOrWithoutAnActivity() {
        val module = AppContext(activity.applicationContext, activity).registerModule(VoxAdsModule())
        assertEquals("no-fill", rejection(module.callAsync("showFullScreen", "no-such-place", 1.0, "en", "https://regatta.example/")).message)

        val noActivity = AppContext(activity.applicationContext, null).registerModule(VoxAdsModule())
        assertEquals("E_NO_ACTIVITY", rejection(noActivity.callAsync("showFullScreen", "fullscreen-main", 1.0, "en", "https://regatta.example/")).code)
    }

    private class MainFrameRequest(private val url: String) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
