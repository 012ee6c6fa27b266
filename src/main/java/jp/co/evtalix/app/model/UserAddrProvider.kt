/*
 * Holds the app-wide address selection for the signed-in or anonymous user and runs a setup that
 * loads addresses and picks one. setup and onSetupCompleted share two atomic flags and a queue of
 * waiting callbacks, so concurrent callers share one load and are notified when it selects an
 * address or fails. Writes to selectedIdAddress feed a LiveData and flag every main tab for reset
 * when the store code differs from lastInitStoreCode. Corporate product controls from the selected
 * inventory are filtered to their order period, grouped by shipping date and cached until the
 * inventory changes or a tracked start or end time passes. The other suspend methods wrap
 * AddressRepository calls and keep the selection in step with the returned addresses.
 */
package jp.co.evtalix.app.model

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean
import jp.co.evtalix.app.R
import jp.co.evtalix.app.ktx.AppDateTimes
import jp.co.evtalix.app.ktx.getResourceString
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Common
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.model.proto.Sto
import jp.co.evtalix.app.repo.AddressRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.network.error.ApiException
import app.network.error.ErrorCodeException
import app.network.error.Failure
import app.network.error.Success
import org.joda.time.DateTime

object UserAddrProvider {
    /**
     * Exposed to Java as a static field; used as the id of the fixed address built for anonymous
     * users in setup.
     */
    @JvmField
    val ANONYMOUS_ADDRESS_ID = -1L

    // 匿名ユーザーの固定住所の店舗コード
    const val ANONYMOUS_STORE_CODE = "0101"

    /**
     * Set to true only once setup has put a non-null address into selectedIdAddress; reset to
     * false when setup fails or resetSetup runs.
     */
    private val setupIsCompleted = AtomicBoolean(false)

    /**
     * Set by the getAndSet guard at the start of setup and cleared on failure or by resetSetup, so
     * while it is true a new setup call does nothing.
     */
    private val setupIsCall = AtomicBoolean(false)

    /**
     * ArrayDeque push and pop work at the head, so waiting completions run last-queued-first. They
     * are drained when setup selects an address or finally fails.
     */
    private val completionActions = ArrayDeque<(ApiException?) -> Unit>()

    /**
     * invoke action, when setup is completed.
     *  - セットアップ中であれば、完了するまで completionActions に積んでおく
     */
    @JvmStatic
    fun onSetupCompleted(scope: CoroutineScope, completion: (ApiException?) -> Unit) {
        // Fast path without the lock: once setup has finished, the completion runs at once on the
        // caller's thread.
        if (setupIsCompleted.get()) {
            completion(null)
            return
        }
        if (setupIsCall.get()) {
            synchronized(completionActions) {
                // Re-checked under the lock because drainCompletions takes the same lock after
                // setupIsCompleted is set; a completion is therefore either pushed before the
                // drain copies the queue or sees the flag and runs here, and is never stranded.
                if (setupIsCompleted.get()) {
                    completion(null)
                } else {
                    completionActions.push(completion)
                }
            }
            return
        }
        // No setup has been started, so this caller starts one with a single retry allowed; a
        // second failure is passed to completion.
        setup(scope, true) { completion(it) }
    }

    /**
     * Pending completions are discarded without being invoked, and selection fields are left as
     * they are.
     */
    fun resetSetup() {
        setupIsCall.set(false)
        setupIsCompleted.set(false)
        completionActions.clear()
    }

    // 初期化中かどうかを示すフラグ
    val initialization = MutableLiveData<Boolean>(true)

    // 店舗変更の検知に使う、最後に初期化した店舗コード
    var lastInitStoreCode: String? = null

    // 各メインタブの「リセット要求」状態。
    // 店舗変更検知時に全タブを true にする。
    val mainTabResetToRoot = hashMapOf(
        R.id.navigation_home to false,
        R.id.navigation_favorite to false,
        R.id.navigation_search to false,
        R.id.navigation_cart to false,
        R.id.navigation_mine to false
    )

    /**
     * On the main thread the value is set synchronously; from other threads postValue hands it to
     * the main thread later.
     */
    fun finishInitialization() {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            initialization.value = false
        } else {
            initialization.postValue(false)
        }
    }

    // 選択された住所とID
    var selectedIdAddress: Addr.IdAddressWithStoreCode? = null
        set(value) {
            // Tabs are flagged only when both a previous init store code and a new address exist
            // and the codes differ; setting null flags nothing, and lastInitStoreCode is not
            // updated here. Example: lastInitStoreCode "A" and a new address with storeCode "B"
            // set all five entries to true.
            if (lastInitStoreCode != null &&
                value != null &&
                lastInitStoreCode != value.storeCode
            ) {
                mainTabResetToRoot.keys.forEach { key ->
                    mainTabResetToRoot[key] = true
                }
            }

            field = value
            // Same main-thread split as finishInitialization, so observers on the main thread see
            // the new value immediately.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                selectedIdAddressData.value = value
            } else {
                selectedIdAddressData.postValue(value)
            }
        }

    // 選択された住所とIDの LiveData
    val selectedIdAddressData = MutableLiveData<Addr.IdAddressWithStoreCode?>()

    // 選択されたAreaCode
    val selectedAreaCode: Common.Area?
        get() = selectedIdAddress?.areaCode

    // 選択されたAreaNameを取得
    val selectedAreaName: String
        get() = when (selectedAreaCode) {
            // A null selection or any area not listed below yields "AREA_UNSPECIFIED".
            Common.Area.AREA_NATIONWIDE -> "AREA_NATIONWIDE"
            Common.Area.AREA_KANTO -> "AREA_KANTO"
            Common.Area.AREA_KANSAI -> "AREA_KANSAI"
            Common.Area.AREA_KYUSHU -> "AREA_KYUSHU"
            else -> "AREA_UNSPECIFIED"
        }

    // 選択されたスロットのLiveData
    val selectedSlotData = MutableLiveData<Slot.DeliveryTimePeriod?>(null)

    /**
     * Cache built by activeCorporateControlsByDate, keyed by the date key of each control's target
     * shipping date.
     */
    private var corporateControlsMap: Map<String, List<Sto.StoreInventory.CorporateProductControl>>? = null
    /**
     * Earliest order start seen that was still in the future when the cache was built; passing it
     * forces a rebuild.
     */
    private var nextStartTime: DateTime? = null
    /**
     * Earliest order end seen that was still in the future when the cache was built; passing it
     * also forces a rebuild.
     */
    private var latestEndTime: DateTime? = null

    // 選択された在庫情報。設定時は法人向け商品管理のキャッシュを破棄する
    var selectedStoreInventory: Sto.StoreInventory? = null
        set(value) {
            // Dropping the cache makes the next read of activeCorporateControlsByDate rebuild from
            // the new inventory.
            corporateControlsMap = null
            field = value
        }

    /**
     * Keeps the earliest future value of each bound and ignores bounds already past. Example: with
     * now at 10:00, starts at 11:00 then 12:00 leave nextStartTime at 11:00; an end at 09:00
     * leaves latestEndTime unchanged.
     */
    fun updateTimeWindow(
        now: DateTime,
        startTime: DateTime,
        endTime: DateTime
    ) {
        if (startTime > now) {
            nextStartTime = nextStartTime?.let {
                if (startTime < it) startTime else it
            } ?: startTime
        }
        if (endTime > now) {
            latestEndTime = latestEndTime?.let {
                if (endTime < it) endTime else it
            } ?: endTime
        }
    }

    // セットアップ前であれば選択中の住所・在庫情報・スロットをクリアする
    fun clearSelectionIfIdle() {
        // Only clears while no setup has been started or finished, so an in-flight or completed
        // setup's selection is kept.
        if (!setupIsCall.get() && !setupIsCompleted.get()) {
            selectedIdAddress = null
            selectedStoreInventory = null
            selectedSlot = null
            lastInitStoreCode = null
        }
    }

    // 法人対応（企業向け商品管理）
    val activeCorporateControlsByDate: Map<String, List<Sto.StoreInventory.CorporateProductControl>>? get() {
        val now = AppDateTimes.currentDateTime()
        // Because && binds tighter than ||, this is true when the cache is empty but the inventory
        // has a controls list, or when either tracked time has passed; otherwise the cached map
        // (possibly null) is returned.
        val isOutsideValidTime = corporateControlsMap == null && selectedStoreInventory?.corporateProductControlsList != null ||
            (nextStartTime != null && now > nextStartTime!!) ||
            (latestEndTime != null && now > latestEndTime!!)
        if (!isOutsideValidTime) {
            return corporateControlsMap
        }
        // Without a selected inventory, null is returned and the cache is left as it was.
        val controlsList = selectedStoreInventory?.corporateProductControlsList ?: return null
        corporateControlsMap = controlsList
            .filter {
                // isInOrderPeriod reports the bounds of every control, including ones outside
                // their period, so future starts of not-yet-open controls also schedule a rebuild.
                it.isInOrderPeriod { start, end -> updateTimeWindow(now, start, end) }
            }
            .groupBy { controls ->
                controls.targetShippingDate.toDateKey()
            }
        return corporateControlsMap
    }

    // 注文可能期間内かどうかを判定する。期間の開始・終了は d にも渡す
    private fun Sto.StoreInventory.CorporateProductControl.isInOrderPeriod(
        d: (DateTime, DateTime) -> Unit,
    ): Boolean {
        // Timestamp seconds and nanos are converted to epoch milliseconds. Example: seconds 1 and
        // nanos 500000000 give 1000 + 500 = 1500 ms.
        val startDate = DateTime(
            orderDatetimeFrom.seconds * 1000 + orderDatetimeFrom.nanos / 1000000,
            AppDateTimes.defaultZone()
        )
        val endDate = DateTime(
            orderDatetimeTo.seconds * 1000 + orderDatetimeTo.nanos / 1000000,
            AppDateTimes.defaultZone()
        )
        val now = AppDateTimes.currentDateTime()
        // The bounds are reported before the check, so the callback sees them whether or not the
        // control is currently orderable.
        d(startDate, endDate)
        // Both bounds are exclusive: a control is in period only strictly after its start and
        // strictly before its end.
        return startDate < now && endDate > now
    }

    // 出荷日を "yyyy-MM-dd" 形式のキーにする
    private fun Common.Date.toDateKey(): String {
        // The year is printed as the raw number without padding; out-of-range months and days
        // become "00". Example: year 0, month 7, day 40 gives "0000-07-00".
        val year = if (this.year != 0) this.year else "0000"
        val month = if (this.month in 1..12) "%02d".format(this.month) else "00"
        val day = if (this.day in 1..31) "%02d".format(this.day) else "00"
        return "$year-$month-$day"
    }

    // 選択された住所名取得
    fun getSelectedAddressName(): String =
        selectedIdAddress?.let {
            "${it.address.contactLastName} ${it.address.contactFirstName}"
        } ?: ""

    // 選択されたスロット。設定時は LiveData にも通知する
    var selectedSlot: Slot.DeliveryTimePeriod? = null
        set(value) {
            // postValue is used on every thread, so LiveData observers see the change only after
            // the main thread processes it, unlike selectedIdAddress.
            field = value
            selectedSlotData.postValue(value)
        }

    // 選択された店舗コードを取得
    val selectedStoreCode: String
        get() = selectedIdAddress?.storeCode ?: ""

    // 選択された店舗コードが空かどうかを判定
    @JvmStatic
    val isSelectedStoreCodeEmpty: Boolean
        get() = selectedIdAddress?.storeCode.isNullOrBlank()

    // チルドの配送可否を取得
    val isChillingPossible: Boolean
        get() = selectedStoreInventory?.isChillingPossible ?: false

    // 選択された店舗の取り扱い不可商品コードリストを取得
    val unpurchasableProductCodes: List<String>
        get() = selectedStoreInventory?.unpurchasableProductCodesList ?: emptyList()

    /**
     * 住所一覧を取得し、選択中の住所を更新してから success を呼ぶ
     */
    suspend fun loadAddresses(success: (Addr.GetAddressesOutput) -> Unit, failure: (ApiException?) -> Unit) {
        // An empty token makes getAddresses use the plain repository call; onAddressesLoaded then
        // re-matches the selection before success runs.
        getAddresses(
            success = {
                onAddressesLoaded(failure, success, it)
            },
            failure = { failure(it) },
            token = "",
        )
    }

    /**
     * An empty list is reported to failure. Otherwise the selection is re-matched by id, and
     * success receives the entry whose id is 0, or null if there is none.
     */
    suspend fun loadProfileAddress(success: (Addr.IdAddressWithStoreCode?) -> Unit, failure: (ApiException?) -> Unit) {
        val request = Addr.GetAddressesInput.newBuilder().build()
        when (val response = AddressRepository.getAddresses(request)) {
            is Failure -> failure(response.apiException)
            is Success -> {
                val output = response.value
                if (output.idAddressesList.isEmpty()) {
                    // 予期しない異常: 住所を登録していない想定
                    failure(ApiException(ErrorCodeException(message = getResourceString(R.string.undefined_network_error))))
                } else {
                    val idAddress =
                        output.idAddressesList.firstOrNull {
                            // Ids are compared as strings; with no selection the right side is
                            // "null", which no Long id matches, so the selection becomes null.
                            it.id.toString() == selectedIdAddress?.id.toString()
                        }
                    selectedIdAddress = idAddress
                    val defaultIdAddress =
                        output.idAddressesList.firstOrNull {
                            it.id.toString() == "0"
                        }
                    success(defaultIdAddress)
                }
            }
        }
    }

    suspend fun updateAddress(
        request: Addr.UpdateAddressInput,
        success: () -> Unit,
        failure: (ApiException?) -> Unit,
        token: String,
    ) {
        // An empty token selects the plain update; any other token is sent with the request.
        val response = if (token.isEmpty()) {
            AddressRepository.updateAddress(request)
        } else {
            AddressRepository.updateAddressWithToken(
                idToken = token,
                input = request
            )
        }
        when (response) {
            is Failure -> failure(response.apiException)
            is Success -> success()
        }
    }

    suspend fun createAddress(
        request: Addr.CreateAddressInput,
        success: (Addr.CreateAddressOutput) -> Unit,
        failure: (ApiException?) -> Unit,
    ) {
        when (val response = AddressRepository.createAddress(request)) {
            is Failure -> failure(response.apiException)
            is Success -> success(response.value)
        }
    }

    suspend fun deleteAddress(
        id: Long,
        success: () -> Unit,
        failure: (ApiException?) -> Unit,
    ) {
        val request =
            Addr.DeleteAddressInput
                .newBuilder()
                .setId(id)
                .build()
        when (val response = AddressRepository.deleteAddress(request)) {
            is Failure -> {
                failure(response.apiException)
                return
            }
            is Success -> Unit
        }
        // 削除住所と現在の選択住所が異なる場合は一覧から削除するだけ成功とする
        if (selectedIdAddress?.id.toString() != id.toString()) {
            success()
            return
        }
        // 選択中の住所を削除した場合は住所一覧を取り直して選択住所を更新する
        val onSuccess: (Addr.GetAddressesOutput) -> Unit = { success() }
        val onFailure: (ApiException?) -> Unit = { failure(it) }
        // After reloading, the selection is re-matched by the deleted id; if the list no longer
        // holds that id, selectedIdAddress becomes null. An empty list is reported to failure.
        getAddresses(
            success = { onAddressesLoaded(onFailure, onSuccess, it) },
            failure = { onFailure(it) },
            token = "",
        )
    }

    suspend fun getAddresses(
        success: (Addr.GetAddressesOutput) -> Unit,
        failure: (ApiException?) -> Unit,
        token: String,
    ) {
        val request = Addr.GetAddressesInput.newBuilder().build()
        val response = if (token.isEmpty()) {
            AddressRepository.getAddresses(request)
        } else {
            AddressRepository.getAddressesWithToken(
                idToken = token,
                input = request
            )
        }
        when (response) {
            is Failure -> failure(response.apiException)
            is Success -> success(response.value)
        }
    }

    suspend fun loadAddress(
        id: Long,
        success: (Addr.GetAddressOutput) -> Unit,
        failure: (ApiException?) -> Unit,
    ) {
        val request =
            Addr.GetAddressInput
                .newBuilder()
                .setId(id)
                .build()
        when (val response = AddressRepository.getAddress(request)) {
            is Failure -> failure(response.apiException)
            is Success -> {
                val output = response.value
                // The selection is replaced only when the fetched address is the selected one, so
                // a change to another address leaves it alone.
                if (output.idAddress.id.toString() == selectedIdAddress?.id.toString()) {
                    selectedIdAddress = output.idAddress
                }
                success(output)
            }
        }
    }

    private fun onAddressesLoaded(
        failure: (ApiException?) -> Unit,
        success: (Addr.GetAddressesOutput) -> Unit,
        output: Addr.GetAddressesOutput,
    ) {
        // An empty list is treated as an error, with a generic network message from resources.
        if (output.idAddressesList.isEmpty()) {
            failure(ApiException(ErrorCodeException(message = getResourceString(R.string.undefined_network_error))))
        } else {
            val idAddress =
                output.idAddressesList
                    .firstOrNull {
                        it.id.toString() == selectedIdAddress?.id.toString()
                    }

            // Becomes null when the previously selected id is missing from the new list, which
            // also sets the selectedIdAddressData LiveData to null.
            selectedIdAddress = idAddress
            success(output)
        }
    }

    /**
     * An empty list is reported to failure. Otherwise the address with the lowest id becomes the
     * selected address before success gets it, and finishInitialization runs last.
     */
    fun handleAddresses(
        failure: (ApiException) -> Unit,
        success: (Addr.IdAddressWithStoreCode) -> Unit,
        output: Addr.GetAddressesOutput,
    ) {
        if (output.idAddressesList.isEmpty()) {
            failure(ApiException(ErrorCodeException(message = getResourceString(R.string.undefined_network_error))))
        } else {
            val address = selectInitialAddress(output.idAddressesList)
            selectedIdAddress = address
            // For a non-empty list selectInitialAddress returns an element; the check only
            // satisfies the nullable return type.
            if (address != null) {
                success(address)
            }
            finishInitialization()
        }
    }

    // 住所一覧から初期選択する住所を決める
    private fun selectInitialAddress(addressList: List<Addr.IdAddressWithStoreCode>): Addr.IdAddressWithStoreCode? =
        addressList.sortedBy { it.id }.firstOrNull()

    // 待機中の completion を取り出して呼ぶ
    private fun drainCompletions(error: ApiException?) {
        // The queue is copied and cleared under the lock, and the callbacks run outside it, so a
        // callback that calls onSetupCompleted does not run while the lock is held.
        val actions = synchronized(completionActions) {
            val pending = completionActions.toList()
            completionActions.clear()
            pending
        }
        // The copy follows ArrayDeque order from head to tail, so the most recently queued
        // completion runs first.
        actions.forEach { it(error) }
    }

    fun setup(
        scope: CoroutineScope,
        retry: Boolean,
        completion: (ApiException?) -> Unit,
    ) {
        // Only the first caller proceeds; a later call returns without invoking its completion, so
        // callers that need notification go through onSetupCompleted, which queues them.
        if (setupIsCall.getAndSet(true)) {
            return
        }
        // initialization is set to false before any loading and set again at the end of each path.
        finishInitialization()
        if (LocalUser.isAnonymous) {
            // 匿名ユーザーは固定の住所を選択状態にする
            selectedIdAddress = Addr.IdAddressWithStoreCode
                    .newBuilder()
                    .setId(ANONYMOUS_ADDRESS_ID)
                    .setAddress(Addr.Address
                        .newBuilder()
                        .setZipcode("1140003")
                        .setPrefecture("東京都")
                        .setCity("北区")
                        .setTown("豊島")
                        .setChome("１丁目")
                        .build()
                    )
                    .setStoreCode(ANONYMOUS_STORE_CODE)
                    .setAreaCode(Common.Area.AREA_KANTO)
                    .build()
            // The address was just assigned, so this branch is taken for every anonymous user;
            // completion runs before the queued actions, which are popped newest first.
            if (selectedIdAddress != null) {
                setupIsCompleted.set(true)
                completion(null)
                while (true) {
                    if (completionActions.isEmpty()) break
                    completionActions.pop().invoke(null)
                }
            }
            finishInitialization()
            return
        }
        scope.launch {
            val request = Addr.GetAddressesInput.newBuilder().build()
            when (val response = AddressRepository.getAddresses(request)) {
                is Failure -> {
                    // Both flags are cleared so the nested setup call passes the getAndSet guard;
                    // with retry false on that call, at most two requests are made.
                    setupIsCall.set(false)
                    setupIsCompleted.set(false)
                    if (retry) {
                        setup(scope, false, completion)
                        return@launch
                    }
                    // Reached only on the second failure; the caller and every queued completion
                    // get the same error.
                    completion(response.apiException)
                    drainCompletions(response.apiException)
                }
                is Success -> {
                    val addressList = response.value.idAddressesList
                    if (addressList.isEmpty()) {
                        // Clearing the flags lets a later onSetupCompleted start a new setup
                        // instead of queueing forever.
                        setupIsCall.set(false)
                        setupIsCompleted.set(false)
                        val error = ApiException(ErrorCodeException(message = getResourceString(R.string.undefined_network_error)))
                        completion(error)
                        drainCompletions(error)
                        return@launch
                    }
                    val address = selectInitialAddress(addressList)
                    selectedIdAddress = address
                    if (address != null) {
                        // The flag is set before completion and the drain, so callbacks that call
                        // onSetupCompleted run at once, and onSetupCompleted's locked re-check
                        // cannot queue an action after the drain.
                        setupIsCompleted.set(true)
                        completion(null)
                        drainCompletions(null)
                    }
                    finishInitialization()
                }
            }
        }
    }
}
