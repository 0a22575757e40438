/*
 * Completes a VoxWebAdView after construction by assigning its viewModelFactoryProvider field from
 * a Dagger Provider held by this injector.
 */
package io.quadavo.sdk;

import dagger.MembersInjector;

import io.quadavo.sdk.ui.web.banner.di.viewmodel.VoxWebViewModelFactoryProvider;

import javax.inject.Provider;

public final class VoxWebAdView_MembersInjector implements MembersInjector<VoxWebAdView> {
  private final Provider<VoxWebViewModelFactoryProvider> viewModelFactoryProvider;

  public VoxWebAdView_MembersInjector(
      Provider<VoxWebViewModelFactoryProvider> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VoxWebAdView> create(
      Provider<VoxWebViewModelFactoryProvider> viewModelFactoryProvider) {
    return new VoxWebAdView_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactoryProvider(VoxWebAdView instance,
      VoxWebViewModelFactoryProvider viewModelFactoryProvider) {
    instance.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Resolves the dependency lazily: get is called once per injectMembers call, so creating the
   * injector does no work and a repeated injection queries the provider again and overwrites the
   * field.
   */
  @Override
  public void injectMembers(VoxWebAdView instance) {
    injectViewModelFactoryProvider(instance, viewModelFactoryProvider.get());
  }
}
