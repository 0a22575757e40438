/*
 * Maps a VAST Linear element: its skipoffset attribute, the Duration text and the MediaFiles,
 * VideoClicks and TrackingEvents children; anything absent stays null.
 */
package io.quadavo.sdk.data.parser.xml.model

import kotlinx.serialization.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Serializable
@Root(name = "Linear", strict = false)
class VastLinearResponse @JvmOverloads constructor(
    @field:Attribute(name = "skipoffset", required = false)
    var skipOffset: String? = null,

    @field:Element(name = "Duration", required = false)
    var duration: String? = null,

    @field:Element(name = "MediaFiles", required = false)
    var mediaFiles: VastMediaFilesResponse? = null,

    @field:Element(name = "VideoClicks", required = false)
    var videoClicks: VastVideoClicksResponse? = null,

    @field:Element(name = "TrackingEvents", required = false)
    var trackingEvents: VastTrackingEventsResponse? = null
)
