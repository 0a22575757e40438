/*
 * Receives the repository and tracker through constructor injection and passes them, with the
 * caller's placement id, into a new VoxAdDialogViewModelFactory.
 */
package io.quadavo.sdk.ui.fullscreen.banner.di.viewmodel

import androidx.lifecycle.ViewModelProvider

import io.quadavo.sdk.domain.repository.WebAdRepository
import io.quadavo.sdk.network.tracker.common.VoxEventTracker

import javax.inject.Inject

/**
 * Провайдер фабрики для создания [VoxAdDialogViewModel].
 *
 * @property webAdRepository Хранилище данных.
 * @property voxEventTracker Событийный трекер.
 */
internal class VoxAdDialogViewModelFactoryProviderImpl @Inject constructor(
    private val webAdRepository: WebAdRepository,
    private val voxEventTracker: VoxEventTracker
) : VoxAdDialogViewModelFactoryProvider {

    /**
     * Returns a fresh factory on every call, while all factories from this provider share the same
     * repository and tracker instances.
     */
    override fun create(placeId: String): ViewModelProvider.Factory {
        return VoxAdDialogViewModelFactory(
            placeId = placeId,
            repository = webAdRepository,
            voxEventTracker = voxEventTracker
        )
    }
}
