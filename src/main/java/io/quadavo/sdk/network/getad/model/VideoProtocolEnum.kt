/*
 * Enumerates video ad protocol versions and their wrapper variants; serialization uses constant
 * names, so renaming one changes its wire value.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class VideoProtocolEnum {
    Vast1,
    Vast2,
    Vast3,
    Vast4,

    Vast1Wrapper,
    Vast2Wrapper,
    Vast3Wrapper,
    Vast4Wrapper,

    Daast1,
    Daast1Wrapper,

    Vast41,
    Vast41Wrapper
}
