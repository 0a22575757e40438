/*
 * Holds one ad response as a kotlinx-serializable value: its identifiers, content string, size and
 * stretch flags, action URLs, and display and rotation options.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding a payload that omits any key still
 * yields an instance instead of failing on that field.
 */
@Serializable
internal data class AdResponseModel(
    val placeId: String? = null,
    val seanceId: String? = null,
    val bidId: String? = null,
    val containerId: String? = null,
    val content: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val isStretchableInWidth: Boolean? = null,
    val isStretchableInHeight: Boolean? = null,
    val actionUrls: ActionUrls? = null,
    val isPassback: Boolean? = null,
    val isDomonetization: Boolean? = null,
    val adNet: String? = null,
    val adId: String? = null,
    val erid: String? = null,
    val isRu: Boolean? = null,
    val isCloseButtonEnabled: Boolean? = null,
    val showMultipleAds: Boolean? = null,
    val nextAdInSeconds: Int? = null,
    val inImageOptions: InImageOptions? = null
)
