/*
 * Builds a VoxAdDialogViewModel tied to one placement id, passing it the repository and event
 * tracker given at construction.
 */
package io.quadavo.sdk.ui.fullscreen.banner.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.quadavo.sdk.domain.repository.WebAdRepository
import io.quadavo.sdk.network.tracker.common.VoxEventTracker
import io.quadavo.sdk.ui.fullscreen.banner.VoxAdDialogViewModel

/**
 * Фабрика для создания [VoxAdDialogViewModel].
 *
 * @property placeId Идентификатор размещения рекламы.
 * @property repository Хранилище данных.
 * @property voxEventTracker Событийный трекер.
 */
internal class VoxAdDialogViewModelFactory(
    private val placeId: String,
    private val repository: WebAdRepository,
    private val voxEventTracker: VoxEventTracker,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts only VoxAdDialogViewModel or one of its supertypes, so the unchecked cast below
        // holds; any other class makes require throw IllegalArgumentException.
        require(modelClass.isAssignableFrom(VoxAdDialogViewModel::class.java)) {
            "Unknown ViewModel class"
        }
        // Each call makes a new instance; ViewModelProvider calls the factory only when its store
        // holds no model for the key.
        return VoxAdDialogViewModel(
            placeId,
            repository,
            voxEventTracker
        ) as T
    }

}
