package io.quadavo.sdk

/**
 * Defines how VOX SDK identifies the host application
 * when transmitting ad requests.
 */
sealed class VoxAppIdentity {

    /**
     * Application identity values will be automatically resolved.
     */
    data object Automatic : VoxAppIdentity()

    /**
     * Application identity is disabled.
     */
    data object Disabled : VoxAppIdentity()

    /**
     * Custom application identifier used when app identity should be explicitly controlled
     * by the integrator.
     *
     * @param pageUrl URL of publisher page or logical app identifier
     */
    data class Custom(val pageUrl: String) : VoxAppIdentity()
}
