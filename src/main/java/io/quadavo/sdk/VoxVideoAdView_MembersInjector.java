/*
 * Injects the viewModelFactoryProvider field of a VoxVideoAdView, an object created outside the
 * injection graph, by pulling a value from a stored Dagger Provider each time injectMembers is
 * called.
 */
package io.quadavo.sdk;

import dagger.MembersInjector;

import io.quadavo.sdk.ui.video.banner.di.viewmodel.VoxVideoViewModelFactoryProvider;

import javax.inject.Provider;

public final class VoxVideoAdView_MembersInjector implements MembersInjector<VoxVideoAdView> {
  private final Provider<VoxVideoViewModelFactoryProvider> viewModelFactoryProvider;

  public VoxVideoAdView_MembersInjector(
      Provider<VoxVideoViewModelFactoryProvider> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VoxVideoAdView> create(
      Provider<VoxVideoViewModelFactoryProvider> viewModelFactoryProvider) {
    return new VoxVideoAdView_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Assigns the field directly with no checks; injectMembers routes through here, and it can also
   * be called alone to set just this dependency.
   */
  public static void injectViewModelFactoryProvider(VoxVideoAdView instance,
      VoxVideoViewModelFactoryProvider viewModelFactoryProvider) {
    instance.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(VoxVideoAdView instance) {
    injectViewModelFactoryProvider(instance, viewModelFactoryProvider.get());
  }
}
