/*
 * Assembles the SDK object graph and injects it into the views, the dialog and the SDK entry
 * point. factory().create builds an SdkComponentImpl, whose constructor wires memoized providers
 * in dependency order. One HttpClient feeds two request configs, which in turn feed the ad
 * requester and the tracking requester, and the ad requester feeds the web and video repositories.
 * Repositories and requesters are shared by every inject call, while trackers and view-model
 * factory providers are built new for each injected object.
 */
package io.quadavo.sdk.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.quadavo.sdk.VoxAdDialog;
import io.quadavo.sdk.VoxAdDialog_MembersInjector;
import io.quadavo.sdk.VoxSdk;
import io.quadavo.sdk.VoxSdk_MembersInjector;
import io.quadavo.sdk.VoxVideoAdView;
import io.quadavo.sdk.VoxVideoAdView_MembersInjector;
import io.quadavo.sdk.VoxWebAdView;
import io.quadavo.sdk.VoxWebAdView_MembersInjector;
import io.quadavo.sdk.data.di.ParserModule;
import io.quadavo.sdk.data.di.ParserModule_ProvideVastParserFactory;
import io.quadavo.sdk.data.repository.VideoAdRepositoryImpl_Factory;
import io.quadavo.sdk.data.repository.WebAdRepositoryImpl_Factory;
import io.quadavo.sdk.domain.repository.VideoAdRepository;
import io.quadavo.sdk.domain.repository.WebAdRepository;
import io.quadavo.sdk.network.di.NetworkModule;
import io.quadavo.sdk.network.di.NetworkModule_ProvideHttpClient$sdk_releaseFactory;
import io.quadavo.sdk.network.di.NetworkModule_ProvideTrackingKtorRequestConfig$sdk_releaseFactory;
import io.quadavo.sdk.network.di.NetworkModule_ProvideVoxKtorRequestConfig$sdk_releaseFactory;
import io.quadavo.sdk.network.di.RequestModule;
import io.quadavo.sdk.network.di.RequestModule_ProvideGetAdRequest$sdk_releaseFactory;
import io.quadavo.sdk.network.di.RequestModule_ProvideTrackingRequester$sdk_releaseFactory;
import io.quadavo.sdk.network.tracker.common.VoxEventTrackerImpl;
import io.quadavo.sdk.network.tracker.video.TrackingEventRequester;
import io.quadavo.sdk.ui.fullscreen.banner.di.viewmodel.VoxAdDialogViewModelFactoryProviderImpl;
import io.quadavo.sdk.ui.video.banner.di.viewmodel.VoxVideoViewModelFactoryProviderImpl;
import io.quadavo.sdk.ui.video.banner.tracker.VastEventTrackerImpl;
import io.quadavo.sdk.ui.web.banner.di.viewmodel.VoxWebViewModelFactoryProviderImpl;

public final class DaggerSdkComponent {
  private DaggerSdkComponent() {
  }

  public static SdkComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements SdkComponent.Factory {
    @Override
    public SdkComponent create(SdkModule module) {
      // A null module throws NullPointerException before any graph is built; the three modules are
      // constructed fresh here, so each component gets its own.
      Preconditions.checkNotNull(module);
      return new SdkComponentImpl(new NetworkModule(), new RequestModule(), new ParserModule());
    }
  }

  /**
   * Every get() on these provider fields returns one instance, created on first request and kept
   * for the life of this component.
   */
  public static final class SdkComponentImpl implements SdkComponent {
    public final Provider provideHttpClient$sdk_releaseProvider;

    public final Provider provideGetAdRequest$sdk_releaseProvider;

    public final Provider webAdRepositoryImplProvider;

    public final Provider videoAdRepositoryImplProvider;

    public final Provider provideTrackingRequester$sdk_releaseProvider;

    public SdkComponentImpl(NetworkModule networkModuleParam, RequestModule requestModuleParam,
        ParserModule parserModuleParam) {
      // This field must be assigned first, because the two request-config factories below capture
      // it; reading it before assignment would pass null.
      this.provideHttpClient$sdk_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideHttpClient$sdk_releaseFactory.create(networkModuleParam));
      // The ad-request config is memoized inline but kept in no field, so it can only be reached
      // through the ad requester and is built on the first requester lookup.
      this.provideGetAdRequest$sdk_releaseProvider = DoubleCheck.provider(RequestModule_ProvideGetAdRequest$sdk_releaseFactory.create(requestModuleParam, DoubleCheck.provider(NetworkModule_ProvideVoxKtorRequestConfig$sdk_releaseFactory.create(networkModuleParam, provideHttpClient$sdk_releaseProvider))));
      // This depends on the ad requester assigned above; both repositories receive that same
      // requester.
      this.webAdRepositoryImplProvider = DoubleCheck.provider(WebAdRepositoryImpl_Factory.create(provideGetAdRequest$sdk_releaseProvider));
      // The Persister is memoized inline, so one parser exists per component, and only the video
      // repository gets it.
      this.videoAdRepositoryImplProvider = DoubleCheck.provider(VideoAdRepositoryImpl_Factory.create(provideGetAdRequest$sdk_releaseProvider, DoubleCheck.provider(ParserModule_ProvideVastParserFactory.create(parserModuleParam))));
      // The tracking config is separate from the ad config but uses the same HttpClient, so both
      // requesters share one client.
      this.provideTrackingRequester$sdk_releaseProvider = DoubleCheck.provider(RequestModule_ProvideTrackingRequester$sdk_releaseFactory.create(requestModuleParam, DoubleCheck.provider(NetworkModule_ProvideTrackingKtorRequestConfig$sdk_releaseFactory.create(networkModuleParam, provideHttpClient$sdk_releaseProvider))));
    }

    /**
     * Each inject overload delegates to a private method that sets fields through the matching
     * MembersInjector.
     */
    @Override
    public void inject(VoxWebAdView voxWebAdView) {
      injectVoxWebAdView(voxWebAdView);
    }

    @Override
    public void inject(VoxVideoAdView voxVideoAdView) {
      injectVoxVideoAdView(voxVideoAdView);
    }

    @Override
    public void inject(VoxAdDialog voxAdDialog) {
      injectVoxAdDialog(voxAdDialog);
    }

    @Override
    public void inject(VoxSdk voxSdk) {
      injectVoxSdk(voxSdk);
    }

    private VoxWebAdView injectVoxWebAdView(VoxWebAdView instance) {
      // A new view-model factory provider and a new VoxEventTrackerImpl are created on each call,
      // while the repository and the tracking requester are shared.
      VoxWebAdView_MembersInjector.injectViewModelFactoryProvider(instance, new VoxWebViewModelFactoryProviderImpl((WebAdRepository) webAdRepositoryImplProvider.get(), new VoxEventTrackerImpl((TrackingEventRequester) provideTrackingRequester$sdk_releaseProvider.get())));
      return instance;
    }

    private VoxVideoAdView injectVoxVideoAdView(VoxVideoAdView instance) {
      // The video view gets two new trackers, one VAST and one general, both backed by the single
      // shared tracking requester.
      VoxVideoAdView_MembersInjector.injectViewModelFactoryProvider(instance, new VoxVideoViewModelFactoryProviderImpl((VideoAdRepository) videoAdRepositoryImplProvider.get(), new VastEventTrackerImpl((TrackingEventRequester) provideTrackingRequester$sdk_releaseProvider.get()), new VoxEventTrackerImpl((TrackingEventRequester) provideTrackingRequester$sdk_releaseProvider.get())));
      return instance;
    }

    private VoxAdDialog injectVoxAdDialog(VoxAdDialog instance) {
      // The dialog is wired like the web view, with the shared web repository and a new tracker.
      VoxAdDialog_MembersInjector.injectViewModelFactoryProvider(instance, new VoxAdDialogViewModelFactoryProviderImpl((WebAdRepository) webAdRepositoryImplProvider.get(), new VoxEventTrackerImpl((TrackingEventRequester) provideTrackingRequester$sdk_releaseProvider.get())));
      return instance;
    }

    private VoxSdk injectVoxSdk(VoxSdk instance) {
      // VoxSdk receives the same repository instances that the views use; they are built now if no
      // view was injected first.
      VoxSdk_MembersInjector.injectWebRepository(instance, (WebAdRepository) webAdRepositoryImplProvider.get());
      VoxSdk_MembersInjector.injectVideoRepository(instance, (VideoAdRepository) videoAdRepositoryImplProvider.get());
      return instance;
    }
  }
}
