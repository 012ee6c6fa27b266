/*
 * Declares Retrofit endpoints for order and order-history calls. Each is a POST whose body the
 * caller has already encoded as a raw RequestBody, so no request converter is involved. The
 * suspending methods return Response, so an HTTP error comes back as a non-successful Response
 * rather than a thrown exception.
 */
package jp.co.evtalix.app.repo

import jp.co.evtalix.app.model.proto.Ord
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface OrderApi {

    /**
     * Returns an unstarted Call rather than a suspend result, so the caller must execute or
     * enqueue it.
     */
    @POST("/order.OrderService/GetPaidOrder")
    fun getPaidOrder(@Body body: RequestBody): Call<Ord.GetPaidOrderOutput>

    @POST("/order.HistOrderService/GetListOrders")
    suspend fun getListOrders(@Body body: RequestBody): Response<Ord.GetHistoryListOrdersOutput>

    @POST("/order.OrderService/CheckoutOrder")
    suspend fun checkoutOrder(@Body body: RequestBody): Response<Ord.CheckoutOrderOutput>

    @POST("/order.HistOrderService/GetOnGoingOrders")
    suspend fun getOnGoingOrders(@Body body: RequestBody): Response<Ord.GetOnGoingOrdersOutput>

    @POST("/order.HistOrderService/GetOrder")
    suspend fun getOrder(@Body body: RequestBody): Response<Ord.GetHistoryOrderOutput>

    @POST("/order.OrderService/NotifyAuthFinished")
    suspend fun notifyAuthFinished(@Body body: RequestBody): Response<Ord.NotifyAuthFinishedOutput>

    @POST("/order.HistOrderService/GetRecentlyBoughtProducts")
    suspend fun getRecentlyBoughtProducts(@Body body: RequestBody): Response<Ord.GetRecentlyBoughtProductsOutput>

    /**
     * Also a plain Call that the caller has to run.
     */
    @POST("/order.OrderService/GetWaitingForAuthOrder")
    fun getWaitingForAuthOrder(@Body body: RequestBody): Call<Ord.GetWaitingForAuthOrderOutput>

    @POST("/order.OrderService/CancelOrder")
    suspend fun cancelOrder(@Body body: RequestBody): Response<Ord.CancelOrderOutput>
}
