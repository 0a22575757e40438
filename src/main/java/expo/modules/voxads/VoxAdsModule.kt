/*
 * Exposes the Vox ad SDK to Expo JavaScript as constants, a promise-based fullscreen call run on
 * the main queue, and a native view. The view's props are copied onto VoxAdView, and loading is
 * decided afterwards in loadIfNeeded.
 */
package expo.modules.voxads

import expo.modules.kotlin.Promise
import expo.modules.kotlin.functions.Queues
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class VoxAdsModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("VoxAds")

    // SDK identity shown on the demo home.
    Constant("sdkName") { "VOX SDK 1" }
    Constant("sdkVersion") { VOX_SDK_ANDROID_VERSION }

    // Initialize the Vox SDK as soon as the module is created.
    OnCreate {
      // reactContext can be null here; in that case, initialization happens on the first
      // showFullScreen call instead.
      appContext.reactContext?.let { VoxBridge.ensureInitialized(it) }
    }

    // Present a fullscreen ad over the host Activity; the promise is settled by FullScreenAd.
    AsyncFunction("showFullScreen") { placeId: String, duration: Double, language: String, pageUrl: String, promise: Promise ->
      val activity = VoxBridge.hostActivity(appContext.currentActivity)
      // The early return keeps the promise settled only once, by this rejection.
      if (activity == null) {
        promise.reject("E_NO_ACTIVITY", "No activity to present the ad from", null)
        return@AsyncFunction
      }
      // This is repeated because OnCreate may have skipped initialization.
      VoxBridge.ensureInitialized(activity)

      VoxBridge.nameTheApp(pageUrl)

      FullScreenAd(activity, placeId, duration, promise).show()
    }.runOnQueue(Queues.MAIN)

    // Inline ad view and the events it emits.
    View(VoxAdView::class) {
      Events("onAdLoaded", "onAdFailed", "onAdCompleted")

      Prop("placeId") { view: VoxAdView, value: String -> view.placeId = value }
      Prop("kind")    { view: VoxAdView, value: String -> view.kind    = value }
      Prop("pageUrl") { view: VoxAdView, value: String -> view.pageUrl = value }
      Prop("language") { view: VoxAdView, value: String -> view.language = value }
      Prop("closeButtonDelay") { view: VoxAdView, value: Double -> view.closeButtonDelay = value }
      Prop("reloadKey") { view: VoxAdView, value: Int -> view.reloadKey = value }

      // This runs after each batch of prop updates, so the load check sees every prop set in that
      // batch, reloadKey included.
      OnViewDidUpdateProps { it.loadIfNeeded() }
      // This is called when the view is destroyed, so teardown runs once per VoxAdView instance.
      OnViewDestroys { it.teardown() }
    }
  }
}
