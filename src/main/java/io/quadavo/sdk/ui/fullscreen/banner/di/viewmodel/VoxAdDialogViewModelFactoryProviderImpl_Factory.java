/*
 * Produces VoxAdDialogViewModelFactoryProviderImpl objects from a web ad repository provider and
 * an event tracker provider. get resolves both, repository first, and forwards them to
 * newInstance. Unlike the dialog view model factory, no place id is involved, so the impl is built
 * from the shared dependencies alone.
 */
package io.quadavo.sdk.ui.fullscreen.banner.di.viewmodel;

import dagger.internal.Factory;

import io.quadavo.sdk.domain.repository.WebAdRepository;
import io.quadavo.sdk.network.tracker.common.VoxEventTracker;

import javax.inject.Provider;

public final class VoxAdDialogViewModelFactoryProviderImpl_Factory implements Factory<VoxAdDialogViewModelFactoryProviderImpl> {
  private final Provider<WebAdRepository> webAdRepositoryProvider;

  private final Provider<VoxEventTracker> voxEventTrackerProvider;

  public VoxAdDialogViewModelFactoryProviderImpl_Factory(
      Provider<WebAdRepository> webAdRepositoryProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    this.webAdRepositoryProvider = webAdRepositoryProvider;
    this.voxEventTrackerProvider = voxEventTrackerProvider;
  }

  @Override
  public VoxAdDialogViewModelFactoryProviderImpl get() {
    // Both providers are asked again on each call, so repeated calls return distinct impl objects
    // wrapping whatever those providers return.
    return newInstance(webAdRepositoryProvider.get(), voxEventTrackerProvider.get());
  }

  public static VoxAdDialogViewModelFactoryProviderImpl_Factory create(
      Provider<WebAdRepository> webAdRepositoryProvider,
      Provider<VoxEventTracker> voxEventTrackerProvider) {
    return new VoxAdDialogViewModelFactoryProviderImpl_Factory(webAdRepositoryProvider, voxEventTrackerProvider);
  }

  public static VoxAdDialogViewModelFactoryProviderImpl newInstance(
      WebAdRepository webAdRepository, VoxEventTracker voxEventTracker) {
    // Only the repository and tracker are passed here. Any place id must reach the view model some
    // other way than through this constructor.
    return new VoxAdDialogViewModelFactoryProviderImpl(webAdRepository, voxEventTracker);
  }
}
