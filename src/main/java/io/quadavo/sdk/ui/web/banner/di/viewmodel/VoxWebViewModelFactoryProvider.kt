package io.quadavo.sdk.ui.web.banner.di.viewmodel

import androidx.lifecycle.ViewModelProvider

/**
 * Provides a [ViewModelProvider.Factory] for creating instances of [VoxWebViewModel].
 * This is part of the dependency injection setup for the Vox Web SDK UI components.
 */
internal interface VoxWebViewModelFactoryProvider {

    /**
     * Creates a [ViewModelProvider.Factory] for [VoxWebViewModel].
     *
     * @return A [ViewModelProvider.Factory] instance.
     */
    fun create(placeId: String): ViewModelProvider.Factory
}
