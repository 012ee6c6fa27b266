package jp.co.evtalix.app.ui.yoridori

import android.view.View
import androidx.activity.result.a_2
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.FragmentYoridoriDetailBinding
import jp.co.evtalix.app.ui.recycleview.adapter.MergedAdapter
import functions.InflaterType
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.ktx.dpToPx
import jp.co.evtalix.app.model.proto.MMT
import jp.co.evtalix.app.repo.LambdaObserver
import jp.co.evtalix.app.ui.coupon.CouponAdapterFactory
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.recycleview.adapter.FooterAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductAdapter
import jp.co.evtalix.app.ui.recycleview.adapter.ProductCountTitleAdapter
import jp.co.evtalix.app.utils.AnalyticsLogger

class YoridoriDetailFragment : BaseBindingFragment<FragmentYoridoriDetailBinding>() {
  private val viewModel: YoridoriViewModel by viewModels()
  private val favoriteViewModel: FavoriteViewModel by viewModels()
  private val homeViewModel: HomeViewModel by activityViewModels()
  /**
   * Assigned in onBindingCreated. Reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var helper: MergedAdapter
  // Runs the login-success callback when the launched activity returns
  private val activityLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), a_2(YoridoriDetailCallback(this, 0), 6))
  private val contentAdapter by lazy(DetailActionFunction(this, 2))
  private val footerAdapter by lazy(CouponAdapterFactory(26))

  private val navArgs: YoridoriDetailArgs by navArgs()

  override val bindingInflater get(): InflaterType = YoridoriDetailBindingInflater

  override fun initViews() {
    with (viewModel.filteredProducts) {
      // Tied to the view lifecycle so the observer is removed when the view is destroyed, and a
      // recreated view does not add a second one.
      observe(viewLifecycleOwner, LambdaObserver(YoridoriDetailCallback(this@YoridoriDetailFragment, 2)))
    }
  }

  override fun onBindingCreated(view: View, binding: FragmentYoridoriDetailBinding) {
    // Built from the protobuf bytes in the navigation args. Malformed bytes make parseFrom throw.
    val homeDeliveryMMT = MMT.HomeDeliveryMMT.parseFrom(navArgs.homeDeliveryMmt)
    viewModel.loadHomeDelivery(homeDeliveryMMT)
    helper =
      MergedAdapter(
        contentAdapter as ProductAdapter,
        null,
        ConcatAdapter.Config.DEFAULT
      )
    val headAdapter = YoridoriDetailHeadAdapter(
      viewModel.unitName,
      viewModel.unitQuantity
    )
    // The head always shows exactly one item, the entry passed in the navigation args.
    headAdapter.submitList(listOf(homeDeliveryMMT))
    helper.addAdapter(headAdapter)
    helper.addAdapter(footerAdapter as ProductCountTitleAdapter)
    helper.addFooter(
      FooterAdapter(1, 24.dpToPx().toInt())
    )
    binding.run {
      header.title = homeDeliveryMMT.name
      recyclerView.run {
        layoutManager = LinearLayoutManager(context)
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        adapter = helper.adapter
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Logged on every resume, so returning to this screen counts as a new view.
    AnalyticsLogger.logScreenView(viewModel.homeDeliveryMMT.name, "yoridori")
  }

}
