/*
 * Builds VoxEventTrackerImpl objects on demand: get asks the stored provider for a
 * TrackingEventRequester and hands it to newInstance, which calls the constructor.
 */
package io.quadavo.sdk.network.tracker.common;

import dagger.internal.Factory;

import io.quadavo.sdk.network.tracker.video.TrackingEventRequester;

import javax.inject.Provider;

public final class VoxEventTrackerImpl_Factory implements Factory<VoxEventTrackerImpl> {
  private final Provider<TrackingEventRequester> requesterProvider;

  public VoxEventTrackerImpl_Factory(Provider<TrackingEventRequester> requesterProvider) {
    this.requesterProvider = requesterProvider;
  }

  public static VoxEventTrackerImpl_Factory create(
      Provider<TrackingEventRequester> requesterProvider) {
    return new VoxEventTrackerImpl_Factory(requesterProvider);
  }

  public static VoxEventTrackerImpl newInstance(TrackingEventRequester requester) {
    return new VoxEventTrackerImpl(requester);
  }

  @Override
  public VoxEventTrackerImpl get() {
    // The provider is queried on every call, so each call yields a new tracker. Whether the
    // requester is shared between trackers depends on how that provider is bound.
    return newInstance(requesterProvider.get());
  }
}
