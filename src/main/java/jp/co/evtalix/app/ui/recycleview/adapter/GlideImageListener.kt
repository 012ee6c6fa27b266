/*
 * Glide listener that pads an icon on each side by 8 passed through dpToPx once its image has
 * loaded. Failed loads leave the padding alone.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.ui.binding.DeliveryFilterBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import jp.co.evtalix.app.ktx.dpToPx

class GlideImageListener(val binding: DeliveryFilterBinding) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val iconView = binding.icon
        val padding = 8.dpToPx().toInt()
        iconView.setPadding(padding, padding, padding, padding)
        // Returning false lets Glide go on to hand the drawable to the target, so the image is
        // still shown.
        return false
    }

}
