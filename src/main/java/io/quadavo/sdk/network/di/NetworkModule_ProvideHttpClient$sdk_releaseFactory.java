/*
 * Supplies the Ktor HttpClient from NetworkModule and throws NullPointerException if the module
 * returns null. Each get() calls the module again, so one shared client depends on a memoizing
 * wrapper around this factory, as the component uses.
 */
package io.quadavo.sdk.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

public final class NetworkModule_ProvideHttpClient$sdk_releaseFactory implements Factory<HttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideHttpClient$sdk_releaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpClient get() {
    return provideHttpClient$sdk_release(module);
  }

  public static NetworkModule_ProvideHttpClient$sdk_releaseFactory create(NetworkModule module) {
    return new NetworkModule_ProvideHttpClient$sdk_releaseFactory(module);
  }

  public static HttpClient provideHttpClient$sdk_release(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient$sdk_release());
  }
}
