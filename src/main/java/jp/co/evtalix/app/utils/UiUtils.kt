package jp.co.evtalix.app.utils

import android.widget.Toast
import androidx.annotation.StringRes
import jp.co.evtalix.app.TheApp

object UiUtils {
    /**
     * Shows the string as a short toast on the application context.
     */
    fun toast(@StringRes resId: Int) {
        Toast.makeText(TheApp.app, resId, Toast.LENGTH_SHORT).show()
    }
}
