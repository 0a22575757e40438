/*
 * Holds the SDK as a single instance, which initialize() creates once from the application
 * context. Building it creates a Dagger component and injects the video and web repositories into
 * the new instance. Internal code reaches it through instance, which throws IllegalStateException
 * until initialize() has run. appIdentity sits on the companion and can be set before or after
 * initialization.
 */
package io.quadavo.sdk

import android.content.Context

import io.quadavo.sdk.di.DaggerSdkComponent
import io.quadavo.sdk.di.SdkComponent
import io.quadavo.sdk.di.SdkModule
import io.quadavo.sdk.domain.model.DeviceInfo
import io.quadavo.sdk.domain.repository.VideoAdRepository
import io.quadavo.sdk.domain.repository.WebAdRepository

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import timber.log.Timber

private const val NOT_INITIALIZED_MESSAGE = "VOX SDK is not initialized! Call VoxSdk.initialize()"

class VoxSdk private constructor(context: Context) {

    @Inject
    internal lateinit var videoRepository: VideoAdRepository

    @Inject
    internal lateinit var webRepository: WebAdRepository

    internal val deviceInfo = DeviceInfo.getCurrentDeviceInfo(context)

    /**
     * Property initializers run in order, so deviceInfo exists first, and inject(this) fills both
     * lateinit repositories before the constructor returns.
     */
    internal val sdkComponent = DaggerSdkComponent
        .factory()
        .create(SdkModule(context.applicationContext))
        .also { component -> component.inject(this) }

    companion object {

        @JvmStatic
        @Volatile
        var appIdentity: VoxAppIdentity = VoxAppIdentity.Automatic

        @Volatile
        private var _instance: VoxSdk? = null

        /**
         * checkNotNull throws IllegalStateException with the init message while _instance is null.
         */
        internal val instance: VoxSdk
            get() = checkNotNull(_instance) { NOT_INITIALIZED_MESSAGE }

        @Synchronized
        fun initialize(context: Context) {
            if (_instance != null) {
                Timber.i("VOX SDK is already initialized!")
                return
            }

            _instance = VoxSdk(context.applicationContext)
        }
    }
}
