/*
 * Stateless function, shared through INSTANCE, that formats the cart_corporate_prefix_text string
 * resource with the given argument.
 */
package jp.co.evtalix.app.ui.order;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ktx.ResourceUtilsKt;

import kotlin.jvm.functions.Function1;

public final class CorporatePrefixFormatter implements Function1 {
    public static final CorporatePrefixFormatter INSTANCE = new CorporatePrefixFormatter();

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to String, so any other type throws ClassCastException.
        return ResourceUtilsKt.getFormattedString(R.string.cart_corporate_prefix_text, (String) obj);
    }
}
