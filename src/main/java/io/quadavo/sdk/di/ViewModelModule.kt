/*
 * Maps each ViewModel factory provider interface to its Impl class, so code that asks for the
 * interface gets the implementation. Dagger only reads the signatures of these abstract @Binds
 * methods and never calls them. Each Impl must itself be something Dagger can build, for example
 * through an @Inject constructor.
 */
package io.quadavo.sdk.di

import dagger.Binds
import dagger.Module
import io.quadavo.sdk.ui.fullscreen.banner.di.viewmodel.VoxAdDialogViewModelFactoryProvider
import io.quadavo.sdk.ui.fullscreen.banner.di.viewmodel.VoxAdDialogViewModelFactoryProviderImpl
import io.quadavo.sdk.ui.video.banner.di.viewmodel.VoxVideoViewModelFactoryProvider
import io.quadavo.sdk.ui.video.banner.di.viewmodel.VoxVideoViewModelFactoryProviderImpl
import io.quadavo.sdk.ui.web.banner.di.viewmodel.VoxWebViewModelFactoryProvider
import io.quadavo.sdk.ui.web.banner.di.viewmodel.VoxWebViewModelFactoryProviderImpl

@Module
internal interface ViewModelModule {

    @Binds
    fun bindVoxAdDialogViewModelProvider(impl: VoxAdDialogViewModelFactoryProviderImpl): VoxAdDialogViewModelFactoryProvider

    @Binds
    fun bindWebViewViewModelProvider(impl: VoxWebViewModelFactoryProviderImpl): VoxWebViewModelFactoryProvider

    @Binds
    fun bindVoxVideoViewModelProvider(impl: VoxVideoViewModelFactoryProviderImpl): VoxVideoViewModelFactoryProvider

}
