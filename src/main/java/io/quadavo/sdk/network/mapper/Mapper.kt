/*
 * Converts ad network responses into domain Ad objects and builds ad requests from device data.
 * Missing response fields are replaced with neutral defaults, so the domain model never holds
 * nulls. Requests combine the device info, the chosen app identity and the consent values held in
 * VoxConsent. The browser section is built only when the identity allows it. Content type is
 * chosen by inspecting the first markup in the returned content.
 */
package io.quadavo.sdk.network.mapper

import io.quadavo.sdk.VoxAppIdentity
import io.quadavo.sdk.VoxConsent
import io.quadavo.sdk.VoxSdk
import io.quadavo.sdk.domain.model.Ad
import io.quadavo.sdk.domain.model.ContentType
import io.quadavo.sdk.domain.model.DeviceInfo
import io.quadavo.sdk.domain.model.VoxTrackingEvents
import io.quadavo.sdk.network.getad.model.ActionUrls
import io.quadavo.sdk.network.getad.model.AdRequestModel
import io.quadavo.sdk.network.getad.model.AdResponseModel
import io.quadavo.sdk.network.getad.model.BrowserModel
import io.quadavo.sdk.network.getad.model.MobileSdkInfoModel
import io.quadavo.sdk.util.emptyString
import java.util.Locale
import java.util.TimeZone

/** Определяет тип рекламы по началу разметки в содержимом ответа */
internal fun AdResponseModel.contentType(): ContentType {

    // Null content gives UNKNOWN. A leading byte-order mark and whitespace are stripped first so
    // that the prefix checks see the real markup.
    return content?.let { content ->

        val markup = content
            .trimStart('\uFEFF', ' ', '\t', '\r', '\n')

        when {
            markup.startsWith("<?xml") || markup.startsWith("<VAST") -> ContentType.VIDEO

            markup.startsWith("<!DOCTYPE", ignoreCase = true) ||
                    markup.startsWith("<html", ignoreCase = true) -> ContentType.WEB

            else -> ContentType.UNKNOWN
        }

    } ?: ContentType.UNKNOWN

}

/**
 * Defaults are empty strings, 0, false and VoxTrackingEvents.EMPTY, so a partial response still
 * yields a usable Ad.
 */
internal fun AdResponseModel.toAd() = Ad(
    placeId = placeId ?: emptyString(),
    adId = adId ?: emptyString(),
    content = content ?: emptyString(),
    width = width ?: 0,
    height = height ?: 0,
    isRu = isRu ?: false,
    showMultipleAds = showMultipleAds ?: false,
    nextAdInSeconds = nextAdInSeconds ?: 0,
    voxTrackingEvents = actionUrls?.toVoxTrackingEvents() ?: VoxTrackingEvents.EMPTY
)

/**
 * Null URL lists become empty lists, so the tracker can iterate them without null checks.
 */
private fun ActionUrls.toVoxTrackingEvents(): VoxTrackingEvents {
    return VoxTrackingEvents(
        impressionUrls = impressionUrls.orEmpty(),
        viewUrls = viewUrls.orEmpty(),
        clickUrls = clickUrls.orEmpty(),
        closeBannerUrls = closeBannerUrls.orEmpty(),
        loadUrls = loadUrls.orEmpty(),
    )
}

/**
 * Consent fields are read from VoxConsent each time this runs, so the request reflects the consent
 * held when it is built.
 */
internal fun DeviceInfo.toAdRequest(placeId: String, identity: VoxAppIdentity = VoxSdk.appIdentity): AdRequestModel {
    return AdRequestModel(
        placeId = placeId,
        browser = toBrowserModel(identity),
        sdkInfo = toMobileSdkInfo(),
        gdpr = VoxConsent.gdprApplies,
        gdprConsent = VoxConsent.tcfConsentString,
        gpp = VoxConsent.gppString,
        gppSid = VoxConsent.gppSid
    )
}

internal fun DeviceInfo.toBrowserModel(identity: VoxAppIdentity): BrowserModel? {
    val url = when (identity) {
        is VoxAppIdentity.Disabled -> return null
        is VoxAppIdentity.Automatic -> "https://$applicationId/"
        is VoxAppIdentity.Custom -> identity.pageUrl
    }

    val locale = Locale.getDefault().toLanguageRegionTag()

    val timeZone = TimeZone.getDefault()
    val now   = System.currentTimeMillis()
    // getOffset gives milliseconds ahead of UTC, including daylight saving. It is converted to
    // minutes and negated, so UTC+3 (10,800,000 ms) becomes -180, matching the sign convention of
    // JavaScript's getTimezoneOffset.
    val offsetMinutes = -(timeZone.getOffset(now) / 60000)

    return BrowserModel(
        url = url,
        language = locale,
        timezoneOffset = offsetMinutes,
        screenWidth = screenWidthDp,
        screenHeight = screenHeightDp,
    )
}

/**
 * Only language and country are kept, dropping script and variants, so ru_RU gives "ru-RU". An
 * empty language produces a tag starting with "und", which is turned into null.
 */
internal fun Locale.toLanguageRegionTag(): String? =
    Locale(language, country)
        .toLanguageTag()
        .takeIf { !it.startsWith("und") }

/**
 * deviceType is sent as the enum ordinal, so reordering that enum changes the value sent.
 */
internal fun DeviceInfo.toMobileSdkInfo(): MobileSdkInfoModel {
    return MobileSdkInfoModel(
        platform = platform,
        deviceType = deviceType.ordinal,
        deviceManufacturer = deviceManufacturer,
        deviceModel = deviceModel,
        deviceSubModel = deviceSubModel,
        os = os,
        osVersion = osVersion,
        screenWidthPixels = screenWidthPixels,
        screenHeightPixels = screenHeightPixels,
        applicationId = applicationId,

    )
}
