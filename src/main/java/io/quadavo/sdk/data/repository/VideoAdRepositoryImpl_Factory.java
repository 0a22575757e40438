/*
 * Builds a VideoAdRepositoryImpl from a GetAdRequester and a VAST Persister. get() pulls one value
 * from each provider, in that order, and hands both to newInstance. create() only wraps the
 * providers, so nothing is resolved until get() runs.
 */
package io.quadavo.sdk.data.repository;

import dagger.internal.Factory;

import io.quadavo.sdk.network.getad.GetAdRequester;

import javax.inject.Provider;

import org.simpleframework.xml.core.Persister;

public final class VideoAdRepositoryImpl_Factory implements Factory<VideoAdRepositoryImpl> {
  private final Provider<GetAdRequester> networkRequesterProvider;

  private final Provider<Persister> vastParserProvider;

  public VideoAdRepositoryImpl_Factory(Provider<GetAdRequester> networkRequesterProvider,
      Provider<Persister> vastParserProvider) {
    this.networkRequesterProvider = networkRequesterProvider;
    this.vastParserProvider = vastParserProvider;
  }

  @Override
  public VideoAdRepositoryImpl get() {
    // Each call constructs a new repository; any sharing of the requester or parser depends on
    // memoizing providers passed in by the caller.
    return newInstance(networkRequesterProvider.get(), vastParserProvider.get());
  }

  public static VideoAdRepositoryImpl_Factory create(Provider<GetAdRequester> networkRequesterProvider,
      Provider<Persister> vastParserProvider) {
    return new VideoAdRepositoryImpl_Factory(networkRequesterProvider, vastParserProvider);
  }

  public static VideoAdRepositoryImpl newInstance(GetAdRequester networkRequester,
      Persister vastParser) {
    return new VideoAdRepositoryImpl(networkRequester, vastParser);
  }
}
