/*
 * Stateless helpers around the Vox SDK, called from VoxAdView.load in a fixed order: hostActivity
 * picks a usable activity, ensureInitialized starts the SDK and sets consent, and nameTheApp sets
 * the app identity. failureMessage turns SDK errors into the strings sent with onAdFailed.
 */
package expo.modules.voxads

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import io.quadavo.sdk.VoxAppIdentity
import io.quadavo.sdk.VoxConsent
import io.quadavo.sdk.VoxNoFillException
import io.quadavo.sdk.VoxSdk

const val VOX_SDK_ANDROID_VERSION: String = "1.1.1"

/** Thin bridge to the Vox Android SDK, used by [VoxAdView]. */
object VoxBridge {
  /** Initialize the Vox SDK and set this session's consent. */
  fun ensureInitialized(context: Context) {
    val appContext = context.applicationContext
    // Runs on every load and always passes the application context, never the activity.
    VoxSdk.initialize(appContext)
    // A React Native app has no consent prompt of its own, so set consent
    // explicitly for this session.
    VoxConsent.set(1)
  }

  /** Identify the app in ad requests with a custom identity built from [pageUrl]
   *  instead of its package id. */
  fun nameTheApp(pageUrl: String) {
    // This is set on every load, so the identity comes from the pageUrl of the most recent load.
    VoxSdk.appIdentity = VoxAppIdentity.Custom(pageUrl)
  }

  /** Map an ad-failure exception onto a reason string the JS failure mapper understands. */
  fun failureMessage(error: Throwable): String = when (error) {
    is VoxNoFillException -> "no-fill"
    else -> error.message ?: error.javaClass.simpleName
  }

  /** The Activity to host/present in, or null if there is none / it's not a LifecycleOwner / it's finishing. */
  fun hostActivity(rawActivity: Activity?): Activity? {
    val activity = rawActivity ?: return null
    if (activity !is LifecycleOwner) return null
    // An activity that is finishing is rejected, so no ad is built in it.
    if (activity.isFinishing) return null
    return activity
  }
}
