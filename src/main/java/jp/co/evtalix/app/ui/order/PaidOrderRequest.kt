package jp.co.evtalix.app.ui.order

import io.reactivex.rxjava3.functions.Function
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.OrderRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

class PaidOrderRequest(val input: Ord.GetPaidOrderInput) : Function<Long, Ord.GetPaidOrderOutput> {
    /**
     * The Long argument is unused; the protobuf input is sent as raw octet-stream bytes. The call
     * runs on the poll's thread; an HTTP error is thrown to the poll's error handler.
     */
    override fun apply(it: Long): Ord.GetPaidOrderOutput {
        val api = OrderRepository.orderApi
        val bytes = input.toByteArray()
        val response = api.getPaidOrder(bytes.toRequestBody("application/octet-stream".toMediaType())).execute()
        if (!response.isSuccessful) throw HttpException(response)
        return response.body()!!
    }
}
