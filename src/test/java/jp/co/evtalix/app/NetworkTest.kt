/*
 * Checks, against a stub backend reset before each test and with a member already signed in, that
 * the app's repositories get answers from each service. It also checks that an expired bearer
 * token is replaced and the call sent again, and that a validation error reaches the app as its
 * error message. Each test runs its suspend calls inside runBlocking, so every call finishes
 * before the next assertion.
 */
package jp.co.evtalix.app

import app.network.error.ApiResult
import app.network.error.Failure
import app.network.error.Success
import jp.co.evtalix.app.model.local.LocalUser
import jp.co.evtalix.app.model.proto.Addr
import jp.co.evtalix.app.model.proto.Fav
import jp.co.evtalix.app.model.proto.KakCart
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.model.proto.Pay
import jp.co.evtalix.app.model.proto.Rev
import jp.co.evtalix.app.model.proto.Slot
import jp.co.evtalix.app.model.proto.UserTag
import jp.co.evtalix.app.model.CategoryProvider
import jp.co.evtalix.app.repo.AddressRepository
import jp.co.evtalix.app.repo.CartRepository
import jp.co.evtalix.app.repo.CouponRepository
import jp.co.evtalix.app.repo.DeliveryTimeSlotRepository
import jp.co.evtalix.app.repo.FavoriteRepository
import jp.co.evtalix.app.repo.OrderRepository
import jp.co.evtalix.app.repo.PayRepository
import jp.co.evtalix.app.repo.ReviewRepository
import jp.co.evtalix.app.repo.UserTagRepository
import jp.co.evtalix.stub.BackendServer
import jp.co.evtalix.stub.BackendTestSwitches
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * Runs before each test. The stub server is started and reset so that earlier tests leave no
     * state behind, then AppRunner goes to the login screen and logs in, which the repository
     * calls below rely on for a logged user.
     */
    @Before
    fun signIn() {
        BackendServer.start()
        BackendServer.reset()
        AppRunner().apply { toLogin(); logIn() }
    }

    /**
     * Fails unless the result is a Success. For a Failure the assertion message adds its
     * apiException message; for any other result that part reads null.
     */
    private fun <T> ok(result: ApiResult<T>) =
        assertTrue("$result: ${(result as? Failure)?.apiException?.message}", result is Success)

    @Test
    fun theCatalogueAndEachServiceAnswerThroughTheAppsRepositories() = runBlocking {
        assertTrue(CategoryProvider.isSetupCompleted())
        assertTrue(CategoryProvider.getCategories().isNotEmpty())
        ok(CartRepository.getCart(KakCart.GetCartInput.getDefaultInstance()))
        ok(FavoriteRepository.getFavoriteProductList(Fav.GetFavoriteProductListInput.getDefaultInstance()))
        ok(CouponRepository.fetchIssuedCoupons())
        ok(OrderRepository.getHistoryListOrders(Ord.GetHistoryListOrdersInput.newBuilder().setPageSize(10).setPageNumber(1).build()))
        ok(PayRepository.getCardInfos(Pay.GetCardInfosInput.getDefaultInstance()))
        ok(ReviewRepository.getReviewSummary(Rev.GetReviewSummaryRequest.newBuilder().apply { setCommodityCode("100001") }.build()))
        ok(DeliveryTimeSlotRepository.listDeliveryTimeSlots(Slot.ListDeliveryTimeSlotsInput.newBuilder().setStoreCode("0101").build()))
        ok(UserTagRepository.getUserTags(UserTag.GetUserTagsInput.getDefaultInstance()))
        ok(AddressRepository.getAddresses(Addr.GetAddressesInput.getDefaultInstance()))
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallSentAgain() = runBlocking {
        // The stored token is captured first. After the backend is switched to expire bearer
        // tokens, the cart call must still succeed and the stored token must have changed, which
        // shows it was replaced rather than the call failing.
        val before = LocalUser.getLoggedUser()!!.tokenized
        BackendTestSwitches.expireBearerTokens()
        ok(CartRepository.getCart(KakCart.GetCartInput.getDefaultInstance()))
        assertNotEquals(before, LocalUser.getLoggedUser()!!.tokenized)
    }

    @Test
    fun aValidationErrorBecomesTheAppsErrorMessage() = runBlocking {
        val result = CouponRepository.claimCoupon("NO-SUCH-CODE")
        // The cast throws if the call succeeded, so a success also fails the test.
        assertEquals("クーポンコードが正しくありません", (result as Failure).apiException.message)
    }
}
