/*
 * Contract for reporting playback and interaction events of the current VAST ad. setAd selects the
 * ad first, and each suspend call then reports one kind of event.
 */
package io.quadavo.sdk.ui.video.banner.tracker

import io.quadavo.sdk.ui.model.vast.VastAd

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
