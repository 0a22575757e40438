/*
 * Polls a media3 Player once a second and passes playback position, as a whole percent of
 * duration, to a caller's suspend callback, skipping repeated values and stopping once the player
 * reaches STATE_ENDED. observeTracking runs this polling flow in the given scope. pauseTracking
 * and resumeTracking flip a shared flag that the loop reads on every tick. stopTracking cancels
 * the job and drops the player, which also ends the loop.
 */
package io.quadavo.sdk.ui.video.banner.tracker

import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

/**
 * Tracks video playback progress and notifies about its changes until playback ends.
 *
 * @param player The [Player] instance to track.
 * @param scope The [CoroutineScope] in which the tracking job will run.
 */
internal class VideoProgressTracker(private var player: Player?, private val scope: CoroutineScope) {
    private var trackingJob: Job? = null
    /**
     * Starts false, so nothing is emitted until resumeTracking is called; while paused the loop
     * keeps ticking but emits nothing.
     */
    private val isTracking = MutableStateFlow(false)

    private fun startTracking(): Flow<Int> {
        return flow<Int> {
            while (true) {

                if (!currentCoroutineContext().isActive) {
                    break
                }

                // Once stopTracking sets the player to null, the loop exits here even if the job
                // has not yet seen its cancellation.
                val currentPlayer = player ?: break

                if (isTracking.value && currentPlayer.isPlaying) {
                    // Progress is only reported once the duration is known
                    val duration = currentPlayer.duration.takeIf { it > 0 }
                    if (duration != null) {
                        val progress = currentPlayer.currentPosition
                        // Example: position 45000 ms of duration 120000 ms gives 0.375 * 100 =
                        // 37.5, truncated to 37.
                        emit(((progress.toFloat() / duration) * 100).toInt())
                    }
                }

                delay(1000)
            }
        }
                .distinctUntilChanged()
                .takeWhile { player?.playbackState != Player.STATE_ENDED }
    }

    /**
     * Starts or re-subscribes to the progress tracking flow.
     *
     * @param observer Callback invoked with the current playback progress (in percent).
     */
    fun observeTracking(observer: suspend (progress: Int) -> Unit) {
        // Cancelling the earlier job first means only the latest observer receives progress, and
        // two loops never poll at once.
        trackingJob?.cancel()
        trackingJob =
                scope.launch {
                    startTracking().collect { progress ->
                        observer(progress)
                    }
                }
    }

    /**
     * Pause tracking
     */
    fun pauseTracking() {
        isTracking.value = false
    }

    /**
     * Resume tracking
     */
    fun resumeTracking() {
        isTracking.value = true
    }

    /**
     * Stops any ongoing tracking job and clears internal state.
     * Should be called when tracking is no longer needed.
     */
    fun stopTracking() {
        trackingJob?.cancel()
        player = null
    }
}
