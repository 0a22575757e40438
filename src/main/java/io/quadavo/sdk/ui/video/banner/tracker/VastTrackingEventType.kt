/*
 * Event kinds the tracker uses as keys to look up an ad's URLs. Clicks, errors and impressions use
 * their own URL lists instead.
 */
package io.quadavo.sdk.ui.video.banner.tracker

internal enum class VastTrackingEventType {
    START,
    SKIP,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETE,
    MUTE,
    UNMUTE,
    PAUSE,
    REWIND,
    RESUME,
    EXPAND,
    COLLAPSE,
    ACCEPT_INVITATION,
    ACCEPT_INVITATION_LINEAR,
    CLOSE,
    CLOSE_LINEAR,
    CREATIVE_VIEW,
    FULLSCREEN,
    EXIT_FULLSCREEN,
}
