/*
 * Lists the skip policies an ad can carry; kotlinx.serialization reads and writes each one by its
 * constant name.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class SkippableEnum {
    UNKNOWN,
    ALLOW,
    NOT_ALLOW,
    REQUIRE,
}
