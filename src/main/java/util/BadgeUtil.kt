package util

import android.content.res.Resources
import android.util.TypedValue
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Badge helpers Material's BadgeDrawable does not offer.
 */
object BadgeUtil {
    /**
     * Outlines the badge with a 1dp stroke of [color]. BadgeDrawable draws its background with a
     * private MaterialShapeDrawable, so the stroke is set on that drawable.
     */
    fun setBorderColor(badge: BadgeDrawable, color: Int) {
        val field = BadgeDrawable::class.java.getDeclaredField("shapeDrawable")
        field.isAccessible = true
        val shape = field.get(badge) as MaterialShapeDrawable
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)
        shape.setStroke(width, color)
        badge.invalidateSelf()
    }
}
