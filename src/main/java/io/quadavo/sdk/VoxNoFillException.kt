/*
 * Exception that records the placeId and includes it in its message.
 */
package io.quadavo.sdk

class VoxNoFillException(val placeId: String) : Exception("No fill for placeId=$placeId")
