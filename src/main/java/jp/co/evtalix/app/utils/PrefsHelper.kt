/*
 * Hands out SharedPreferences from TheApp, either as plain files or wrapped by
 * EncryptedSharedPreferences. securePrefFiles maps plain file names to their encrypted names.
 * editPrefs always writes to the plain file.
 */
package jp.co.evtalix.app.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import jp.co.evtalix.app.TheApp

object PrefsHelper {

    /**
     * 暗号化対象として登録する通常名 → 暗号化名のマッピング。
     */
    val securePrefFiles = mapOf(
        // 暗号化が必要なファイルを追加
        "kak_user_pref" to "kak_user_pref_secure"
    )

    /**
     * The block's return value is discarded; apply() commits the edits in memory at once and
     * writes them to disk asynchronously.
     */
    fun editPrefs(
        fileName: String = "kak_shared_pref",
        block: SharedPreferences.Editor.() -> Any?
    ) {
        // editPrefs は常に通常プリファレンスのみ使用（暗号化なし）
        val editor = getPrefs(fileName, false).edit()
        editor.block()
        editor.apply()
    }

    /**
     * Passing true builds a new encrypted instance and master key on every call.
     */
    fun getPrefs(fileName: String, encrypt: Boolean): SharedPreferences {
        return if (encrypt) {
            createSecurePrefs(fileName)
        } else {
            TheApp.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
    }

    fun getPrefsOrDefault(prefsName: String = "kak_shared_pref"): SharedPreferences {
        return getPrefs(prefsName, false)
    }

    /**
     * 暗号化付きSharedPreferencesを生成。
     */
    fun createSecurePrefs(prefName: String): SharedPreferences {
        // The master key uses AES256_GCM. Preference keys are encrypted with deterministic
        // AES256_SIV, so the same key always maps to the same stored name and can be looked up,
        // while values use AES256_GCM.
        return TheApp.getInstance().run {
            val masterKey = MasterKey.Builder(this)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                TheApp.getInstance(),
                prefName,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }
}
