/*
 * Hosts a campaign web page in a WebView and links it to native features. Navigation arguments
 * supply the URL, title and display flags. Calls from the page's JavaScript come in through the
 * "KAKHandler" bridge and are handled on the UI thread. View-model results go back by evaluating
 * window.kakCampApp.<callback> scripts. campaignViewModel.selectedId records when the page was
 * opened, so a later login or logout can trigger reloadPage.
 */
package jp.co.evtalix.app.ui.web

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.binding.CampaignBinding
import java.util.LinkedList
import jp.co.evtalix.app.BaseBindingFragment
import jp.co.evtalix.app.FunctionObserver
import jp.co.evtalix.app.HomeViewModel
import jp.co.evtalix.app.R
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.model.local.LocalUser
import app.callbacks2.LambdaDispatcher
import jp.co.evtalix.app.ui.auth.LoginViewModel
import jp.co.evtalix.app.ui.campaign.CampaignViewModel
import jp.co.evtalix.app.ui.campaign.loadCampaignList
import jp.co.evtalix.app.ui.favorite.FavoriteViewModel
import jp.co.evtalix.app.ui.featured.FeaturedViewModel
import jp.co.evtalix.app.ui.featured.filterFeaturedByArea
import jp.co.evtalix.app.utils.RemoteConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CampaignFragment : BaseBindingFragment<CampaignBinding>() {

	override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> CampaignBinding {
		return CampaignBinding::inflate
	}

	val navArgs by navArgs<CampaignFragmentArgs>()

	var campaignUrl = ""
	var campaignTitle = ""
	private var hideTitleBar = false
	private var handleBackPress = false

	/**
	 * Pairs of a web function name and a second value; only "featuredCouponCallback" entries are
	 * consumed in this class, and their second value is ignored.
	 */
	val pendingCalls = LinkedList<Pair<String, String>>()
	var pageLoadedCallback: () -> Unit = {}

	/**
	 * Filled from remote config in onBindingCreated; stays empty when the value is missing or not
	 * a JSON array of strings.
	 */
	var validDomains: List<String> = emptyList()

	// Values the web page may substitute with the user's data
	val replaceParams get() = mapOf("fe_replace_customer_id" to (LocalUser.loggedUser?.identity?.customer_code ?: ""))

	/**
	 * Only RESULT_OK reloads the page; a cancelled login leaves the page as it was.
	 */
	val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		if (result.resultCode == Activity.RESULT_OK) {
			reloadPage()
		}
	}

	val webViewModel by viewModels<LoginViewModel>()
	val favoriteViewModel by viewModels<FavoriteViewModel>()
	val campaignViewModel by viewModels<CampaignViewModel>()
	private val featuredViewModel by viewModels<FeaturedViewModel>()
	val sessionViewModel by activityViewModels<HomeViewModel>()

	override fun initViews() {
		campaignViewModel.errorMessage.observe(viewLifecycleOwner) { value ->
			val error = value as String?
			if (!error.isNullOrEmpty()) {
				// The 401 text is matched case-insensitively anywhere in the message; a match
				// flags the activity-wide session as expired before the toast is shown.
				if (error.contains(getString(R.string.error_401), ignoreCase = true)) {
					sessionViewModel.sessionExpired.value = true
				}
				showAppToast(error)
			}
		}

		// ── Featured Area ──────────────────────
		featuredViewModel.items.observe(viewLifecycleOwner) { list ->
			pendingCalls.toList().forEach { (functionName, _) ->
				if (functionName == "featuredCouponCallback") {
					// Every queued featured request gets the same list, serialised as a JSON
					// array.
					callWebFunction(functionName, Gson().toJson(list))
				}
			}

			// Answered entries are dropped so later emissions skip them; requests for other
			// function names stay queued.
			pendingCalls.removeAll { it.first == "featuredCouponCallback" }
		}

		webViewModel.errorResult.observe(viewLifecycleOwner) { message ->
			if (!message.isNullOrEmpty()) {
				// The page receives {"error": message} through its javaCallbackLogoutOn function.
				sendErrorToWeb("javaCallbackLogoutOn", message)
			}
		}

		webViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
			if (isLoading) showLoading()
			else hideLoading()
		}

		// Favorite Item API Call Result
		favoriteViewModel.statusMessage.observe(viewLifecycleOwner, FunctionObserver(CampaignCallback(this, 10)))

		favoriteViewModel.favoriteResult.observe(viewLifecycleOwner, FunctionObserver(CampaignCallback(this, 0)))

		favoriteViewModel.addFavorite.observe(viewLifecycleOwner) { result ->
			if (result == true) {
				callWebFunction("favoriteCallback", null)
			}
		}
	}

	override fun onBindingCreated(view: View, binding: CampaignBinding) {
		campaignUrl = navArgs.url
		campaignTitle = navArgs.title
		hideTitleBar = navArgs.hideNavBar
		handleBackPress = navArgs.isTC

		// Hide the title bar
		if (hideTitleBar || handleBackPress) {
			// Either flag hides the title bar, so a page opened with isTC never shows its left
			// button.
			this.binding.titleBar.visibility = View.GONE
		}

		// Block the system back press
		if (handleBackPress) {
			// An empty callback tied to viewLifecycleOwner swallows every system back press while
			// this view exists, and it is removed when the view is destroyed.
			activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) { }
		}

		binding.titleBar.title = campaignTitle
		binding.titleBar.setOnLeftClick {
			findNavController().popBackStack()
		}

		// WebView settings
		with(this.binding.webView.settings) {
			// JavaScript
			javaScriptEnabled = true

			useWideViewPort = true
			// Auto scale small pages
			loadWithOverviewMode = true
			// Zoom support
			setSupportZoom(true)
			// Cache
			cacheMode = WebSettings.LOAD_NO_CACHE
			// Zoom controls
			builtInZoomControls = true
			displayZoomControls = false
			// Location
			setGeolocationEnabled(true)
			// DOM storage
			domStorageEnabled = true
			// Video/audio
			mediaPlaybackRequiresUserGesture = false
			loadsImagesAutomatically = true
			// Disable file access
			allowFileAccess = false
		}


		this.binding.webView.apply {
			addJavascriptInterface(JsBridge().apply {
				// JavaScript interface calls arrive on a WebView background thread, so handling is
				// posted to the UI thread. If the fragment has no activity, the call is dropped.
				handler = { value -> activity?.runOnUiThread { JsBridgeHandler(this@CampaignFragment, value).handle() } }
			}, "KAKHandler")
			setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
			webViewClient = CampaignWebViewClient(this@CampaignFragment)
		}

		binding.webView.loadUrl(campaignUrl, hashMapOf<String, String>())

		// Remember when the page was first opened
		if (campaignViewModel.selectedId == -1L) {
			campaignViewModel.selectedId = System.currentTimeMillis()
		}

		val remoteData = RemoteConfigHelper.remoteConfig?.getString("valid_campaign_domains") ?: ""
		validDomains = if (remoteData.isEmpty()) {
			arrayListOf<String>()
		}
		else {
			try {
				val type = object : TypeToken<List<String>>() {}.type
				Gson().fromJson(remoteData, type)
			}
			catch (e: Exception) {
				arrayListOf<String>()
			}
		}
		// Reload when the login state changed after the page was opened
		val openedAt = campaignViewModel.selectedId
		if (openedAt != -1L) {
			// For example, if the page was opened at 1000 and a login was recorded at 1500,
			// returning to this fragment rebuilds the view and triggers a reload.
			if (LocalUser.getLastLoginAt() > openedAt || LocalUser.getLastLogoutAt() > openedAt) {
				reloadPage()
			}
		}
	}

	fun sendErrorToWeb(callbackName: String?, message: String?) {
		val map = hashMapOf("error" to message)
		try {
			val messageMap = Gson().toJson(map, object : TypeToken<Map<String?, String?>?>() {}.type)
			// Backslashes are doubled so the JSON survives inside the single-quoted JS string. The
			// spaces around it are part of the argument. Any exception is swallowed.
			val js = "javascript:window.kakCampApp.$callbackName(' ${messageMap.replace("\\", "\\\\")} ')"
			binding.webView.evaluateJavascript(js, null)
		}
		catch (e: Exception) {
		}
	}

	/**
	 * Sends the products with these codes to the page (didGetProducts), with the user's favourites
	 * loaded first so each product carries its is_favorite flag.
	 */
	fun sendProductsToWeb(productCodes: List<String>) {
		val products = CategoryProvider.getAvailableProducts(productCodes)
		// Products are resolved by code first; the favourites callback's loaded flag and list are
		// then passed, with those products, to LambdaDispatcher.
		favoriteViewModel.ensureFavoritesLoaded { loaded, favorites ->
			LambdaDispatcher(3, this, products)(loaded, favorites)
		}
	}

	fun callWebFunction(callbackName: String?, result: String?) {
		try {
			// A null or empty result calls the function with no argument; for example,
			// favoriteCallback becomes window.kakCampApp.favoriteCallback().
			val js = if (!result.isNullOrEmpty()) {
				"javascript:window.kakCampApp.$callbackName(' ${result.replace("\\", "\\\\")} ')"
			}
			else {
				"javascript:window.kakCampApp.$callbackName()"
			}
			binding.webView.evaluateJavascript(js, null)
		}
		catch (e: Exception) {
		}
	}

	fun closeWebView() {
		try {
			binding.webView.apply {
				// The WebView's history is unwound before it is destroyed.
				while (canGoBack()) {
					goBack()
				}
			}
		}
		catch (e: Exception) {
		}

		binding.webView.apply {
			this.destroy()
		}

		// Check If Opened To Campaign Activity, if so close
		if (activity is CampaignActivity) {
			activity?.finish()
		}
		else {
			findNavController().popBackStack()
		}
	}

	// Reloads the content depending on which screen opened the page
	fun reloadPage() {
		// Binding is touched only while a view exists, so a login result arriving after the view
		// is gone does nothing.
		view?.let { binding }?.apply {
			val parentFragment = navArgs.from
			if (parentFragment == "CampaignListFragment") {
				campaignViewModel.loadCampaignList()
			}
			else if (parentFragment == "FeaturedArticlesFragment") {
				// The filtered featured items reach the items observer, which delivers them to
				// queued featuredCouponCallback requests.
				featuredViewModel.viewModelScope.launch(Dispatchers.IO) { featuredViewModel.filterFeaturedByArea() }
			}
			else {
				webView.reload()
			}

			// Re-stamping the open time stops the login comparison in onBindingCreated from firing
			// again for the same login change.
			campaignViewModel.selectedId = System.currentTimeMillis()
		}
	}
}
