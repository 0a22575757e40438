/*
 * Holds the base URL and shared HTTP client that KtorRequest reads.
 */
package io.quadavo.sdk.network.ktor

import io.ktor.client.HttpClient

data class KtorRequestConfig(val apiUrl: String, val httpClient: HttpClient)
