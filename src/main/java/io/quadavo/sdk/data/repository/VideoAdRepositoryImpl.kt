/*
 * Fetches a video ad for a placement by building a request from the SDK's device info and running
 * it through getAdWithRetry. It accepts only a 200 response whose data maps to VIDEO content, and
 * converts that data with the injected Persister acting as VAST parser. Every rejected case is
 * logged and yields null instead of an error.
 */
package io.quadavo.sdk.data.repository

import io.quadavo.sdk.VoxSdk
import io.quadavo.sdk.di.SdkScope
import io.quadavo.sdk.domain.model.ContentType
import io.quadavo.sdk.domain.repository.VideoAdRepository
import io.quadavo.sdk.network.SUCCESS_CODE
import io.quadavo.sdk.network.getad.GetAdRequester
import io.quadavo.sdk.network.mapper.contentType
import io.quadavo.sdk.network.mapper.toAd
import io.quadavo.sdk.network.mapper.toAdRequest
import io.quadavo.sdk.ui.model.VideoAd
import io.quadavo.sdk.ui.model.toVideoAd
import java.util.concurrent.CancellationException
import javax.inject.Inject
import org.simpleframework.xml.core.Persister
import timber.log.Timber

@SdkScope
internal class VideoAdRepositoryImpl @Inject constructor(
    private val networkRequester: GetAdRequester,
    private val vastParser: Persister
): VideoAdRepository {

    override suspend fun getAd(placeId: String): VideoAd? {
        val request = VoxSdk.instance.deviceInfo.toAdRequest(placeId)
        // This call sits outside the try, so the no-fill exception and any failure from building
        // or sending the request reach the caller rather than becoming null.
        val r = networkRequester.getAdWithRetry(request)

        return try {
            when {
                // Only exactly 200 passes; other 2xx codes and a 5xx left after retries both give
                // null.
                r.status != SUCCESS_CODE -> {
                    Timber.e("${r.status} Network Error").let { null }
                }

                r.data == null -> {
                    Timber.e("Response data is null").let { null }
                }

                r.data!!.contentType() != ContentType.VIDEO -> {
                    Timber.e("Expected content type VIDEO, but got${r.data!!.contentType()}").let { null }
                }

                else -> r.data!!.toAd().toVideoAd(vastParser).also {
                    if (it == null)
                        Timber.e("VAST parsing error")
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; without this, the Throwable
            // catch below would turn it into null.
            throw e
        } catch (t: Throwable) {
            // Any mapping or parsing failure is logged with its stack trace and becomes null.
            Timber.e(t).let { null }
        }
    }

}
