package app.mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    const val NONE = 0

    // Stays null when no asynchronous handler can be created for the main looper.
    private val sDispatchRunnable: HandlerDispatcher? = runCatching {
        // Any failure in the reflective lookup or call is caught by runCatching, leaving the
        // dispatcher null.
        createAsyncHandler(Looper.getMainLooper()).let { handler ->
            handler.asCoroutineDispatcher()
        }
    }.getOrNull()


    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // Handler.createAsync is looked up reflectively.
        val method =
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)

        // The receiver is null because createAsync is a static method.
        return (method.invoke(null, looper) as Handler)
    }


}
