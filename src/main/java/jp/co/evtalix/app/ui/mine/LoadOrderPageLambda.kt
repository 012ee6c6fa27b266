/*
 * Fetches one page of order history and hands it to OrderHistoryCollector through a cold flow that
 * emits at most one list. The page size comes from the fragment's orderHistoryViewModel. A Failure
 * emits an empty list, so the collector still runs and handles the page as empty.
 */
package jp.co.evtalix.app.ui.mine

import jp.co.evtalix.app.model.proto.Ord
import jp.co.evtalix.app.repo.OrderRepository
import kotlinx.coroutines.flow.flow
import app.network.error.Failure
import app.network.error.Success

/**
 * Loads the given page of the order history and shows it via [OrderHistoryCollector].
 */
suspend fun OrderHistoryFragment.loadOrderPage(pageNo: Int) {
        val currentViewModel = orderHistoryViewModel

        // 1. Delegate to Repository
        flow<List<Ord.GetHistoryListOrdersOutput.ListOrder>> {
            val builder = Ord.GetHistoryListOrdersInput.newBuilder()
            builder.setPageSize(currentViewModel.pageSize)
            builder.setPageNumber(pageNo)
            val req = builder.build()
            val result = OrderRepository.getHistoryListOrders(req)
            if (result is Success<*>) {
                val body = result.value as Ord.GetHistoryListOrdersOutput
                // A null list becomes an empty one, so the collector always receives a list.
                emit(body.ordersList ?: mutableListOf())
            } else if (result is Failure) {
                emit(mutableListOf())
            }
        }
            .collect(OrderHistoryCollector(this, pageNo))
    }
