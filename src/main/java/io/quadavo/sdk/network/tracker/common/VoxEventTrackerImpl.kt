/*
 * Sends the URLs of each tracking event at most once per ad. setActionUrls stores the ad's URLs
 * and resets the record of sent events. Each track method then funnels into trackEvent, which
 * skips events already sent.
 */
package io.quadavo.sdk.network.tracker.common

import io.quadavo.sdk.domain.model.VoxTrackingEvents
import io.quadavo.sdk.network.tracker.video.TrackingEventRequester
import javax.inject.Inject

class VoxEventTrackerImpl @Inject constructor(
    private val requester: TrackingEventRequester,
) : VoxEventTracker {

    /**
     * Stays null until setActionUrls is called. Track calls made before then send nothing and are
     * not recorded, so the same events can still fire later.
     */
    private var voxTrackingEvents: VoxTrackingEvents? = null
    private val trackedEvents = mutableSetOf<VoxTrackingEventType>()

    private suspend fun trackEvent(eventType: VoxTrackingEventType) {
        if (!trackedEvents.contains(eventType)) {
            voxTrackingEvents?.let { events ->
                val urls = events.getUrls(eventType)
                // An event is recorded before its send, so an overlapping call does not send it
                // again and a send still running does not mark the next ad's event as sent.
                trackedEvents.add(eventType)
                requester.sendTracking(urls)
            }
        }
    }

    override fun setActionUrls(voxTrackingEvents: VoxTrackingEvents) {
        // Clearing lets every event type fire again for the newly supplied ad.
        trackedEvents.clear()
        this.voxTrackingEvents = voxTrackingEvents
    }

    override suspend fun trackImpressionUrls() {
        trackEvent(VoxTrackingEventType.IMPRESSION)
    }

    override suspend fun trackViewUrls() {
        trackEvent(VoxTrackingEventType.VIEW)
    }

    override suspend fun trackClickUrls() {
        trackEvent(VoxTrackingEventType.CLICK)
    }

    override suspend fun trackCloseBannerUrls() {
        trackEvent(VoxTrackingEventType.CLOSE_BANNER)
    }

    override suspend fun trackLoadUrls() {
        trackEvent(VoxTrackingEventType.LOAD)
    }

}
