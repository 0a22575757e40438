/*
 * Shows a web ad for one place id inside a FrameLayout that holds a WebView, a close button, a
 * loader and an "ad hidden" label. A VoxWebViewModel is bound per place id, either through the
 * placeId XML attribute, initialize or Factory.create, and its flows drive the view's visibility,
 * sizing and HTML loading. Until a model is bound the viewModel getter throws, so the public
 * setters only log. Collection runs in the lifecycle owner's scope while STARTED, and content
 * collection waits for the first layout. onDetachedFromWindow cancels every job and destroys the
 * WebView, so the view can't be shown again after detach.
 */
package io.quadavo.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getIntegerOrThrow
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import io.quadavo.sdk.ui.UiState
import io.quadavo.sdk.ui.model.WebAd
import io.quadavo.sdk.ui.web.banner.VoxWebViewModel
import io.quadavo.sdk.ui.web.banner.di.viewmodel.VoxWebViewModelFactoryProvider
import io.quadavo.sdk.ui.webview.client.VoxWebViewClient
import io.quadavo.sdk.util.adjustSizes
import io.quadavo.sdk.util.dpToPx
import io.quadavo.sdk.util.setMarginsInPx
import io.quadavo.sdk.util.updateSize

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

private const val VM_NOT_INITIALIZED = "placeId must be set"

@Suppress("TooManyFunctions")
class VoxWebAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Filled by the inject call in init and used to build a factory for a given placeId; it must
     * be set before initViewModel runs.
     */
    @Inject
    internal lateinit var viewModelFactoryProvider: VoxWebViewModelFactoryProvider
    /**
     * These lazy lookups resolve only after initView has inflated the layout into this view, which
     * init does before anything reads them.
     */
    private val containerLayout: ViewGroup by lazy { findViewById(R.id.container_layout) }
    internal val webView: WebView by lazy { findViewById(R.id.web_view) }
    private val closeButton: ImageView by lazy { findViewById(R.id.close) }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.loader) }
    private val adHiddenText: TextView by lazy { findViewById(R.id.ad_closed_text) }

    /**
     * Stays null until initViewModel; the getter below throws IllegalStateException, which the
     * public setters catch and log.
     */
    private var _viewModel: VoxWebViewModel? = null
    private val viewModel: VoxWebViewModel
        get() = _viewModel ?: throw IllegalStateException(VM_NOT_INITIALIZED)
    /**
     * clear, loadAd and the visibility listener go through this reference, so they do nothing when
     * no model is bound instead of throwing.
     */
    private var weakViewModel: WeakReference<VoxWebViewModel>? = null
    /**
     * Kept so onDetachedFromWindow can remove the listener if it never fired.
     */
    private var globalVisibleListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * All three jobs are cancelled and reset to null on detach.
     */
    private var uiStateObservingJob: Job? = null
    private var showAdViewObservingJob: Job? = null
    private var contentAndSizeObservingJob: Job? = null

    /**
     * Injection must come first because initView may call initViewModel, which needs
     * viewModelFactoryProvider.
     */
    init {
        VoxSdk.instance.sdkComponent.inject(this)
        initView(attrs)
    }

    /**
     * The top margin is close_btn_size scaled by scaleFactor, e.g. 24 px × 1.5 gives 36 px; it is
     * applied only when isRu, otherwise the margins are left as they are.
     */
    private fun adjustCloseButton(isRu: Boolean, scaleFactor: Float) {
        val baseCloseBtnSize = resources.getDimensionPixelSize(R.dimen.close_btn_size)
        val marginTop = (baseCloseBtnSize * scaleFactor).toInt()
        if (isRu) {
            closeButton.setMarginsInPx(topPx = marginTop)
        }
    }

    private fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.vox_web_ads_layout, this, true)
        // Views built from code have no attrs, so no model is bound here and the caller must use
        // initialize or Factory.create.
        attrs?.let {
            context.obtainStyledAttributes(
                it,
                R.styleable.VoxWebAdView,
                0,
                0,
            ).apply {
                // A placeId makes the context serve as both LifecycleOwner and
                // ViewModelStoreOwner; if it is not both, the constructor throws
                // IllegalArgumentException.
                getString(R.styleable.VoxWebAdView_placeId)?.let { placeId ->
                    val lifecycleOwner = context as? LifecycleOwner
                        ?: throw IllegalArgumentException("Context must implement LifecycleOwner")
                    val viewModelStoreOwner = context as? ViewModelStoreOwner
                        ?: throw IllegalArgumentException("Context must implement ViewModelStoreOwner")
                    initViewModel(placeId, lifecycleOwner, viewModelStoreOwner)
                }
                // getIntegerOrThrow throws when the attribute is absent, and runCatching swallows
                // that; negative values are ignored. Both setters rely on placeId having been read
                // first so the model exists.
                runCatching {
                    val time = getIntegerOrThrow(R.styleable.VoxWebAdView_timeToShowClose)
                    if (time >= 0) {
                        setTimeToShowClose(time.toLong())
                    }
                }
                runCatching {
                    setCollapseAfterClose(getBooleanOrThrow(R.styleable.VoxWebAdView_collapseAfterClose))
                }
                // Frees the TypedArray after all attributes are read.
                recycle()
            }
        }
    }

    /**
     * Order matters: the model must exist before setupWebView, whose client callbacks and close
     * listener call viewModel, and before setupObservers, which reads its flows.
     */
    private fun initViewModel(
        placeId: String,
        lifecycleOwner: LifecycleOwner,
        viewModelStoreOwner: ViewModelStoreOwner?,
    ) {
        setViewModel(placeId, viewModelStoreOwner)
        setupWebView()
        setupObservers(lifecycleOwner)
    }

    /**
     * Converts the ad's dp size to px and lets adjustSizes fit it to this view; the value
     * adjustSizes returns becomes the close button's scale factor.
     */
    internal fun scaleContent(adWidthDp: Int, adHeightDp: Int, isRu: Boolean) {
        val baseWidthPx = dpToPx(context, adWidthDp)
        val baseHeightPx = dpToPx(context, adHeightDp)

        adjustSizes(
            baseWidthPx,
            baseHeightPx,
        ) { scaledWidth, scaledHeight, initialScale ->
            webView.setInitialScale(initialScale)
            // Posted, so the container is resized on a later UI pass rather than inside the
            // current callback.
            containerLayout.post { containerLayout.updateSize(scaledWidth, scaledHeight) }
        }.apply {
            adjustCloseButton(isRu, this)
        }
    }

    /**
     * Maps each UiState flag straight onto one child's visibility; collapsed hides the whole
     * container.
     */
    internal fun setUiState(uiData: UiState) {
        containerLayout.isVisible = !uiData.collapsed
        webView.isVisible = uiData.showContent
        closeButton.isVisible = uiData.showCloseButton
        // The loader shows only once the container has layout params, even when the state asks for
        // it.
        progressBar.isVisible = uiData.showProgressBar && containerLayout.layoutParams != null
        adHiddenText.isVisible = uiData.showAdHiddenText
    }

    /**
     * With an owner the model is stored under placeId as its key, so views with different placeIds
     * get separate models and a recreated view with the same placeId gets the same one. Without an
     * owner a new model is built from the factory and isn't retained.
     */
    private fun setViewModel(placeId: String, viewModelStoreOwner: ViewModelStoreOwner?) {
        _viewModel = viewModelStoreOwner?.let { owner ->
            ViewModelProvider(
                owner,
                viewModelFactoryProvider.create(placeId),
            )[placeId, VoxWebViewModel::class.java]
        } ?: viewModelFactoryProvider.create(placeId).create(VoxWebViewModel::class.java)

        // Assigned after _viewModel is set, since the getter would throw before that.
        weakViewModel = WeakReference(viewModel)
    }

    /**
     * repeatOnLifecycle collects only while the owner is at least STARTED, and it starts
     * collecting again each time the owner restarts.
     */
    private fun setupObservers(lifecycleOwner: LifecycleOwner) {
        val showAdViewFlow = viewModel.showAdView
        showAdViewObservingJob = lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                showAdViewFlow.collect { value ->
                    visibility = when {
                        value -> View.VISIBLE
                        else -> View.GONE
                    }
                }
            }
        }

        val uiStateFlow = viewModel.uiState
        uiStateObservingJob = lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiStateFlow.collect { state ->
                    setUiState(state)
                }
            }
        }

        // Runs only once: it removes itself on the first layout, then starts content collection,
        // so that scaling measures a laid-out view.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                v?.removeOnLayoutChangeListener(this)

                // Each emission pairs a nullable ad with a (width, height, isRu) size.
                val contentAndSize = viewModel.contentWithSizes
                contentAndSizeObservingJob = lifecycleOwner.lifecycleScope.launch {
                    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        contentAndSize.collect { data ->
                            val (ad, size) = data
                            val (adWidth, adHeight, isRu) = size

                            // Scaling runs before loading, so the load posted below is queued
                            // behind the container resize.
                            scaleContent(adWidth, adHeight, isRu)

                            // A null ad stops any load in progress and leaves the current content
                            // in place.
                            ad?.let {
                                post { webView.loadAd(it) }
                            } ?: webView.stopLoading()
                        }
                    }
                }
            }
        })
        setupOnViewObserver()
    }

    /**
     * Reports the first time any part of the WebView is on screen, then unregisters, so onView
     * fires at most once per listener.
     */
    private fun setupOnViewObserver() {
        globalVisibleListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (webView.getLocalVisibleRect(Rect())) {
                    weakViewModel?.get()?.onView()
                    webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
        globalVisibleListener?.let { webView.viewTreeObserver.addOnGlobalLayoutListener(it) }
    }

    /**
     * JavaScript is on for the ad markup, and file and content access and every zoom control are
     * off.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = webView.run {
        settings.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
        }

        // Consume multi-touch events to prevent zooming
        setOnTouchListener { _, event ->
            event.pointerCount > 1 // disable pinch-zoom gesture
        }

        // Returning true consumes the long press, so no default long-press handling follows.
        setOnLongClickListener { true } // disable long press
        isHapticFeedbackEnabled = false // disable feedback

        isFocusable = false

        // The client's callbacks drive the model's state: onPageStarted sets loading, a finished
        // page sets success only when finishedOk, an error is logged and sets error, and a link
        // followed in the creative calls onClick.
        webViewClient = VoxWebViewClient(
            onPageLoading = {
                viewModel.setStateLoading()
            },
            onLoadingFinished = { finishedOk ->
                if (finishedOk) {
                    viewModel.setStateSuccess()
                }
            },
            onError = { error ->
                Timber.e(error)
                viewModel.setStateError()
            },
            onClick = {
                viewModel.onClick()
            },
        )

        // A close click only changes model state; the resulting UiState decides whether the view
        // collapses or shows the hidden text.
        closeButton.setOnClickListener {
            viewModel.setStateClosed()
        }
    }

    /**
     * Marks the model destroyed; does nothing if no model is bound.
     */
    fun clear() {
        weakViewModel?.get()?.setStateDestroyed()
    }

    /**
     * Entry point for views created without a placeId attribute; it runs the same setup as the XML
     * path.
     */
    fun initialize(
        placeId: String,
        lifecycleOwner: LifecycleOwner,
        viewModelStoreOwner: ViewModelStoreOwner?,
    ) {
        initViewModel(placeId, lifecycleOwner, viewModelStoreOwner)
    }

    /**
     * Returns Unit whether or not a model is bound.
     */
    fun loadAd() = weakViewModel?.get()?.setStateReadyToStart() ?: Unit

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The listener is removed from both the WebView's observer and this view's observer.
        globalVisibleListener?.let { listener ->
            webView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        globalVisibleListener = null
        uiStateObservingJob?.cancel()
        uiStateObservingJob = null
        showAdViewObservingJob?.cancel()
        showAdViewObservingJob = null
        contentAndSizeObservingJob?.cancel()
        contentAndSizeObservingJob = null

        webView.run {
            stopLoading()
            // Swapping in a plain client keeps the about:blank load below from reaching the
            // model's callbacks.
            webViewClient = WebViewClient()
            loadUrl("about:blank") // Clear content
            clearHistory()
            clearFormData()
            (parent as? ViewGroup)?.removeView(this)
            removeAllViews()
            // After destroy the WebView can't be reused, so this view has to be recreated to show
            // another ad.
            destroy()
        }
    }

    /**
     * Flag for forced collapsing the ad after close button clicked
     * @param mustCollapse - if `true` than view will collapse when close button clicked.
     *  Do nothing otherwise
     */
    fun setCollapseAfterClose(mustCollapse: Boolean) {
        // Catches the IllegalStateException that the viewModel getter throws when no model is
        // bound.
        try {
            viewModel.setCollapseAfterClose(mustCollapse)
        } catch (e: Exception) {
            Timber.e("Must init VoxWebAdView before setting collapseAfterClose")
        }
    }

    /**
     * Setting [onCloseCallback] to executed when close button clicked
     * @param onCloseCallback - code block to be executed on close button click
     */
    fun setOnClose(onCloseCallback: () -> Unit) {
        try {
            viewModel.setOnClose(onCloseCallback)
        } catch (e: Exception) {
            Timber.e("Must init VoxWebAdView before invoke setOnClose")
        }
    }

    /**
     * Setting [onErrorCallback] to executed when there is any errors during work process
     * @param onErrorCallback - code block to be executed on error
     */
    fun setOnError(onErrorCallback: (Exception) -> Unit) {
        try {
            viewModel.setOnError(callback = onErrorCallback)
        } catch (e: Exception) {
            Timber.e("Must init VoxWebAdView before invoke setOnError")
        }
    }

    /**
     * Set time interval to show close button in ms
     * @param time - time to show close button after ad loaded
     */
    fun setTimeToShowClose(time: Long) {
        try {
            viewModel.setTimeToShowClose(time)
        } catch (e: Exception) {
            Timber.e("Must init VoxWebAdView before setting timeToShowClose")
        }
    }

    /**
     * Builds the view in code and binds its model in one step.
     */
    companion object Factory {
        fun create(
            context: Context,
            placeId: String,
            lifecycleOwner: LifecycleOwner,
            viewModelStoreOwner: ViewModelStoreOwner?,
        ): VoxWebAdView {
            return VoxWebAdView(context).apply {
                initViewModel(placeId, lifecycleOwner, viewModelStoreOwner)
            }
        }
    }

    /**
     * Reports the ad's size to the model before loading its HTML; the null base URL loads the
     * markup with no origin of its own.
     */
    internal fun WebView.loadAd(webAd: WebAd) {
        val content = webAd.content
        viewModel.updateContentWidthAndHeight(webAd.width, webAd.height, webAd.isRu)
        loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }
}
