/*
 * Holds device, system, network and app details as one serializable record of optional fields,
 * with no logic of its own.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates the serializer, and because every property defaults
 * to null, input missing any key still decodes; an empty object yields an instance whose fields
 * are all null.
 */
@Serializable
data class MobileSdkInfoModel(
    val platform: Int? = null,
    val deviceType: Int? = null,
    val deviceManufacturer: String? = null,
    val deviceModel: String? = null,
    val deviceSubModel: String? = null,
    val os: String? = null,
    val osVersion: String? = null,
    val screenWidthPixels: Int? = null,
    val screenHeightPixels: Int? = null,
    val screenPpi: Int? = null,
    val language: String? = null,
    val connectionType: Int? = null,
    val mobileOperator: String? = null,
    val ifa: String? = null,
    val ifamd5: String? = null,
    val ifasha1: String? = null,
    val andadid: String? = null,
    val andadidmd5: String? = null,
    val andadidsha1: String? = null,
    val limitAdTracking: Boolean? = null,
    val applicationId: String? = null,
    val timezone: String? = null,
    val batteryChargedPercents: Int? = null,
    val screenUsageTimeSeconds: Int? = null
)
