/*
 * Dagger module that binds each domain repository interface to its data-layer implementation.
 * Injecting VideoAdRepository or WebAdRepository therefore yields the Impl class, which Dagger
 * must be able to construct.
 */
package io.quadavo.sdk.data.di

import dagger.Binds
import dagger.Module

import io.quadavo.sdk.data.repository.VideoAdRepositoryImpl
import io.quadavo.sdk.data.repository.WebAdRepositoryImpl
import io.quadavo.sdk.domain.repository.VideoAdRepository
import io.quadavo.sdk.domain.repository.WebAdRepository

@Module
internal interface RepositoryModule {

    @Binds
    fun bindVideoAdRepository(videoRepository: VideoAdRepositoryImpl): VideoAdRepository

    @Binds
    fun bindWebAdRepository(webRepository: WebAdRepositoryImpl): WebAdRepository
}
