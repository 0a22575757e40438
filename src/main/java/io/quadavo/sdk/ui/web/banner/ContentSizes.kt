package io.quadavo.sdk.ui.web.banner

/**
 * Sizes of the content
 *
 * @property contentWidth Width
 * @property contentHeight Height
 */
data class ContentSizes(val contentWidth: Int, val contentHeight: Int, val isRu: Boolean)
