/*
 * Produces the GetAdRequester that both ad repositories use, built from a KtorRequestConfig. get()
 * resolves the config first and then has the module build the requester. Nothing is cached, and a
 * null from the module raises NullPointerException.
 */
package io.quadavo.sdk.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.quadavo.sdk.network.getad.GetAdRequester;
import io.quadavo.sdk.network.ktor.KtorRequestConfig;

import javax.inject.Provider;

public final class RequestModule_ProvideGetAdRequest$sdk_releaseFactory implements Factory<GetAdRequester> {
  private final RequestModule module;

  private final Provider<KtorRequestConfig> requestConfigProvider;

  public RequestModule_ProvideGetAdRequest$sdk_releaseFactory(RequestModule module,
      Provider<KtorRequestConfig> requestConfigProvider) {
    this.module = module;
    this.requestConfigProvider = requestConfigProvider;
  }

  @Override
  public GetAdRequester get() {
    // Resolving the config here can in turn create the HttpClient, so the first call may build the
    // whole network chain.
    return provideGetAdRequest$sdk_release(module, requestConfigProvider.get());
  }

  public static RequestModule_ProvideGetAdRequest$sdk_releaseFactory create(RequestModule module,
      Provider<KtorRequestConfig> requestConfigProvider) {
    return new RequestModule_ProvideGetAdRequest$sdk_releaseFactory(module, requestConfigProvider);
  }

  public static GetAdRequester provideGetAdRequest$sdk_release(RequestModule instance,
      KtorRequestConfig requestConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetAdRequest$sdk_release(requestConfig));
  }
}
