/*
 * Carries optional browser details for ad requests, encoded and decoded with
 * kotlinx.serialization.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so decoding still succeeds when a field is absent.
 */
@Serializable
internal data class BrowserModel(
    val url: String? = null,
    val referrer: String? = null,
    val language: String? = null,
    val timezoneOffset: Int? = null,
    val screenWidth: Int? = null,
    val screenHeight: Int? = null
)
