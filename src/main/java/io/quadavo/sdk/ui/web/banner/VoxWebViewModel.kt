/*
 * Drives one web banner placement through a lifecycle of ContentState values held in a single
 * state flow. An init-time collector reacts to each new state by starting the ad fetch loop,
 * arming a loading timeout, firing tracking calls, starting the close-button timer, or tearing
 * everything down. The host view pushes transitions in through the setState methods and reads
 * showAdView, uiState and contentWithSizes. After an error, close or destroy, the cycle restarts
 * only through setStateReadyToStart.
 */
package io.quadavo.sdk.ui.web.banner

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
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

internal class VoxWebViewModel @Inject constructor(
    private val placeId: String,
    private val webAdRepository: WebAdRepository,
    private val voxEventTracker: VoxEventTracker,
) : ViewModel() {
    private val _content = MutableStateFlow<WebAd?>(null)
    private val _state = MutableStateFlow<ContentState>(ContentState.Init)
    private val _showClose = MutableStateFlow(value = false)

    private var timeToShowClose = 0L
    private var mustCollapseAfterClose: Boolean = false
    /**
     * Nulled by _clear and lazily recreated by startTimerToShowClose, so every use goes through a
     * null-safe call.
     */
    private var actionTimer: ActionTimer? = ActionTimer(viewModelScope)

    /**
     * mustCollapseAfterClose is read only when a state arrives, so changing it later has no effect
     * until the next transition; SharingStarted.Lazily with initial false keeps the view hidden
     * until the first collector sees a state.
     */
    val showAdView: StateFlow<Boolean> = _state
        .map {
            val isDestroyed = it == ContentState.Destroyed
            val isError = it is ContentState.Error
            val isClosed = mustCollapseAfterClose && it == ContentState.Closed
            !isDestroyed && !isError && !isClosed
        }.stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = false)

    private val _contentWidthAndHeight = MutableStateFlow(
        value = ContentSizes(
            contentWidth = 0,
            contentHeight = 0,
            isRu = true,
        )
    )
    /**
     * Emits a new pair whenever either the ad or the measured size changes, and only after both
     * sources have produced a value.
     */
    val contentWithSizes = combine(
        flow = _content,
        flow2 = _contentWidthAndHeight,
        transform = { ad, sizes -> Pair(ad, sizes) }
    )

    /**
     * The Closed branch carries mustCollapseAfterClose as it is when the state is mapped;
     * SUCCESS(showClose) re-emits once the close timer flips _showClose.
     */
    val uiState: Flow<UiState> = combine(_state, _showClose) { state, showClose ->
        when (state) {
            is ContentState.Error -> UiState.COLLAPSED
            ContentState.Closed -> UiState.CLOSED(mustCollapseAfterClose)
            ContentState.Destroyed -> UiState.COLLAPSED
            ContentState.Init -> UiState.COLLAPSED
            ContentState.Loading -> UiState.LOADING
            ContentState.ReadyToStart -> UiState.COLLAPSED
            ContentState.Success -> UiState.SUCCESS(showClose)
        }
    }

    private var observingJob: Job? = null

    private var onCloseCallback: (() -> Unit)? = null
    private var onErrorCallback: ((Exception) -> Unit)? = null

    /**
     * MutableStateFlow skips values equal to the current one, so repeating a setState call with
     * the same object state does not rerun its side effects.
     */
    init {
        _state.onEach {
            Timber.d("State for $placeId: $it")
            when (it) {
                ContentState.Init -> {}
                ContentState.ReadyToStart -> observeAdState()
                ContentState.Loading -> emitErrorIfDownTime(it)
                ContentState.Success -> {
                    voxEventTracker.trackImpressionUrls()
                    startTimerToShowClose()
                }

                is ContentState.Error -> {
                    // Both the fetch loop and the loading timeout end up here, because they report
                    // failure by emitting Error rather than throwing.
                    onError(it.exception)
                    _clear()
                }

                ContentState.Closed -> {
                    // Clearing the content and stopping the job ends the refresh loop, so no
                    // further ads load after a close.
                    _content.emit(null)
                    stopObserving()
                    onCloseCallback?.invoke()
                    voxEventTracker.trackCloseBannerUrls()
                }

                ContentState.Destroyed -> _clear()
            }
        }.launchIn(scope = viewModelScope)

        // flowOn applies to the onEach above it, so the tracker calls for each new non-null ad run
        // on the IO dispatcher.
        _content
            .onEach {
                if (it != null) {
                    voxEventTracker.setActionUrls(voxTrackingEvents = it.voxTrackingEvents)
                    voxEventTracker.trackLoadUrls()
                }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(scope = viewModelScope)
    }

    private fun _clear() {
        stopObserving()
        _content.value = null
        _contentWidthAndHeight.value = ContentSizes(
            contentWidth = 0,
            contentHeight = 0,
            isRu = false,
        )

        actionTimer?.cancelTimer()
        actionTimer = null
    }

    private fun cancelTimeToShowClose() {
        actionTimer?.cancelTimer()
    }

    /**
     * Example: Loading is set at t=0; if no other state arrives by t=5000 ms, the check still sees
     * Loading and Error("Timeout on loading") is emitted. Any transition in between makes the
     * check fail silently.
     */
    private fun emitErrorIfDownTime(state: ContentState) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(5_000)
            if (_state.value == state) {
                _state.emit(ContentState.Error(IOException("Timeout on loading")))
            }
        }
    }

    private fun observeAdState() {
        // Cancels any earlier loop before starting a new one, so only one fetch loop runs per view
        // model.
        observingJob?.cancel()
        setStateLoading()

        observingJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                var webAd = webAdRepository.getAd(placeId) ?: throw NoContentException(placeId)
                _content.emit(value = webAd)
                // The loop refetches only when both showMultipleAds is true and nextAdInSeconds is
                // positive. For example, 30 waits 30000 ms and then fetches again unless the state
                // became Closed during the wait; otherwise it stops after the first ad.
                do {
                    val hasNextAd = webAd.showMultipleAds && webAd.nextAdInSeconds > 0
                    if (hasNextAd) {
                        delay(webAd.nextAdInSeconds.toMs())
                    }

                    if (hasNextAd && _state.value != ContentState.Closed) {
                        webAd = webAdRepository
                            .getAd(placeId)
                            ?: throw NoContentException(placeId)

                        _content.emit(value = webAd)
                    } else {
                        break
                    }
                } while (true)
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                _state.emit(value = ContentState.Error(exception = e))
                cancel()
            }
        }
    }

    private fun Int.toMs(): Long = this * 1000L

    private fun onError(e: Exception) {
        Timber.e(e)
        onErrorCallback?.invoke(e)
        cancelTimeToShowClose()
    }

    private fun startTimerToShowClose() {
        if (actionTimer == null) {
            actionTimer = ActionTimer(viewModelScope)
        }
        // When timeToShowClose is still its default of 0, this is the delay passed for showing the
        // close control.
        actionTimer?.startTimer(
            timeToDoneMs = timeToShowClose,
            onFinish = {
                _showClose.tryEmit(true)
            }
        )
    }

    private fun stopObserving() {
        observingJob?.cancel()
        observingJob = null
    }

    override fun onCleared() {
        _clear()
        onCloseCallback = null
        onErrorCallback = null
        super.onCleared()
    }

    fun onClick() {
        viewModelScope.launch(Dispatchers.IO) {
            voxEventTracker.trackClickUrls()
        }
    }

    fun onView() {
        viewModelScope.launch(Dispatchers.IO) {
            voxEventTracker.trackViewUrls()
        }
    }

    /**
     * Read both by showAdView and by the Closed mapping in uiState.
     */
    fun setCollapseAfterClose(mustCollapse: Boolean) {
        mustCollapseAfterClose = mustCollapse
    }

    fun setOnClose(callback: () -> Unit) {
        onCloseCallback = callback
    }

    fun setOnError(callback: (Exception) -> Unit) {
        onErrorCallback = callback
    }

    fun setStateClosed() {
        _state.tryEmit(ContentState.Closed)
    }

    fun setStateDestroyed() {
        _state.tryEmit(ContentState.Destroyed)
    }

    fun setStateError() {
        val exception = NoContentException(placeId = placeId)
        _state.tryEmit(ContentState.Error(exception = exception))
    }

    fun setStateLoading() {
        _state.tryEmit(ContentState.Loading)
    }

    /**
     * Accepted only from Init or Destroyed, so a running, closed or failed banner is not restarted
     * by this call; the ReadyToStart reaction then moves straight to Loading.
     */
    fun setStateReadyToStart() {
        val currentState = _state.value
        val isAllowed = setOf(
            ContentState.Init,
            ContentState.Destroyed,
        ).any { currentState == it }
        if (isAllowed) {
            _state.tryEmit(ContentState.ReadyToStart)
        }
    }

    fun setStateSuccess() {
        _state.tryEmit(ContentState.Success)
    }

    fun setTimeToShowClose(timeMs: Long) {
        timeToShowClose = timeMs
    }

    /**
     * The width, height and isRu values reach observers through contentWithSizes together with the
     * current ad.
     */
    fun updateContentWidthAndHeight(width: Int, height: Int, isRu: Boolean) {
        _contentWidthAndHeight.tryEmit(
            ContentSizes(
                contentWidth = width,
                contentHeight = height,
                isRu = isRu,
            )
        )
    }
}
