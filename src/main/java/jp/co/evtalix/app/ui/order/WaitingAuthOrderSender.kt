/*
 * Performs one blocking poll for an order waiting for authorization: on each Rx tick, whose Long
 * value is ignored, it sends the protobuf input as an octet-stream body and returns the parsed
 * output.
 */
package jp.co.evtalix.app.ui.order

import io.reactivex.rxjava3.functions.Function
import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.OrderRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

class WaitingAuthOrderSender(
    private val input: Ord.GetWaitingForAuthOrderInput?
) : Function<Long, Ord.GetWaitingForAuthOrderOutput> {
    override fun apply(t: Long): Ord.GetWaitingForAuthOrderOutput {
        // The input must be non-null by the first tick, or this throws.
        val bytes = input!!.toByteArray()
        val body = bytes.toRequestBody("application/octet-stream".toMediaType())
        // An HTTP error is thrown to the poll's error handler.
        val response = OrderRepository.orderApi.getWaitingForAuthOrder(body).execute()
        if (!response.isSuccessful) throw HttpException(response)
        return response.body()!!
    }
}
