package io.quadavo.sdk.ui.video.banner.tracker

import io.quadavo.sdk.ui.model.vast.VastTrackingEvents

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
