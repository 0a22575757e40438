/*
 * Maps an XML InLine element onto nullable fields. Because strict is false, child elements that
 * are not listed are skipped.
 */
package io.quadavo.sdk.data.parser.xml.model

import kotlinx.serialization.Serializable

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Serializable
@Root(name = "InLine", strict = false)
class InlineAdResponse @JvmOverloads constructor(

    @field:Element(name = "AdSystem", required = false)
    var adSystem: String? = null,

    @field:Element(name = "AdTitle", required = false)
    var adTitle: String? = null,

    @field:ElementList(entry = "Impression", inline = true, required = false)
    var impressions: List<String>? = null,

    @field:Element(name = "Creatives", required = false)
    var creatives: VastCreativesResponse? = null,

    @field:Element(name = "Error", required = false)
    var error: String? = null,
)
