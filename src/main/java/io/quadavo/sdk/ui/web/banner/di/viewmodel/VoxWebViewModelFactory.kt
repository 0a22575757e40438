/*
 * Builds VoxWebViewModel instances for a ViewModelProvider. The place id, ad repository and event
 * tracker are fixed when the factory is constructed and go to every ViewModel it creates. A
 * request for any class the check does not accept makes create throw.
 */
package io.quadavo.sdk.ui.web.banner.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.quadavo.sdk.domain.repository.WebAdRepository
import io.quadavo.sdk.network.tracker.common.VoxEventTracker
import io.quadavo.sdk.ui.web.banner.VoxWebViewModel

/**
 * Factory for creating instances of [VoxWebViewModel]. This factory is responsible for instantiating
 * the ViewModel with the necessary dependencies, such as the [WebAdRepository] and
 * [VoxEventTracker].
 *
 * @property adRepository The repository responsible for fetching ad data.
 * @property voxEventTracker The tracker used for logging ad events (e.g., impressions, link clicks,
 * errors).
 */
internal class VoxWebViewModelFactory(
        private val placeId: String,
        private val adRepository: WebAdRepository,
        private val voxEventTracker: VoxEventTracker,
) : ViewModelProvider.Factory {

    /**
     * Creates a new instance of the given [ViewModel] class.
     *
     * @param modelClass A [Class] whose instance is requested. Must be assignable from
     * [VoxWebViewModel].
     * @return A new instance of [VoxWebViewModel].
     * @throws IllegalArgumentException if the requested ViewModel class is not [VoxWebViewModel]
     * or a subclass.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when the requested class is VoxWebViewModel or one of its
        // supertypes, such as ViewModel itself; a subclass of VoxWebViewModel fails this test and
        // reaches the throw.
        if (modelClass.isAssignableFrom(VoxWebViewModel::class.java)) {
            // T is erased at runtime, so the cast cannot be checked; the test above ensures T is a
            // supertype of VoxWebViewModel.
            @Suppress("UNCHECKED_CAST")
            return VoxWebViewModel(placeId, adRepository, voxEventTracker) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
