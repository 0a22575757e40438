/*
 * Stand-in for React Native's new-architecture switch (React Native can't run on the JVM): no
 * Fabric renderer runs here.
 */
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  @JvmStatic
  val fabricEnabled: Boolean = false
}
