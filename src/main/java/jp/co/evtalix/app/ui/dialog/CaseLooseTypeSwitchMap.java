/*
 * Builds three tables that turn a CaseLooseType constant's ordinal into a small case number for
 * switches over the Cat, MMT.HomeDeliveryMMT and Ord enums. Any constant not listed keeps 0, so a
 * switch on it reaches its default branch. Each assignment has its own try, so a constant absent
 * at run time raises NoSuchFieldError only for its own slot and leaves it 0.
 */
package jp.co.evtalix.app.ui.dialog;

import jp.co.evtalix.app.model.proto.Cat;
import jp.co.evtalix.app.model.proto.MMT;
import jp.co.evtalix.app.model.proto.Ord;

public abstract class CaseLooseTypeSwitchMap {
	public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Cat$CaseLooseType;
	public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$MMT$HomeDeliveryMMT$CaseLooseType;
	public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Ord$CaseLooseType;

	static {
		// Sized by values().length, so every ordinal is a valid index.
		int[] catMap = new int[Cat.CaseLooseType.values().length];
		try {
			// Cat numbers BOTH 1, LOOSE 2 and CASE 3.
			catMap[Cat.CaseLooseType.CASE_LOOSE_TYPE_BOTH.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			catMap[Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			catMap[Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$jp$co$evtalix$app$model$proto$Cat$CaseLooseType = catMap;
		// Home delivery and Ord number CASE 1 and LOOSE 2, the reverse of Cat's order, so case
		// numbers must not be shared across these tables.
		int[] homeDeliveryMap = new int[MMT.HomeDeliveryMMT.CaseLooseType.values().length];
		try {
			homeDeliveryMap[MMT.HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_CASE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			homeDeliveryMap[MMT.HomeDeliveryMMT.CaseLooseType.CASE_LOOSE_TYPE_LOOSE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$jp$co$evtalix$app$model$proto$MMT$HomeDeliveryMMT$CaseLooseType = homeDeliveryMap;
		int[] ordMap = new int[Ord.CaseLooseType.values().length];
		try {
			ordMap[Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ordMap[Ord.CaseLooseType.CASE_LOOSE_TYPE_LOOSE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$jp$co$evtalix$app$model$proto$Ord$CaseLooseType = ordMap;
	}
}
