package app.image;

import android.content.Context;

import resource.CheckoutViewModel;

public interface Transformation extends CouponLookup {
    /**
     * Produces a resource at the given output size from the input resource.
     */
    CheckoutViewModel transform(Context context, CheckoutViewModel resource, int outWidth,
                                int outHeight);
}
