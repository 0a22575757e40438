/*
 * Gives out a view model factory bound to one placement id.
 */
package io.quadavo.sdk.ui.video.banner.di.viewmodel

import androidx.lifecycle.ViewModelProvider

internal interface VoxVideoViewModelFactoryProvider {

    fun create(placeId: String): ViewModelProvider.Factory
}
