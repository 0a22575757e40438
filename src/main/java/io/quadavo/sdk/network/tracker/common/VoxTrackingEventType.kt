/*
 * Keys for choosing an event's URLs and recording which events were sent.
 */
package io.quadavo.sdk.network.tracker.common

enum class VoxTrackingEventType {
    IMPRESSION,
    VIEW,
    CLICK,
    CLOSE_BANNER,
    LOAD
}
