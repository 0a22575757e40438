/*
 * Runs a one-shot delayed callback on the given scope. startTimer schedules onFinish after
 * timeToDoneMs, and cancelTimer stops a pending callback and lets a new timer start.
 */
package io.quadavo.sdk.ui.usecase.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class ActionTimer(
    private val scope: CoroutineScope,
) {
    @Volatile
    private var isTimerStarted: Boolean = false
    private var job: Job? = null

    fun cancelTimer() {
        isTimerStarted = false
        // Cancelling the outer job also cancels its child delay coroutine, so onFinish does not
        // run.
        job?.cancel()
        job = null
    }

    fun startTimer(
        timeToDoneMs: Long,
        onFinish: () -> Unit,
    ) {
        // A call made while a timer is pending is ignored, so the running timer keeps its first
        // delay and callback.
        if (isTimerStarted) return

        Timber.d("ActionTimer started")
        isTimerStarted = true

        job =
            scope.launch(Dispatchers.IO) {
                launch {
                    delay(timeToDoneMs)
                    Timber.d("ActionTimer finished")
                    // The inner launch inherits Dispatchers.IO, so onFinish runs off the main
                    // thread.
                    onFinish.invoke()
                    isTimerStarted = false
                }
            }
    }
}
