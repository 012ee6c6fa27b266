/*
 * Calls fetchAnnouncements on the fragment's mineViewModel from a suspending collect.
 */
package jp.co.evtalix.app.ui.mine

class MineFragmentCollector(private val fragment: MineFragment) {
    suspend fun collect() {
        with(fragment.mineViewModel) {
            fetchAnnouncements()
        }
    }
}
