/*
 * Fires GET tracking requests for a list of URL suffixes in parallel, each resolved against the
 * inherited apiUrl and sent through the inherited httpClient on the IO dispatcher. Every request
 * runs in its own async child wrapped in runCatching, so a failure is logged and never surfaces to
 * the caller. The Response built per request is discarded. The single-URL overload delegates to
 * the list version.
 */
package io.quadavo.sdk.network.tracker.video

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.quadavo.sdk.network.Response
import io.quadavo.sdk.network.ktor.KtorRequest
import io.quadavo.sdk.network.ktor.KtorRequestConfig

import java.util.concurrent.CancellationException

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

import timber.log.Timber

/**
 * Реализация интерфейса [TrackingEventRequester] для отправки событий отслеживания.
 */
class TrackingEventRequesterImpl(
    requestConfig: KtorRequestConfig
) : KtorRequest(requestConfig),
    TrackingEventRequester {
    override suspend fun sendTracking(trackingUrls: List<String>) {
        // supervisorScope keeps a failing child from cancelling its siblings, and the call returns
        // only after every request has finished.
        supervisorScope {
            // Empty strings are dropped before any request is made, so an empty or all-empty list
            // sends nothing.
            trackingUrls
                .filter(String::isNotEmpty)
                .map { url ->
                    async {
                        // Errors from building or executing the request end up in a failed
                        // Result here instead of being thrown from awaitAll.
                        runCatching {
                            withContext(Dispatchers.IO) {
                                val builder = HttpRequestBuilder()
                                // The suffix is concatenated to apiUrl with no separator
                                // added, so each item must already fit after apiUrl.
                                builder.url(apiUrl + url)
                                builder.contentType(ContentType.Application.Json)
                                builder.method = HttpMethod.Get
                                val response = HttpStatement(builder, httpClient).execute()
                                val status = response.status.value
                                // A 204 response skips reading the body and is treated as
                                // empty.
                                if (status == HttpStatusCode.NoContent.value) {
                                    return@withContext Response<Unit>(status, null, true)
                                }
                                val bodyText =
                                    try {
                                        response.bodyAsText()
                                    } catch (e: CancellationException) {
                                        throw e
                                    } catch (e: Throwable) {
                                        Timber.e(e)
                                        null
                                    }
                                // Пустым считается только тело, состоящее из пробельных символов
                                val isEmpty = bodyText?.isBlank() == true
                                var body: Unit? = null
                                // If reading the text failed, bodyText is null and isEmpty is
                                // false, so deserialization is still attempted.
                                if (!isEmpty) {
                                    try {
                                        body = response.body<Unit?>()
                                    } catch (e: CancellationException) {
                                        throw e
                                    } catch (e: Throwable) {
                                        Timber.e(e)
                                    }
                                }
                                Response<Unit>(status, body, isEmpty)
                            }
                        }.onFailure {
                            Timber.e("Error while requesting $url: ${it.message}")
                        }
                    }
                }
                .awaitAll()
        }
    }

    override suspend fun sendTracking(trackingUrl: String) {
        // An empty trackingUrl is filtered out, so nothing is sent.
        sendTracking(listOf(trackingUrl))
    }
}
