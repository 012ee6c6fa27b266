package jp.co.evtalix.app.ui.order

import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.OrderRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class WaitingAuthOrderSender(
    private val input: Ord.GetWaitingForAuthOrderInput?
) : l3.c<Long, Any> {
    override fun apply(t: Long): Any {
        // input must be non-null by the time apply runs, or the !! throws NullPointerException.
        val bytes = input!!.toByteArray()
        val body = bytes.toRequestBody("application/octet-stream".toMediaType())
        return OrderRepository.orderApi.getWaitingForAuthOrder(body)
    }
}
