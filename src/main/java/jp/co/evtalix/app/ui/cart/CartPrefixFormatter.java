/*
 * Turns a code into the cart's corporate-prefix text using a string resource, exposed as a Kotlin
 * one-argument function with a shared INSTANCE.
 */
package jp.co.evtalix.app.ui.cart;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ktx.ResourceUtilsKt;

import kotlin.jvm.functions.Function1;

public final class CartPrefixFormatter implements Function1<String, String> {
	public static final CartPrefixFormatter INSTANCE = new CartPrefixFormatter();

	public CartPrefixFormatter() {}

	@Override public final String invoke(String code) {
		// The code is passed as the format argument of that resource.
		return ResourceUtilsKt.getFormattedString(R.string.cart_corporate_prefix_text, code);
	}
}
