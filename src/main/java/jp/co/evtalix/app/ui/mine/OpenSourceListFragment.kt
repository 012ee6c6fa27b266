/*
 * Lists open-source licenses read from a bundled raw JSON resource, parsed with Gson and submitted
 * to the adapter. Parsing runs synchronously while the view is built. Any failure is printed and
 * leaves the list empty.
 */
package jp.co.evtalix.app.ui.mine

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.LinearListThirdBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import helpers.readRawJson
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.BindingInflater
import jp.co.evtalix.app.UiEventDispatcher
import jp.co.evtalix.app.model.local.OpenSourceLicense
import jp.co.evtalix.app.ui.recycleview.adapter.OpenSourceLicenseAdapter

/** OSS ライセンス一覧。 */
class OpenSourceListFragment :
    BaseBindingFragment<LinearListThirdBinding>() {

    private var licenseAdapter: OpenSourceLicenseAdapter? = null

    override val bindingInflater get(): BindingInflater<LinearListThirdBinding> =
        LinearListThirdBinding::inflate

    override fun initViews() {}

    override fun onBindingCreated(
        view: View,
        binding: LinearListThirdBinding
    ) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        licenseAdapter = OpenSourceLicenseAdapter { UiEventDispatcher(this, 15)(it) }
        binding.recyclerView.adapter = licenseAdapter

        try {
            val context = context
            // Context is null when the fragment is not attached, and then nothing is loaded.
            if (context != null) {
                // An anonymous TypeToken subclass keeps the ArrayList element type at runtime,
                // which a plain class literal would lose to erasure.
                val listType = object : TypeToken<ArrayList<OpenSourceLicense>>() {}.type
                val json = readRawJson(context)
                // If readRawJson returns null, nothing is submitted and the list stays empty.
                if (json != null) {
                    val entries: ArrayList<OpenSourceLicense> = Gson().fromJson(json, listType)
                    licenseAdapter?.submitList(entries)
                }
            }
        } catch (exception: Exception) {
            // Read and parse errors are only printed, so the screen still opens with no entries.
            exception.printStackTrace()
        }
    }
}
