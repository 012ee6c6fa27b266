// Stand-in for Firebase In-App Messaging's TransportClientModule, not the library itself.
package com.google.firebase.inappmessaging.internal.injection.modules;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;

/** The metrics logger's send: the engagement bytes go to the transport as one event. */
public class TransportClientModule {
    public static void a(Transport<byte[]> transport, byte[] bytes) {
        transport.send(Event.ofData(bytes));
    }
}
