/*
 * Stand-in for the Expo modules runtime's promise (the Expo runtime can't run on the JVM): the
 * runtime hands one to each async function and settles the JavaScript promise from it.
 */
package expo.modules.kotlin

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String?, cause: Throwable?)
}

/** How a rejected promise reaches the JavaScript side: its code and message. */
class CodedException(val code: String, message: String?, cause: Throwable?) : Exception(message, cause)
