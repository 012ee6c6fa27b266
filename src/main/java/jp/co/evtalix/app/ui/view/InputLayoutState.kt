/*
 * Holds the configuration for an input layout's selector: the target class, the selectable values,
 * a selection callback, the current value and a label provider.
 */
package jp.co.evtalix.app.ui.view

import android.util.Log
import jp.co.evtalix.app.ui.recycleview.adapter.MultiActionFunction

/**
 * 用于存储 InputLayout 的配置状态
 */
class InputLayoutState(
    val targetClass: Class<*> // 直接存储目标类
){
    // 公开属性用于赋值
    var selections: List<Any?> = emptyList()
    var onSelected: ((Any?) -> Any?)? = null
    var currentSelection: Any? = null
    var labelProvider: MultiActionFunction? = null
    /**
     * Only logs a warning when the list is empty or onSelected or currentSelection is null;
     * nothing is thrown, so the caller continues with the incomplete config.
     */
    fun validateConfig() {
        if (selections.isEmpty() || onSelected == null || currentSelection == null) {
            Log.w("InputLayout","InputLayout config is incorrect: selections,onSelected,currentSelection can not be null")
        }
    }
}
