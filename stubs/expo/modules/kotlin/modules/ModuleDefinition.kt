/*
 * Stand-in for the Expo modules runtime's module definition DSL (the Expo runtime runs JavaScript
 * on a device's JS engine and can't run on the JVM). It keeps what a module defines and does what
 * the runtime does when the JavaScript side uses it: reads constants, calls an async function on
 * its queue with a promise, creates the native view, sets its props and then calls the update
 * hook, and calls the destroy hook.
 */
package expo.modules.kotlin.modules

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.CodedException
import expo.modules.kotlin.Promise
import expo.modules.kotlin.functions.Queues
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlin.reflect.KClass

@Suppress("FunctionName")
fun Module.ModuleDefinition(block: ModuleDefinitionData.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionData(this).apply(block)

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinitionData(private val module: Module) {
  var name: String = ""
    private set
  private val constantBodies = LinkedHashMap<String, () -> Any?>()
  internal var onCreate: (() -> Unit)? = null
    private set
  private val functions = HashMap<String, AsyncFunctionComponent>()
  private var view: ViewDefinition<View>? = null

  val constants: Map<String, Any?>
    get() = constantBodies.mapValues { it.value() }

  fun Name(name: String) {
    this.name = name
  }

  fun Constant(name: String, body: () -> Any?) {
    constantBodies[name] = body
  }

  fun OnCreate(body: () -> Unit) {
    onCreate = body
  }

  /** An async function whose last parameter is the promise that the runtime hands in. */
  fun <P0, P1, P2, P3> AsyncFunction(name: String, body: (P0, P1, P2, P3, Promise) -> Unit): AsyncFunctionComponent =
    AsyncFunctionComponent { args, promise -> body(args[0] as P0, args[1] as P1, args[2] as P2, args[3] as P3, promise) }
      .also { functions[name] = it }

  fun <T : View> View(viewClass: KClass<T>, body: ViewDefinition<T>.() -> Unit) {
    view = ViewDefinition(viewClass).apply(body) as ViewDefinition<View>
  }

  /** Calls the function on its queue, as JavaScript would; the future settles with its promise. */
  fun callAsync(name: String, vararg args: Any?): CompletableFuture<Any?> {
    val result = CompletableFuture<Any?>()
    val promise = object : Promise {
      override fun resolve(value: Any?) {
        result.complete(value)
      }

      override fun reject(code: String, message: String?, cause: Throwable?) {
        result.completeExceptionally(CodedException(code, message, cause))
      }
    }
    val function = functions.getValue(name)
    val call = { function.body(args.toList(), promise) }
    if (function.queue == Queues.MAIN) Handler(Looper.getMainLooper()).post(call) else thread { call() }
    return result
  }

  fun createView(context: Context): View =
    view!!.viewClass.java.getConstructor(Context::class.java, AppContext::class.java).newInstance(context, module.appContext)

  /** Sets the given props, then runs the update hook once for the batch. */
  fun updateProps(view: View, props: Map<String, Any?>) {
    val definition = this.view!!
    props.forEach { (name, value) -> definition.props.getValue(name)(view, value) }
    definition.onUpdate?.invoke(view)
  }

  fun destroyView(view: View) {
    this.view!!.onDestroy?.invoke(view)
  }
}

class AsyncFunctionComponent(internal val body: (List<Any?>, Promise) -> Unit) {
  internal var queue = Queues.DEFAULT
    private set

  fun runOnQueue(queue: Queues): AsyncFunctionComponent = apply { this.queue = queue }
}

@Suppress("FunctionName", "UNCHECKED_CAST")
class ViewDefinition<T : View>(internal val viewClass: KClass<T>) {
  internal val props = HashMap<String, (T, Any?) -> Unit>()
  internal var onUpdate: ((T) -> Unit)? = null
    private set
  internal var onDestroy: ((T) -> Unit)? = null
    private set

  /** The events reach AppContext.onViewEvent under the names of the views' dispatcher properties. */
  fun Events(vararg names: String) = Unit

  fun <P> Prop(name: String, body: (view: T, value: P) -> Unit) {
    props[name] = { view, value -> body(view, value as P) }
  }

  fun OnViewDidUpdateProps(body: (T) -> Unit) {
    onUpdate = body
  }

  fun OnViewDestroys(body: (T) -> Unit) {
    onDestroy = body
  }
}
