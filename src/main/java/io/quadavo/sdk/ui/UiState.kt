/*
 * Describes what an ad container shows as five independent flags, with fixed presets for loading
 * and collapsed and builder functions for closed, hidden and success states. Every preset turns on
 * at most one of content, progress bar or hidden-ad text, so a view bound to these flags shows one
 * body at a time.
 */
package io.quadavo.sdk.ui

internal data class UiState(
    val collapsed: Boolean,
    val showContent: Boolean,
    val showCloseButton: Boolean,
    val showProgressBar: Boolean,
    val showAdHiddenText: Boolean
) {
    companion object {
        val LOADING = UiState(
            collapsed = false,
            showContent = false,
            showCloseButton = false,
            showProgressBar = true,
            showAdHiddenText = false
        )
        val COLLAPSED = UiState(
            collapsed = true,
            showContent = false,
            showCloseButton = false,
            showProgressBar = false,
            showAdHiddenText = false
        )

        /**
         * Either collapses the container or keeps it open with the hidden-ad text: CLOSED(true)
         * gives collapsed with no text, and CLOSED(false) gives expanded with the text shown.
         */
        fun CLOSED(collapseAfterClose: Boolean) = UiState(
            collapsed = collapseAfterClose,
            showContent = false,
            showCloseButton = false,
            showProgressBar = false,
            showAdHiddenText = !collapseAfterClose
        )

        /**
         * Unlike CLOSED, always stays expanded and may keep the close button visible.
         */
        fun HIDDEN(showClose: Boolean) = UiState(
            collapsed = false,
            showContent = false,
            showCloseButton = showClose,
            showProgressBar = false,
            showAdHiddenText = true
        )

        fun SUCCESS(showClose: Boolean) = UiState(
            collapsed = false,
            showContent = true,
            showCloseButton = showClose,
            showProgressBar = false,
            showAdHiddenText = false
        )


    }
}
