package com.gartania.regatta

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.webkit.WebView
import java.time.Duration
import java.util.Collections
import java.util.WeakHashMap
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the main looper in small steps, in step with real time, until [done] or [seconds] pass. It
 * plays the parts of the device that Robolectric lacks: the window manager makes each new window
 * (the activity's, the showing dialog's) visible, and the WebView engine reports each page that a
 * WebView in a visible window loads as started and finished.
 */
object HostPump {
    private val visible = Collections.newSetFromMap(WeakHashMap<ViewRootImpl, Boolean>())
    private val reported = WeakHashMap<WebView, Any>()

    fun pump(activity: Activity, seconds: Double = 10.0, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (System.currentTimeMillis() < end) {
            val dialogWindow = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            for (root in listOfNotNull(activity.window.decorView, dialogWindow)) {
                (root.parent as? ViewRootImpl)?.takeIf(visible::add)?.dispatchAppVisibility(true)
                webViews(root).forEach(::reportLoad)
            }
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        return done()
    }

    private fun reportLoad(webView: WebView) {
        val load = shadowOf(webView).lastLoadDataWithBaseURL ?: return
        if (reported[webView] === load || webView.windowVisibility != View.VISIBLE) return
        reported[webView] = load
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, load.historyUrl ?: "about:blank", null)
        shadowOf(Looper.getMainLooper()).idle()
        client.onPageFinished(webView, load.historyUrl ?: "about:blank")
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
