/*
 * Supplies VoxAdDialogViewModel instances from three providers kept since construction. get asks
 * each one for a value, in the order place id, web ad repository, event tracker. It passes the
 * results to the static newInstance, which callers that already hold the values can also use
 * directly. create and the constructor do the same thing, and neither checks the providers.
 */
package io.quadavo.sdk.ui.fullscreen.banner;

import dagger.internal.Factory;

import io.quadavo.sdk.domain.repository.WebAdRepository;
import io.quadavo.sdk.network.tracker.common.VoxEventTracker;

import javax.inject.Provider;

public final class VoxAdDialogViewModel_Factory implements Factory<VoxAdDialogViewModel> {
  /**
   * The place id arrives as a plain String provider. Nothing here checks the value for null or
   * empty; it goes straight into the view model.
   */
  private final Provider<String> placeIdProvider;

  private final Provider<WebAdRepository> webAdRepositoryProvider;

  private final Provider<VoxEventTracker> voxEventTrackerProvider;

  public VoxAdDialogViewModel_Factory(Provider<String> placeIdProvider,
      Provider<WebAdRepository> webAdRepositoryProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    this.placeIdProvider = placeIdProvider;
    this.webAdRepositoryProvider = webAdRepositoryProvider;
    this.voxEventTrackerProvider = voxEventTrackerProvider;
  }

  @Override
  public VoxAdDialogViewModel get() {
    // There is no caching: every call performs fresh provider lookups and builds a separate view
    // model.
    return newInstance(placeIdProvider.get(), webAdRepositoryProvider.get(), voxEventTrackerProvider.get());
  }

  public static VoxAdDialogViewModel_Factory create(Provider<String> placeIdProvider,
      Provider<WebAdRepository> webAdRepositoryProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    return new VoxAdDialogViewModel_Factory(placeIdProvider, webAdRepositoryProvider, voxEventTrackerProvider);
  }

  /**
   * The argument order must match the VoxAdDialogViewModel constructor, place id first.
   */
  public static VoxAdDialogViewModel newInstance(String placeId, WebAdRepository webAdRepository,
      VoxEventTracker voxEventTracker) {
    return new VoxAdDialogViewModel(placeId, webAdRepository, voxEventTracker);
  }
}
