/*
 * Describes one media file by its URL, bitrate, width and height.
 */
package io.quadavo.sdk.ui.model.vast

data class MediaFile(
    val url: String,
    val bitrate: Int,
    val width: Int,
    val height: Int
)
