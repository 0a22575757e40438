package io.quadavo.sdk.data.parser.xml.model

import kotlinx.serialization.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Represents the root 'Ad' element of a VAST XML.
 * It has an optional 'id' attribute and an optional 'InLine' child.
 */
@Root(name = "Ad", strict = false)
@Serializable
class VastAdResponse @JvmOverloads constructor(
    @field:Attribute(name = "id", required = false)
    var id: String? = null,

    @field:Element(name = "InLine", required = false)
    var inlineAdResponse: InlineAdResponse? = null
)
