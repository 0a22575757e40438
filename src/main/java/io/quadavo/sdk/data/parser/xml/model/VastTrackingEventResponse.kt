/*
 * Models one Tracking element: the event and offset attributes, plus the URL read from the
 * element's text.
 */
package io.quadavo.sdk.data.parser.xml.model

import kotlinx.serialization.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * Every part is optional, so anything missing from a Tracking element stays null.
 */
@Serializable
@Root(name = "Tracking", strict = false)
class VastTrackingEventResponse @JvmOverloads constructor(
    @field:Attribute(name = "event", required = false)
    var event: String? = null,
    @field:Attribute(name = "offset", required = false)
    var offset: String? = null,
    @field:Text(required = false)
    var url: String? = null
)
