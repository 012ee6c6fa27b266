/*
 * Function0 that redraws one adapter row at position and, when track is true, first logs an
 * add-to-wishlist analytics event. by 0 treats captured as a cart Item and logs with checkout
 * labels; any other value treats captured as a Cat.Product and logs with order_history labels.
 */
package jp.co.evtalix.app.ui.order;

import jp.co.evtalix.app.ui.recycleview.adapter.BaseListAdapter;
import jp.co.evtalix.app.model.cart.Item;
import jp.co.evtalix.app.model.proto.Cat;
import jp.co.evtalix.app.utils.AnalyticsLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrderDetailTrackAction implements Function0 {
    public final boolean track;
    public final int position;
    public final Object captured;
    public final BaseListAdapter adapter;
    public final int by;

    public OrderDetailTrackAction(boolean track, Object captured,
                                  BaseListAdapter adapter, int position, int by) {
        this.by = by;
        this.track = track;
        this.captured = captured;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        switch (this.by) {
            case 0:
                if (this.track) {
                    // captured must be an Item when by is 0, or this cast throws; it is only cast
                    // when track is true.
                    Item item = (Item) this.captured;
                    AnalyticsLogger.logAddToWishlist("checkout", "ご注文内容の詳細", item.getProduct(),
                            "checkout", "ご注文内容の詳細");
                }

                // The row is redrawn whether or not an event was logged.
                this.adapter.notifyItemChanged(this.position);
                return Unit.INSTANCE;
            default:
                if (this.track) {
                    // captured must be a Cat.Product on this path, or this cast throws.
                    Cat.Product product = (Cat.Product) this.captured;
                    AnalyticsLogger.logAddToWishlist("order_history", "注文詳細", product,
                            "order_history", "注文詳細");
                }

                this.adapter.notifyItemChanged(this.position);
                return Unit.INSTANCE;
        }
    }
}
