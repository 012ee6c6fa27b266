package jp.co.evtalix.app.utils

import jp.co.evtalix.app.model.rc.MaintenanceWindow

/**
 * A type token for parsing MaintenanceWindow.
 */
internal class MaintenanceWindowTypeToken : com.google.gson.reflect.TypeToken<MaintenanceWindow>()
