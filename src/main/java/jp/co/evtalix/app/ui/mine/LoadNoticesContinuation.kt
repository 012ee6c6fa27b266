/*
 * Suspends on the repository call, so it must run in a coroutine. If the fragment's adapter is
 * null, both the result and the empty fallback are dropped.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.model.proto.Mktg
import jp.co.evtalix.app.repo.MktgRepository
import app.network.error.Failure
import app.network.error.Success

/** Loads the announcements into the notice list; shows an empty list on failure. */
suspend fun LoadNoticesContinuation(fragment: NoticeFragment) {
    when (val result = MktgRepository.getAnnouncementList()) {
        is Success -> {
            val list = with(result.value as Mktg.AnnouncementList) {
                // Descending by start seconds: starts of 100, 300 and 200 become 300, 200, 100.
                announcementsList.sortedWith(compareByDescending { it.startDatetime.seconds })
            }
            fragment.noticeAdapter?.submitList(list)
        }
        is Failure -> fragment.noticeAdapter?.submitList(ArrayList())
    }
}
