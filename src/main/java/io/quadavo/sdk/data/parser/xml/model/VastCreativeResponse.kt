package io.quadavo.sdk.data.parser.xml.model

import kotlinx.serialization.Serializable
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Represents a 'Creative' element within a VAST XML.
 * It acts as a container for an optional 'Linear' element.
 */
@Root(name = "Creative", strict = false)
@Serializable
class VastCreativeResponse @JvmOverloads constructor(
    @field:Element(name = "Linear", required = false)
    var linear: VastLinearResponse? = null
)
