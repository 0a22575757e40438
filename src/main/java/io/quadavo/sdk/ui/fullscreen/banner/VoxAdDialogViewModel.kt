/*
 * Runs a full-screen ad dialog as a state machine held in `_state`. The `init` block watches
 * `_state` and drives the side effects. `ReadyToStart` starts the ad fetch loop. `Loading` arms a
 * five-second timeout. `Success` fires the impression and view trackers and starts the
 * close-button timer. `Closed` and `Destroyed` release resources. A second watcher on `_content`
 * hands each fetched ad's tracking templates to `VoxEventTracker`. The view reads `uiState`, which
 * merges `_state` with the close-button flag. Callers should register the callbacks and
 * `setTimeToShowClose` before `startObserving`, because the callbacks and the delay are read only
 * when those states arrive.
 */
package io.quadavo.sdk.ui.fullscreen.banner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.quadavo.sdk.domain.repository.WebAdRepository
import io.quadavo.sdk.network.tracker.common.VoxEventTracker
import io.quadavo.sdk.ui.UiState
import io.quadavo.sdk.ui.model.ContentState
import io.quadavo.sdk.ui.model.NoContentException
import io.quadavo.sdk.ui.model.WebAd
import io.quadavo.sdk.ui.usecase.timer.ActionTimer
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

internal class VoxAdDialogViewModel @Inject internal constructor(
    private val placeId: String,
    private val webAdRepository: WebAdRepository,
    private val voxEventTracker: VoxEventTracker,
) : ViewModel() {

    /**
     * Holds the running fetch loop, so a repeated start or a cleanup can cancel it first.
     */
    private var observingJob: Job? = null
    private var onCloseCallback: (() -> Unit)? = null
    private var onErrorCallback: ((Exception) -> Unit)? = null
    /**
     * Read only when `Success` is handled, so a later change has no effect on a timer that is
     * already running.
     */
    private var timeToShowClose: Long = 0L

    private val _content: MutableStateFlow<WebAd?> = MutableStateFlow(null)
    val content: StateFlow<WebAd?> = _content.asStateFlow()

    private val _state: MutableStateFlow<ContentState> = MutableStateFlow(value = ContentState.Init)

    private val _showClose = MutableStateFlow(false)
    /**
     * The close-button flag matters only in `Success`. `Init`, `ReadyToStart` and `Destroyed` all
     * collapse the view.
     */
    val uiState: Flow<UiState> = _state.combine(_showClose) { state, showClose ->
        when (state) {
            ContentState.Closed -> UiState.CLOSED(collapseAfterClose = true)
            is ContentState.Error -> UiState.HIDDEN(showClose = true)
            ContentState.Init -> UiState.COLLAPSED
            ContentState.Loading -> UiState.LOADING
            ContentState.ReadyToStart -> UiState.COLLAPSED
            ContentState.Destroyed -> UiState.COLLAPSED
            is ContentState.Success -> UiState.SUCCESS(showClose = showClose)
        }
    }

    val contentLifecycleState: StateFlow<ContentState> = _state.asStateFlow()

    /**
     * Cancelled and set to null by `onCleared`, and rebuilt lazily by `startTimerToShowClose`.
     */
    private var actionTimer: ActionTimer? = ActionTimer(viewModelScope)

    init {
        // A `StateFlow` skips values equal to the current one, so setting the same state twice
        // does not repeat its side effects.
        _state
            .onEach { state: ContentState ->

                Timber.d(message = "VOX Dialog content state: ${state::class.java.name}")
                when (state) {
                    ContentState.Closed -> {
                        onCloseCallback?.invoke()
                        voxEventTracker.trackCloseBannerUrls()
                        // This cancels the fetch loop, which also stops its `Closed` check from
                        // mattering.
                        onCleared()
                    }

                    is ContentState.Error -> onError(exception = state.exception)
                    ContentState.Init -> Unit
                    ContentState.Loading -> state.emitErrorIfDownTime()
                    ContentState.ReadyToStart -> observeAdState()

                    is ContentState.Success -> {
                        voxEventTracker.trackImpressionUrls()
                        voxEventTracker.trackViewUrls()

                        startTimerToShowClose()
                    }

                    ContentState.Destroyed -> clear()
                }
            }
            .flowOn(context = Dispatchers.IO)
            .launchIn(scope = viewModelScope)

        // A null value, as emitted by `onCleared`, is skipped, so the load URLs fire only for real
        // ads.
        _content
            .onEach { content: WebAd? ->
                if (content != null) {
                    voxEventTracker.setActionUrls(voxTrackingEvents = content.voxTrackingEvents)
                    voxEventTracker.trackLoadUrls()
                }
            }
            .flowOn(context = Dispatchers.IO)
            .launchIn(scope = viewModelScope)
    }

    private fun cancelTimeToShowClose() {
        actionTimer?.cancelTimer()
    }

    // Reports a timeout error if the state is still unchanged after 5 seconds.
    private fun ContentState.emitErrorIfDownTime() {
        viewModelScope.launch(Dispatchers.IO) {
            delay(5000L)
            // The check compares by equality. For example, if `Loading` is set at 0 s and
            // `Success` arrives at 2 s, nothing happens. If the state is still `Loading` at 5 s,
            // an `Error` is emitted, and the watcher routes it to `onError`.
            if (_state.value == this@emitErrorIfDownTime) {
                _state.emit(
                    value = ContentState.Error(
                        exception = IOException("VoxAdDialog: timeout with ${this@emitErrorIfDownTime::class.java.name}"),
                    ),
                )
            }
        }
    }

    private fun observeAdState() {
        setStateLoading()
        observingJob?.cancel()

        observingJob = viewModelScope.launch(context = Dispatchers.IO) {
            try {
                // Reloads the ad while it asks for a follow-up one and the dialog is not closed.
                var continueLoop = false
                do {
                    val webAd = webAdRepository.getAd(placeId = placeId)
                    _content.emit(webAd)

                    // With `showMultipleAds` true and `nextAdInSeconds` 30, the loop waits 30,000
                    // ms and fetches again. If either condition fails, the loop ends after one
                    // fetch.
                    continueLoop =
                        webAd?.showMultipleAds == true && webAd.nextAdInSeconds > 0
                    if (continueLoop) {
                        delay(webAd!!.nextAdInSeconds.toMs())
                    }
                } while (continueLoop && _state.value != ContentState.Closed)
            } catch (exception: CancellationException) {
                // Rethrown so that cancellation ends the coroutine normally instead of being
                // reported as an `Error` state.
                throw exception
            } catch (exception: Exception) {
                // Any fetch failure becomes an `Error` state, which the `init` watcher routes to
                // `onError`.
                _state.emit(ContentState.Error(exception = exception))
                cancel()
            }
        }
    }

    private fun onError(exception: Exception) {
        Timber.e(t = exception)
        onErrorCallback?.invoke(exception)
        // Stops the fetch loop and a pending close-button timer, so no later ad is fetched and the
        // button does not appear after an error.
        observingJob?.cancel()
        cancelTimeToShowClose()
    }

    private fun Int.toMs(): Long = this * 1_000L

    private fun startTimerToShowClose() {
        if (actionTimer == null)
            actionTimer = ActionTimer(viewModelScope)
        // When the timer fires, `uiState` becomes `SUCCESS(showClose = true)`.
        actionTimer?.startTimer(timeToDoneMs = timeToShowClose) { _showClose.tryEmit(true) }
    }

    fun clear() {
        onCleared()
    }

    /**
     * Public so that `clear` and the `Closed` and `Destroyed` handlers can call it. It resets the
     * content and the close flag but leaves `_state` as it is.
     */
    public override fun onCleared() {
        observingJob?.cancel()

        cancelTimeToShowClose()
        actionTimer = null
        _content.tryEmit(null)
        _showClose.tryEmit(false)

        super.onCleared()
    }

    fun onClick() {
        viewModelScope.launch(Dispatchers.IO) {
            voxEventTracker.trackClickUrls()
        }
    }

    fun setOnClose(callback: () -> Unit) {
        onCloseCallback = callback
    }

    fun setOnError(callback: (Exception) -> Unit) {
        onErrorCallback = callback
    }

    fun setStateClosed() {
        // `tryEmit` on a `MutableStateFlow` never fails, so these setters take effect at once.
        _state.tryEmit(value = ContentState.Closed)
    }

    fun setStateError() {
        val exception = NoContentException(placeId = placeId)
        _state.tryEmit(value = ContentState.Error(exception = exception))
    }

    fun setStateLoading() {
        _state.tryEmit(value = ContentState.Loading)
    }

    fun setStateSuccess() {
        _state.tryEmit(value = ContentState.Success)
    }

    fun setTimeToShowClose(time: Long) {
        timeToShowClose = time
    }

    fun startObserving() {
        // This leads to `observeAdState`, which sets `Loading` (arming the timeout) and then
        // launches the fetch loop.
        _state.tryEmit(value = ContentState.ReadyToStart)
    }
}
