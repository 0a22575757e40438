/*
 * Holds an ad request for one placement as a kotlinx.serialization model; only placeId is
 * required, and every other field defaults to null.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The sdkInfo property is encoded under the key mobileSdk.
 */
@Serializable
internal data class AdRequestModel(
    val placeId: String,
    val containerId: String? = null,
    val browser: BrowserModel? = null,
    val dspId: String? = null,
    val adId: String? = null,
    val additionalInfo: AdRequestAdditionalInfoModel? = null,
    @SerialName("mobileSdk")
    val sdkInfo: MobileSdkInfoModel? = null,
    val gdpr: Int? = null,
    val gdprConsent: String? = null,
    val gpp: String? = null,
    val gppSid: String? = null,
)
