/*
 * Suspending contract that returns one video ad for a given placement id.
 */
package io.quadavo.sdk.domain.repository

import io.quadavo.sdk.ui.model.VideoAd

interface VideoAdRepository {
    suspend fun getAd(placeId: String): VideoAd?
}
