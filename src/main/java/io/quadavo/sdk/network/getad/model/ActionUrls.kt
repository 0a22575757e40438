/*
 * Holds the tracking URL lists of an ad response, one nullable list per event kind, decoded with
 * kotlinx.serialization; a list is null when its key is absent from the input.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ActionUrls(
    val impressionUrls: List<String>? = null,
    val viewUrls: List<String>? = null,
    val clickUrls: List<String>? = null,
    val scrollActUrls: List<String>? = null,
    val closeBannerUrls: List<String>? = null,
    val stopAnimationUrls: List<String>? = null,
    val loadUrls: List<String>? = null,
    val impTrackersAsJsTag: List<String>? = null,
    val completeTrackers: List<String>? = null
) {
    companion object {
        /**
         * Every list here is empty rather than null, unlike a default-constructed instance, so
         * readers of this value can iterate without null checks.
         */
        val EMPTY = ActionUrls(
            impressionUrls = emptyList(),
            viewUrls = emptyList(),
            clickUrls = emptyList(),
            scrollActUrls = emptyList(),
            closeBannerUrls = emptyList(),
            stopAnimationUrls = emptyList(),
            loadUrls = emptyList(),
            impTrackersAsJsTag = emptyList(),
            completeTrackers = emptyList()
        )
    }

}
