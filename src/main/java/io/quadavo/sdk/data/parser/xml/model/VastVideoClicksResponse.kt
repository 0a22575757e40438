/*
 * Maps a VAST VideoClicks XML element to its one ClickThrough text and the ClickTracking and
 * CustomClick texts, which can repeat, read by Simple XML.
 */
package io.quadavo.sdk.data.parser.xml.model

import kotlinx.serialization.Serializable
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Inline lists take repeated child elements directly, with no wrapper element; anything absent
 * stays null, and unknown elements are skipped because strict is false.
 */
@Serializable
@Root(name = "VideoClicks", strict = false)
class VastVideoClicksResponse @JvmOverloads constructor(
    @field:[Element(name = "ClickThrough", required = false)]
    var clickThrough: String? = null,

    @field:[ElementList(entry = "ClickTracking", inline = true, required = false)]
    var clickTrackings: List<String>? = null,

    @field:[ElementList(entry = "CustomClick", inline = true, required = false)]
    var customClicks: List<String>? = null
)
