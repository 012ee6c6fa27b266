package jp.co.evtalix.app.model.local

import android.content.SharedPreferences

/**
 * Stores [timeMillis] under the last login ([keyIndex] 0), last active (1) or last logout (other) key.
 */
class PrefsLongWriter(
    val timeMillis: Long,
    val keyIndex: Int
) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        // Any keyIndex other than 0 or 1, negatives included, writes last_logout_at. Committing is
        // left to the caller.
        when (keyIndex) {
            0 -> editor.putLong("last_login_at", timeMillis)
            1 -> editor.putLong("lastActiveAtKey", timeMillis)
            else -> editor.putLong("last_logout_at", timeMillis)
        }
    }
}
