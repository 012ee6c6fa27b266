package jp.co.evtalix.app.ui.order

/**
 * How an order request ended, as reported to CheckoutViewModel.handleResult. Every value but
 * success and redirect ends the checkout with its failure.
 */
enum class OrderError {
    // The order is paid or accepted; the completed screen follows.
    success,

    // The payment needs the user to authorise it on a redirect page first.
    redirect,

    // The request itself failed (no connection, HTTP error).
    requestFailed,

    // The payment was refused.
    paymentError,

    // Points, coupons or stock could not be taken for the order.
    assetsError,

    // The server reported a system error.
    systemError,

    // Polling for the order's result ran out of time.
    timeOut,
}
