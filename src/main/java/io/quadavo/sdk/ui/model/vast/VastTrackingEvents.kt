/*
 * Holds a VAST ad's tracking URLs, one list per event, and the progress URLs keyed by the offset
 * they fire at; EMPTY holds none.
 */
package io.quadavo.sdk.ui.model.vast

data class VastTrackingEvents(
    val start: List<String>,
    val skip: List<String>,
    val firstQuartile: List<String>,
    val midpoint: List<String>,
    val thirdQuartile: List<String>,
    val complete: List<String>,
    val mute: List<String>,
    val unmute: List<String>,
    val pause: List<String>,
    val rewind: List<String>,
    val resume: List<String>,
    val expand: List<String>,
    val collapse: List<String>,
    val acceptInvitation: List<String>,
    val acceptInvitationLinear: List<String>,
    val close: List<String>,
    val closeLinear: List<String>,
    val creativeView: List<String>,
    val fullscreen: List<String>,
    val exitFullscreen: List<String>,
    val progressUrls: Map<Int, List<String>>
) {
    companion object {
        val EMPTY = VastTrackingEvents(
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyMap()
        )
    }
}
