package io.quadavo.sdk.ui.usecase.timer

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Runs in Robolectric's sandbox, as the SDK's other coroutines do.
@RunWith(RobolectricTestRunner::class)
class ActionTimerTest {
    @Test
    fun aSecondStartWhileOneIsPendingIsIgnoredSoCancelStopsTheOnlyTimer() {
        val timer = ActionTimer(CoroutineScope(Dispatchers.Default))
        val fired = AtomicInteger()
        timer.startTimer(200) { fired.incrementAndGet() }
        timer.startTimer(200) { fired.incrementAndGet() }
        timer.cancelTimer()
        Thread.sleep(500)
        assertEquals(0, fired.get())

        timer.startTimer(50) { fired.incrementAndGet() }
        Thread.sleep(500)
        assertEquals(1, fired.get())
    }
}
