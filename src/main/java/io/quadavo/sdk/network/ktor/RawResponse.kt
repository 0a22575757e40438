/*
 * Undecoded GET result; body is null when reading it failed.
 */
package io.quadavo.sdk.network.ktor

data class RawResponse(val status: Int, val contentType: String?, val body: String?)
