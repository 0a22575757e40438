/*
 * Fills the viewModelFactoryProvider field of a VoxAdDialog that was built outside the injection
 * graph, using a Dagger Provider held by this injector; the provider is queried only when
 * injectMembers runs, not when the injector is created.
 */
package io.quadavo.sdk;

import dagger.MembersInjector;

import io.quadavo.sdk.ui.fullscreen.banner.di.viewmodel.VoxAdDialogViewModelFactoryProvider;

import javax.inject.Provider;

public final class VoxAdDialog_MembersInjector implements MembersInjector<VoxAdDialog> {
  private final Provider<VoxAdDialogViewModelFactoryProvider> viewModelFactoryProvider;

  public VoxAdDialog_MembersInjector(
      Provider<VoxAdDialogViewModelFactoryProvider> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VoxAdDialog> create(
      Provider<VoxAdDialogViewModelFactoryProvider> viewModelFactoryProvider) {
    return new VoxAdDialog_MembersInjector(viewModelFactoryProvider);
  }

  public static void injectViewModelFactoryProvider(VoxAdDialog instance,
      VoxAdDialogViewModelFactoryProvider viewModelFactoryProvider) {
    instance.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(VoxAdDialog instance) {
    // Calls get on every injection, so each dialog receives whatever the provider yields at that
    // moment rather than a value cached here.
    injectViewModelFactoryProvider(instance, viewModelFactoryProvider.get());
  }
}
