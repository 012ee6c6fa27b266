package jp.co.evtalix.app

import java.io.File
import jp.co.evtalix.stub.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test run): starts the app from its launcher under
 * Robolectric, taps through the first-open guide, goes on as a guest, and saves each screen under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        BackendServer.start()
        val runner = AppRunner(File("target/screens"))
        val first = runner.launch()
        if (first is OnboardingActivity) {
            first.findViewById<android.view.View>(R.id.startButton).tap()
            runner.settle()
        }
        // on the login screen, continue as a guest
        if (runner.current is jp.co.evtalix.app.ui.auth.LoginRegisterActivity) {
            runner.current.findViewById<android.view.View>(R.id.anonymousLogin).tap()
            runner.settle()
        }
    }
}
