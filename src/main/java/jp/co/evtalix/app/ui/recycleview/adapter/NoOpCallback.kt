/*
 * Implements ItemClickHandler with an empty invoke, so clicks routed here do nothing.
 */
package jp.co.evtalix.app.ui.recycleview.adapter

import handlers.ItemClickHandler

class NoOpCallback : ItemClickHandler {
    override fun invoke(adapter: Any?, view: Any?, position: Any?) {
    }
}
