/*
 * Qualifier that marks the KtorRequestConfig used to send tracking events.
 */
package io.quadavo.sdk.network.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackingConfig
