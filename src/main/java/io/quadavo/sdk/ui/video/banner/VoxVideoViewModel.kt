/*
 * Runs one VAST video ad from fetch to teardown and exposes its UI state as flows. Calling
 * setStateReadyToStart moves _state to ReadyToStart, and the init collector reacts by calling
 * loadAd. loadAd emits Loading, which arms a timeout, then pushes the fetched content into
 * vastContentFlow, whose collector plays the ad at videoIndex on the ExoPlayer. initPlayer must
 * have built that player first, because playVastAd only acts on an existing player. Player
 * callbacks then drive Loading, Success or Error, and Error, Closed and Destroyed all end in
 * onCleared, which releases the player and resets shared fields.
 */
package io.quadavo.sdk.ui.video.banner

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import io.quadavo.sdk.domain.repository.VideoAdRepository
import io.quadavo.sdk.network.tracker.common.VoxEventTracker
import io.quadavo.sdk.ui.UiState
import io.quadavo.sdk.ui.model.ContentState
import io.quadavo.sdk.ui.model.NoContentException
import io.quadavo.sdk.ui.model.NoMediaFileException
import io.quadavo.sdk.ui.model.vast.VastAd
import io.quadavo.sdk.ui.model.vast.VastContent
import io.quadavo.sdk.ui.usecase.timer.ActionTimer
import io.quadavo.sdk.ui.video.banner.tracker.VastEventTracker
import io.quadavo.sdk.ui.video.banner.tracker.VideoProgressTracker
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel for VoxVideo ad view.
 *
 * Manages the state of video advertisements, including loading, playing, pausing,
 * tracking user interactions, and handling skip functionality.
 *
 * @property placeId Vox placeId, which is used to request an ad
 * @property videoAdRepository Repository for fetching video ads
 * @property vastEventTracker Tracker for VAST-specific events
 * @property voxEventTracker Tracker for Vox-specific events
 */
internal class VoxVideoViewModel @Inject constructor(
    private val placeId: String,
    private val videoAdRepository: VideoAdRepository,
    private val vastEventTracker: VastEventTracker,
    private val voxEventTracker: VoxEventTracker,
) : ViewModel() {
    /**
     * Callbacks provided by the view layer to adjust UI elements based on video properties.
     */
    interface ViewCallbacks {
        /**
         * Adjusts the player size to match the ad's size.
         * @param adWidthDp Original ad width in dp
         * @param adHeightDp Original ad height in dp
         */
        fun adjustPlayerSize(adWidthDp: Int, adHeightDp: Int)
    }

    /**
     * Invoked from the Closed branch of the state collector, after the player has already been
     * cleared by setStateClosed.
     */
    private var onCloseCallback: (() -> Unit)? = null
    private var onErrorCallback: ((Exception) -> Unit)? = null
    /**
     * Read only when combine maps Closed to UiState.CLOSED, so a change made after Closed was
     * emitted shows up only when one of the three combined flows emits again.
     */
    private var mustCollapseAfterClose = false
    /**
     * A position of 0 means nothing was saved: initPlayer then does not replay, and playVastAd
     * does not seek.
     */
    private var savedPlayerState = PlayerState(false, false, 0L)
    private var viewCallbacks: ViewCallbacks? = null

    /**
     * Stays null until loadAd emits content, and onCleared sets it back to null. A null reaches the
     * collector but plays nothing, and being a StateFlow, re-emitting equal content does not
     * restart playback.
     */
    private val vastContentFlow = MutableStateFlow<VastContent?>(null)

    /**
     * Index into content.ads; playNextVideo advances it and clearPlayerState resets it to 0. An
     * index at or past ads.size makes playVideo do nothing.
     */
    @Volatile
    private var videoIndex = 0

    private val _state = MutableStateFlow<ContentState>(ContentState.Init)
    private val _showSkip = MutableStateFlow(false)
    private val _showController = MutableStateFlow(true)

    /**
     * Loading maps to LOADING and Success to SUCCESS carrying the skip flag. Closed keeps its
     * collapse flag, and every other state, Error included, maps to COLLAPSED; showController is
     * passed through beside it.
     */
    val uiState: Flow<VideoUiState> = combine(_state, _showSkip, _showController) { state, showSkip, showController ->
        val uiState =
            when (state) {
                ContentState.Init -> UiState.COLLAPSED
                ContentState.ReadyToStart -> UiState.COLLAPSED
                ContentState.Closed -> UiState.CLOSED(mustCollapseAfterClose)
                is ContentState.Error -> UiState.COLLAPSED
                ContentState.Loading -> UiState.LOADING
                is ContentState.Success -> UiState.SUCCESS(showSkip)
                ContentState.Destroyed -> UiState.COLLAPSED
            }
        VideoUiState(uiState, showController)
    }

    /**
     * A non-negative user value wins over timeToShowSkip, which playVideo takes from each ad's
     * skip offset.
     */
    private var userTimeToShowSkip: Long? = null
    private var timeToShowSkip = 0L
    /**
     * clearPlayerState sets this to null, and startSkipTimer builds a new one when needed.
     */
    private var actionTimer: ActionTimer? = ActionTimer(viewModelScope)
    private var videoProgressTracker: VideoProgressTracker? = null

    /**
     * Starts true so the first prepared ad plays through playWhenReady. Because collectors receive
     * the current value, trackResume runs once at startup.
     */
    private val _isVideoPlaying = MutableStateFlow(true)

    /**
     * Returns the player playing state
     */
    val isVideoPlaying: StateFlow<Boolean> = _isVideoPlaying.asStateFlow()

    /**
     * Starts true to match the volume of 0 set in initPlayer; as with playing, trackMute runs once
     * at startup.
     */
    private val _isMuted = MutableStateFlow(true)

    /**
     * Returns the player muted state
     */
    val isMuted: StateFlow<Boolean> = _isMuted.asStateFlow()

    /**
     * Only non-empty click-through URLs are emitted, so an ad without one leaves the previous URL
     * in place.
     */
    private val _clickThroughUrl = MutableStateFlow<String?>(null)

    /**
     * Returns Url to redirect on click
     */
    val clickThroughUrl = _clickThroughUrl.asSharedFlow()

    /**
     * Kept so clearPlayerState can detach the listener it added.
     */
    private var videoAdPlayerListener: Player.Listener? = null

    var player: ExoPlayer? = null
        private set

    /**
     * playVideo resets this for each ad, so the first Success of an ad fires the load, impression
     * and start beacons once. Later Success states after rebuffering do not repeat them.
     */
    @Volatile
    private var impressionTracked = false

    init {
        _state.onEach { state ->
            Timber.tag("VOX").d(state.toString())
            Timber.d("VOX Video content state: $state")
            when (state) {
                ContentState.Init -> Unit
                // Starts the fetch; setStateReadyToStart allows this only from Init or Destroyed.
                ContentState.ReadyToStart -> loadAd()
                ContentState.Success -> {
                    if (!impressionTracked) {
                        impressionTracked = true
                        voxEventTracker.trackLoadUrls()
                        vastEventTracker.trackImpressions()
                        voxEventTracker.trackImpressionUrls()
                        vastEventTracker.trackStart()
                    }
                }
                // Both loadAd and player buffering emit Loading, and each emission arms its own
                // timeout.
                ContentState.Loading -> emitErrorIfDownTime(state)
                is ContentState.Error -> {
                    // The state stays Error after onCleared releases the player, so uiState
                    // remains COLLAPSED.
                    vastEventTracker.trackError()
                    onErrorCallback?.invoke(state.exception)
                    onCleared()
                }
                ContentState.Closed -> {
                    onCloseCallback?.invoke()
                    voxEventTracker.trackCloseBannerUrls()
                    // setStateClosed has already run clearPlayerState, so the player calls made
                    // again here are skipped through the null player; onCleared sends the VAST
                    // close beacon.
                    onCleared()
                }
                ContentState.Destroyed -> onCleared()
            }
        }.launchIn(viewModelScope)

        // StateFlow drops equal values, so pause and resume beacons fire only on real changes
        // after the initial one.
        isVideoPlaying.onEach { playing ->
            if (playing) {
                vastEventTracker.trackResume()
            } else {
                vastEventTracker.trackPause()
            }
        }.launchIn(viewModelScope)

        isMuted.onEach { muted ->
            if (muted) {
                vastEventTracker.trackMute()
            } else {
                vastEventTracker.trackUnmute()
            }
        }.launchIn(viewModelScope)

        // Each new content value starts playback at the current videoIndex.
        vastContentFlow.onEach {
            playCurrentVideo()
        }.launchIn(viewModelScope)
    }

    private fun cancelTimeToShowClose() {
        actionTimer?.cancelTimer()
    }

    /**
     * Returns every flag to its initial value so a later ReadyToStart can rebuild from scratch.
     * The player must be built again by initPlayer, and the skip timer is recreated lazily.
     */
    private fun clearPlayerState() {
        player?.stop()
        videoIndex = 0
        _isMuted.tryEmit(true)
        _isVideoPlaying.tryEmit(true)
        _showSkip.tryEmit(false)
        savedPlayerState = PlayerState(false, false, 0L)
        player?.release()
        videoAdPlayerListener?.let { playerListener ->
            player?.removeListener(playerListener)
        }
        player = null
        viewCallbacks = null
        videoAdPlayerListener = null
        videoProgressTracker?.stopTracking()
        videoProgressTracker = null
        actionTimer = null
    }

    /**
     * Captures the state and checks it again after TIMEOUT_MS. For example, Loading at 0 ms then
     * Success at 2000 ms means the check at 5000 ms finds Success and stays silent. But Loading,
     * Success, then Loading again at 4900 ms lets the first timer still see Loading and emit
     * Error.
     */
    private fun emitErrorIfDownTime(currentState: ContentState) {
        viewModelScope.launch(context = Dispatchers.IO) {
            delay(TIMEOUT_MS)
            if (_state.value == currentState) {
                _state.emit(ContentState.Error(IOException("VoxVideoAdView: timeout with ${currentState.javaClass.name}")))
            }
        }
    }

    private fun isVideoInterrupted(): Boolean {
        // replayCache holds the current value only. With null content the result is false; with 2
        // ads it is true at index 1 and false at index 2.
        return vastContentFlow.replayCache.getOrNull(0)
            ?.let { videoIndex < it.ads.size } == true
    }

    private fun loadAd() {
        // Runs on the IO dispatcher. A null ad becomes Error(NoContentException), and cancellation
        // is rethrown so scope shutdown is not reported as an ad error.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _state.emit(ContentState.Loading)
                val ad = videoAdRepository.getAd(placeId) ?: run {
                    _state.emit(ContentState.Error(NoContentException(placeId)))
                    return@launch
                }
                vastContentFlow.emit(ad.content)
                voxEventTracker.setActionUrls(ad.voxTrackingEvents)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _state.emit(ContentState.Error(e))
            }
        }
    }

    private fun playCurrentVideo() {
        // Reads the current content rather than a collected value, so playNextVideo and initPlayer
        // can call it directly.
        vastContentFlow.value?.let { playVideo(it, videoIndex) }
    }

    /**
     * Resizes the view before preparing, and replaces the media item only when it differs from the
     * current one. The player starts according to _isVideoPlaying and resumes at any saved
     * non-zero position. Any exception is reported as NoContentException through setStateError.
     */
    private fun playVastAd(vastAd: VastAd) {
        try {
            val file = vastAd.bestQualityMediaFile ?: run {
                Timber.e("VAST ad %s has no playable media file", vastAd.id)
                _state.tryEmit(ContentState.Error(NoMediaFileException(placeId)))
                return
            }
            val mediaItem = MediaItem.fromUri(file.url)
            viewCallbacks?.adjustPlayerSize(
                adWidthDp = file.width,
                adHeightDp = file.height,
            )
            player?.let { activePlayer ->
                if (activePlayer.currentMediaItem != mediaItem) {
                    activePlayer.setMediaItem(mediaItem)
                }
                activePlayer.prepare()
                activePlayer.playWhenReady = _isVideoPlaying.value
                savedPlayerState.position.takeIf { it != 0L }?.let {
                    activePlayer.seekTo(it)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            setStateError()
        }
    }

    /**
     * The tracker is switched to this ad before playback so its beacons refer to it.
     */
    private fun playVideo(content: VastContent, index: Int) {
        if (index < content.ads.size) {
            val ad = content.ads[index]
            timeToShowSkip = ad.skipOffsetMs.toLong()
            impressionTracked = false
            vastEventTracker.setAd(ad)
            ad.clickThroughUrl.takeIf { it.isNotEmpty() }?.let { uri ->
                _clickThroughUrl.tryEmit(uri)
            }
            playVastAd(ad)
        }
    }

    private fun setStateError() {
        _state.tryEmit(
            ContentState.Error(NoContentException(placeId))
        )
    }

    private fun setStateLoading() {
        _state.tryEmit(ContentState.Loading)
    }

    private fun setStateSuccess() {
        _state.tryEmit(ContentState.Success)
    }

    /**
     * The user time takes precedence; for example, a user time of 3000 with an ad skip offset of
     * 5000 shows skip after 3000 ms. A null user value falls back to the ad's offset.
     */
    private fun startSkipTimer() {
        if (actionTimer == null) actionTimer = ActionTimer(viewModelScope)
        actionTimer?.startTimer(userTimeToShowSkip ?: timeToShowSkip) {
            _showSkip.tryEmit(true)
        }
    }

    /**
     * Initializes the ExoPlayer with the provided view callbacks.
     * Sets up progress tracking and audio configuration.
     *
     * @param context Context used to build the player
     * @param callbacks Callbacks for UI adjustments
     */
    fun initPlayer(context: Context, callbacks: ViewCallbacks) {
        // The player is built only once per lifetime. Its volume starts at 0 to match the muted
        // flag, and audio focus handling is enabled through the second argument of
        // setAudioAttributes.
        if (player == null) {
            val attrs =
                AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .setUsage(C.USAGE_MEDIA).build()
            player = ExoPlayer.Builder(context.applicationContext).setAudioAttributes(attrs, true)
                .build().apply {
                    volume = 0f
                }
            videoProgressTracker = VideoProgressTracker(
                player = player!!,
                scope = viewModelScope,
            ).also {
                // The thresholds are inclusive and checked independently, so a progress of 80
                // calls all three quartile methods on every report.
                it.observeTracking { progress ->
                    if (progress >= 25) vastEventTracker.trackFirstQuartile()
                    if (progress >= 50) vastEventTracker.trackMidPoint()
                    if (progress >= 75) vastEventTracker.trackThirdQuartile()
                }
            }
        }
        this.viewCallbacks = callbacks
        // Buffering maps to Loading and ready maps to Success plus the skip timer. End of playback
        // fires the complete beacon, marks the ad finished and hides the controller.
        videoAdPlayerListener = VideoAdPlayerListener(
            onLoading = {
                setStateLoading()
            },
            onReady = {
                setStateSuccess()
                startSkipTimer()
                if (!savedPlayerState.isFinished) _showController.tryEmit(true)
            },
            onVideoEnd = {
                viewModelScope.launch {
                    vastEventTracker.trackComplete()
                }
                savedPlayerState = savedPlayerState.copy(isFinished = true)
                _showController.tryEmit(false)
            },
            onError = {
                _state.tryEmit(ContentState.Error(it))
            },
            onResume = {
                videoProgressTracker?.resumeTracking()
            },
            onPause = {
                videoProgressTracker?.pauseTracking()
            }
        ).also {
            // The listener of an earlier call goes, so each player event is handled once.
            videoAdPlayerListener?.let { earlier -> player?.removeListener(earlier) }
            player?.addListener(it)
        }
        // A non-zero saved position means savePlayerState ran before this player was built, so the
        // current ad is replayed and seeks there. A fresh start waits for vastContentFlow instead.
        if (savedPlayerState.position != 0L) {
            playCurrentVideo()
        }
    }

    /**
     * Toggles the mute state of the video player.
     */
    fun mute() {
        // A volume above 0 counts as unmuted, so each call flips between 0 and 1 and mirrors the
        // result into _isMuted.
        player?.let { playerInstance ->
            if (playerInstance.volume > 0) {
                playerInstance.volume = 0f
                _isMuted.tryEmit(true)
            } else {
                playerInstance.volume = 1f
                _isMuted.tryEmit(false)
            }
        }
    }

    /**
     * Cleans up resources when the ViewModel is cleared.
     */
    public override fun onCleared() {
        // If ads remain at or after videoIndex, a close beacon is sent before the timer is
        // cancelled and the player is released. It gets a scope of its own, because the framework
        // cancels viewModelScope before it calls onCleared; the content then goes, so a later
        // onCleared sends no second beacon.
        if (isVideoInterrupted()) {
            CoroutineScope(Dispatchers.IO).launch {
                vastEventTracker.trackClose()
            }
        }
        vastContentFlow.value = null
        cancelTimeToShowClose()
        clearPlayerState()
        super.onCleared()
    }

    /**
     * Handles view tracking.
     */
    fun onView() {
        viewModelScope.launch(Dispatchers.IO) {
            voxEventTracker.trackViewUrls()
        }
    }

    /**
     * Toggles between play and pause states.
     */
    fun pauseOrPlay() {
        player?.let { playerInstance ->
            if (playerInstance.isPlaying) {
                playerInstance.pause()
            } else {
                playerInstance.play()
            }
            // This is read right after play or pause; ExoPlayer reports isPlaying false while not
            // ready, so a play during buffering emits false.
            _isVideoPlaying.tryEmit(playerInstance.isPlaying)
        }
    }

    /**
     * Advances to the next video in the ad sequence.
     */
    fun playNextVideo() {
        // Past the last ad, playVideo does nothing and the player keeps its current media.
        videoIndex++
        // The next ad starts at its beginning, with its controller, and shows skip after its own
        // offset.
        savedPlayerState = PlayerState(false, false, 0L)
        _showSkip.tryEmit(false)
        cancelTimeToShowClose()
        playCurrentVideo()
    }

    /**
     * Restores the player to its previously saved state.
     */
    fun restorePlayerState() {
        player?.let { playerInstance ->
            if (savedPlayerState.isFinished) {
                playerInstance.seekTo(savedPlayerState.position)
                _showController.tryEmit(false)
            }
            if (savedPlayerState.isPlaying && !playerInstance.isPlaying) {
                playerInstance.play()
            }
        }
    }

    /**
     * Saves the current player state for later restoration.
     */
    fun savePlayerState() {
        player?.let { playerInstance ->
            // Duration may be TIME_UNSET or too short to keep a margin before the end
            val duration = playerInstance.duration
            // For a duration of 30000, maxPosition is 29500, so a saved position of 29900 becomes
            // 29500. With an unset duration or one of 500 or less, only the lower bound of 0
            // applies.
            val maxPosition = if (duration == C.TIME_UNSET || duration <= 500L) {
                Long.MAX_VALUE // No usable duration info available
            } else {
                duration - 500L
            }
            savedPlayerState = savedPlayerState.copy(
                isPlaying = playerInstance.isPlaying,
                position = playerInstance.currentPosition.coerceIn(0, maxPosition),
            )
        }
        // The player is paused after saving; isFinished is carried over unchanged by copy.
        player?.pause()
    }

    /**
     * Sets whether the view should collapse after closing.
     * @param mustCollapse True if should collapse after close
     */
    fun setCollapseAfterClose(mustCollapse: Boolean) {
        mustCollapseAfterClose = mustCollapse
    }

    /**
     * Sets the callback to be invoked when the ad is closed.
     * @param callback The callback function
     */
    fun setOnClose(callback: () -> Unit) {
        onCloseCallback = callback
    }

    /**
     * Sets the callback to be invoked when an error occurs.
     * @param callback The callback function
     */
    fun setOnError(callback: (Exception) -> Unit) {
        onErrorCallback = callback
    }

    /**
     * Sets the state to Closed and clears player state.
     */
    fun setStateClosed() {
        // The player is released before Closed is emitted, so playback has stopped by the time
        // onCloseCallback runs.
        clearPlayerState()
        _state.tryEmit(ContentState.Closed)
    }

    /**
     * Sets the state to Destroyed.
     */
    fun setStateDestroyed() {
        // The collector reacts by calling onCleared, and Destroyed is one of the states from which
        // setStateReadyToStart can restart.
        _state.tryEmit(ContentState.Destroyed)
    }

    /**
     * Sets the state to ReadyToStart if current state is Init or Destroyed.
     */
    fun setStateReadyToStart() {
        val currentState = _state.value
        // Calls made while loading or playing are ignored, which prevents duplicate fetches.
        if (setOf(ContentState.Init, ContentState.Destroyed).contains(currentState)) _state.tryEmit(
            ContentState.ReadyToStart
        )
    }

    /**
     * Sets a user-defined time to show the skip button.
     * @param timeMs Time in milliseconds, null to use default
     */
    fun setUserTimeToShowSkip(timeMs: Long?) {
        // Negative values become null, which restores the ad's own skip offset.
        userTimeToShowSkip = timeMs?.takeIf { it >= 0 }
    }

    /**
     * Tracks click events and triggers appropriate tracking beacons.
     */
    fun trackClick() {
        viewModelScope.launch {
            // The two VAST click beacons are sent before the Vox click URLs, all in one coroutine.
            vastEventTracker.trackClickTracking()
            vastEventTracker.trackCustomClicks()
            voxEventTracker.trackClickUrls()
        }
    }

    private companion object {
        /**
         * The wait in milliseconds before a state still equal to Loading is turned into Error.
         */
        const val TIMEOUT_MS = 5000L
    }
}
