/*
 * Holds one served ad's content, size, display settings and tracking events.
 */
package io.quadavo.sdk.domain.model

data class Ad(
    val placeId: String,
    val adId: String,
    val content: String,
    val width: Int,
    val height: Int,
    val isRu: Boolean,
    val showMultipleAds: Boolean,
    val nextAdInSeconds: Int,
    val voxTrackingEvents: VoxTrackingEvents
)
