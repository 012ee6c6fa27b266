package jp.co.evtalix.app;

import com.appsflyer.deeplink.DeepLinkResult;

public abstract class DeepLinkStatusMapping {
	public static final int[] $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status;

	static {
		// The table is indexed by ordinal. NOT_FOUND maps to 1, FOUND to 2, and any other status
		// stays 0.
		int[] statuses = new int[DeepLinkResult.Status.values().length];
		try {
			statuses[DeepLinkResult.Status.NOT_FOUND.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			// constant missing in the library version at runtime
		}
		try {
			statuses[DeepLinkResult.Status.FOUND.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			// constant missing in the library version at runtime
		}
		$SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status = statuses;
	}
}
