/*
 * Asks the ad server for the ad of one request.
 */
package io.quadavo.sdk.network.getad

import io.quadavo.sdk.network.Response
import io.quadavo.sdk.network.getad.model.AdRequestModel
import io.quadavo.sdk.network.getad.model.AdResponseModel

internal interface GetAdRequester {
    suspend fun getAd(request: AdRequestModel): Response<AdResponseModel>
}
