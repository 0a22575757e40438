/*
 * Dagger module that supplies one Simple XML Persister per SdkScope component, shared by
 * everything injected from it.
 */
package io.quadavo.sdk.data.di

import dagger.Module
import dagger.Provides

import io.quadavo.sdk.di.SdkScope

import org.simpleframework.xml.core.Persister

@Module
class ParserModule {

    @Provides
    @SdkScope
    fun provideVastParser(): Persister = Persister()
}
