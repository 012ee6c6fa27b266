// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), not the library itself: it sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/** Accepts the calls the app makes and drops them. */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserProperty(String name, String value) {
    }

    public void setUserId(String id) {
    }

    /** Event parameter names the app puts in its bundles. */
    public static class Param {
        public static final String COUPON = "coupon";
        public static final String CURRENCY = "currency";
        public static final String ITEMS = "items";
        public static final String PAYMENT_TYPE = "payment_type";
        public static final String SCREEN_NAME = "screen_name";
        public static final String SHIPPING_TIER = "shipping_tier";
        public static final String TAX = "tax";
        public static final String VALUE = "value";

        protected Param() {
        }
    }
}
