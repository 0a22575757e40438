/*
 * Stand-in for the Expo modules runtime's queues (the Expo runtime can't run on the JVM): where an
 * async function runs.
 */
package expo.modules.kotlin.functions

enum class Queues { MAIN, DEFAULT }
