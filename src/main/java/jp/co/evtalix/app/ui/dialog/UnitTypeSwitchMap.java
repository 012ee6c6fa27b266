/*
 * Maps Coup.UnitType ordinals to case numbers: UNIT_TYPE_LOOSE becomes 1, UNIT_TYPE_CASE 2, and
 * any other constant stays 0.
 */
package jp.co.evtalix.app.ui.dialog;

import jp.co.evtalix.app.model.proto.Coup;

public abstract class UnitTypeSwitchMap {
	public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Coup$UnitType;

	static {
		int[] unitTypeMap = new int[Coup.UnitType.values().length];
		// Each entry has its own try, so a constant absent at run time leaves only its slot at 0.
		try {
			unitTypeMap[Coup.UnitType.UNIT_TYPE_LOOSE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			unitTypeMap[Coup.UnitType.UNIT_TYPE_CASE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$jp$co$evtalix$app$model$proto$Coup$UnitType = unitTypeMap;
	}
}
