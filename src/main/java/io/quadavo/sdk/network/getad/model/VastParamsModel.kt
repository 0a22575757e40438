/*
 * Holds video ad parameters exchanged as JSON via kotlinx.serialization, using enums for
 * protocols, inventory format, API frameworks and skipping.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults, decoding needs every key, including the renamed min_dur, max_dur and max_btr.
 */
@Serializable
internal data class VastParamsModel(
    val url: String,
    val protocols: List<VideoProtocolEnum>,
    val size: String,
    val mimes: List<String>,
    @SerialName("min_dur") val minDur: Int,
    @SerialName("max_dur") val maxDur: Int,
    @SerialName("max_btr") val maxBtr: Int,
    val pb: String,
    @SerialName("vi_format") val viFormat: VideoInventoryFormatEnum,
    val api: List<ApiFrameworkEnum>,
    val skippable: SkippableEnum,
)
