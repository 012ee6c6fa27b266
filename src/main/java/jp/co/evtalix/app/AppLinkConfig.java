/*
 * Builds the app-link address once, at class load, from https and two string resources.
 */
package jp.co.evtalix.app;

import jp.co.evtalix.app.ktx.ResourceUtilsKt;

public abstract class AppLinkConfig {
	public static final String APP_LINK_URL = "https://" +
			ResourceUtilsKt.getResourceString(R.string.applink_host) +
			ResourceUtilsKt.getResourceString(R.string.applink_path);
}
