/*
 * Builds a WebAdRepositoryImpl around the GetAdRequester taken from its provider. create() defers
 * all work, and each get() constructs a new repository, so reuse depends on the caller wrapping
 * this factory.
 */
package io.quadavo.sdk.data.repository;

import dagger.internal.Factory;

import io.quadavo.sdk.network.getad.GetAdRequester;

import javax.inject.Provider;

public final class WebAdRepositoryImpl_Factory implements Factory<WebAdRepositoryImpl> {
  private final Provider<GetAdRequester> networkRequesterProvider;

  public WebAdRepositoryImpl_Factory(Provider<GetAdRequester> networkRequesterProvider) {
    this.networkRequesterProvider = networkRequesterProvider;
  }

  @Override
  public WebAdRepositoryImpl get() {
    // The requester is fetched on each call, so a memoized provider gives every repository the
    // same requester.
    return newInstance(networkRequesterProvider.get());
  }

  public static WebAdRepositoryImpl_Factory create(
      Provider<GetAdRequester> networkRequesterProvider) {
    return new WebAdRepositoryImpl_Factory(networkRequesterProvider);
  }

  public static WebAdRepositoryImpl newInstance(GetAdRequester networkRequester) {
    return new WebAdRepositoryImpl(networkRequester);
  }
}
