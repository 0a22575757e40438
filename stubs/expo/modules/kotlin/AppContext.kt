/*
 * Stand-in for the Expo modules runtime's app context (the Expo runtime runs JavaScript on a
 * device's JS engine and can't run on the JVM). It creates modules as the runtime does, and hands
 * the view events that native views send to whoever plays the JavaScript side (onViewEvent).
 */
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.view.View
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData

class AppContext(val reactContext: Context?, var currentActivity: Activity?) {
  var onViewEvent: ((view: View, name: String, body: Map<String, Any?>) -> Unit)? = null

  /** Binds the module to this context, reads its definition and runs its OnCreate. */
  fun registerModule(module: Module): ModuleDefinitionData {
    module.appContext = this
    return module.definition().also { it.onCreate?.invoke() }
  }
}
