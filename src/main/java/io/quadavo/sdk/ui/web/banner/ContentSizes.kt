package io.quadavo.sdk.ui.web.banner

/**
 * Sizes of the content
 *
 * @property width Width
 * @property height Height
 */
data class ContentSizes(val width: Int, val height: Int, val isRu: Boolean)
