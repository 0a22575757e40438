/*
 * Suspending contract that returns one web ad for a given placement id.
 */
package io.quadavo.sdk.domain.repository

import io.quadavo.sdk.ui.model.WebAd

interface WebAdRepository {
    suspend fun getAd(placeId: String): WebAd?
}
