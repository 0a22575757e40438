/*
 * Pairs the banner's shared UiState with whether the video controls are shown.
 */
package io.quadavo.sdk.ui.video.banner

import io.quadavo.sdk.ui.UiState

internal data class VideoUiState(
    val uiState: UiState,
    val showVideoControl: Boolean,
)
