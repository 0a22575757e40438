/*
 * Declares the SDK's Dagger graph, which merges the listed modules and injects fields into the
 * dialog, the SDK object and the ad views. It can only be built through the factory, which takes
 * an SdkModule that supplies the Context.
 */
package io.quadavo.sdk.di

import dagger.Component
import io.quadavo.sdk.VoxAdDialog
import io.quadavo.sdk.VoxSdk
import io.quadavo.sdk.VoxVideoAdView
import io.quadavo.sdk.VoxWebAdView
import io.quadavo.sdk.data.di.ParserModule
import io.quadavo.sdk.data.di.RepositoryModule
import io.quadavo.sdk.network.di.NetworkModule
import io.quadavo.sdk.network.di.VoxEventTrackerModule
import io.quadavo.sdk.ui.video.banner.di.VideoBannerModule

@Component(
    modules = [
        SdkModule::class,
        NetworkModule::class,
        ViewModelModule::class,
        ParserModule::class,
        RepositoryModule::class,
        VideoBannerModule::class,
        VoxEventTrackerModule::class
    ]
)
/**
 * Bindings with this scope keep one instance per component.
 */
@SdkScope
internal interface SdkComponent {

    fun inject(dialog: VoxAdDialog)
    fun inject(sdk: VoxSdk)
    fun inject(videoAdView: VoxVideoAdView)
    fun inject(webAdView: VoxWebAdView)

    @Component.Factory
    interface Factory {
        fun create(
            sdkModule: SdkModule
        ): SdkComponent
    }

}
