/*
 * Supplies VoxWebViewModel instances from three providers: place id string, web ad repository and
 * event tracker. get resolves them in that order and passes them to newInstance, which callers
 * holding the values can use directly. The dependencies match those of the fullscreen dialog view
 * model factory, though a different view model class is built.
 */
package io.quadavo.sdk.ui.web.banner;

import dagger.internal.Factory;

import io.quadavo.sdk.domain.repository.WebAdRepository;
import io.quadavo.sdk.network.tracker.common.VoxEventTracker;

import javax.inject.Provider;

public final class VoxWebViewModel_Factory implements Factory<VoxWebViewModel> {
  /**
   * The place id is a bare String provider; no validation of its value happens before it reaches
   * the view model.
   */
  private final Provider<String> placeIdProvider;

  private final Provider<WebAdRepository> webAdRepositoryProvider;

  private final Provider<VoxEventTracker> voxEventTrackerProvider;

  public VoxWebViewModel_Factory(Provider<String> placeIdProvider,
      Provider<WebAdRepository> webAdRepositoryProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    this.placeIdProvider = placeIdProvider;
    this.webAdRepositoryProvider = webAdRepositoryProvider;
    this.voxEventTrackerProvider = voxEventTrackerProvider;
  }

  @Override
  public VoxWebViewModel get() {
    // No caching: each call triggers three provider lookups and creates a new view model.
    return newInstance(placeIdProvider.get(), webAdRepositoryProvider.get(), voxEventTrackerProvider.get());
  }

  public static VoxWebViewModel_Factory create(Provider<String> placeIdProvider,
      Provider<WebAdRepository> webAdRepositoryProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    return new VoxWebViewModel_Factory(placeIdProvider, webAdRepositoryProvider, voxEventTrackerProvider);
  }

  public static VoxWebViewModel newInstance(String placeId, WebAdRepository webAdRepository,
      VoxEventTracker voxEventTracker) {
    return new VoxWebViewModel(placeId, webAdRepository, voxEventTracker);
  }
}
