package jp.co.evtalix.app.ui.recycleview.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.ui.binding.DeliveryFilterBinding
import jp.co.evtalix.app.ktx.dpToPx

class GlideImageListener(val binding: DeliveryFilterBinding) : z.f_2<Drawable> {
    override fun onLoadFailed(
        e: j.a0_2?,
        model: Any?,
        target: a0.d<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // A failed load leaves the icon padding as it was.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: a0.d<Drawable>?,
        dataSource: h.a_2,
        isFirstResource: Boolean
    ): Boolean {
        val iconView = binding.icon
        // 8 dp is converted to pixels and truncated to Int. The same value goes on all four sides.
        val padding = 8.dpToPx().toInt()
        iconView.setPadding(padding, padding, padding, padding)
        return false
    }

}
