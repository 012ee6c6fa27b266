/*
 * Shows announcements in a vertical list. Item clicks go to a UiEventDispatcher tagged 14, and
 * loading starts in a coroutine tied to the fragment's lifecycle.
 */
package jp.co.evtalix.app.ui.mine

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.LinearListAltBinding
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.ui.recycleview.adapter.AnnouncementAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger
import kotlinx.coroutines.launch

/** お知らせ一覧。 */
class NoticeFragment : BaseBindingFragment<LinearListAltBinding>() {

    /**
     * Null until the view is built; a new adapter replaces it each time onBindingCreated runs.
     */
    var noticeAdapter: AnnouncementAdapter? = null

    override val bindingInflater get(): BindingInflater<LinearListAltBinding> =
        LinearListAltBinding::inflate

    override fun initViews() {}

    override fun onBindingCreated(
        view: View,
        binding: LinearListAltBinding
    ) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        noticeAdapter = AnnouncementAdapter { UiEventDispatcher(this, 14).invoke(it) }
        binding.recyclerView.adapter = noticeAdapter
        // lifecycleScope cancels this coroutine when the fragment is destroyed. Inside the block,
        // this is the coroutine scope, which is why the fragment is referenced with a label.
        lifecycleScope.launch {
            LoadNoticesContinuation(this@NoticeFragment)
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Logged on every resume, so each return to the screen counts again.
        AnalyticsLogger.logScreenView("お知らせ", "mypage")
    }
}
