/*
 * Holds optional extra ad-request details for kotlinx serialization; every field defaults to null,
 * so absent keys decode without error.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AdRequestAdditionalInfoModel(
    val imageUrl: String? = null,
    val imageSizes: List<String>? = null,
    val vastParamsModel: VastParamsModel? = null,
    val maxWidth: Int? = null,
    val maxHeight: Int? = null,
    val videoUrl: String? = null
)
