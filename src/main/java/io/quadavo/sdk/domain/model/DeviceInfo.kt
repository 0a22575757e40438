/*
 * Describes the device, OS, screen and host app, built from a Context by getCurrentDeviceInfo.
 * Fields with defaults always keep those values there, since only the other fields are filled from
 * the platform.
 */
package io.quadavo.sdk.domain.model

import android.content.Context
import android.os.Build
import io.quadavo.sdk.util.detectDeviceType

data class DeviceInfo(
    val platform: Int = 1,

    val deviceType: MobileDeviceType,
    val deviceManufacturer: String,
    val deviceModel: String = "android",
    val deviceSubModel: String,
    val os: String = "android",
    val osVersion: String,
    val screenWidthPixels: Int,
    val screenHeightPixels: Int,
    val applicationId: String,

    val screenWidthDp: Int,
    val screenHeightDp: Int
) {
    companion object {
        fun getCurrentDeviceInfo(context: Context): DeviceInfo {
            // The metrics come from the Context's resources, so they follow its current
            // configuration.
            val displayMetrics = context.resources.displayMetrics
            // Dp sizes divide pixels by density and truncate, so 1080 px at density 2.625 gives
            // 411.43, stored as 411. Manufacturer and model are lowercased.
            return DeviceInfo(
                deviceType = detectDeviceType(context),
                deviceManufacturer = Build.MANUFACTURER.lowercase(),
                deviceSubModel = Build.MODEL.lowercase(),
                osVersion = Build.VERSION.RELEASE,
                screenWidthPixels = displayMetrics.widthPixels,
                screenHeightPixels = displayMetrics.heightPixels,
                applicationId = context.packageName,
                screenWidthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt(),
                screenHeightDp = (displayMetrics.heightPixels / displayMetrics.density).toInt()
            )
        }
    }
}
