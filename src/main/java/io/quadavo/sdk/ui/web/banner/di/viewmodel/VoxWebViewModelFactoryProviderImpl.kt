/*
 * Supplies ViewModel factories through dependency injection. The injector provides the repository
 * and tracker once. Each create call combines them with a caller-supplied place id in a new
 * VoxWebViewModelFactory.
 */
package io.quadavo.sdk.ui.web.banner.di.viewmodel

import androidx.lifecycle.ViewModelProvider
import io.quadavo.sdk.domain.repository.WebAdRepository
import io.quadavo.sdk.network.tracker.common.VoxEventTracker
import javax.inject.Inject

/**
 * Implementation of [VoxWebViewModelFactoryProvider] that uses dependency injection
 * to provide the necessary dependencies for creating a [VoxWebViewModel].
 *
 * @property webAdRepository The repository used by [VoxWebViewModel] to fetch ad data.
 * @property voxEventTracker The event tracker used by [VoxWebViewModel] to log ad events.
 */
internal class VoxWebViewModelFactoryProviderImpl
@Inject
constructor(
        private val webAdRepository: WebAdRepository,
        private val voxEventTracker: VoxEventTracker,
) : VoxWebViewModelFactoryProvider {

    /**
     * Creates a [ViewModelProvider.Factory] for [VoxWebViewModel].
     *
     * @return A [ViewModelProvider.Factory] instance that can create [VoxWebViewModel] with
     * the injected [WebAdRepository] and [VoxEventTracker].
     */
    override fun create(placeId: String): ViewModelProvider.Factory {
        // A new factory is made on every call, so each place id gets its own factory while all
        // factories share the same repository and tracker instances.
        return VoxWebViewModelFactory(placeId, webAdRepository, voxEventTracker)
    }
}
