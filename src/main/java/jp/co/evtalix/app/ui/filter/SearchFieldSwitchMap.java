/*
 * Maps each Cat.SearchField ordinal to a case number for switches on the search field: PRICE 1,
 * CAPACITY 2, TASTE 3, LOCALITY 4, ABV 5, HARDNESS 6, WAYDRINKING 7, UNRECOGNIZED 8 and
 * UNSPECIFIED 9.
 */
package jp.co.evtalix.app.ui.filter;

import jp.co.evtalix.app.model.proto.Cat;

public abstract class SearchFieldSwitchMap {
	public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Cat$SearchField;

	static {
		// Sized by values().length, so any ordinal is a valid index, and a constant not listed
		// below keeps 0.
		int[] searchFieldMap = new int[Cat.SearchField.values().length];
		try {
			searchFieldMap[Cat.SearchField.SEARCH_FIELD_PRICE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			searchFieldMap[Cat.SearchField.SEARCH_FIELD_CAPACITY.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			searchFieldMap[Cat.SearchField.SEARCH_FIELD_TASTE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			searchFieldMap[Cat.SearchField.SEARCH_FIELD_LOCALITY.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			searchFieldMap[Cat.SearchField.SEARCH_FIELD_ABV.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			searchFieldMap[Cat.SearchField.SEARCH_FIELD_HARDNESS.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			searchFieldMap[Cat.SearchField.SEARCH_FIELD_WAYDRINKING.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			// UNRECOGNIZED and UNSPECIFIED get their own numbers too, so a switch can tell them
			// apart from the real fields and from an unlisted 0.
			searchFieldMap[Cat.SearchField.UNRECOGNIZED.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			searchFieldMap[Cat.SearchField.SEARCH_FIELD_UNSPECIFIED.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$jp$co$evtalix$app$model$proto$Cat$SearchField = searchFieldMap;
	}
}
