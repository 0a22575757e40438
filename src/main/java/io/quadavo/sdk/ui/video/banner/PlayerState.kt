/*
 * A snapshot of video playback: whether it is playing, whether it has finished, and its position.
 */
package io.quadavo.sdk.ui.video.banner

internal data class PlayerState(
    val isPlaying: Boolean,
    val isFinished: Boolean,
    val position: Long
)
