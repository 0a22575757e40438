/*
 * Holds only private constants: a log tag and a missing-placeId message.
 */
package io.quadavo.sdk

private const val TAG = "VoxVideoAdView"
private const val VM_NOT_INITIALIZED = "placeId must be set"
