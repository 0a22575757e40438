/*
 * Stand-in for the Expo modules runtime's native view base class (the Expo runtime can't run on
 * the JVM). Here the view sits in an Android view tree, which lays out its children itself.
 */
package expo.modules.kotlin.views

import android.content.Context
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext

abstract class ExpoView(context: Context, val appContext: AppContext) : LinearLayout(context) {
  open val shouldUseAndroidLayout: Boolean = false
}
