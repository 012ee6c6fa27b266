package jp.co.evtalix.app.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * A countdown timer. Reports each remaining second and finally 0; cancels the countdown job on failure.
 */
suspend fun countdownTicker(
    durationSeconds: Int,
    onTick: (Int) -> Unit
) {
    try {
        var remaining = durationSeconds

        // durationSeconds of zero or less skips the loop and reports only 0.
        while (remaining > 0) {
            onTick(remaining)
            delay(1000)
            remaining--
        }

        onTick(0)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        AnalyticsHelper.countdownJob?.cancel()
    }
}
