package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.OrderRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class PaidOrderRequest(val input: Ord.GetPaidOrderInput) : l3.c<Long, Any?> {
    /**
     * The Long argument is unused; the protobuf input is sent as raw octet-stream bytes.
     */
    override fun apply(it: Long): Any? {
        val api = OrderRepository.orderApi
        val bytes = input.toByteArray()
        return api.getPaidOrder(bytes.toRequestBody("application/octet-stream".toMediaType()))
    }
}
