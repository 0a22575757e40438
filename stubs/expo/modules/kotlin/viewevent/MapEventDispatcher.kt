/*
 * Stand-in for the Expo modules runtime's view event dispatcher (the Expo runtime can't run on the
 * JVM): calling the property sends the event, named after the property, to the JavaScript side
 * through the view's AppContext.
 */
package expo.modules.kotlin.viewevent

import expo.modules.kotlin.views.ExpoView
import kotlin.reflect.KProperty

class MapEventDispatcher {
  operator fun getValue(thisRef: ExpoView, property: KProperty<*>): (Map<String, Any?>) -> Unit =
    { body -> thisRef.appContext.onViewEvent?.invoke(thisRef, property.name, body) }
}
