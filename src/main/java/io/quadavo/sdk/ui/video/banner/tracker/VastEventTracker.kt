/*
 * Contract for reporting playback and interaction events of the current VAST ad. setAd selects the
 * ad first, and each suspend call then reports one kind of event. getUrls looks up the URLs of an
 * event in an ad's tracking events.
 */
package io.quadavo.sdk.ui.video.banner.tracker

import io.quadavo.sdk.ui.model.vast.VastAd
import io.quadavo.sdk.ui.model.vast.VastTrackingEvents

internal interface VastEventTracker {

    /**
     * Pairs of an Int key taken from the ad with a suspend action that reports it. The caller
     * decides when each action runs.
     */
    val progressToTrackingCallbacks: List<Pair<Int, suspend () -> Unit>>

    fun setAd(vastAd: VastAd)

    suspend fun trackAcceptInvitation()

    suspend fun trackAcceptInvitationLinear()

    suspend fun trackClickTracking()

    suspend fun trackClose()

    suspend fun trackCloseLinear()

    suspend fun trackCollapse()

    suspend fun trackComplete()

    suspend fun trackCreativeView()

    suspend fun trackCustomClicks()

    suspend fun trackError()

    suspend fun trackExitFullscreen()

    suspend fun trackExpand()

    suspend fun trackFirstQuartile()

    suspend fun trackFullscreen()

    suspend fun trackImpressions()

    suspend fun trackMidPoint()

    suspend fun trackMute()

    suspend fun trackPause()

    suspend fun trackResume()

    suspend fun trackRewind()

    suspend fun trackSkip()

    suspend fun trackStart()

    suspend fun trackThirdQuartile()

    suspend fun trackUnmute()
}

/**
 * The URLs of one tracking event; every event type has its own list.
 */
internal fun VastTrackingEvents.getUrls(eventType: VastTrackingEventType): List<String> =
    when (eventType) {
        VastTrackingEventType.START -> start
        VastTrackingEventType.SKIP -> skip
        VastTrackingEventType.FIRST_QUARTILE -> firstQuartile
        VastTrackingEventType.MIDPOINT -> midpoint
        VastTrackingEventType.THIRD_QUARTILE -> thirdQuartile
        VastTrackingEventType.COMPLETE -> complete
        VastTrackingEventType.MUTE -> mute
        VastTrackingEventType.UNMUTE -> unmute
        VastTrackingEventType.PAUSE -> pause
        VastTrackingEventType.REWIND -> rewind
        VastTrackingEventType.RESUME -> resume
        VastTrackingEventType.EXPAND -> expand
        VastTrackingEventType.COLLAPSE -> collapse
        VastTrackingEventType.ACCEPT_INVITATION -> acceptInvitation
        VastTrackingEventType.ACCEPT_INVITATION_LINEAR -> acceptInvitationLinear
        VastTrackingEventType.CLOSE -> close
        VastTrackingEventType.CLOSE_LINEAR -> closeLinear
        VastTrackingEventType.CREATIVE_VIEW -> creativeView
        VastTrackingEventType.FULLSCREEN -> fullscreen
        VastTrackingEventType.EXIT_FULLSCREEN -> exitFullscreen
    }
