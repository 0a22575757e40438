/*
 * Carries optional display settings for an in-image ad: banner size, button logo, links, heading
 * text and colour, and whether buttons show.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON keys that are absent decode as unset.
 */
@Serializable
internal data class InImageOptions(
    val isDisplayBanner: Boolean? = null,
    val displayWidth: Int? = null,
    val displayHeight: Int? = null,
    val hasButton: Boolean? = null,
    val buttonLogoUrl: String? = null,
    val buttonProductUrl: String? = null,
    val buttonHead: String? = null,
    val buttonHeadColor: String? = null,
    val showButtons: Boolean? = null,
)
