@file:JvmName("ResourceUtilsKt")

package jp.co.evtalix.app.ktx

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.StringRes
import jp.co.evtalix.app.TheApp as AppContextProvider
import jp.co.evtalix.app.UiHelpers

/**
 * dpをpxに変換します
 */
inline fun Number.dpToPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )


/**
 * 文字列リソースを取得します
 */
fun getResourceString(@StringRes resId: Int): String = UiHelpers.appString(resId, "getString(...)")


/**
 * 文字列リソースを取得します（フォーマット引数付き）
 */
fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): String =
    AppContextProvider.getAppContext().getString(resId, *formatArgs)
