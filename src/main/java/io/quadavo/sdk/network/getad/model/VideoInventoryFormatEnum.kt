/*
 * Serializable choice between in-stream and out-stream video inventory, encoded by constant name.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class VideoInventoryFormatEnum {
    InStream,
    OutStream
}
