/*
 * Dagger module that builds one Ktor client for the SDK scope and wraps it in two qualified
 * request configs, one per base URL. RequestModule, pulled in through includes, turns those
 * configs into requesters. Both config providers take the same scoped HttpClient, so ad requests
 * and tracking requests share one client with its default headers, JSON handling and timeouts.
 */
package io.quadavo.sdk.network.di

import android.os.Build
import dagger.Module
import dagger.Provides
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import io.quadavo.sdk.di.SdkScope
import io.quadavo.sdk.network.ktor.KtorRequestConfig
import io.quadavo.sdk.util.emptyString
import kotlinx.serialization.json.Json

/**
 * The API base URL comes from this system property when it is set, for example
 * -Dvox.apiUrl=http://127.0.0.1:8080/, and is the SDK's own otherwise.
 */
private const val API_URL_PROPERTY = "vox.apiUrl"

@Module(includes = [RequestModule::class])
internal class NetworkModule {
    @Provides
    @SdkScope
    internal fun provideHttpClient(): HttpClient {
        return HttpClient(Android) {
            // Every request carries a User-Agent built from the device manufacturer, model and
            // Android release.
            install(DefaultRequest) {
                header(
                    HttpHeaders.UserAgent,
                    "${Build.MANUFACTURER} ${Build.MODEL}; Android ${Build.VERSION.RELEASE}"
                )
            }
            install(ContentNegotiation) {
                json(
                    Json {
                        // Unknown JSON fields are skipped instead of failing deserialization, so
                        // extra server fields do not break parsing.
                        ignoreUnknownKeys = true
                    }
                )
            }
            // A whole request may take at most 15 s, connecting at most 10 s, and the gap between
            // socket data at most 15 s.
            install(HttpTimeout) {
                requestTimeoutMillis = 15000L
                connectTimeoutMillis = 10000L
                socketTimeoutMillis = 15000L
            }
            // The Logging plugin is installed, but at level NONE it writes nothing.
            install(Logging) {
                level = LogLevel.NONE
            }
        }
    }

    @Provides
    @SdkScope
    @VoxConfig
    internal fun provideVoxKtorRequestConfig(httpClient: HttpClient): KtorRequestConfig {
        return KtorRequestConfig(
            apiUrl = System.getProperty(API_URL_PROPERTY) ?: "https://api.adsdk.example/",
            httpClient = httpClient
        )
    }

    /**
     * Uses the same client as the VoxConfig binding, but with its own base URL, and is handed to
     * the tracking requester.
     */
    @Provides
    @SdkScope
    @TrackingConfig
    internal fun provideTrackingKtorRequestConfig(httpClient: HttpClient): KtorRequestConfig {
        return KtorRequestConfig(
            apiUrl = emptyString(),
            httpClient = httpClient
        )
    }
}
