/*
 * Builds the ad-request KtorRequestConfig from an HttpClient in the same way as the tracking
 * config factory, but through provideVoxKtorRequestConfig. The client comes from the provider on
 * every get(), so two configs share a client only when that provider is memoized.
 */
package io.quadavo.sdk.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;
import io.quadavo.sdk.network.ktor.KtorRequestConfig;

import javax.inject.Provider;

public final class NetworkModule_ProvideVoxKtorRequestConfig$sdk_releaseFactory implements Factory<KtorRequestConfig> {
  private final NetworkModule module;

  private final Provider<HttpClient> httpClientProvider;

  public NetworkModule_ProvideVoxKtorRequestConfig$sdk_releaseFactory(NetworkModule module,
      Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public KtorRequestConfig get() {
    return provideVoxKtorRequestConfig$sdk_release(module, httpClientProvider.get());
  }

  public static NetworkModule_ProvideVoxKtorRequestConfig$sdk_releaseFactory create(
      NetworkModule module, Provider<HttpClient> httpClientProvider) {
    return new NetworkModule_ProvideVoxKtorRequestConfig$sdk_releaseFactory(module, httpClientProvider);
  }

  public static KtorRequestConfig provideVoxKtorRequestConfig$sdk_release(NetworkModule instance,
      HttpClient httpClient) {
    // A null config from the module stops here with NullPointerException instead of reaching the
    // ad requester.
    return Preconditions.checkNotNullFromProvides(instance.provideVoxKtorRequestConfig$sdk_release(httpClient));
  }
}
