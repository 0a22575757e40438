/*
 * Produces VoxWebViewModelFactoryProviderImpl objects. get resolves the web ad repository provider
 * and then the event tracker provider, and newInstance passes both to the impl's constructor.
 * There is no place id provider, so the impl holds only the shared repository and tracker.
 */
package io.quadavo.sdk.ui.web.banner.di.viewmodel;

import dagger.internal.Factory;

import io.quadavo.sdk.domain.repository.WebAdRepository;
import io.quadavo.sdk.network.tracker.common.VoxEventTracker;

import javax.inject.Provider;

public final class VoxWebViewModelFactoryProviderImpl_Factory implements Factory<VoxWebViewModelFactoryProviderImpl> {
  private final Provider<WebAdRepository> webAdRepositoryProvider;

  private final Provider<VoxEventTracker> voxEventTrackerProvider;

  public VoxWebViewModelFactoryProviderImpl_Factory(
      Provider<WebAdRepository> webAdRepositoryProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    this.webAdRepositoryProvider = webAdRepositoryProvider;
    this.voxEventTrackerProvider = voxEventTrackerProvider;
  }

  @Override
  public VoxWebViewModelFactoryProviderImpl get() {
    // Both providers are asked anew on every call, giving a separate impl each time.
    return newInstance(webAdRepositoryProvider.get(), voxEventTrackerProvider.get());
  }

  public static VoxWebViewModelFactoryProviderImpl_Factory create(
      Provider<WebAdRepository> webAdRepositoryProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    return new VoxWebViewModelFactoryProviderImpl_Factory(webAdRepositoryProvider, voxEventTrackerProvider);
  }

  public static VoxWebViewModelFactoryProviderImpl newInstance(WebAdRepository webAdRepository,
      VoxEventTracker voxEventTracker) {
    // Constructor arguments are the repository followed by the tracker. That order must stay
    // aligned with get and with the impl's constructor.
    return new VoxWebViewModelFactoryProviderImpl(webAdRepository, voxEventTracker);
  }
}
