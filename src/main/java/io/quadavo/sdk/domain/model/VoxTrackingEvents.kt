/*
 * Groups tracking URLs by event kind, and getUrls maps each VoxTrackingEventType constant to
 * exactly one of the five lists. A hand-written hashCode mixes all the lists, and EMPTY provides a
 * shared instance with no URLs.
 */
package io.quadavo.sdk.domain.model

import io.quadavo.sdk.network.tracker.common.VoxTrackingEventType

data class VoxTrackingEvents(
    val impressionUrls: List<String>,
    val viewUrls: List<String>,
    val clickUrls: List<String>,
    val closeBannerUrls: List<String>,
    val loadUrls: List<String>
) {
    /**
     * The when is used as an expression with no else, so it must cover every enum constant. Adding
     * a constant to VoxTrackingEventType breaks compilation here until a branch is added.
     */
    fun getUrls(eventType: VoxTrackingEventType): List<String> {
        return when (eventType) {
            VoxTrackingEventType.IMPRESSION -> impressionUrls
            VoxTrackingEventType.VIEW -> viewUrls
            VoxTrackingEventType.CLICK -> clickUrls
            VoxTrackingEventType.CLOSE_BANNER -> closeBannerUrls
            VoxTrackingEventType.LOAD -> loadUrls
        }
    }

    /**
     * Uses the same fold with multiplier 31 as VideoAd. A list's hash depends on its elements and
     * their order, so holders with the same URLs in another order usually hash differently.
     */
    override fun hashCode(): Int {
        var hash = FIRST_HASH_INITIALIZER
        hash = FIRST_HASH_MULTIPLIER * hash + impressionUrls.hashCode()
        hash = FIRST_HASH_MULTIPLIER * hash + viewUrls.hashCode()
        hash = FIRST_HASH_MULTIPLIER * hash + clickUrls.hashCode()
        hash = FIRST_HASH_MULTIPLIER * hash + closeBannerUrls.hashCode()
        hash = FIRST_HASH_MULTIPLIER * hash + loadUrls.hashCode()
        return hash
    }

    companion object {
        /**
         * All five lists are empty, so getUrls on this instance returns an empty list for every
         * event type.
         */
        val EMPTY =
            VoxTrackingEvents(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
            )

        private const val FIRST_HASH_INITIALIZER = 0
        private const val FIRST_HASH_MULTIPLIER = 31
    }
}
