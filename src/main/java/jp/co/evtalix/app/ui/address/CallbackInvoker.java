/*
 * Function0 that calls a wrapped callback, with actionId deciding whether a null callback is
 * tolerated.
 */
package jp.co.evtalix.app.ui.address;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0 {
    public final int actionId;
    public final Function0 callback;

    public CallbackInvoker(Function0 callback, int actionId) {
        this.actionId = actionId;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Ids 3 and 4 check for null first and do nothing when the callback is absent. Ids 0, 1, 2
        // and any other id call it directly, so a null callback there throws NullPointerException.
        switch (this.actionId) {
            case 0: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                this.callback.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
