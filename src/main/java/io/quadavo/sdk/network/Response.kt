/*
 * Serializable envelope that pairs a status code with optional data, defaulting to non-empty body.
 */
package io.quadavo.sdk.network

import kotlinx.serialization.Serializable

@Serializable
data class Response<T>(
    val status: Int,
    val data: T?,
    val isEmptyBody: Boolean = false
)

const val SUCCESS_CODE = 200
const val UNKNOWN_ERROR_CODE = 520
