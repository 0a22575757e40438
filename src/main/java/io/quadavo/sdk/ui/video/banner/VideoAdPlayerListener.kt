/*
 * Turns Media3 player callbacks into the ad's plain lambdas. Changes in playing status map to
 * resume or pause. The buffering, ready and ended states map to loading, ready and end. Player
 * errors are passed to onError.
 */
package io.quadavo.sdk.ui.video.banner

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import timber.log.Timber

internal class VideoAdPlayerListener(
    private val onLoading: () -> Unit,
    private val onReady: () -> Unit,
    private val onVideoEnd: () -> Unit,
    private val onError: (Exception) -> Unit,
    private val onResume: () -> Unit,
    private val onPause: () -> Unit
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            onResume.invoke()
        } else {
            onPause.invoke()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Player.STATE_IDLE has no branch, so a return to idle fires no callback.
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                Timber.d("ExoPlayer starts buffering")
                onLoading.invoke()
            }

            Player.STATE_READY -> {
                Timber.d("ExoPlayer is ready to play")
                onReady.invoke()
            }

            Player.STATE_ENDED -> {
                Timber.d("ExoPlayer finish playing")
                onVideoEnd.invoke()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // PlaybackException is an Exception, so it goes to onError unchanged after the default
        // listener handling.
        super.onPlayerError(error)
        onError.invoke(error)
    }
}
