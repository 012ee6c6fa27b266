package jp.co.evtalix.app.ui.order

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * The Rx scheduler that delivers poll results on the main thread (what RxAndroid's
 * AndroidSchedulers.mainThread() gives), built on a main-looper handler.
 */
object MainThreadScheduler {
    private val handler = Handler(Looper.getMainLooper())

    val scheduler: Scheduler = Schedulers.from(Executor { handler.post(it) })
}
