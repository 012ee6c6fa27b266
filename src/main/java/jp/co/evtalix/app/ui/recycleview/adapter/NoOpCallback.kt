package jp.co.evtalix.app.ui.recycleview.adapter

import callback.TriConsumer

/**
 * Accepts adapter, view and position and ignores all three.
 */
class NoOpCallback : TriConsumer {
    override fun invoke(adapter: Any?, view: Any?, position: Any?) {
    }
}
