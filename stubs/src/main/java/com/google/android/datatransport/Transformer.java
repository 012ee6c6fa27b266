// Stand-in for Google's datatransport Transformer (com.google.android.datatransport:transport-api), not the library itself.
package com.google.android.datatransport;

/** Turns an event payload into the form the transport sends. */
public interface Transformer<T, U> {
    U apply(T input);
}
