/*
 * Shows a video ad inside a FrameLayout and binds it to a VoxVideoViewModel for one place id. The
 * view model is bound either at inflation, when the XML gives a placeId, or later through
 * initialize or Factory.create. Binding sets up the player, wires the buttons and registers
 * pause/resume hooks on the lifecycle owner. It also launches flow collectors that redraw
 * visibility and icons while the owner is at least STARTED. A one-shot layout listener reports the
 * first time the ad is visible, and onDetachedFromWindow undoes the observers, listeners and jobs.
 */
package io.quadavo.sdk

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getIntegerOrThrow
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.ui.PlayerView
import io.quadavo.sdk.ui.video.banner.VideoUiState
import io.quadavo.sdk.ui.video.banner.VoxVideoViewModel
import io.quadavo.sdk.ui.video.banner.di.viewmodel.VoxVideoViewModelFactoryProvider
import io.quadavo.sdk.util.adjustSizesVideo
import io.quadavo.sdk.util.dpToPx
import io.quadavo.sdk.util.navigateBrowser
import io.quadavo.sdk.util.updateSize
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import javax.inject.Inject
import timber.log.Timber

private const val TAG = "VoxVideoAdView"
private const val VM_NOT_INITIALIZED = "placeId must be set"

public class VoxVideoAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    VoxVideoViewModel.ViewCallbacks {
    /**
     * Set by the inject call in init, which runs before initView, so setViewModel can use it
     * during inflation.
     */
    @Inject
    internal lateinit var viewModelFactoryProvider: VoxVideoViewModelFactoryProvider

    /**
     * Stays null until a place id is bound; the viewModel getter then throws
     * IllegalStateException, which the public setters catch and log.
     */
    private var _viewModel: VoxVideoViewModel? = null
    private val viewModel: VoxVideoViewModel
        get() = _viewModel ?: throw IllegalStateException(VM_NOT_INITIALIZED)

    /**
     * Listeners and lifecycle callbacks go through this reference, so they do nothing when it is
     * null or cleared instead of throwing.
     */
    internal var weakViewModel: WeakReference<VoxVideoViewModel>? = null

    // Lifecycle Observer handling
    private var weakLifecycleOwner: WeakReference<LifecycleOwner>? = null
    /**
     * Kept so that onDetachedFromWindow can remove the same observer instance from the owner's
     * lifecycle.
     */
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    // ViewTreeObserver
    private var globalVisibleListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // ViewJobs
    private var uiStateObservingJob: Job? = null
    /**
     * Each job holds a collector started by setupStateObserver and is kept so that
     * onDetachedFromWindow can cancel it.
     */
    private var isVideoPlayingObservingJob: Job? = null
    private var isMutedObservingJob: Job? = null
    private var clickThroughUrlObservingJob: Job? = null
    private var showPlayPauseObservingJob: Job? = null

    // Player Control
    private var viewCallbacksWeakReference: WeakReference<VoxVideoViewModel.ViewCallbacks>? = null

    // Views
    private val adHiddenText: TextView by lazy { findViewById(R.id.ad_closed_text) }
    /**
     * These lazy lookups run on first use, which happens after initView has inflated the layout
     * into this view.
     */
    private val playerView: PlayerView by lazy { findViewById(R.id.player_view) }

    private val clickView: View by lazy { findViewById(R.id.click_through) }

    private val closeButton: ImageView by lazy { findViewById(R.id.close) }
    private val controlLayout: ConstraintLayout by lazy { findViewById(R.id.video_player_layout) }

    private val pausePlayButton: ImageView by lazy { findViewById(R.id.pause_or_play) }
    private val muteOffOnButton: ImageView by lazy { findViewById(R.id.volume_on_off) }

    init {
        // Injection must come before initView, because a placeId attribute leads straight to
        // setViewModel, which reads viewModelFactoryProvider.
        VoxSdk.instance.sdkComponent.inject(this)
        initView(attrs)
    }

    private fun initPlayer() {
        viewCallbacksWeakReference = WeakReference(this)
        // The view holds itself strongly here, so get() returns this view and the player is always
        // set up with this view as its callbacks.
        viewCallbacksWeakReference?.get()?.let { viewModel.initPlayer(context, it) }

        playerView.let {
            // Stops a tap on the player from hiding the controller that setUiState shows for the
            // pause and mute buttons.
            it.controllerHideOnTouch = false
            it.player = viewModel.player
        }

        setupPlayerControl()
    }

    /**
     * Inflates the layout and applies the XML attributes.
     */
    private fun initView(attrs: AttributeSet?) {
        // With attachToRoot set to true, the layout's children become direct children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.vox_video_ads_layout, this, true)

        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.VoxVideoAdView, 0, 0).apply {
                val placeId = getString(R.styleable.VoxVideoAdView_placeId)
                // A placeId binds the view model at once, using the inflating context as both
                // owners; without a placeId nothing is bound and the caller must use initialize.
                placeId?.let {
                    // Throws IllegalArgumentException during inflation if the context cannot act
                    // as a lifecycle or ViewModel store owner.
                    val lifecycleOwner = context as? LifecycleOwner ?: throw IllegalArgumentException(FLAG_OWNER_CONTEXT_CHECK)
                    val viewModelStoreOwner = context as? ViewModelStoreOwner ?: throw IllegalArgumentException(FLAG_STORE_OWNER_CONTEXT_CHECK)
                    initViewModel(placeId, lifecycleOwner, viewModelStoreOwner)
                }

                // runCatching turns a missing attribute into null, and negative values are
                // dropped. For example, 5000 becomes setTimeToShowClose(5000L). If no view model
                // was bound, the setter only logs.
                runCatching { getIntegerOrThrow(R.styleable.VoxVideoAdView_timeToShowClose) }
                    .getOrNull()
                    ?.takeIf { it >= 0 }
                    ?.let { setTimeToShowClose(it.toLong()) }

                runCatching { getBooleanOrThrow(R.styleable.VoxVideoAdView_collapseAfterClose) }
                    .getOrNull()
                    ?.let(::setCollapseAfterClose)

                // Releases the TypedArray after all attributes have been read.
                recycle()
            }
        }
    }

    /**
     * Initializes the view model, binds it to the view
     * creates listeners and observers.
     */
    private fun initViewModel(placeId: String, lifecycleOwner: LifecycleOwner, viewModelStoreOwner: ViewModelStoreOwner?) {
        // Held weakly so that this view does not keep the lifecycle owner alive.
        weakLifecycleOwner = WeakReference(lifecycleOwner)

        setViewModel(placeId, viewModelStoreOwner)
        setupObservers(lifecycleOwner)
    }

    internal fun setUiState(videoState: VideoUiState) {
        val uiState = videoState.uiState
        Timber.d("VOX Video UI State: $uiState")
        // Requests a redraw for every state.
        invalidate()

        // isVisible sets GONE or VISIBLE, so a collapsed state removes the whole view from layout.
        isVisible = !uiState.collapsed

        controlLayout.isVisible = !uiState.collapsed

        // Example: showContent=true and collapsed=false with layout params set gives a visible
        // player; collapsed=true hides it whatever showContent says.
        val playerVisible = uiState.showContent && !uiState.collapsed && controlLayout.layoutParams != null
        playerView.isVisible = playerVisible

        val showControls = videoState.showVideoControl && playerVisible
        pausePlayButton.isVisible = showControls
        muteOffOnButton.isVisible = showControls

        if (showControls) {
            // In media3 PlayerView, a non-positive timeout keeps the controller shown until it is
            // hidden explicitly.
            playerView.setControllerShowTimeoutMs(-1)
            playerView.setUseController(true)
            playerView.showController()
        }

        if (!showControls) {
            // Hides the controller before disabling it, so no controller stays on screen after the
            // buttons are hidden.
            playerView.hideController()
            playerView.setControllerShowTimeoutMs(0)
            playerView.setUseController(false)
        }

        // The close button needs its own flag and visible, uncollapsed content.
        closeButton.isVisible = uiState.showCloseButton && uiState.showContent && !uiState.collapsed
        adHiddenText.isVisible = uiState.showAdHiddenText
    }

    private fun setViewModel(placeId: String, viewModelStoreOwner: ViewModelStoreOwner?) {
        _viewModel = if (viewModelStoreOwner != null) {
            // Keyed by placeId, so the same store owner and place id get back one shared instance,
            // for example after a configuration change.
            ViewModelProvider(viewModelStoreOwner, viewModelFactoryProvider.create(placeId))[placeId, VoxVideoViewModel::class.java]
        } else {
            // With no store owner, each call creates a new instance that no ViewModelStore holds.
            viewModelFactoryProvider.create(placeId).create(VoxVideoViewModel::class.java)
        }

        weakViewModel = WeakReference(viewModel)
    }

    private fun setupObservers(lifecycleOwner: LifecycleOwner) {
        // initPlayer runs first so the player exists before the state collectors start; it
        // requires _viewModel, which setViewModel has already set.
        initPlayer()
        setupStateObserver(lifecycleOwner)
        setupOnViewObserver()
    }

    private fun setupOnViewObserver() {
        globalVisibleListener =
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Runs on every layout pass until some part of controlLayout is on screen,
                    // then calls onView once and unregisters itself.
                    if (controlLayout.getLocalVisibleRect(Rect())) {
                        weakViewModel?.get()?.onView()
                        controlLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }

        controlLayout.viewTreeObserver.addOnGlobalLayoutListener(globalVisibleListener)
    }

    private fun setupPlayerControl() {
        // The buttons call the view model through the weak reference, so clicks after it is gone
        // do nothing.
        muteOffOnButton.setOnClickListener {
            weakViewModel?.get()?.mute()
        }

        pausePlayButton.setOnClickListener {
            weakViewModel?.get()?.pauseOrPlay()
        }

        closeButton.setOnClickListener {
            weakViewModel?.get()?.setStateClosed()
        }
    }

    private fun setupStateObserver(lifecycleOwner: LifecycleOwner) {
        lifecycleObserver =
            object : DefaultLifecycleObserver {
                override fun onPause(owner: LifecycleOwner) {
                    // Player state is saved when the owner pauses and restored when it resumes.
                    weakViewModel?.get()?.savePlayerState()
                    super.onPause(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    weakViewModel?.get()?.restorePlayerState()
                    super.onResume(owner)
                }
            }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver as DefaultLifecycleObserver)

        // Observe UI State change, collapse and make visible
        val uiStateFlow = viewModel.uiState
        uiStateObservingJob =
            lifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels collection when the owner drops below STARTED and
                // starts it again on return, so state is never applied to a stopped screen.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    uiStateFlow.collect {
                        setUiState(it)
                    }
                }
            }

        // Observe play state change
        val videoPlayingFlow = viewModel.isVideoPlaying
        isVideoPlayingObservingJob =
            lifecycleOwner.lifecycleScope.launch {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    videoPlayingFlow.collect { isPlaying ->
                        val icon = if (isPlaying) R.drawable.pause else R.drawable.play
                        pausePlayButton.setImageResource(icon)
                    }
                }
            }

        // Observe mute state change
        val mutedFlow = viewModel.isMuted
        isMutedObservingJob =
            lifecycleOwner.lifecycleScope.launch {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    mutedFlow.collect { mutedState ->
                        val icon = if (mutedState) R.drawable.mute else R.drawable.unmute
                        muteOffOnButton.setImageResource(icon)
                    }
                }
            }

        val clickThroughUrlFlow = viewModel.clickThroughUrl
        clickThroughUrlObservingJob =
            lifecycleOwner.lifecycleScope.launch {
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    clickThroughUrlFlow.collect { clickThroughUrl ->
                        clickView.setOnClickListener {
                            weakViewModel?.get()?.trackClick()
                            clickThroughUrl?.let { url -> navigateBrowser(context, url) }
                        }
                    }
                }
            }
    }

    /**
     * See documentation [VoxVideoViewModel.ViewCallbacks.adjustPlayerSize]
     */
    override fun adjustPlayerSize(
        adWidthDp: Int,
        adHeightDp: Int,
    ) {
        // Converts dp to pixels once, before the listener is created.
        val adWidth = dpToPx(context, adWidthDp)
        val adHeight = dpToPx(context, adHeightDp)
        addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removes itself first so that the resize runs only on the next layout change
                    // and not on later ones.
                    v.removeOnLayoutChangeListener(this)
                    this@VoxVideoAdView.adjustSizesVideo(adWidth, adHeight) { adjustedWidth, adjustedHeight ->
                        Timber.d("updateSize: $adjustedWidth x $adjustedHeight")
                        // Only controlLayout is resized, to the size that adjustSizesVideo
                        // computed from this view and the ad size.
                        controlLayout.updateSize(adjustedWidth, adjustedHeight)
                    }
                }
            },
        )
    }

    public fun clear() {
        // Does nothing if no view model has been bound.
        weakViewModel?.get()?.setStateDestroyed()
    }

    /**
     * Binds a view that was created without a placeId attribute; the owners are used as in
     * Factory.create.
     */
    public fun initialize(placeId: String, lifecycleOwner: LifecycleOwner, viewModelStoreOwner: ViewModelStoreOwner?) {
        initViewModel(placeId, lifecycleOwner, viewModelStoreOwner)
    }

    public fun loadAd() {
        // Moves the view model to the ready-to-start state; without a bound view model this call
        // does nothing.
        weakViewModel?.get()?.setStateReadyToStart()
    }

    override fun onDetachedFromWindow() {
        // Remove all observers to prevent memory leaks
        val owner = weakLifecycleOwner?.get()
        // The observer must be removed from the same owner it was added to, which is why that
        // owner is kept in weakLifecycleOwner.
        lifecycleObserver?.let { owner?.lifecycle?.removeObserver(it) }
        weakLifecycleOwner = null
        lifecycleObserver = null

        // Detaches the player from the view so the view no longer holds it after it leaves the
        // window.
        playerView.player = null

        globalVisibleListener?.let { listener ->
            controlLayout.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            // Also removes the listener from this view's own observer.
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        globalVisibleListener = null

        uiStateObservingJob?.cancel()
        uiStateObservingJob = null

        isVideoPlayingObservingJob?.cancel()
        isVideoPlayingObservingJob = null

        isMutedObservingJob?.cancel()
        isMutedObservingJob = null

        clickThroughUrlObservingJob?.cancel()
        clickThroughUrlObservingJob = null

        showPlayPauseObservingJob?.cancel()
        showPlayPauseObservingJob = null

        viewCallbacksWeakReference = null

        super.onDetachedFromWindow()
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
    }

    public fun setCollapseAfterClose(mustCollapse: Boolean) {
        try {
            // Before a place id is bound, viewModel throws; the exception is caught and logged
            // here.
            viewModel.setCollapseAfterClose(mustCollapse)
        } catch (e: Exception) {
            Log.e(TAG, "Must init VoxVideoAdView before setting collapseAfterClose")
        }
    }

    public fun setOnClose(callback: () -> Unit) {
        try {
            viewModel.setOnClose(callback)
        } catch (e: Exception) {
            Log.e(TAG, "Must init VoxVideoAdView before invoke setOnClose")
        }
    }

    public fun setOnError(callback: (Exception) -> Unit) {
        try {
            viewModel.setOnError(callback)
        } catch (e: Exception) {
            Log.e(TAG, "Must init VoxVideoAdView before invoke setOnError")
        }
    }

    /**
     * Sets the time before the close button is shown.
     *
     * @param timeMs The duration in milliseconds.
     */
    public fun setTimeToShowClose(timeMs: Long?) {
        try {
            // The value, including null, is passed on unchanged to the view model.
            viewModel.setUserTimeToShowSkip(timeMs)
        } catch (e: Exception) {
            Log.e(TAG, "Must init VoxVideoAdView before setting timeToShowClose")
        }
    }

    /**
     * Builds the view without XML attributes, so no placeId is read at inflation, and then binds
     * it to the given place and owners.
     */
    public companion object Factory {
        public fun create(
            context: Context,
            placeId: String,
            lifecycleOwner: LifecycleOwner,
            viewModelStoreOwner: ViewModelStoreOwner?,
        ): VoxVideoAdView {
            val view = VoxVideoAdView(context)
            view.initViewModel(placeId, lifecycleOwner, viewModelStoreOwner)
            return view
        }

        /**
         * Messages for the IllegalArgumentException that initView throws when the inflating
         * context lacks an owner role.
         */
        private const val FLAG_OWNER_CONTEXT_CHECK = "Context must implement LifecycleOwner"
        private const val FLAG_STORE_OWNER_CONTEXT_CHECK = "Context must implement ViewModelStoreOwner"
    }
}
