/*
 * Lists API frameworks as a serializable enum, encoded by constant name.
 */
package io.quadavo.sdk.network.getad.model

import kotlinx.serialization.Serializable

@Serializable
enum class ApiFrameworkEnum {
    Vpaid1,
    Vpaid2,
    Vpaid3,
    Orma,
    Mraid1,
    Mraid2,
    Mraid3,
    Omidi,
}
