/*
 * Injected holder of the repository and trackers that turns a placement id into a
 * VoxVideoViewModelFactory using those same instances.
 */
package io.quadavo.sdk.ui.video.banner.di.viewmodel

import androidx.lifecycle.ViewModelProvider
import io.quadavo.sdk.domain.repository.VideoAdRepository
import io.quadavo.sdk.network.tracker.common.VoxEventTracker
import io.quadavo.sdk.ui.video.banner.tracker.VastEventTracker
import javax.inject.Inject

internal class VoxVideoViewModelFactoryProviderImpl @Inject constructor(
    private val videoAdRepository: VideoAdRepository,
    private val vastEventTracker: VastEventTracker,
    private val voxEventTracker: VoxEventTracker,
) : VoxVideoViewModelFactoryProvider {

    /**
     * Each call returns a new factory, but factories for different placement ids all share the one
     * injected repository and tracker objects.
     */
    override fun create(placeId: String): ViewModelProvider.Factory {
        return VoxVideoViewModelFactory(
            placeId = placeId,
            videoAdRepository = videoAdRepository,
            vastEventTracker = vastEventTracker,
            voxEventTracker = voxEventTracker,
        )
    }
}
