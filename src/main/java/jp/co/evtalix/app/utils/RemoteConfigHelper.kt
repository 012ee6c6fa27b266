/*
 * Reads Firebase Remote Config values through remoteConfig, which must be assigned first. While it
 * is null, checkMaintenance always calls next and isSearchEngineAllowed returns true.
 * checkMaintenance parses a JSON maintenance window with Gson and compares its bounds with the
 * app's current time. scheduleMaintenanceRefresh holds at most one hourly RxJava timer, stored in
 * maintenanceDisposable.
 */
package jp.co.evtalix.app.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ibm.icu.text.SimpleDateFormat
import java.util.Date
import java.util.Objects
import java.util.concurrent.TimeUnit
import jp.co.evtalix.app.TheApp
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.model.rc.MaintenanceWindow
import kotlin.math.max

/**
 * Helper class used to access the remote config (rc) features.
 */
object RemoteConfigHelper {
    var remoteConfig: FirebaseRemoteConfig? = null
    var maintenanceDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Checks for a scheduled maintenance window: calls [maintenance] with its URL while it is active,
     * otherwise calls [next].
     */
    fun checkMaintenance(
        next: () -> Unit,
        maintenance: (url: String) -> Unit
    ) {
        val remoteMaintenanceWindow = remoteConfig?.getString("maintenance_window")
        // A null or blank value, or JSON that fails to parse, yields null and leads to next.
        val maintenanceWindow: MaintenanceWindow? = if (remoteMaintenanceWindow.isNullOrBlank()) {
            null
        } else {
            try {
                TheApp.instance.gson.fromJson(
                    remoteMaintenanceWindow,
                    MaintenanceWindowTypeToken().type
                )
            } catch (e: Exception) {
                null
            }
        }

        if (maintenanceWindow != null && maintenanceWindow.isEnabled) {
            // Each bound must match this pattern. A bound that fails to parse stays null, and
            // maintenance is then skipped.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var start: Date? = null
            var end: Date? = null

            try {
                start = format.parse(maintenanceWindow.startAt)
            } catch (e: Exception) {
                // ignore
            }

            try {
                end = format.parse(maintenanceWindow.endAt)
            } catch (e: Exception) {
                // ignore
            }

            val now = AppDateTimes.currentDateTime().toDate()
            // Both comparisons are strict. With a window of 10:00–12:00, a time of 11:00 triggers
            // maintenance, while exactly 10:00 or 12:00 calls next.
            if (start != null && end != null && start.before(now) && end.after(now)) {
                maintenance.invoke(maintenanceWindow.url)
                return
            }
        }

        // Reached when the window is missing or disabled, either bound is unparsable, or now falls
        // outside the window.
        next.invoke()
    }

    /**
     * Return value defaults to true if remote config is not available or the value is not qor.
     * @return true when search engine is allowed
     */
    fun isSearchEngineAllowed(): Boolean {
        val remoteSearchEngine = remoteConfig?.getString("search_engine")
        if (remoteSearchEngine.isNullOrBlank()) {
            return true
        }

        // Case and surrounding whitespace are ignored, so " QOR " gives false. Every value other
        // than "qor" gives true.
        return when (remoteSearchEngine.trim().lowercase()) {
            "naviplus" -> true
            "qor" -> false
            else -> true
        }
    }

    /**
     * Restarts an hourly timer whose ticks are handled by [AnalyticsHelper.primary].
     */
    fun scheduleMaintenanceRefresh() {
        // Disposing first stops the earlier timer, so repeated calls never leave two timers
        // running.
        maintenanceDisposable?.dispose()

        val unit = TimeUnit.SECONDS
        val intervalScheduler = io.reactivex.rxjava3.schedulers.Schedulers.computation()
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(intervalScheduler, "scheduler is null")
        // The first tick comes after 3600 seconds, and later ticks every 3600 seconds, emitted on
        // the computation scheduler.
        val interval = io.reactivex.rxjava3.core.Observable.interval(
            max(0L, 3600L),
            max(0L, 3600L),
            unit,
            intervalScheduler
        )
        val workScheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
        val subscribedOn = interval.subscribeOn(workScheduler)
        // observeOn moves tick handling, and so AnalyticsHelper.primary, onto an io thread.
        val scheduled = subscribedOn.observeOn(workScheduler)

        // Keeping the disposable lets the next call stop this timer.
        maintenanceDisposable =
            scheduled.subscribe(AnalyticsHelper.primary, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
    }
}
