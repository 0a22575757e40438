/*
 * An exception whose message names the placeId that had no content.
 */
package io.quadavo.sdk.ui.model

class NoContentException(placeId: String) :
    Exception("No content for placeId=$placeId")
