/*
 * Binds VoxEventTrackerImpl to the VoxEventTracker interface, so dependents can inject the
 * interface instead of the implementation.
 */
package io.quadavo.sdk.network.di

import dagger.Binds
import dagger.Module
import io.quadavo.sdk.network.tracker.common.VoxEventTracker
import io.quadavo.sdk.network.tracker.common.VoxEventTrackerImpl

@Module
interface VoxEventTrackerModule {
    @Binds
    fun bindEventTracker(impl: VoxEventTrackerImpl): VoxEventTracker
}
