/*
 * Builds the banner video view model for one placement. It hands the view model the placement id,
 * the ad repository and both trackers captured at construction, and rejects any other requested
 * class.
 */
package io.quadavo.sdk.ui.video.banner.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.quadavo.sdk.domain.repository.VideoAdRepository
import io.quadavo.sdk.network.tracker.common.VoxEventTracker
import io.quadavo.sdk.ui.video.banner.VoxVideoViewModel
import io.quadavo.sdk.ui.video.banner.tracker.VastEventTracker

internal class VoxVideoViewModelFactory(
    private val placeId: String,
    private val videoAdRepository: VideoAdRepository,
    private val vastEventTracker: VastEventTracker,
    private val voxEventTracker: VoxEventTracker,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when a supertype of VoxVideoViewModel, such as ViewModel
        // itself, is requested, so such requests get this instance too.
        if (modelClass.isAssignableFrom(VoxVideoViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VoxVideoViewModel(
                placeId = placeId,
                videoAdRepository = videoAdRepository,
                vastEventTracker = vastEventTracker,
                voxEventTracker = voxEventTracker,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
