/*
 * Helpers that run a block and turn a thrown error into a fallback value, plus a way to collect a
 * Flow only while a lifecycle is active. The suspend variants rethrow cancellation first, so a
 * cancelled coroutine still stops, and the default error reporter logs through Timber.
 */
package io.quadavo.sdk.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs [action] and maps any [Exception] to a value via [onError].
 * Coroutine cancellation is always rethrown.
 */
internal suspend inline fun <T> `catch`(
    onError: (Exception) -> T,
    action: suspend () -> T
): T = try {
    action()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    onError(e)
}

/**
 * Runs [action] and returns [defaultValue] if it throws, after reporting the error to [onError].
 * Coroutine cancellation is always rethrown.
 */
internal suspend inline fun <T> catchWithDefault(
    defaultValue: T,
    onError: (Throwable) -> Unit = Timber.Forest::e,
    action: suspend () -> T
): T = try {
    action()
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    onError(e)
    defaultValue
}

/**
 * Collection starts each time the owner reaches state (STARTED by default) and is cancelled when
 * it drops below; cancelling the returned Job stops it for good.
 */
internal fun <T> Flow<T>.observe(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    observer: suspend (T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    lifecycleOwner.repeatOnLifecycle(state) {
        collect(observer)
    }
}

/**
 * Runs [action] and returns [defaultValue] if it throws, after reporting the error to [onError].
 */
internal fun <T> tryCatchWithDefault(
    defaultValue: T,
    onError: (Throwable) -> Unit = Timber.Forest::e,
    action: () -> T
): T = try {
    action()
} catch (e: Throwable) {
    onError(e)
    defaultValue
}
