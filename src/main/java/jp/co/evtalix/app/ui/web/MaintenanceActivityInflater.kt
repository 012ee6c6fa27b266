/*
 * Inflates ActivityMaintenanceBinding and is handed to MaintenanceActivity's BaseBindingActivity
 * constructor as its layout factory.
 */
package jp.co.evtalix.app.ui.web

import android.view.LayoutInflater
import app.ui.binding.ActivityMaintenanceBinding

object MaintenanceActivityInflater : (LayoutInflater) -> ActivityMaintenanceBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMaintenanceBinding =
        ActivityMaintenanceBinding.inflate(inflater)
}
