/*
 * Application-scoped view model base with no state of its own.
 */
package jp.co.evtalix.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel

internal class AppViewModel(application: Application) : AndroidViewModel(application)
