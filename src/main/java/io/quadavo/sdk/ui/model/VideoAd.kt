/*
 * Immutable value holding one video ad for a placement, ready for display.
 */
package io.quadavo.sdk.ui.model

import io.quadavo.sdk.domain.model.VoxTrackingEvents
import io.quadavo.sdk.ui.model.vast.VastContent

/**
 * Unlike WebAd, content is a VastContent object rather than a raw string.
 */
data class VideoAd(
    val placeId: String,
    val adId: String,
    val content: VastContent,
    val width: Int,
    val height: Int,
    val isRu: Boolean,
    val showMultipleAds: Boolean,
    val nextAdInSeconds: Int,
    val voxTrackingEvents: VoxTrackingEvents
)
