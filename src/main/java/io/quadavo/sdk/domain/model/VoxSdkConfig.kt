/*
 * Carries one debug flag; DEFAULT_AD_SDK_CONFIG has it switched off.
 */
package io.quadavo.sdk.domain.model

internal data class VoxSdkConfig(val isDebug: Boolean) {
    companion object {
        internal val DEFAULT_AD_SDK_CONFIG = VoxSdkConfig(isDebug = false)
    }
}
