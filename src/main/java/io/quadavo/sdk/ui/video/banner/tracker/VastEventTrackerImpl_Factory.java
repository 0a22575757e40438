/*
 * Builds VastEventTrackerImpl objects: get obtains a TrackingEventRequester from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package io.quadavo.sdk.ui.video.banner.tracker;

import dagger.internal.Factory;

import io.quadavo.sdk.network.tracker.video.TrackingEventRequester;

import javax.inject.Provider;

public final class VastEventTrackerImpl_Factory implements Factory<VastEventTrackerImpl> {
  private final Provider<TrackingEventRequester> requesterProvider;

  public VastEventTrackerImpl_Factory(Provider<TrackingEventRequester> requesterProvider) {
    this.requesterProvider = requesterProvider;
  }

  public static VastEventTrackerImpl_Factory create(
      Provider<TrackingEventRequester> requesterProvider) {
    return new VastEventTrackerImpl_Factory(requesterProvider);
  }

  public static VastEventTrackerImpl newInstance(TrackingEventRequester requester) {
    return new VastEventTrackerImpl(requester);
  }

  @Override
  public VastEventTrackerImpl get() {
    // Resolves the requester provider each time, so every call returns a new tracker. This is the
    // same requester type used by VoxEventTrackerImpl's factory.
    return newInstance(requesterProvider.get());
  }
}
