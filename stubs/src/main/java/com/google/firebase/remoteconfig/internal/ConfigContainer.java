// Stand-in for Firebase Remote Config's ConfigContainer, not the library itself.
package com.google.firebase.remoteconfig.internal;

/** A fetched set of config values; nothing is fetched here. */
public class ConfigContainer {
}
