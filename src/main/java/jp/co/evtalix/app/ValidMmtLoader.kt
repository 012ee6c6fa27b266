package jp.co.evtalix.app

import jp.co.evtalix.app.model.MMTMgr
import jp.co.evtalix.app.repo.MmtRetryRepository
import app.network.error.Failure
import app.network.error.Success

/**
 * Loads the list of valid MMTs and hands it to [MMTMgr].
 * Failures are ignored.
 */
object ValidMmtLoader {
    suspend fun load() {
        val r = MmtRetryRepository.fetchValidMmtsWithRefresh()
        // On failure setValidMmts is never called, so MMTMgr keeps the list it already had.
        when (r) {
            is Failure -> {}
            is Success -> {
                MMTMgr.validMMTs = (r.value)
            }
        }
    }
}
