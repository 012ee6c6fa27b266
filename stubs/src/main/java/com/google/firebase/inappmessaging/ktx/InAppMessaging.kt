// Stand-in for firebase-inappmessaging-ktx's Firebase.inAppMessaging extension, not the library itself.
package com.google.firebase.inappmessaging.ktx

import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.ktx.Firebase

/** The shared in-app messaging instance, read as `Firebase.inAppMessaging`. */
val Firebase.inAppMessaging: FirebaseInAppMessaging
    get() = FirebaseInAppMessaging.getInstance()
