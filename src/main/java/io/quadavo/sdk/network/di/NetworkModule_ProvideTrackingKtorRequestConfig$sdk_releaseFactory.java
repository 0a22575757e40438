/*
 * Turns an HttpClient into the tracking KtorRequestConfig through NetworkModule. The client is
 * pulled from its provider on each get() and passed to the module, and a null result throws
 * NullPointerException.
 */
package io.quadavo.sdk.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;
import io.quadavo.sdk.network.ktor.KtorRequestConfig;

import javax.inject.Provider;

public final class NetworkModule_ProvideTrackingKtorRequestConfig$sdk_releaseFactory implements Factory<KtorRequestConfig> {
  private final NetworkModule module;

  private final Provider<HttpClient> httpClientProvider;

  public NetworkModule_ProvideTrackingKtorRequestConfig$sdk_releaseFactory(NetworkModule module,
      Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public KtorRequestConfig get() {
    // The client provider is read before the module call, so building this config first creates
    // the client when that provider is lazily memoized.
    return provideTrackingKtorRequestConfig$sdk_release(module, httpClientProvider.get());
  }

  public static NetworkModule_ProvideTrackingKtorRequestConfig$sdk_releaseFactory create(
      NetworkModule module, Provider<HttpClient> httpClientProvider) {
    return new NetworkModule_ProvideTrackingKtorRequestConfig$sdk_releaseFactory(module, httpClientProvider);
  }

  public static KtorRequestConfig provideTrackingKtorRequestConfig$sdk_release(NetworkModule instance,
      HttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingKtorRequestConfig$sdk_release(httpClient));
  }
}
