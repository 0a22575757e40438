/*
 * Dagger module that turns the two qualified KtorRequestConfig bindings into the SDK's requesters.
 * Ad fetching uses the VoxConfig config and tracking events use the TrackingConfig config. Each
 * requester is SdkScope-scoped, so one instance lives per scoped component.
 */
package io.quadavo.sdk.network.di

import dagger.Module
import dagger.Provides
import io.quadavo.sdk.di.SdkScope
import io.quadavo.sdk.network.getad.GetAdRequester
import io.quadavo.sdk.network.getad.GetAdRequesterImpl
import io.quadavo.sdk.network.ktor.KtorRequestConfig
import io.quadavo.sdk.network.tracker.video.TrackingEventRequester
import io.quadavo.sdk.network.tracker.video.TrackingEventRequesterImpl

@Module
internal class RequestModule {
    @Provides
    @SdkScope
    internal fun provideGetAdRequest(@VoxConfig requestConfig: KtorRequestConfig): GetAdRequester {
        return GetAdRequesterImpl(requestConfig)
    }

    @Provides
    @SdkScope
    internal fun provideTrackingRequester(
        @TrackingConfig requestConfig: KtorRequestConfig
    ): TrackingEventRequester {
        return TrackingEventRequesterImpl(requestConfig)
    }
}
