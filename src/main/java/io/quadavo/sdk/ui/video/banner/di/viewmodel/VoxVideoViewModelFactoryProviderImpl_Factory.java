/*
 * Builds VoxVideoViewModelFactoryProviderImpl objects from three providers: video ad repository,
 * VAST event tracker and general event tracker. get resolves them in that order and forwards them
 * to newInstance. No place id provider exists here, unlike the video view model factory, so the
 * impl only carries the shared dependencies.
 */
package io.quadavo.sdk.ui.video.banner.di.viewmodel;

import dagger.internal.Factory;

import io.quadavo.sdk.domain.repository.VideoAdRepository;
import io.quadavo.sdk.network.tracker.common.VoxEventTracker;
import io.quadavo.sdk.ui.video.banner.tracker.VastEventTracker;

import javax.inject.Provider;

public final class VoxVideoViewModelFactoryProviderImpl_Factory implements Factory<VoxVideoViewModelFactoryProviderImpl> {
  private final Provider<VideoAdRepository> videoAdRepositoryProvider;

  /**
   * This VAST-specific tracker differs in type from the VoxEventTracker held next to it; both are
   * required to build the impl.
   */
  private final Provider<VastEventTracker> vastEventTrackerProvider;

  private final Provider<VoxEventTracker> voxEventTrackerProvider;

  public VoxVideoViewModelFactoryProviderImpl_Factory(
      Provider<VideoAdRepository> videoAdRepositoryProvider,
      Provider<VastEventTracker> vastEventTrackerProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    this.videoAdRepositoryProvider = videoAdRepositoryProvider;
    this.vastEventTrackerProvider = vastEventTrackerProvider;
    this.voxEventTrackerProvider = voxEventTrackerProvider;
  }

  @Override
  public VoxVideoViewModelFactoryProviderImpl get() {
    // Providers are resolved on every call, so two calls give two impl objects. Whether they share
    // a repository or trackers depends on the provider bindings.
    return newInstance(videoAdRepositoryProvider.get(), vastEventTrackerProvider.get(), voxEventTrackerProvider.get());
  }

  public static VoxVideoViewModelFactoryProviderImpl_Factory create(
      Provider<VideoAdRepository> videoAdRepositoryProvider,
      Provider<VastEventTracker> vastEventTrackerProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    return new VoxVideoViewModelFactoryProviderImpl_Factory(videoAdRepositoryProvider, vastEventTrackerProvider, voxEventTrackerProvider);
  }

  public static VoxVideoViewModelFactoryProviderImpl newInstance(
      VideoAdRepository videoAdRepository, VastEventTracker vastEventTracker,
      VoxEventTracker voxEventTracker) {
    // The arguments follow the constructor order repository, VAST tracker, Vox tracker, with no
    // place id.
    return new VoxVideoViewModelFactoryProviderImpl(videoAdRepository, vastEventTracker, voxEventTracker);
  }
}
