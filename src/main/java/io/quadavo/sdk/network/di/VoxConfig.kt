/*
 * Qualifier that marks the KtorRequestConfig used by the ad-fetching requester.
 */
package io.quadavo.sdk.network.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VoxConfig
