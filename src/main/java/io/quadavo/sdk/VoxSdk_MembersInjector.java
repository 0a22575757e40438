/*
 * Sets the two repository fields of a VoxSdk instance from Dagger providers. The providers are
 * stored at construction and only queried inside injectMembers, which assigns the web repository
 * first and the video repository second.
 */
package io.quadavo.sdk;

import dagger.MembersInjector;

import io.quadavo.sdk.domain.repository.VideoAdRepository;
import io.quadavo.sdk.domain.repository.WebAdRepository;

import javax.inject.Provider;

public final class VoxSdk_MembersInjector implements MembersInjector<VoxSdk> {
  private final Provider<WebAdRepository> webRepositoryProvider;

  private final Provider<VideoAdRepository> videoRepositoryProvider;

  public VoxSdk_MembersInjector(Provider<WebAdRepository> webRepositoryProvider,
      Provider<VideoAdRepository> videoRepositoryProvider) {
    this.webRepositoryProvider = webRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
  }

  public static MembersInjector<VoxSdk> create(Provider<WebAdRepository> webRepositoryProvider,
      Provider<VideoAdRepository> videoRepositoryProvider) {
    return new VoxSdk_MembersInjector(webRepositoryProvider, videoRepositoryProvider);
  }

  /**
   * Static setters let component code assign a single field directly; they write straight to the
   * instance's fields, which must be visible from this package for the assignment to compile.
   */
  public static void injectVideoRepository(VoxSdk instance, VideoAdRepository videoRepository) {
    instance.videoRepository = videoRepository;
  }

  public static void injectWebRepository(VoxSdk instance, WebAdRepository webRepository) {
    instance.webRepository = webRepository;
  }

  @Override
  public void injectMembers(VoxSdk instance) {
    injectWebRepository(instance, webRepositoryProvider.get());
    injectVideoRepository(instance, videoRepositoryProvider.get());
  }
}
