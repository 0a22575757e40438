/*
 * Maps one VAST MediaFile element: the file's URL from its text, and its bitrate, width and height
 * attributes; anything absent stays null.
 */
package io.quadavo.sdk.data.parser.xml.model

import kotlinx.serialization.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Serializable
@Root(name = "MediaFile", strict = false)
class VastMediaFileResponse @JvmOverloads constructor(
    @field:Text(required = false)
    var url: String? = null,

    @field:Attribute(name = "bitrate", required = false)
    var bitrate: Int? = null,

    @field:Attribute(name = "width", required = false)
    var width: Int? = null,

    @field:Attribute(name = "height", required = false)
    var height: Int? = null
)
