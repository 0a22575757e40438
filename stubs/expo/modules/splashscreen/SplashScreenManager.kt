/*
 * Stand-in for Expo's splash screen manager (the Expo runtime can't run on the JVM). Expo keeps a
 * splash screen over the activity until the JavaScript app hides it; with no JavaScript app here,
 * there is nothing to keep it for.
 */
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  fun registerOnActivity(activity: Activity) = Unit
}
