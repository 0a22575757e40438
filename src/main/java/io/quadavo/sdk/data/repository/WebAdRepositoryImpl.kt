/*
 * Fetches a web ad for a placement by building a request from the SDK's device info and sending it
 * through getAdWithRetry. Only a 200 response whose data maps to WEB content is converted with
 * toWebAd; any other status, missing data or wrong content type is logged and returns null.
 */
package io.quadavo.sdk.data.repository

import io.quadavo.sdk.VoxSdk
import io.quadavo.sdk.di.SdkScope
import io.quadavo.sdk.domain.model.ContentType
import io.quadavo.sdk.domain.repository.WebAdRepository
import io.quadavo.sdk.network.SUCCESS_CODE
import io.quadavo.sdk.network.getad.GetAdRequester
import io.quadavo.sdk.network.mapper.contentType
import io.quadavo.sdk.network.mapper.toAd
import io.quadavo.sdk.network.mapper.toAdRequest
import io.quadavo.sdk.ui.model.WebAd
import io.quadavo.sdk.ui.model.toWebAd
import java.util.concurrent.CancellationException
import javax.inject.Inject
import timber.log.Timber

@SdkScope
internal class WebAdRepositoryImpl @Inject constructor(
    private val networkRequester: GetAdRequester,
): WebAdRepository {

    override suspend fun getAd(placeId: String): WebAd? {
        val request = VoxSdk.instance.deviceInfo.toAdRequest(placeId)
        // This call is outside the try, so a no-fill exception or a request failure propagates to
        // the caller instead of returning null.
        val r = networkRequester.getAdWithRetry(request)

        return try {
            when {
                // Any status other than exactly 200 is rejected, including a 5xx that survived all
                // retries.
                r.status != SUCCESS_CODE -> {
                    Timber.e("${r.status} Network Error").let { null }
                }

                r.data == null -> {
                    Timber.e("Response data is null").let { null }
                }

                // A VIDEO or other non-WEB response is refused here rather than passed to the web
                // mapper.
                r.data!!.contentType() != ContentType.WEB -> {
                    Timber.e("Content type was expected to be WEB," +
                            "but it turned out to be ${r.data!!.contentType()}").let { null }
                }

                else -> r.data!!.toAd().toWebAd()
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the catch-all below.
            throw e
        } catch (t: Throwable) {
            // Mapping failures are logged with their stack trace and reported to the caller only
            // as null.
            Timber.e(t).let { null }
        }
    }
}
