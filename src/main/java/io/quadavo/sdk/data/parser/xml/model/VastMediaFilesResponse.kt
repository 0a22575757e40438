/*
 * Maps a MediaFiles XML element to the MediaFile entries that sit directly inside it; ignores
 * unknown content.
 */
package io.quadavo.sdk.data.parser.xml.model

import kotlinx.serialization.Serializable
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Serializable
@Root(name = "MediaFiles", strict = false)
class VastMediaFilesResponse(
    @field:ElementList(inline = true, entry = "MediaFile", required = false)
    var mediaFiles: List<VastMediaFileResponse>? = null
)
