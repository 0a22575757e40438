/*
 * A Dagger module that makes VastEventTrackerImpl the instance injected wherever a
 * VastEventTracker is requested.
 */
package io.quadavo.sdk.ui.video.banner.di

import dagger.Binds
import dagger.Module
import io.quadavo.sdk.ui.video.banner.tracker.VastEventTracker
import io.quadavo.sdk.ui.video.banner.tracker.VastEventTrackerImpl

@Module
internal interface VideoBannerModule {

    @Binds
    fun bindEventTracker(impl: VastEventTrackerImpl): VastEventTracker
}
