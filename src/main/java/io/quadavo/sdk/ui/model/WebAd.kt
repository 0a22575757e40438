/*
 * Immutable value holding one web ad for a placement.
 */
package io.quadavo.sdk.ui.model

import io.quadavo.sdk.domain.model.VoxTrackingEvents

/**
 * Fields mirror VideoAd, except that content is kept as a plain String.
 */
data class WebAd(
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
