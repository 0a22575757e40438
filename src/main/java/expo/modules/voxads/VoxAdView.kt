/*
 * Hosts one Vox SDK ad creative, either a web banner or a video, inside an Expo view and reports
 * its lifecycle to JS through onAdLoaded, onAdFailed and onAdCompleted. Prop changes call
 * loadIfNeeded, which waits until the view is attached and has a width, then calls load only when
 * the request signature has changed. load drops the previous child, creates the SDK view, attaches
 * an error callback, and starts watching the creative through a global layout listener and, for
 * video, a player listener. All async callbacks check the shared generation counter, so callbacks
 * from a torn-down or replaced creative are ignored.
 */
package expo.modules.voxads

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.viewevent.MapEventDispatcher
import expo.modules.kotlin.views.ExpoView
import io.quadavo.sdk.VoxVideoAdView
import io.quadavo.sdk.VoxWebAdView

class VoxAdView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
  // props
  var placeId: String = ""
  /**
   * Only the exact value "video" makes a video ad; any other string falls through to the web ad
   * branch in load.
   */
  var kind: String = "banner" // "banner" | "video"
  var pageUrl: String = ""
  var language: String = ""
  /**
   * Given in seconds and turned into milliseconds in load, so 2.5 becomes 2500.
   */
  var closeButtonDelay: Double = 0.0
  /**
   * Part of the load signature, so changing only this value still forces a fresh request with
   * otherwise identical props.
   */
  var reloadKey: Int = 0

  private val onAdLoaded by MapEventDispatcher()
  private val onAdFailed by MapEventDispatcher()
  internal val onAdCompleted by MapEventDispatcher()

  /**
   * The SDK child view that is currently attached, or null; detachAd clears it.
   */
  private var ad: View? = null
  /**
   * The signature of the last request that was started; teardown resets it to null so the same
   * props can load again.
   */
  private var loadedSignature: String? = null
  // Bumped on every teardown and load; a failure carries the generation it loaded
  // under, and drops itself once the view has been torn down or re-loaded.
  internal var generation = 0
  // A load that couldn't run yet (no width, not attached) waits here.
  private var pendingLoad = false
  private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
  private var player: Player? = null
  private var playerListener: Player.Listener? = null
  // Set once the drawn creative has been reported through onAdLoaded, so it is
  // reported a single time per load.
  private var creativeShown = false

  override val shouldUseAndroidLayout = true

  init {
    // Clip the ad content so it never paints over sibling elements.
    clipChildren = true
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Retry a load that was deferred until the view was attached.
    if (pendingLoad) loadIfNeeded()
  }

  override fun onDetachedFromWindow() {
    teardown()
    super.onDetachedFromWindow()
  }

  // Retry a deferred load once the view has a width, and re-run the creative
  // check on every layout.
  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    // The post runs the load after this layout pass instead of adding a child view in the middle
    // of it.
    if (pendingLoad && width > 0) post { loadIfNeeded() }
    layoutListener?.onGlobalLayout()
  }

  fun loadIfNeeded() {
    // Missing required props return without setting pendingLoad, so attaching or laying out the
    // view will not retry; a later call after the props are set is needed.
    if (placeId.isEmpty() || pageUrl.isEmpty() || language.isEmpty()) return
    // Container not laid out / not attached yet: defer until it is.
    if (width <= 0 || !isAttachedToWindow) {
      pendingLoad = true
      return
    }
    // For example "video|abc|page|en|0"; the view reloads only when one of these five values
    // changes.
    val signature = "$kind|$placeId|$pageUrl|$language|$reloadKey"
    if (signature == loadedSignature) return
    loadedSignature = signature
    pendingLoad = false
    load()
  }

  /** Forget the loaded state so a fresh request will run, and drop any failure
   *  from the previous creative so a leftover no-fill can't surface for it. */
  fun teardown() {
    generation++
    loadedSignature = null
    // Marking the load as pending lets onAttachedToWindow start a fresh request if the view is
    // attached again.
    pendingLoad = true
    detachAd()
  }

  private fun detachAd() {
    // Removing a listener from a dead ViewTreeObserver throws, so it is only removed while the
    // observer is alive.
    layoutListener?.let { listener ->
      if (viewTreeObserver.isAlive) viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
    layoutListener = null
    playerListener?.let { player?.removeListener(it) }
    // Stop the outgoing creative before its view is dropped, so the old video
    // doesn't keep playing.
    player?.pause()
    playerListener = null
    player = null
    creativeShown = false
    when (val current = ad) {
      is VoxWebAdView -> current.clear()
      is VoxVideoAdView -> current.clear()
    }
    ad = null
    removeAllViews()
  }

  private fun load() {
    // Drop the previous creative before loading a new one.
    detachAd()
    // detachAd does not bump the counter, so it is bumped here; failures, layout checks and player
    // events from the previous creative now see a different generation.
    val gen = ++generation
    val hostActivity = VoxBridge.hostActivity(appContext.currentActivity)
    if (hostActivity == null) {
      // This failure is reported synchronously and is not checked against the generation, unlike
      // SDK errors.
      onAdFailed(mapOf("message" to "No activity to show the ad in"))
      return
    }
    VoxBridge.ensureInitialized(hostActivity)
    VoxBridge.nameTheApp(pageUrl)
    // hostActivity returns null for any activity that is not a LifecycleOwner, so this cast holds.
    val owner = hostActivity as LifecycleOwner
    val delayMs = (closeButtonDelay * 1000).toLong()
    // The SDK may report errors off the main thread, so hop to it before touching
    // the view. A failure after the creative was shown reports the end of the ad.
    val failed: (Exception) -> Unit = { error ->
      post {
        // An error that arrives after onAdLoaded was sent is reported as "ended" instead of as a
        // load failure.
        if (gen == generation) onAdFailed(mapOf("message" to if (creativeShown) ENDED else VoxBridge.failureMessage(error)))
      }
    }
    val view: View
    try {
      view = if (kind == "video") {
        VoxVideoAdView.Factory.create(hostActivity, placeId, owner, null).also {
          it.setTimeToShowClose(delayMs)
          it.setOnError(failed)
        }
      } else {
        VoxWebAdView.Factory.create(hostActivity, placeId, owner, null).also {
          it.setTimeToShowClose(delayMs)
          it.setOnError(failed)
        }
      }
    } catch (error: Exception) {
      // Factory exceptions go through the same posted, generation-checked path as SDK errors.
      failed(error)
      return
    }
    addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    ad = view
    // The watchers are installed before loadAd so a creative that is ready right away is still
    // seen.
    watchCreative(view, gen)
    if (view is VoxWebAdView) view.loadAd() else if (view is VoxVideoAdView) view.loadAd()
  }

  /** Watch the drawn creative (generation-guarded) to report onAdLoaded + the
   *  video onAdCompleted. A video can keep its overlay view's frame after the
   *  content resolves, so creative readiness comes from the player, not the frame. */
  private fun watchCreative(ad: View, gen: Int) {
    val isVideo = ad is VoxVideoAdView
    // Inner views of the SDK layout, found by the SDK's own resource ids; either lookup can return
    // null.
    val contentId = if (isVideo) io.quadavo.sdk.R.id.player_view else io.quadavo.sdk.R.id.web_view
    val frameId = if (isVideo) io.quadavo.sdk.R.id.video_player_layout else io.quadavo.sdk.R.id.container_layout
    val content = ad.findViewById<View?>(contentId)
    val frame = ad.findViewById<View?>(frameId)
    val ready: () -> Unit = { reportCreative(gen, this) }
    // Binds at once in case the player already exists; the layout listener retries for a player
    // that is attached later.
    if (isVideo) hookPlayer(content as? PlayerView, gen, ready)
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
      if (gen != generation) return@OnGlobalLayoutListener
      if (isVideo) hookPlayer(content as? PlayerView, gen, ready)
      // A banner reports once its frame is laid out; a video reports on its
      // player's STATE_READY, not on the frame being sized.
      frame?.takeIf { it.height > 0 && it.width > 0 }?.let { f ->
        if (!isVideo && content?.isShown == true) reportCreative(gen, f)
      }
    }
    layoutListener = listener
    viewTreeObserver.addOnGlobalLayoutListener(listener)
  }

  /** Report onAdLoaded a single time for the current generation, with the size
   *  of [view] in dp. */
  private fun reportCreative(gen: Int, view: View) {
    if (creativeShown || gen != generation) return
    creativeShown = true
    val density = resources.displayMetrics.density
    onAdLoaded(
      mapOf(
        "width" to (view.width / density).toDouble(),
        "height" to (view.height / density).toDouble()
      )
    )
  }

  /** Bind a video PlayerView's player, one listener at a time: run [onDraw] once
   *  playback is ready and report onAdCompleted when it ends. Rebinds if the
   *  player behind the view has changed. */
  private fun hookPlayer(view: PlayerView?, gen: Int, onDraw: () -> Unit) {
    val incoming = view?.player ?: return
    // The same player instance is skipped, so repeated layout passes never add duplicate
    // listeners.
    if (incoming === player) return
    playerListener?.let { player?.removeListener(it) }
    incoming.apply {
      // Handle audio focus only while the player is audible.
      setAudioAttributes(audioAttributes, volume > 0f)
      val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
          if (gen != generation) return
          if (state == Player.STATE_READY) onDraw()
          if (state == Player.STATE_ENDED) onAdCompleted(emptyMap())
        }
        override fun onVolumeChanged(volume: Float) =
          incoming.setAudioAttributes(incoming.audioAttributes, volume > 0f)
      }
      addListener(listener)
      player = incoming
      playerListener = listener
      // A player that was already ready before the listener was added never fires
      // onPlaybackStateChanged for that state, so it is checked here once.
      if (playbackState == Player.STATE_READY && gen == generation) onDraw()
    }
  }

  private companion object {
    const val ENDED = "ended"
  }
}
