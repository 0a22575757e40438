/*
 * Shows a web ad full screen in a non-cancelable dialog whose look is driven by a view model.
 * Construction injects dependencies, inflates the layout and configures the WebView;
 * Factory.create then calls init, which gets the view model and starts three lifecycle-bound
 * collectors for UI state, ad content and content lifecycle. WebView callbacks and the close
 * button push events back into the view model. Dismissal cancels the collectors, clears the view
 * model and destroys the WebView, so one instance serves one showing.
 */
package io.quadavo.sdk

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.quadavo.sdk.ui.UiState
import io.quadavo.sdk.ui.fullscreen.banner.VoxAdDialogViewModel
import io.quadavo.sdk.ui.fullscreen.banner.di.viewmodel.VoxAdDialogViewModelFactoryProvider
import io.quadavo.sdk.ui.model.ContentState
import io.quadavo.sdk.ui.model.WebAd
import io.quadavo.sdk.ui.webview.client.VoxWebViewClient
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

private const val VM_NOT_INITIALIZED = "init() must be called before showBanner()"

class VoxAdDialog private constructor(context: Context) : Dialog(context) {
    private var _viewModel: VoxAdDialogViewModel? = null
    // The lifecycle-bound collectors of setupStateObserver, cancelled on dismiss.
    private val collectors = mutableListOf<Job>()

    /**
     * Throws IllegalStateException before initViewModel runs and again after the dismiss listener
     * sets _viewModel back to null, so setOnClose and the other setters work only between create
     * and dismissal.
     */
    private val viewModel: VoxAdDialogViewModel
        get() = _viewModel ?: error(VM_NOT_INITIALIZED)

    @Inject
    internal lateinit var viewModelFactoryProvider: VoxAdDialogViewModelFactoryProvider

    private val adHiddenText: TextView by lazy { findViewById(R.id.ad_closed_text) }
    private val closeButton: ImageView by lazy { findViewById(R.id.close) }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.loader) }
    internal val webView: WebView by lazy { findViewById(R.id.web_view) }

    /**
     * Every "</head>" gets the style inserted before it; markup without "</head>" comes back
     * unchanged, so no full-size style is applied.
     */
    private fun addFullscreenStyle(html: String): String =
        html.replace(
            "</head>",
            "<style type='text/css'>html { margin: 0; width: 100%; height: 100%; }</style></head>"
        )

    private fun init(
        placeId: String,
        lifecycleOwner: LifecycleOwner,
        viewModelStoreOwner: ViewModelStoreOwner?
    ) {
        initViewModel(placeId, viewModelStoreOwner)
        setupStateObserver(lifecycleOwner)
    }

    private fun initView() {
        setupDialog()
        closeButton.setOnClickListener {
            viewModel.setStateClosed()
            dismiss()
        }
    }

    /**
     * Keyed by placeId, so two dialogs with the same placeId in one store share a view model and
     * different placeIds get separate ones.
     */
    private fun initViewModel(placeId: String, viewModelStoreOwner: ViewModelStoreOwner?) {
        viewModelStoreOwner?.let {
            _viewModel =
                ViewModelProvider(it, viewModelFactoryProvider.create(placeId)).get(
                    placeId,
                    VoxAdDialogViewModel::class.java
                )
        }
        // With no store, the factory builds an instance that belongs to no ViewModelStore and is
        // freed only through clear() on dismiss.
        if (_viewModel == null) {
            _viewModel =
                viewModelFactoryProvider.create(placeId).create(VoxAdDialogViewModel::class.java)
        }
    }

    internal fun loadAd(webView: WebView, ad: WebAd) {
        webView.loadDataWithBaseURL(null, addFullscreenStyle(ad.content), "text/html", "UTF-8", null)
    }

    internal fun setUiState(state: UiState) {
        webView.isVisible = state.showContent
        closeButton.isVisible = state.showCloseButton
        progressBar.isVisible = state.showProgressBar
        adHiddenText.isGone = !state.showAdHiddenText
    }

    private fun setupDialog() {
        // Back press and outside touches cannot close the dialog; only the close button or a
        // Closed or Error content state dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setContentView(R.layout.vox_fullscreen_ad_layout)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        setOnDismissListener {
            collectors.forEach { it.cancel() }
            viewModel.clear()
            _viewModel = null
            with(webView) {
                stopLoading()
                // Swapping in a plain client means the about:blank load below cannot reach
                // VoxWebViewClient callbacks, which read viewModel and would throw now that
                // _viewModel is null.
                webViewClient = WebViewClient()
                loadUrl("about:blank")
                clearHistory()
                (parent as? ViewGroup)?.removeView(this)
                removeAllViews()
                destroy()
            }
        }
    }

    private fun setupStateObserver(lifecycleOwner: LifecycleOwner) {
        with(lifecycleOwner) {
            // Flows are taken once here; dismissal cancels their collectors before it releases the
            // view model.
            val uiState = viewModel.uiState
            collectors += lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    uiState.collect { setUiState(it) }
                }
            }
            val content = viewModel.content
            collectors += lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    content.collect { ad ->
                        ad?.run { webView.run { post { loadAd(this, ad) } } } ?: webView.stopLoading()
                    }
                }
            }

            val contentLifecycleState = viewModel.contentLifecycleState
            collectors += lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    contentLifecycleState.collect { state ->
                        when {
                            // Both Closed and Error close the dialog, which triggers the teardown
                            // in the dismiss listener.
                            state == ContentState.Closed -> dismiss()
                            state is ContentState.Error -> {
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupWebView() = webView.settings.run {
        javaScriptEnabled = true
        allowFileAccess = false
        allowContentAccess = false
        setSupportZoom(false)
        builtInZoomControls = false
        displayZoomControls = false

        // Returning true for two or more pointers consumes pinch gestures while single-finger taps
        // reach the page.
        webView.setOnTouchListener { _, event -> event.pointerCount > 1 }
        // Consuming long clicks blocks text selection and the context menu.
        webView.setOnLongClickListener { true }
        webView.isHapticFeedbackEnabled = false

        // Page events are routed into view model state; success is set only when the callback
        // reports a visible window, so other finishes leave the state unchanged.
        webView.webViewClient = VoxWebViewClient(
            onPageLoading = { viewModel.setStateLoading() },
            onLoadingFinished = { visibleWindow ->
                if (visibleWindow) {
                    viewModel.setStateSuccess()
                }
            },
            onError = { throwable ->
                Timber.e(throwable)
                viewModel.setStateError()
            },
            onClick = { viewModel.onClick() }
        )
    }

    init {
        // Injection happens in the constructor, before create calls init, because initViewModel
        // needs viewModelFactoryProvider.
        VoxSdk.instance.sdkComponent.inject(this)
        initView()
        setupWebView()
    }

    fun setOnClose(callback: () -> Unit) {
        viewModel.setOnClose(callback)
    }

    fun setOnError(callback: (e: Exception) -> Unit) {
        viewModel.setOnError(callback)
    }

    fun setTimeToShowClose(timeMs: Long) {
        viewModel.setTimeToShowClose(timeMs)
    }

    /**
     * Starts loading only once the dialog shows, so the callbacks and the close delay set before it
     * are in place when the ad's states arrive.
     */
    fun showBanner() {
        show()
        viewModel.startObserving()
    }

    companion object Factory {
        fun create(
            context: Context,
            placeId: String,
            lifecycleOwner: LifecycleOwner,
            viewModelStoreOwner: ViewModelStoreOwner?
        ): VoxAdDialog {
            // The constructor has already built the views; init must follow so viewModel is usable
            // before any setter or showBanner runs.
            return VoxAdDialog(context).apply { init(placeId, lifecycleOwner, viewModelStoreOwner) }
        }
    }
}
