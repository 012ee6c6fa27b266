/*
 * Holds an ICU debug flag for "rbnf" and an initially empty map.
 */
package app.jalnefen;

import com.ibm.icu.impl.ICUDebug;

import java.util.HashMap;

public class RuleSetCache {
	public static final boolean libLoaded = ICUDebug.enabled("rbnf");
	public final HashMap cache = new HashMap<>();
}
