/*
 * Supplies the Context it was given to the graph, once per component.
 */
package io.quadavo.sdk.di

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
internal class SdkModule(private val context: Context) {

    @Provides
    @SdkScope
    fun provideContext(): Context = context

}
