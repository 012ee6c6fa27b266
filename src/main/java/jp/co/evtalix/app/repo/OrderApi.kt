package jp.co.evtalix.app.repo

import i3.h_2
import jp.co.evtalix.app.model.proto.Ord
import okhttp3.RequestBody
import retrofit2.Response
import x5.a_2
import x5.o_2

/**
 * Paths follow the "/package.Service/Method" form and cover both OrderService and
 * HistOrderService. Callers pass a prebuilt RequestBody, so they do the encoding.
 */
interface OrderApi {

    @o_2("/order.OrderService/GetPaidOrder")
    fun getPaidOrder(@a_2 body: RequestBody): h_2<Ord.GetPaidOrderOutput>

    @o_2("/order.HistOrderService/GetListOrders")
    suspend fun getListOrders(@a_2 body: RequestBody): Response<Ord.GetHistoryListOrdersOutput>

    @o_2("/order.OrderService/CheckoutOrder")
    suspend fun checkoutOrder(@a_2 body: RequestBody): Response<Ord.CheckoutOrderOutput>

    @o_2("/order.HistOrderService/GetOnGoingOrders")
    suspend fun getOnGoingOrders(@a_2 body: RequestBody): Response<Ord.GetOnGoingOrdersOutput>

    @o_2("/order.HistOrderService/GetOrder")
    suspend fun getOrder(@a_2 body: RequestBody): Response<Ord.GetHistoryOrderOutput>

    @o_2("/order.OrderService/NotifyAuthFinished")
    suspend fun notifyAuthFinished(@a_2 body: RequestBody): Response<Ord.NotifyAuthFinishedOutput>

    @o_2("/order.HistOrderService/GetRecentlyBoughtProducts")
    suspend fun getRecentlyBoughtProducts(@a_2 body: RequestBody): Response<Ord.GetRecentlyBoughtProductsOutput>

    /**
     * Like getPaidOrder, this is not suspend and returns h_2 rather than Response, so callers
     * handle it differently from the other calls.
     */
    @o_2("/order.OrderService/GetWaitingForAuthOrder")
    fun getWaitingForAuthOrder(@a_2 body: RequestBody): h_2<Ord.GetWaitingForAuthOrderOutput>

    @o_2("/order.OrderService/CancelOrder")
    suspend fun cancelOrder(@a_2 body: RequestBody): Response<Ord.CancelOrderOutput>
}
