package app.jalnefen;

import com.ibm.icu.impl.f1_2;
import com.ibm.icu.text.j3_2;

import java.util.HashMap;

public class RuleSetCache implements j3_2 {
	/**
	 * Runs once, at class initialization, before any instance or its cache exists.
	 */
	public static final boolean libLoaded = f1_2.a("rbnf");
	public final HashMap cache = new HashMap<>();
}
