/*
 * Returns the empty string literal, and every call yields the same value.
 */
package io.quadavo.sdk.util

internal fun emptyString() = ""
