/*
 * Maps a VAST TrackingEvents XML element, via Simple XML, to the list of its Tracking children.
 */
package io.quadavo.sdk.data.parser.xml.model

import kotlinx.serialization.Serializable
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Non-strict root ignores unknown content; with no Tracking entries the list stays null rather
 * than empty.
 */
@Serializable
@Root(name = "TrackingEvents", strict = false)
class VastTrackingEventsResponse(
    @field:[ElementList(entry = "Tracking", inline = true, required = false)]
    var trackingEvents: List<VastTrackingEventResponse>? = null
)
