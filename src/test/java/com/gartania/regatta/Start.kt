/*
 * The README's start (not a test): starts the ad server stand-in, launches MainActivity under
 * Robolectric as Android would, and plays the app's JavaScript side through the Expo stand-in: it
 * creates the VoxAds module as the Expo runtime does, prints its constants, mounts a banner and a
 * video VoxAdView with their props, calls showFullScreen, and prints each view event and promise
 * outcome, then what the ad server saw. HostPump plays the device's window manager and WebView
 * engine.
 *
 * Options: --banner, --video, --fullscreen (place ids), --page-url, --language, --seconds.
 */
package com.gartania.regatta

import adserver.AdServer
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.CodedException
import expo.modules.voxads.VoxAdView
import expo.modules.voxads.VoxAdsModule
import java.nio.file.Paths
import java.util.concurrent.ExecutionException
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

object Start {
    private val DEFAULTS = mapOf(
        "banner" to "banner-top",
        "video" to "video-main",
        "fullscreen" to "fullscreen-main",
        "page-url" to "https://regatta.example/",
        "language" to "en",
        "seconds" to "15",
    )

    @JvmStatic
    fun main(args: Array<String>) {
        val options = DEFAULTS + args.toList().chunked(2).associate { it[0].removePrefix("--") to it.getOrElse(1) { "" } }
        options.forEach { (name, value) -> System.setProperty("start.$name", value) }
        val server = AdServer.start(0, Paths.get("stubs/adserver/inventory"))
        System.setProperty("vox.apiUrl", server.url())
        val result = JUnitCore().run(Play::class.java)
        result.failures.forEach { println("failed: ${it.trace}") }
        println("The ad server saw ${server.log().size} requests:")
        server.log().forEach { println("  $it") }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class Play {
    private fun option(name: String) = System.getProperty("start.$name")!!

    @Test
    fun play() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val appContext = AppContext(activity.applicationContext, activity)
        appContext.onViewEvent = { view, name, body -> println("event ${(view as VoxAdView).kind} $name $body") }
        val module = appContext.registerModule(VoxAdsModule())
        println("module ${module.name} constants ${module.constants}")

        // The JavaScript app's screen: a column holding the two ad views.
        val screen = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).addView(screen)
        for (kind in listOf("banner", "video")) {
            val view = module.createView(activity)
            screen.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            module.updateProps(
                view,
                mapOf(
                    "kind" to kind, "placeId" to option(kind), "pageUrl" to option("page-url"),
                    "language" to option("language"), "closeButtonDelay" to 1.0, "reloadKey" to 0,
                ),
            )
        }
        val fullScreen = module.callAsync("showFullScreen", option("fullscreen"), 2.0, option("language"), option("page-url"))
        var reported = false
        HostPump.pump(activity, option("seconds").toDouble()) {
            if (fullScreen.isDone && !reported) {
                reported = true
                try {
                    println("showFullScreen resolved: ${fullScreen.get()}")
                } catch (e: ExecutionException) {
                    val rejection = e.cause as CodedException
                    println("showFullScreen rejected: code='${rejection.code}' message='${rejection.message}'")
                }
            }
            // The user closes the full-screen ad once its close button shows.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(io.quadavo.sdk.R.id.close)
                ?.takeIf { it.isShown }?.let {
                    println("pressing the full-screen ad's close button")
                    it.performClick()
                }
            false
        }
        if (!reported) println("showFullScreen still pending")
    }
}
