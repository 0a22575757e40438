/*
 * Supplies VoxVideoViewModel instances from four providers: a place id string, a video ad
 * repository, a VAST event tracker and the general event tracker. get resolves them in that order
 * and forwards them to newInstance, which matches the view model constructor's parameter order.
 * Two separate tracker types are injected, so the view model receives both the VAST-specific
 * tracker and the common VoxEventTracker.
 */
package io.quadavo.sdk.ui.video.banner;

import dagger.internal.Factory;

import io.quadavo.sdk.domain.repository.VideoAdRepository;
import io.quadavo.sdk.network.tracker.common.VoxEventTracker;
import io.quadavo.sdk.ui.video.banner.tracker.VastEventTracker;

import javax.inject.Provider;

public final class VoxVideoViewModel_Factory implements Factory<VoxVideoViewModel> {
  private final Provider<String> placeIdProvider;

  private final Provider<VideoAdRepository> videoAdRepositoryProvider;

  /**
   * This tracker is kept separate from voxEventTrackerProvider below. The two are distinct types
   * and must not be swapped when the argument order is edited.
   */
  private final Provider<VastEventTracker> vastEventTrackerProvider;

  private final Provider<VoxEventTracker> voxEventTrackerProvider;

  public VoxVideoViewModel_Factory(Provider<String> placeIdProvider,
      Provider<VideoAdRepository> videoAdRepositoryProvider,
      Provider<VastEventTracker> vastEventTrackerProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    this.placeIdProvider = placeIdProvider;
    this.videoAdRepositoryProvider = videoAdRepositoryProvider;
    this.vastEventTrackerProvider = vastEventTrackerProvider;
    this.voxEventTrackerProvider = voxEventTrackerProvider;
  }

  @Override
  public VoxVideoViewModel get() {
    // Each call resolves all four providers anew and constructs a fresh view model; nothing is
    // held between calls.
    return newInstance(placeIdProvider.get(), videoAdRepositoryProvider.get(), vastEventTrackerProvider.get(), voxEventTrackerProvider.get());
  }

  public static VoxVideoViewModel_Factory create(Provider<String> placeIdProvider,
      Provider<VideoAdRepository> videoAdRepositoryProvider,
      Provider<VastEventTracker> vastEventTrackerProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    return new VoxVideoViewModel_Factory(placeIdProvider, videoAdRepositoryProvider, vastEventTrackerProvider, voxEventTrackerProvider);
  }

  /**
   * Parameter order is place id, repository, VAST tracker, Vox tracker. A change to the
   * constructor's order must be reflected here and in get.
   */
  public static VoxVideoViewModel newInstance(String placeId,
      VideoAdRepository videoAdRepository, VastEventTracker vastEventTracker,
      VoxEventTracker voxEventTracker) {
    return new VoxVideoViewModel(placeId, videoAdRepository, vastEventTracker, voxEventTracker);
  }
}
