package io.quadavo.sdk.data.parser.xml.model

import kotlinx.serialization.Serializable
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Represents the 'Creatives' element, a container for an optional 'Creative' element.
 */
@Root(name = "Creatives", strict = false)
@Serializable
class VastCreativesResponse @JvmOverloads constructor(
    @field:Element(name = "Creative", required = false)
    var creative: VastCreativeResponse? = null
)
