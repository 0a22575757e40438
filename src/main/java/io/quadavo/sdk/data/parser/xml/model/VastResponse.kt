/*
 * Root model of a VAST document: Simple XML fills an optional Error text and the Ad elements
 * placed directly under VAST.
 */
package io.quadavo.sdk.data.parser.xml.model

import kotlinx.serialization.Serializable
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * If no Ad elements are present, ads keeps its null default rather than becoming an empty list.
 */
@Serializable
@Root(name = "VAST", strict = false)
class VastResponse @JvmOverloads constructor(
    @field:Element(name = "Error", required = false)
    var error: String? = null,

    @field:ElementList(inline = true, entry = "Ad", required = false)
    var ads: List<VastAdResponse>? = null
)
