/*
 * Holds only a private constant, the message for an unset placeId.
 */
package io.quadavo.sdk

private const val VM_NOT_INITIALIZED = "placeId must be set"
