/*
 * Turns a domain Ad into UI models. toWebAd copies its fields unchanged. toVideoAd strips the
 * prolog from the ad content, parses it as VAST XML with a Persister and maps the parsed tree into
 * VastContent. Along the way every missing node becomes an empty string, zero, an empty list or an
 * EMPTY constant, so the UI models hold no nulls from the parse. Tracking URLs are grouped by
 * event name, and progress URLs are keyed by an integer taken from their offset.
 */
package io.quadavo.sdk.ui.model

import io.quadavo.sdk.data.parser.xml.model.VastAdResponse
import io.quadavo.sdk.data.parser.xml.model.VastResponse
import io.quadavo.sdk.data.parser.xml.model.VastTrackingEventResponse
import io.quadavo.sdk.data.parser.xml.model.VastTrackingEventsResponse
import io.quadavo.sdk.data.parser.xml.model.VastMediaFilesResponse
import io.quadavo.sdk.domain.model.Ad
import io.quadavo.sdk.ui.model.vast.MediaFile
import io.quadavo.sdk.ui.model.vast.VastAd
import io.quadavo.sdk.ui.model.vast.VastContent
import io.quadavo.sdk.ui.model.vast.VastTrackingEvents
import io.quadavo.sdk.util.emptyString
import org.simpleframework.xml.core.Persister
import timber.log.Timber

// Strips a leading BOM/whitespace and the XML declaration so the parser gets the root element first.
fun String.withoutXmlProlog(): String {
    // Only these five characters are trimmed. Any other leading character stays in place and keeps
    // the start-anchored regex below from matching.
    val trimmedStart = this.trimStart('\uFEFF', ' ', '\t', '\r', '\n')
    // The ^ anchor means at most one declaration is removed, and only when it comes first after
    // trimming.
    return Regex("^<\\?xml[^>]*\\?>").replaceFirst(trimmedStart, "")
}

/**
 * Returns null when the read throws or yields null, so callers must handle a missing video ad; the
 * error is logged, not rethrown.
 */
fun Ad.toVideoAd(parser: Persister): VideoAd? {
    val vastResponse = try {
        // The false argument turns off Simple XML strict mode, so unmapped elements and attributes
        // are skipped instead of failing the read.
        parser.read(VastResponse::class.java, content.withoutXmlProlog(), false)
    } catch (t: Throwable) {
        Timber.e(t)
        null
    } ?: return null

    // Every field is copied from the Ad except content, which is replaced by the mapped VAST tree.
    return VideoAd(
        placeId = placeId,
        adId = adId,
        content = vastResponse.toVastContent(),
        width = width,
        height = height,
        isRu = isRu,
        showMultipleAds = showMultipleAds,
        nextAdInSeconds = nextAdInSeconds,
        voxTrackingEvents = voxTrackingEvents
    )
}

fun Ad.toWebAd(): WebAd = WebAd(
    placeId = placeId,
    adId = adId,
    content = content,
    width = width,
    height = height,
    isRu = isRu,
    showMultipleAds = showMultipleAds,
    nextAdInSeconds = nextAdInSeconds,
    voxTrackingEvents = voxTrackingEvents
)

fun VastResponse.toVastContent(): VastContent {
    // A null ads list gives VastContent with no ads; otherwise each ad maps one to one, in
    // document order.
    val vastAds = ads.orEmpty().map { it.toVastAd() }
    return VastContent(vastAds)
}

fun VastAdResponse?.toVastAd(): VastAd {
    if (this == null) return VastAd.EMPTY

    val inline = this.inlineAdResponse
    // Each lookup is null-safe, so an ad without an InLine section yields blank strings, zero
    // timings and empty lists.
    val creative = inline?.creatives?.creative
    val linear = creative?.linear

    return VastAd(
        id = id ?: emptyString(),
        system = inline?.adSystem ?: emptyString(),
        title = inline?.adTitle ?: emptyString(),
        errorUrl = inline?.error ?: emptyString(),
        impressionUrls = inline?.impressions.orEmpty(),
        skipOffsetMs = linear?.skipOffset?.let { parseDurationToMs(it) } ?: 0,
        durationMs = linear?.duration?.let { parseDurationToMs(it) } ?: 0,
        mediaFiles = linear?.mediaFiles.toMediaFiles(),
        clickThroughUrl = linear?.videoClicks?.clickThrough ?: emptyString(),
        clickTrackingUrls = linear?.videoClicks?.clickTrackings.orEmpty(),
        customClickUrls = linear?.videoClicks?.customClicks.orEmpty(),
        trackingEvents = linear?.trackingEvents.toTrackingEvents()
    )
}

fun VastMediaFilesResponse?.toMediaFiles(): List<MediaFile> =
    this?.mediaFiles.orEmpty().mapNotNull { file ->
        val url = file.url ?: return@mapNotNull null

        MediaFile(
            url = url,
            bitrate = file.bitrate ?: 0,
            width = file.width ?: 0,
            height = file.height ?: 0
        )
    }

/**
 * Matches the event name exactly and case-sensitively, keeps document order and drops entries with
 * a null URL.
 */
private fun List<VastTrackingEventResponse>.filter(event: String): List<String> = this
    .filter { it.event == event }
    .mapNotNull { it.url }

// Groups "progress" tracking URLs by their offset: an HH:MM:SS time in whole seconds, else the
// digits found in it.
private fun List<VastTrackingEventResponse>.filterProgress(): Map<Int, List<String>> = this
    .filter { it.event == "progress" && it.url != null && it.offset?.any(Char::isDigit) == true }
    .groupBy { trackingEvent ->
        val offset = trackingEvent.offset!!
        if (':' in offset) parseDurationToMs(offset) / 1000 else offset.filter(Char::isDigit).toInt()
    }
    .mapValues { (_, values) -> values.mapNotNull { value -> value.url } }

private fun VastTrackingEventsResponse?.toTrackingEvents(): VastTrackingEvents {
    // A missing TrackingEvents node or list gives VastTrackingEvents.EMPTY.
    val events = this?.trackingEvents ?: return VastTrackingEvents.EMPTY

    return VastTrackingEvents(
        start = events.filter("start"),
        skip = events.filter("skip"),
        firstQuartile = events.filter("firstQuartile"),
        midpoint = events.filter("midpoint"),
        thirdQuartile = events.filter("thirdQuartile"),
        complete = events.filter("complete"),
        mute = events.filter("mute"),
        unmute = events.filter("unmute"),
        pause = events.filter("pause"),
        rewind = events.filter("rewind"),
        resume = events.filter("resume"),
        expand = events.filter("expand"),
        collapse = events.filter("collapse"),
        acceptInvitation = events.filter("acceptInvitation"),
        acceptInvitationLinear = events.filter("acceptInvitationLinear"),
        close = events.filter("close"),
        closeLinear = events.filter("closeLinear"),
        creativeView = events.filter("creativeView"),
        fullscreen = events.filter("fullscreen"),
        exitFullscreen = events.filter("exitFullscreen"),
        progressUrls = events.filterProgress()
    )
}

fun parseDurationToMs(timeString: String): Int {
    // Needs exactly three fields; any other count or a non-numeric field returns 0. For example,
    // "00:01:30.5" gives 60000 + 30500 = 90500.
    val parts = timeString.trim().split(":")
    if (parts.size != 3) return 0

    val hours = parts[0].toIntOrNull() ?: return 0
    val minutes = parts[1].toIntOrNull() ?: return 0
    val seconds = parts[2].toDoubleOrNull() ?: return 0

    // Hours and minutes are summed as Int, seconds as Double, and toInt then truncates the total
    // toward zero.
    return ((hours * 3600 + minutes * 60) * 1000 + seconds * 1000).toInt()
}
