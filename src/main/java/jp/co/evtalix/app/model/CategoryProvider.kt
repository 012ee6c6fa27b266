/*
 * Keeps the shared product catalogue, search filters and an in-process search engine for the
 * selected store, and runs the chain that fills them. setup checks the selected address, then
 * loadStore fetches app config and store inventory, and getCatalogueProto fetches the catalogue.
 * After that, setup loads the search filters, and loadCategories builds the engine through
 * initEngine and rebuilds the catalogue from the engine's categories. setupIsCall,
 * setupIsCompleted and completionActions let concurrent setup callers share one run. Lookups,
 * searchProducts and suggest read the shared state, and failures are recorded to Crashlytics and
 * returned as ErrorStr.
 */
package jp.co.evtalix.app.model

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import gosearch.Data
import gosearch.Engine
import gosearch.Gosearch
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.evtalix.app.R
import jp.co.evtalix.app.UiHelpers
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.ktx.isPurchasable
import jp.co.evtalix.app.model.auth.ErrorStr
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.local.SearchResult
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Cat
import jp.co.evtalix.app.model.proto.Conf
import jp.co.evtalix.app.model.proto.Sto
import jp.co.evtalix.app.repo.ApiRepository
import jp.co.evtalix.app.repo.SessionRetryRepository
import jp.co.evtalix.app.utils.RemoteConfigHelper
import app.network.error.Failure
import app.network.error.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal object CategoryProvider {
    /**
     * Coroutines launched here without an explicit dispatcher run on the main thread, so the
     * network callbacks in getCatalogueProto, getCategoriesSearchFilters and loadStore reach their
     * callers there; the scope is never cancelled in this object.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Set to true only when loadCategories succeeds inside setup or when setup reuses an engine
     * already built for the selected store; reset and the outer catch of setup clear it.
     */
    val setupIsCompleted = AtomicBoolean(false)
    /**
     * Marks a setup run in progress; failSetup, reset and the outer catch of setup clear it, but
     * the success paths leave it true next to setupIsCompleted, so resetIfIdle keeps the caches
     * after a completed setup.
     */
    val setupIsCall = AtomicBoolean(false)
    /**
     * Callbacks of setup callers that arrived while a run was active. push and pop both work on
     * the head of the ArrayDeque, so callers are answered newest first: registered as A then B,
     * they are told B then A.
     */
    private val completionActions = ArrayDeque<((ErrorStr?) -> Unit)>()
    /**
     * Starts as the catalogue fetched by getCatalogueProto and is then replaced by loadCategories
     * with the engine's categories and only the purchasable products.
     */
    private var catalogue: Cat.Catalogue? = null
    private var filters: Cat.CategorySearchFilters? = null
    private val gson: Gson by lazy { Gson() }
    /**
     * Full product map from the last successful catalogue fetch, kept because loadCategories
     * rebuilds the catalogue with purchasable products only; getOriginProduct reads it so a
     * product filtered out there can still be found.
     */
    private var originProductsMap: Map<String, Cat.Product> = emptyMap()

    fun getCatalogue(): Cat.Catalogue? = catalogue

    /**
     * Empty when nothing is loaded; getCatalogueProto uses this emptiness to decide whether a
     * fetch is needed.
     */
    fun getCategories(): List<Cat.Category> = catalogue?.categoriesList ?: emptyList()

    fun getFilters(): Cat.CategorySearchFilters? = filters

    fun isSetupCompleted(): Boolean = setupIsCompleted.get()

    /**
     * Reads the current catalogue, so after loadCategories only purchasable products are present
     * here.
     */
    fun getProductsMap(): Map<String, Cat.Product> {
        return catalogue?.productsMap ?: emptyMap()
    }

    /**
     * A product that exists but is not purchasable gives null, the same as an unknown code.
     */
    fun getAvailableProduct(productCode: String): Cat.Product? {
        val product: Cat.Product? = getProductsMap()[productCode]
        return if (product != null && product.isPurchasable()) product else null
    }

    /**
     * No purchasable check and no catalogue lookup: the answer comes from the full map of the last
     * fetch and survives the filtering done in loadCategories.
     */
    fun getOriginProduct(productCode: String): Cat.Product? {
        return originProductsMap[productCode]
    }

    /**
     * Keeps the order and any duplicates of productCodes; unknown codes and products that are not
     * purchasable are dropped, and with no catalogue loaded the result is empty.
     */
    fun getAvailableProducts(productCodes: List<String>): List<Cat.Product> {
        return productCodes.mapNotNull { code ->
            catalogue?.productsMap?.get(code)
        }.filter {
            it.isPurchasable()
        }
    }

    fun filterProducts(products: List<Cat.Product>): List<Cat.Product> {
        // The order of products is kept; those that are not purchasable are dropped.
        return products.filter { it.isPurchasable() }
    }

    /**
     * setup の状態をリセットする
     */
    fun reset() {
        // Only the flags and the waiting callbacks are cleared; catalogue, filters, engine and
        // engineStoreCode stay, so a following setup may take the reuse path when the store is
        // unchanged. Queued callbacks are dropped without being invoked.
        setupIsCall.set(false)
        setupIsCompleted.set(false)
        completionActions.clear()
    }

    /**
     * setup が実行されていない場合にキャッシュをクリアする
     */
    fun resetIfIdle() {
        // Acts only when no setup has started and none has completed. The engine and
        // originProductsMap are left as they are, and with catalogue set to null setup cannot take
        // its reuse path.
        if (!setupIsCall.get() && !setupIsCompleted.get()) {
            catalogue = null
            filters = null
            engineStoreCode = null
        }
    }

    /**
     * @param productCodes 検索したい商品コード
     * @return productCodesを含めているカテゴリーコード
     */
    fun collectCategoryCodes(
        productCodes: Array<String>,
        categories: List<Cat.Category>
    ): ArrayList<String> {
        val collectedCategoryCodes: ArrayList<String> = ArrayList()

        // Walks the tree depth first, adding a category before its descendants when it holds at
        // least one given code. Example: A holds p1 and has child B holding p2; codes [p2] give
        // [B], and codes [p1, p2] give [A, B].
        for (category in categories) {
            // retainAll works on a copy, so the category's own list is untouched; only whether
            // anything remains matters.
            val commonElements: MutableList<String> =
                category.productCodesList.toMutableList().apply {
                    retainAll(productCodes.toList())
                }

            if (commonElements.isNotEmpty()) {
                collectedCategoryCodes.add(category.code)
            }

            // Descendants are searched whether or not the parent matched, so a child can be
            // collected under a parent that was not.
            val subCategoryCodes: ArrayList<String> =
                collectCategoryCodes(productCodes, category.subCategoriesList)
            collectedCategoryCodes.addAll(subCategoryCodes)
        }

        return collectedCategoryCodes
    }

    private fun findCategoryByPath(
        list: List<Cat.Category>,
        code: String,
        path: List<String>,
        index: Int
    ): Cat.Category? {
        // Each index picks one code from path and descends into that category's children; once the
        // path runs out, code is looked up at the current level only. Example: path [A, B] and
        // code C finds A at the top, B under A, then C under B; if A or B is missing the result is
        // null.
        val targetCode: String? = if (index in path.indices) path[index] else null
        if (targetCode != null) {
            return list.find { it.code == targetCode }?.let { category ->
                findCategoryByPath(category.subCategoriesList, code, path, index + 1)
            }
        }
        // With an empty path only the top level is searched, with no deeper lookup.
        return list.find { it.code == code }
    }

    fun findParentCategory(
        code: String,
        parent: Cat.Category?,
        list: List<Cat.Category>
    ): Cat.Category? {
        // Depth first: returns the parent that came with the level where code is first met, so a
        // top-level match returns whatever parent the first call passed, and a null parent there
        // cannot be told apart from no match.
        for (category in list) {
            if (category.code == code) {
                return parent
            }
            findParentCategory(code, category, category.subCategoriesList)?.let {
                return it
            }
        }
        return null
    }

    /**
     * Appends code to a JSON array of codes and returns the new JSON. Example: ["A"] with B gives
     * ["A","B"], and a blank input with B gives ["B"].
     */
    fun buildAncestorCodes(ancestorCodes: String, code: String): String {
        val list: MutableList<String> = convertToList(ancestorCodes).toMutableList()
        list.add(code)
        return gson.toJson(list)
    }

    /**
     * Pre-order, depth first: a category is checked before its children, and an earlier sibling's
     * whole subtree before later siblings, so the first match in that order wins.
     */
    fun findCategory(code: String, list: List<Cat.Category>): Cat.Category? {
        for (category in list) {
            if (category.code == code) return category
            findCategory(code, category.subCategoriesList)?.let {
                return it
            }
        }
        return null
    }

    fun findCategoryWithAncestors(
        categoryList: List<Cat.Category>,
        categoryCode: String,
        ancestorCodes: String
    ): Cat.Category? {
        // ancestorCodes is a JSON array such as buildAncestorCodes produces; its codes form the
        // path from the top level down to the level holding categoryCode.
        val codes: List<String> = convertToList(ancestorCodes)
        return findCategoryByPath(categoryList, categoryCode, codes, 0)
    }

    /**
     * Finds products
     * @param searchInput searchInput proto
     * @param i 現在のページ数
     * @return SearchResult 検索結果
     */
    fun searchProducts(searchInput: Cat.SearchInput.Builder, i: Int): SearchResult? {
        // The engine is read once into a local, so the whole call uses one instance even if the
        // field is replaced meanwhile.
        val en = engine
        if (en != null) {
            var result: ByteArray?

            try {
                // Pages count from 1 and hold 100 results: page 3 sends offset 200 and limit 100.
                // The values are set on a rebuilt copy, so the caller's builder is not changed.
                result = en.search(
                    Data().apply {
                        buf = searchInput.build().toBuilder()
                            .setOffset((i - 1) * 100)
                            .setLimit(100)
                            .build().toByteArray()
                    }
                )?.buf
            } catch (e: Exception) {
                // An engine failure gives null, while a missing engine gives the shared
                // emptyResult.
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
                return null
            }

            if (result.isNullOrEmpty()) return null
            return try {
                val res: Cat.SearchOutput = Cat.SearchOutput.parseFrom(result)
                val items = mutableListOf<Cat.Product>()
                // Only codes present in the current catalogue are kept, so items can be shorter
                // than the engine's hit list.
                for (item in res.itemsList) {
                    getProductsMap()[item.code]?.let { items.add(it) }
                }
                // Below 100 hits, the count is the number of products actually found, otherwise
                // the engine's hitnum: 40 hits with 38 known codes give 38, and 250 hits give 250.
                SearchResult(
                    categories = emptyList(),
                    products = items,
                    totalCount = if (res.info.hitnum < 100) items.size else res.info.hitnum,
                    currentPage = res.info.currentPage,
                    lastPage = res.info.lastPage
                )
            } catch (e: Exception) {
                // A parse failure is only printed, not recorded to Crashlytics, and also gives
                // null.
                e.printStackTrace()
                null
            }
        }
        // Reached only when no engine exists.
        return emptyResult
    }

    /**
     * 祖先カテゴリーコードの配列のJSONをコードのリストに変換する
     * @param ancestorCodes 祖先カテゴリーコードの配列のJSON
     * @return 祖先カテゴリーコードのリスト
     */
    private fun convertToList(ancestorCodes: String): List<String> {
        // A blank string means no ancestors; any other input must be a JSON array of strings, and
        // Gson throws on malformed text.
        return if (ancestorCodes.isBlank()) {
            arrayListOf()
        } else {
            gson.fromJson(
                ancestorCodes,
                object : TypeToken<List<String>>() {}.type
            )
        }
    }

    /**
     * 選択中の住所の店舗情報を読み込む.
     * @param onStoreToCurrentLoaded 結果 (エラー時は ErrorStr)
     */
    private fun getStoreAndSaveToCurrent(onStoreToCurrentLoaded: (result: ErrorStr?) -> Unit) {
        // A completed setup with inventory already loaded needs no work, so the callback runs at
        // once with no error.
        if (setupIsCompleted.get()) {
            if (UserAddrProvider.selectedStoreInventory != null) {
                onStoreToCurrentLoaded.invoke(null)
                return
            }
        }
        fun dispatch(result: ErrorStr?) {
            onStoreToCurrentLoaded.invoke(result)
        }

        // Nothing can be loaded without a selected address; the failure is recorded with the user
        // identity and reported as the generic network error.
        val address: Addr.IdAddressWithStoreCode? = UserAddrProvider.selectedIdAddress
        if (address == null) {
            // Log detailed error info
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("user_id", LocalUser.getLoggedUser()?.identity?.id ?: "")
                setCustomKey(
                    "customer_code",
                    LocalUser.getLoggedUser()?.identity?.customer_code ?: ""
                )
                setCustomKey("static_resource_type", "address_null")
                setCustomKey("error_source", "CategoryProvider.getStoreAndSaveToCurrent")
                setCustomKey("selected_address_null", true)
                recordException(Exception("Selected address is null when loading store"))
            }
            dispatch(ErrorStr(getResourceString(R.string.undefined_network_error)))
            // 診断: 選択された住所が null
            logDebug("Failed to address is null")
            return
        }
        // A missing or blank store code fails the same way, since loadStore and initEngine key
        // everything on it.
        if (!address.hasStoreCode() || address.storeCode.isBlank()) {
            // Log detailed error info
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("user_id", LocalUser.getLoggedUser()?.identity?.id ?: "")
                setCustomKey(
                    "customer_code",
                    LocalUser.getLoggedUser()?.identity?.customer_code ?: ""
                )
                setCustomKey("static_resource_type", "store_code_invalid")
                setCustomKey("error_source", "CategoryProvider.getStoreAndSaveToCurrent")
                setCustomKey("address_id", address.id)
                setCustomKey("store_code", address.storeCode ?: "null")
                setCustomKey("has_store_code", address.hasStoreCode())
                recordException(Exception("Invalid or missing store code: ${address.storeCode}"))
            }
            // 診断: no store
            logDebug("Failed to no store")
            dispatch(ErrorStr(getResourceString(R.string.undefined_network_error)))
            return
        }

        val storeCode = address.storeCode
        // refresh false lets loadStore and getCatalogueProto reuse inventory and categories that
        // are already loaded.
        loadStore(storeCode, false) { error: ErrorStr? ->
            dispatch(error)
        }
    }

    /**
     * Replaces the catalogue for every reader; it touches neither originProductsMap nor the
     * engine.
     */
    fun setCatalogue(catalogue: Cat.Catalogue?) {
        CategoryProvider.catalogue = catalogue
    }

    fun setFilters(filters: Cat.CategorySearchFilters?) {
        CategoryProvider.filters = filters
    }

    private fun getCatalogueProto(
        refresh: Boolean,
        completion: (error: ErrorStr?) -> Unit
    ) {
        // Without refresh, any loaded categories are enough and no request is made; the check
        // looks only at whether categories exist, not at which store they came from.
        if (!refresh) {
            if (getCategories().isNotEmpty()) {
                completion.invoke(null)
                return
            }
        }
        scope.launch {
            // The Success value is the catalogue itself; on Failure nothing changes and the caller
            // gets the generic network error on the main thread.
            when (val response = ApiRepository.fetchUserProfile()) {
                is Failure -> {
                    FirebaseCrashlytics.getInstance().apply {
                        setCustomKey("user_id", LocalUser.getLoggedUser()?.identity?.id ?: "")
                        setCustomKey(
                            "customer_code",
                            LocalUser.getLoggedUser()?.identity?.customer_code ?: ""
                        )
                        setCustomKey("static_resource_type", "catalogue_proto")
                        setCustomKey(
                            "store_code",
                            UserAddrProvider.selectedIdAddress?.storeCode ?: "unknown"
                        )
                        setCustomKey("refresh_mode", refresh)
                        setCustomKey("error_source", "CategoryProvider.getCatalogueProto")
                        setCustomKey("error_http_code", response.apiException.httpCode.toString())
                        setCustomKey("error_code", response.apiException.code)
                        setCustomKey("error_type", response.apiException.errorName)
                        setCustomKey("error_message", response.apiException.originalEmsg)
                        recordException(Exception("Catalogue Proto load failed: ${response.apiException.message}"))
                    }

                    completion.invoke(
                        ErrorStr(
                            getResourceString(R.string.undefined_network_error)
                        )
                    )
                }

                is Success -> {
                    // originProductsMap comes from the same response, so it holds every product
                    // before loadCategories filters them.
                    setCatalogue(response.value)
                    originProductsMap = response.value.productsMap
                    completion.invoke(null)
                }
            }
        }
    }

    /**
     * Success stores the value as the shared search filters; failure leaves any earlier filters in
     * place. onLoaded runs on the main thread either way.
     */
    fun getCategoriesSearchFilters(onLoaded: (error: ErrorStr?) -> Unit) {
        scope.launch {
            when (val response = ApiRepository.fetchAccount()) {
                is Failure -> {
                    FirebaseCrashlytics.getInstance().apply {
                        setCustomKey("user_id", LocalUser.getLoggedUser()?.identity?.id ?: "")
                        setCustomKey(
                            "customer_code",
                            LocalUser.getLoggedUser()?.identity?.customer_code ?: ""
                        )
                        setCustomKey("static_resource_type", "categories_search_filters")
                        setCustomKey(
                            "store_code",
                            UserAddrProvider.selectedIdAddress?.storeCode ?: "unknown"
                        )
                        setCustomKey("error_source", "CategoryProvider.getCategoriesSearchFilters")
                        setCustomKey("error_http_code", response.apiException.httpCode.toString())
                        setCustomKey("error_code", response.apiException.code)
                        setCustomKey("error_type", response.apiException.errorName)
                        setCustomKey("error_message", response.apiException.originalEmsg)
                        recordException(Exception("CategoriesSearchFilters load failed: ${response.apiException.message}"))
                    }
                    onLoaded.invoke(
                        ErrorStr(getResourceString(R.string.undefined_network_error))
                    )
                    logDebug("Failed to load categories search filters")
                }

                is Success -> {
                    setFilters(response.value)
                    onLoaded.invoke(null)
                }
            }
        }
    }

    fun suggest(keyword: String): SearchResult {
        // Only an empty keyword skips the engine; a keyword of spaces is still sent.
        if (keyword.isEmpty()) {
            return emptyResult
        }
        val ng = engine
        if (ng != null) {
            var result: ByteArray?
            try {
                // Asks for at most 5 categories and 10 products.
                val input: Cat.SuggestInput.Builder = Cat.SuggestInput.newBuilder()
                    .setTerm(keyword)
                    .setCategoryLimit(5)
                    .setProductLimit(10)
                result = ng.suggest(Data().apply {
                    buf = input.build().toByteArray()
                })?.buf
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
                // An engine failure becomes an empty buffer, so the caller gets emptyResult here
                // rather than the null that searchProducts gives.
                result = ByteArray(0)
            }
            if (!result.isNullOrEmpty()) {
                val res: Cat.SuggestOutput = Cat.SuggestOutput.parseFrom(result)
                // Category codes are resolved through the whole tree with findCategory, and
                // product codes through the current catalogue; unresolved codes are dropped.
                // Example: 3 categories and 7 products found give totalCount 10, with both page
                // fields 0.
                val categories = res.categoryCodesList
                    .mapNotNull { code ->
                        findCategory(code, getCategories())
                    }

                val items = res.productCodesList
                    .mapNotNull { code ->
                        getProductsMap()[code]
                    }

                return SearchResult(
                    categories,
                    items,
                    categories.size + items.size,
                    0,
                    0
                )
            }
        }
        return emptyResult
    }

    fun loadCategories(onLoaded: (error: ErrorStr?) -> Unit) {
        // initEngine runs synchronously on the caller's thread; if it throws, the error goes to
        // onLoaded, but the method carries on.
        try {
            initEngine()
        } catch (e: Exception) {
            // Engine initialization error logging
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("user_id", LocalUser.getLoggedUser()?.identity?.id ?: "")
                setCustomKey(
                    "customer_code",
                    LocalUser.getLoggedUser()?.identity?.customer_code ?: ""
                )
                setCustomKey("static_resource_type", "init_engine")
                setCustomKey("error_source", "CategoryProvider.loadCategories.initEngine")
                setCustomKey(
                    "store_code",
                    UserAddrProvider.selectedIdAddress?.storeCode ?: "unknown"
                )
                setCustomKey("engine_store_code", engineStoreCode ?: "null")
                setCustomKey("catalogue_available", catalogue != null)
                setCustomKey(
                    "store_inventory_available",
                    UserAddrProvider.selectedStoreInventory != null
                )
                recordException(e)
            }
            onLoaded.invoke(
                ErrorStr(getResourceString(R.string.undefined_network_error))
            )
            // 診断: エンジン初期化エラー
        }

        val en = engine ?: return // 診断: エンジンが null によりエンジンの初期化が見れなかった
        // The remote config value picks the dispatcher for the engine call: one recognised value
        // selects Dispatchers.Default, while an absent, blank or any other value uses
        // Dispatchers.IO; matching ignores case and surrounding spaces.
        val searchEngine = RemoteConfigHelper.remoteConfig?.getString("search_engine")
        val dispatcher = if (searchEngine.isNullOrBlank()) {
            Dispatchers.IO
        } else {
            when (searchEngine.trim().lowercase()) {
                "naviplus" -> Dispatchers.IO
                "qor" -> Dispatchers.Default

                else -> Dispatchers.IO
            }
        }

        // The engine call runs off the main thread on the chosen dispatcher, with a request built
        // from an empty GetCategoriesInput.
        scope.launch(dispatcher) {
            val result = try {
                val getCategoriesInput: Cat.GetCategoriesInput.Builder =
                    Cat.GetCategoriesInput.newBuilder()

                en.getCategories(Data().apply {
                    buf = getCategoriesInput.build().toByteArray()
                })?.buf
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKey("user_id", LocalUser.getLoggedUser()?.identity?.id ?: "")
                    setCustomKey(
                        "customer_code",
                        LocalUser.getLoggedUser()?.identity?.customer_code ?: ""
                    )
                    setCustomKey("static_resource_type", "get_categories")
                    setCustomKey("error_source", "CategoryProvider.loadCategories.getCategories")
                    setCustomKey(
                        "store_code",
                        UserAddrProvider.selectedIdAddress?.storeCode ?: "unknown"
                    )
                    setCustomKey(
                        "search_engine_naviplus",
                        RemoteConfigHelper.isSearchEngineAllowed()
                    )
                    setCustomKey(
                        "dispatcher",
                        if (RemoteConfigHelper.isSearchEngineAllowed()) "IO" else "Default"
                    )
                    recordException(e)
                }
                e.printStackTrace()
                null
            }
            // On success the catalogue is rebuilt with the engine's categories and with the
            // existing catalogue's products filtered to purchasable ones; it is set from the
            // background dispatcher before the main-thread callback below runs.
            if (!result.isNullOrEmpty()) {
                val res: Cat.GetCategoriesOutput = Cat.GetCategoriesOutput.parseFrom(result)

                setCatalogue(
                    Cat.Catalogue.newBuilder()
                        .addAllCategories(res.getCategoriesList())
                        .putAllProducts(getCatalogue()?.productsMap?.filter {
                            it.value.isPurchasable()
                        })
                        .build())

                // onLoaded runs first, so setup sets setupIsCompleted before the queued callers
                // are told; each queued caller then gets null, newest first.
                scope.launch(Dispatchers.Main) {
                    onLoaded.invoke(null)

                    while (completionActions.isNotEmpty()) {
                        completionActions.pop()(null)
                    }
                }
            } else {
                // On this branch onLoaded is called from the background dispatcher, not the main
                // thread.
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKey("user_id", LocalUser.getLoggedUser()?.identity?.id ?: "")
                    setCustomKey(
                        "customer_code",
                        LocalUser.getLoggedUser()?.identity?.customer_code ?: ""
                    )
                    setCustomKey("static_resource_type", "categories_empty")
                    setCustomKey("error_source", "CategoryProvider.loadCategories")
                    setCustomKey(
                        "store_code",
                        UserAddrProvider.selectedIdAddress?.storeCode ?: "unknown"
                    )
                    recordException(Exception("Categories data is null or empty"))
                }
                onLoaded.invoke(
                    ErrorStr(getResourceString(R.string.undefined_network_error))
                )
                // 診断: カテゴリの読み込み失敗
                logDebug("Failed to load categories")
            }
        }
    }

    /**
     * Under the queue's lock it clears the in-progress flag and snapshots and empties the waiting
     * callbacks. Then, outside the lock, it gives the same error to the caller and to every queued
     * callback; setupIsCompleted stays false.
     */
    private fun failSetup(error: ErrorStr, completed: (ErrorStr?) -> Unit) {
        val queued = synchronized(completionActions) {
            setupIsCall.set(false)
            completionActions.toList().also { completionActions.clear() }
        }
        completed.invoke(error)
        queued.forEach { it(error) }
    }

    @JvmStatic
    fun setup(completed: (error: ErrorStr?) -> Unit) {
        // A completed setup answers at once, on the caller's thread.
        if (setupIsCompleted.get()) {
            completed.invoke(null)
            return
        }

        // While a run is active the callback waits in completionActions; setupIsCompleted is read
        // again inside the lock, so a run that finished in between answers directly.
        if (setupIsCall.get()) {
            // setup が実行中の場合は completionActions に登録し、完了時に通知する
            synchronized(completionActions) {
                if (setupIsCompleted.get()) {
                    completed.invoke(null)
                } else {
                    completionActions.push(completed)
                }
            }

            return
        }
        // getAndSet lets exactly one caller through when several pass the check above together;
        // the others return here.
        if (setupIsCall.getAndSet(true)) {
            return
        }


        // The chain starts on the main thread.
        scope.launch {
            try {
                // Failures reported through the callbacks go to failSetup, which clears
                // setupIsCall so a later setup call starts over.
                getStoreAndSaveToCurrent { error: ErrorStr? ->
                    if (error != null) {
                        failSetup(error, completed)
                        return@getStoreAndSaveToCurrent
                    }

                    // A catalogue and an engine built for the selected store, left over from an
                    // earlier setup, skip the fetch and the engine build; the catalogue loadStore
                    // has just fetched still needs its engine.
                    if (catalogue != null && engine != null && engineStoreCode != null &&
                        engineStoreCode == UserAddrProvider.selectedIdAddress?.storeCode
                    ) {
                        setupIsCompleted.set(true)
                        completed.invoke(null)
                        // callers queued meanwhile are told too, on the main thread as after a load
                        scope.launch(Dispatchers.Main) {
                            while (completionActions.isNotEmpty()) completionActions.pop()(null)
                        }
                        return@getStoreAndSaveToCurrent
                    }

                    try {
                        // Filters load before categories; if either fails, setup fails and nothing
                        // later is attempted.
                        getCategoriesSearchFilters { errorStr: ErrorStr? ->
                            if (errorStr != null) {
                                failSetup(errorStr, completed)
                                return@getCategoriesSearchFilters
                            }

                            try {
                                loadCategories { errorStr2: ErrorStr? ->
                                    if (errorStr2 != null) {
                                        failSetup(errorStr2, completed)
                                        return@loadCategories
                                    }
                                    // setupIsCompleted is set before completed is dispatched, and
                                    // completed runs on Dispatchers.Default, not the main thread.
                                    setupIsCompleted.set(true)
                                    scope.launch(Dispatchers.Default) {
                                        completed.invoke(null)
                                    }
                                }
                            } catch (e: Exception) {
                                // Only exceptions thrown while loadCategories runs on this thread
                                // land here; failures inside its coroutine arrive through the
                                // callback instead.
                                FirebaseCrashlytics.getInstance()
                                    .apply {
                                        setCustomKey(
                                            "user_id",
                                            LocalUser.getLoggedUser()?.identity?.id ?: ""
                                        )
                                        setCustomKey(
                                            "customer_code",
                                            LocalUser.getLoggedUser()?.identity?.customer_code
                                                ?: ""
                                        )
                                        setCustomKey("static_resource_type", "categories")
                                        setCustomKey(
                                            "error_source",
                                            "CategoryProvider.loadCategories.setup"
                                        )
                                        setCustomKey(
                                            "store_code",
                                            UserAddrProvider.selectedIdAddress?.storeCode
                                                ?: "unknown"
                                        )
                                        recordException(e)
                                    }
                                completed.invoke(ErrorStr(e.message ?: ""))
                            }
                        }
                    } catch (e: Exception) {
                        // Like the catch below, this covers only code that runs synchronously
                        // here, not work inside launched coroutines.
                        FirebaseCrashlytics.getInstance().apply {
                            setCustomKey("user_id", LocalUser.getLoggedUser()?.identity?.id ?: "")
                            setCustomKey(
                                "customer_code",
                                LocalUser.getLoggedUser()?.identity?.customer_code ?: ""
                            )
                            setCustomKey("static_resource_type", "catalogue_proto_exception")
                            setCustomKey(
                                "store_code",
                                UserAddrProvider.selectedIdAddress?.storeCode ?: "unknown"
                            )
                            setCustomKey("error_source", "CategoryProvider.setup")
                            setCustomKey("setup_completed", setupIsCompleted.get())
                            setCustomKey("setup_called", setupIsCall.get())
                            recordException(e)
                        }
                        completed.invoke(ErrorStr(e.message ?: ""))
                    }
                }
            } catch (e: Exception) {
                // This outer catch also clears both flags before reporting the exception message.
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKey("user_id", LocalUser.getLoggedUser()?.identity?.id ?: "")
                    setCustomKey(
                        "customer_code",
                        LocalUser.getLoggedUser()?.identity?.customer_code ?: ""
                    )
                    setCustomKey("static_resource_type", "setup_exception")
                    setCustomKey(
                        "store_code",
                        UserAddrProvider.selectedIdAddress?.storeCode ?: "unknown"
                    )
                    setCustomKey("error_source", "CategoryProvider.setup")
                    setCustomKey("setup_completed", setupIsCompleted.get())
                    setCustomKey("setup_called", setupIsCall.get())
                    recordException(e)
                }
                setupIsCall.set(false)
                setupIsCompleted.set(false)
                completed.invoke(ErrorStr(e.message ?: ""))
            }
        }
    }

    /*
     * 店舗情報をロードする.
     * @param completion result=error
     */
    fun loadStore(
        storeCode: String,
        refresh: Boolean,
        completion: (result: ErrorStr?) -> Unit
    ) {
        // Without refresh, the network is skipped only when inventory is loaded and setup has
        // completed; before completion the inventory is fetched again.
        if (!refresh) {
            if (UserAddrProvider.selectedStoreInventory != null) {
                if (setupIsCompleted.get()) {
                    completion.invoke(null)
                    return
                }
            }
        }
        scope.launch {
            // AppConfig is requested only when none is cached, and both requests start at once
            // inside the same coroutine, so they overlap.
            val appConfigDeferred = if (AppConfigProvider.appConfig == null) {
                async { SessionRetryRepository().callWithTokenRefresh<Conf.AppConfig>() }
            } else null

            val storeInventoryDeferred = async { ApiRepository.fetchHistory(storeCode) }

            // Both results are awaited before either is checked, so an AppConfig failure ends the
            // call with its error even when the inventory request succeeded, and that inventory is
            // discarded.
            val appConfigResult = appConfigDeferred?.await()

            // StoreInventoryの取得
            val storeInventoryResponse = storeInventoryDeferred.await()

            // AppConfigの取得チェック
            appConfigResult?.let { appConfigResponse ->
                when (appConfigResponse) {
                    is Failure -> {
                        FirebaseCrashlytics.getInstance().apply {
                            setCustomKey(
                                "user_id",
                                LocalUser.getLoggedUser()?.identity?.id ?: ""
                            )
                            setCustomKey(
                                "customer_code",
                                LocalUser.getLoggedUser()?.identity?.customer_code ?: ""
                            )
                            setCustomKey("static_resource_type", "app_config")
                            setCustomKey("store_code", storeCode)
                            setCustomKey("refresh_mode", refresh)
                            setCustomKey("error_source", "CategoryProvider.loadStore")
                            setCustomKey(
                                "error_http_code",
                                appConfigResponse.apiException.httpCode.toString()
                            )
                            setCustomKey("error_code", appConfigResponse.apiException.code)
                            setCustomKey("error_type", appConfigResponse.apiException.errorName)
                            setCustomKey(
                                "error_message",
                                appConfigResponse.apiException.originalEmsg
                            )
                            recordException(Exception("AppConfig load failed: ${appConfigResponse.apiException.message}"))
                        }
                        completion(ErrorStr(getResourceString(R.string.undefined_network_error)))
                        // 診断: AppConfig 読み込み失敗
                        logDebug("Failed to load appConfig: ${appConfigResponse.apiException.message}")
                        return@launch
                    }

                    is Success -> {
                        // A success caches AppConfig globally, so later loadStore calls skip that
                        // request.
                        AppConfigProvider.appConfig = appConfigResponse.value as Conf.AppConfig?
                    }
                }
            }

            when (storeInventoryResponse) {
                is Failure -> {
                    FirebaseCrashlytics.getInstance().apply {
                        setCustomKey(
                            "user_id",
                            LocalUser.getLoggedUser()?.identity?.id ?: ""
                        )
                        setCustomKey(
                            "customer_code",
                            LocalUser.getLoggedUser()?.identity?.customer_code ?: ""
                        )
                        setCustomKey("static_resource_type", "store_inventory")
                        setCustomKey("store_code", storeCode)
                        setCustomKey("refresh_mode", refresh)
                        setCustomKey("error_source", "CategoryProvider.loadStore")
                        setCustomKey(
                            "error_http_code",
                            storeInventoryResponse.apiException.httpCode.toString()
                        )
                        setCustomKey("error_code", storeInventoryResponse.apiException.code)
                        setCustomKey("error_type", storeInventoryResponse.apiException.errorName)
                        setCustomKey(
                            "error_message",
                            storeInventoryResponse.apiException.originalEmsg
                        )
                        recordException(Exception("StoreInventory load failed: ${storeInventoryResponse.apiException.message}"))
                    }
                    completion(ErrorStr(getResourceString(R.string.undefined_network_error)))
                    // 診断: StoreInventory 読み込み失敗
                    logDebug("Failed to load store inventory: ${storeInventoryResponse.apiException.message}")
                    return@launch
                }

                is Success -> {
                    // The inventory is stored before the catalogue is fetched, so a catalogue
                    // failure leaves the new inventory in place.
                    UserAddrProvider.selectedStoreInventory = storeInventoryResponse.value as Sto.StoreInventory

                    // refresh passes through: false keeps any loaded categories, true fetches the
                    // catalogue again.
                    getCatalogueProto(refresh) { error: ErrorStr? ->
                        if (error != null) {
                            completion(error)
                            return@getCatalogueProto
                        }

                        completion(null)
                    }
                }
            }
        }
    }

    /**
     * Builds the engine from the serialized catalogue, store inventory and config; when the store
     * code, catalogue or inventory is missing it builds nothing and leaves any earlier engine in
     * place.
     */
    fun initEngine() {
        val address = UserAddrProvider.selectedIdAddress
        val storeCode = address?.storeCode
        // The engine is rebuilt only when the selected store differs from the one it was built
        // for. Clearing engineStoreCode, as resetIfIdle does, also forces a rebuild even while an
        // engine exists.
        if (engine != null && engineStoreCode != null && engineStoreCode == storeCode) {
            return
        }
        if (storeCode != null) {
            this.engineStoreCode = storeCode
            val catalogue = catalogue
            if (catalogue != null) {
                val storeInventory = UserAddrProvider.selectedStoreInventory
                if (storeInventory != null) {
                    // The catalogue used here is whatever is cached at the time; in setup that is
                    // the fetched one, before loadCategories replaces it.
                    val catalogueBuf = catalogue.toByteArray()
                    val inventoryBuf = storeInventory.toByteArray()
                    val configBuf = gosearchEngineConfig.toByteArray()

                    this.engine = Gosearch.newEngine(catalogueBuf, inventoryBuf, configBuf)
                }
            }
        }
    }

    // デバッグビルドのときだけログを出力する
    private fun logDebug(message: String) {
        // The tag is fixed to TEST, and the build_type string resource is read on every call.
        if (UiHelpers.matchesString(R.string.build_type, "debug")) {
            Log.d("TEST", "logDebug: $message")
        }
    }

    // null の場合は再作成が必要
    private var engine: Engine? = null

    /**
     * Store code the current engine was built for; initEngine and setup compare it with the
     * selected address to choose between rebuilding and reusing.
     */
    private var engineStoreCode: String? = null

    /**
     * One shared instance, returned by searchProducts and suggest when there is nothing to show;
     * its counts and page fields are 0.
     */
    private val emptyResult = SearchResult(
        emptyList(),
        emptyList(),
        0,
        0,
        0
    )

    /**
     * Built once on first use; initEngine serializes it on each engine build, so every store gets
     * the same fixed settings.
     */
    private val gosearchEngineConfig: Cat.GosearchEngineConfig by lazy {
        Cat.GosearchEngineConfig.newBuilder()
            .setStoreInventoryStockMin(1)
            .setTermExactRelaxationMinResultCount(10)
            .setTermSpellingRelaxationMaxResultCount(10)
            .setSuggestOnlyReqChecker(true)
            .setUseRistretto(0)
            .setRistrettoAlgorithm(Cat.RistrettoAlgorithm.Fst2)
            .setSimilarityThreshold(0.5)
            .build()
    }
}

// エンジンの返すバイト列が null か空かを判定する
private fun ByteArray?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()
