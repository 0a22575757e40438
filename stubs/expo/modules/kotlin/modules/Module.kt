/*
 * Stand-in for the Expo modules runtime's module base class (the Expo runtime can't run on the
 * JVM). AppContext.registerModule sets appContext before it reads the definition.
 */
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
  lateinit var appContext: AppContext
    internal set

  abstract fun definition(): ModuleDefinitionData
}
