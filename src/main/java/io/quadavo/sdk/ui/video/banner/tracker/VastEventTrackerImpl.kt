/*
 * Sends the tracking URLs of the most recently set ad through TrackingEventRequester. Most events
 * look up their URLs in the ad's tracking events by VastTrackingEventType. Clicks, custom clicks,
 * errors and impressions use their own URL lists on the ad instead. Every report does nothing
 * until setAd has been called. The three quartile events are sent at most once per ad, guarded by
 * flags that setAd clears.
 */
package io.quadavo.sdk.ui.video.banner.tracker

import io.quadavo.sdk.network.tracker.video.TrackingEventRequester
import io.quadavo.sdk.ui.model.vast.VastAd
import javax.inject.Inject

internal class VastEventTrackerImpl @Inject constructor(
    private val requester: TrackingEventRequester,
) : VastEventTracker {

    /**
     * Null until setAd is called. Every report checks it and silently skips when no ad is set.
     */
    private var vastAd: VastAd? = null

    /**
     * Once-per-ad flags for the quartile reports. Each is set before its send and cleared only by
     * setAd.
     */
    @Volatile
    private var firstQuartileTracked = false

    @Volatile
    private var midPointTracked = false

    @Volatile
    private var thirdQuartileTracked = false

    private fun cleanProgressTracking() {
        firstQuartileTracked = false
        midPointTracked = false
        thirdQuartileTracked = false
    }

    private suspend fun trackEvent(eventType: VastTrackingEventType) {
        vastAd?.let { requester.sendTracking(it.trackingEvents.getUrls(eventType)) }
    }

    /**
     * Clears the quartile flags before swapping the ad, so a new ad can report its quartiles even
     * if the previous ad already did.
     */
    override fun setAd(vastAd: VastAd) {
        cleanProgressTracking()
        this.vastAd = vastAd
    }

    /**
     * Recomputed on every read from the current ad's progressUrls map. Each entry becomes its key
     * paired with a lambda that sends that entry's URLs; for example, an entry 5 to two URLs
     * yields Pair(5, send both). With no ad or no progress map, the list is empty.
     */
    override val progressToTrackingCallbacks: List<Pair<Int, suspend () -> Unit>>
        get() = vastAd?.trackingEvents?.progressUrls?.map { (offset, urls) ->
            Pair(offset) { requester.sendTracking(urls) }
        } ?: emptyList()

    override suspend fun trackAcceptInvitation() = trackEvent(VastTrackingEventType.ACCEPT_INVITATION)

    override suspend fun trackAcceptInvitationLinear() = trackEvent(VastTrackingEventType.ACCEPT_INVITATION_LINEAR)

    override suspend fun trackClickTracking() {
        vastAd?.let { requester.sendTracking(it.clickTrackingUrls) }
    }

    override suspend fun trackClose() = trackEvent(VastTrackingEventType.CLOSE)

    override suspend fun trackCloseLinear() = trackEvent(VastTrackingEventType.CLOSE_LINEAR)

    override suspend fun trackCollapse() = trackEvent(VastTrackingEventType.COLLAPSE)

    override suspend fun trackComplete() = trackEvent(VastTrackingEventType.COMPLETE)

    override suspend fun trackCreativeView() = trackEvent(VastTrackingEventType.CREATIVE_VIEW)

    override suspend fun trackCustomClicks() {
        vastAd?.let { requester.sendTracking(it.customClickUrls) }
    }

    override suspend fun trackError() {
        vastAd?.let { requester.sendTracking(it.errorUrl) }
    }

    override suspend fun trackExitFullscreen() = trackEvent(VastTrackingEventType.EXIT_FULLSCREEN)

    override suspend fun trackExpand() = trackEvent(VastTrackingEventType.EXPAND)

    /**
     * The flag is set before the send, so the report counts as done even if no ad is set at that
     * moment. Only setAd allows it again.
     */
    override suspend fun trackFirstQuartile() {
        if (!firstQuartileTracked) {
            firstQuartileTracked = true
            trackEvent(VastTrackingEventType.FIRST_QUARTILE)
        }
    }

    override suspend fun trackFullscreen() = trackEvent(VastTrackingEventType.FULLSCREEN)

    override suspend fun trackImpressions() {
        vastAd?.let { requester.sendTracking(it.impressionUrls) }
    }

    override suspend fun trackMidPoint() {
        if (!midPointTracked) {
            midPointTracked = true
            trackEvent(VastTrackingEventType.MIDPOINT)
        }
    }

    override suspend fun trackMute() = trackEvent(VastTrackingEventType.MUTE)

    override suspend fun trackPause() = trackEvent(VastTrackingEventType.PAUSE)

    override suspend fun trackResume() = trackEvent(VastTrackingEventType.RESUME)

    override suspend fun trackRewind() = trackEvent(VastTrackingEventType.REWIND)

    override suspend fun trackSkip() = trackEvent(VastTrackingEventType.SKIP)

    override suspend fun trackStart() = trackEvent(VastTrackingEventType.START)

    override suspend fun trackThirdQuartile() {
        if (!thirdQuartileTracked) {
            thirdQuartileTracked = true
            trackEvent(VastTrackingEventType.THIRD_QUARTILE)
        }
    }

    override suspend fun trackUnmute() = trackEvent(VastTrackingEventType.UNMUTE)
}
