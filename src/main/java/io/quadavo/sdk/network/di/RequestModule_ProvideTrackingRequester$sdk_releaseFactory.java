/*
 * Produces the TrackingEventRequester that the event trackers wrap, built from the tracking
 * KtorRequestConfig. get() fetches the config and passes it to RequestModule. No instance is kept
 * here, and a null result throws NullPointerException.
 */
package io.quadavo.sdk.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.quadavo.sdk.network.ktor.KtorRequestConfig;
import io.quadavo.sdk.network.tracker.video.TrackingEventRequester;

import javax.inject.Provider;

public final class RequestModule_ProvideTrackingRequester$sdk_releaseFactory implements Factory<TrackingEventRequester> {
  private final RequestModule module;

  private final Provider<KtorRequestConfig> requestConfigProvider;

  public RequestModule_ProvideTrackingRequester$sdk_releaseFactory(RequestModule module,
      Provider<KtorRequestConfig> requestConfigProvider) {
    this.module = module;
    this.requestConfigProvider = requestConfigProvider;
  }

  @Override
  public TrackingEventRequester get() {
    // Each call returns whatever the module builds for the config; the component wraps this
    // factory so that every tracker receives one requester.
    return provideTrackingRequester$sdk_release(module, requestConfigProvider.get());
  }

  public static RequestModule_ProvideTrackingRequester$sdk_releaseFactory create(
      RequestModule module, Provider<KtorRequestConfig> requestConfigProvider) {
    return new RequestModule_ProvideTrackingRequester$sdk_releaseFactory(module, requestConfigProvider);
  }

  public static TrackingEventRequester provideTrackingRequester$sdk_release(RequestModule instance,
      KtorRequestConfig requestConfig) {
    // The static form builds a requester from a ready config without needing a provider.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingRequester$sdk_release(requestConfig));
  }
}
