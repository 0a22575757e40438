/*
 * Sends each kind of ad tracking URL set, once setActionUrls has supplied the current ad's URLs.
 */
package io.quadavo.sdk.network.tracker.common

import io.quadavo.sdk.domain.model.VoxTrackingEvents

interface VoxEventTracker {

    fun setActionUrls(voxTrackingEvents: VoxTrackingEvents)

    suspend fun trackImpressionUrls()

    suspend fun trackViewUrls()

    suspend fun trackClickUrls()

    suspend fun trackCloseBannerUrls()

    suspend fun trackLoadUrls()
}
