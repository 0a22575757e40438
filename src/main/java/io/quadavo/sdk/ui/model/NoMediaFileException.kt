/*
 * An exception whose message names the placeId whose VAST ad had no playable file.
 */
package io.quadavo.sdk.ui.model

class NoMediaFileException(placeId: String) :
    Exception("No playable media file in the VAST ad for placeId=$placeId")
