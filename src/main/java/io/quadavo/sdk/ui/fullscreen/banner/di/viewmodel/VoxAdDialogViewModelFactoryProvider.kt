/*
 * Abstracts the creation of a per-placement ViewModel factory, so callers supply only a placement
 * id.
 */
package io.quadavo.sdk.ui.fullscreen.banner.di.viewmodel

import androidx.lifecycle.ViewModelProvider

internal interface VoxAdDialogViewModelFactoryProvider {

    fun create(placeId: String): ViewModelProvider.Factory

}
