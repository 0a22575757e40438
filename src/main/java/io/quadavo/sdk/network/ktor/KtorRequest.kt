/*
 * Subclasses send GET requests against a configured base URL and client. They can get back either
 * the raw status, content type and text, or a JSON body decoded into a typed Response. Both
 * methods append the path to apiUrl, add each pair as a query parameter and run on the IO
 * dispatcher. Read and decode failures are logged and become null, while cancellation is always
 * rethrown so the coroutine still stops.
 */
package io.quadavo.sdk.network.ktor

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.quadavo.sdk.network.Response
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class KtorRequest(
    private val ktorRequestConfig: KtorRequestConfig,
) {

    val apiUrl: String
        get() = ktorRequestConfig.apiUrl

    val httpClient
        get() = ktorRequestConfig.httpClient

    /**
     * If the body can't be read, body is null rather than an exception, and the status and
     * Content-Type header are still returned.
     */
    suspend fun getText(path: String, params: Array<Pair<String, String>>): RawResponse {
        return withContext(Dispatchers.IO) {
            val httpStatement = HttpRequestBuilder().apply {
                // This is plain concatenation, so path must bring its own leading slash when
                // apiUrl has no trailing one.
                url(apiUrl + path)
                params.forEach { parameter(it.first, it.second) }
                method = HttpMethod.Get
            }.let { HttpStatement(it, httpClient) }

            val response = httpStatement.execute()
            val body = try {
                response.bodyAsText()
            } catch (throwable: Throwable) {
                // Rethrowing here lets cancellation end the coroutine instead of turning into a
                // null body.
                if (throwable is CancellationException) {
                    throw throwable
                }
                Timber.e(throwable)
                null
            }

            RawResponse(
                status = response.status.value,
                contentType = response.headers[HttpHeaders.ContentType],
                body = body,
            )
        }
    }

    /**
     * This is inline and reified so body<T?>() can resolve T at each call site, which is why
     * apiUrl and httpClient are public.
     */
    suspend inline fun <reified T> get(path: String, params: Array<Pair<String, String>>): Response<T> {
        return withContext(Dispatchers.IO) {
            val httpStatement = HttpRequestBuilder().apply {
                url(apiUrl + path)
                contentType(ContentType.Application.Json)
                params.forEach { parameter(it.first, it.second) }
                method = HttpMethod.Get
            }.let { HttpStatement(it, httpClient) }

            val response = httpStatement.execute()
            val code = response.status.value
            // No content or a blank body means there is nothing to decode; an unreadable body is still decoded
            val isEmptyBody = code == HttpStatusCode.NoContent.value || try {
                response.bodyAsText()
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) {
                    throw throwable
                }
                Timber.e(throwable)
                null
            }?.isBlank() == true
            var data: T? = null
            if (!isEmptyBody) {
                try {
                    // A decode failure is logged and leaves data null, so the caller still gets
                    // the status.
                    data = response.body<T?>()
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) {
                        throw throwable
                    }
                    Timber.e(throwable)
                }
            }
            Response(code, data, isEmptyBody)
        }
    }
}
