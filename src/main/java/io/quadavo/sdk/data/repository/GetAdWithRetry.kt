/*
 * Wraps a single getAd call in a bounded retry loop and turns an empty successful reply into a
 * no-fill exception; both ad repositories call it before they check status and content type.
 */
package io.quadavo.sdk.data.repository

import io.quadavo.sdk.VoxNoFillException
import io.quadavo.sdk.network.Response
import io.quadavo.sdk.network.getad.GetAdRequester
import io.quadavo.sdk.network.getad.model.AdRequestModel
import io.quadavo.sdk.network.getad.model.AdResponseModel
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * These are retries after the first call, so a persistent 5xx produces at most five getAd calls in
 * total.
 */
private const val RETRY_COUNT = 4
/**
 * A fixed pause in milliseconds before each retry; if all four retries run, the caller waits at
 * least 2000 ms more.
 */
private const val TIME_TO_RETRY = 500L
private val SERVER_ERROR_CODES = 500..599
private val SUCCESS_CODES = 200..299
/**
 * Performs a getAd network call and retries it in case the 5xx error was received.
 * Throws [VoxNoFillException] in case of 2xx response but with empty body.
 */
internal suspend fun GetAdRequester.getAdWithRetry(request: AdRequestModel): Response<AdResponseModel> {
    var r = getAd(request)
    // Any status outside 5xx, including 4xx, stops retrying at once; a final retry that still
    // returns 5xx is returned as is.
    for (i in 0 until RETRY_COUNT) {
        if (r.status in SERVER_ERROR_CODES) {
            Timber.e("Retry attempt ${i + 1} due to failure, status: ${r.status}")

            delay(TIME_TO_RETRY)
            r = getAd(request)
        } else break
    }

    // This check runs only on the final response after retries, so callers get a throw rather than
    // a status to inspect.
    if (r.status in SUCCESS_CODES && r.isEmptyBody) {
        Timber.i("No fill for placeId=${request.placeId}, status: ${r.status}")

        throw VoxNoFillException(request.placeId)
    }

    return r
}
