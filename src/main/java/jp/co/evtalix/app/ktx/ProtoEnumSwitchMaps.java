/*
 * Builds six lookup tables, each turning an ordinal of a Cat or Ord enum into a 1-based case
 * number, once when the class initializes. Numbers follow the order of the assignments, so moving
 * a try block renumbers its constant, and every slot left unassigned stays 0. Three tables give
 * UNRECOGNIZED its own number; this is the constant that protobuf Java enums use for wire values
 * the code does not know. Each assignment sits in its own try, so a constant missing at run time
 * costs only its own slot. A lookup reads table[value.ordinal()], so each array is sized to its
 * enum's values().length.
 */
package jp.co.evtalix.app.ktx;

import jp.co.evtalix.app.model.proto.Cat;
import jp.co.evtalix.app.model.proto.Ord;

public abstract class ProtoEnumSwitchMaps {
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Cat$CaseLooseType;
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Ord$CaseLooseType;
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Cat$ProductWaydrinking;
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Cat$ProductColor;
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Cat$ProductMaterial;
    public static final int[] $SwitchMap$jp$co$evtalix$app$model$proto$Cat$SearchInput$Sort;

    static {
        // Same numbering as the table in OrdCaseLooseTypeSwitchMap: case is 1 and loose is 2.
        int[] catCaseLoose = new int[Cat.CaseLooseType.values().length];
        try {
            catCaseLoose[Cat.CaseLooseType.CASE_LOOSE_TYPE_CASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            catCaseLoose[Cat.CaseLooseType.CASE_LOOSE_TYPE_LOOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Cat$CaseLooseType = catCaseLoose;
        // Only CASE_LOOSE_TYPE_CASE gets a number here; CASE_LOOSE_TYPE_LOOSE and every other
        // constant read 0, unlike the Cat table above, where loose is 2.
        int[] ordCaseLoose = new int[Ord.CaseLooseType.values().length];
        try {
            ordCaseLoose[Ord.CaseLooseType.CASE_LOOSE_TYPE_CASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Ord$CaseLooseType = ordCaseLoose;
        // Waydrinking constants are numbered 1 to 6, with UNSPECIFIED first and UNRECOGNIZED last;
        // for example, PRODUCT_WAYDRINKING_COLD reads 5 and PRODUCT_WAYDRINKING_HOT reads 2.
        int[] waydrinking = new int[Cat.ProductWaydrinking.values().length];
        try {
            waydrinking[Cat.ProductWaydrinking.PRODUCT_WAYDRINKING_UNSPECIFIED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            waydrinking[Cat.ProductWaydrinking.PRODUCT_WAYDRINKING_HOT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            waydrinking[Cat.ProductWaydrinking.PRODUCT_WAYDRINKING_WARM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            waydrinking[Cat.ProductWaydrinking.PRODUCT_WAYDRINKING_ROOM_TEMPERATURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            waydrinking[Cat.ProductWaydrinking.PRODUCT_WAYDRINKING_COLD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            waydrinking[Cat.ProductWaydrinking.UNRECOGNIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Cat$ProductWaydrinking = waydrinking;
        // ProductColor: UNSPECIFIED is 1, NONE is 2, the four remaining named constants are 3 to 6
        // in listed order, and UNRECOGNIZED is 7; a slot reading 0 means a constant not listed
        // here.
        int[] color = new int[Cat.ProductColor.values().length];
        try {
            color[Cat.ProductColor.PRODUCT_COLOR_UNSPECIFIED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            color[Cat.ProductColor.PRODUCT_COLOR_NONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            color[Cat.ProductColor.PRODUCT_COLOR_RED_WINE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            color[Cat.ProductColor.PRODUCT_COLOR_WHITE_WINE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            color[Cat.ProductColor.PRODUCT_COLOR_SPARKLING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            color[Cat.ProductColor.PRODUCT_COLOR_ROSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            color[Cat.ProductColor.UNRECOGNIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Cat$ProductColor = color;
        // ProductMaterial uses eleven numbers: UNSPECIFIED is 1, the nine named materials are 2 to
        // 10 in listed order (BARLEY at 2, SESAME at 10), and UNRECOGNIZED is 11.
        int[] material = new int[Cat.ProductMaterial.values().length];
        try {
            material[Cat.ProductMaterial.PRODUCT_MATERIAL_UNSPECIFIED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            material[Cat.ProductMaterial.PRODUCT_MATERIAL_BARLEY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            material[Cat.ProductMaterial.PRODUCT_MATERIAL_POTATO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            material[Cat.ProductMaterial.PRODUCT_MATERIAL_RICE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            material[Cat.ProductMaterial.PRODUCT_MATERIAL_KAWARI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            material[Cat.ProductMaterial.PRODUCT_MATERIAL_KOU.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            material[Cat.ProductMaterial.PRODUCT_MATERIAL_AWAMORI.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            material[Cat.ProductMaterial.PRODUCT_MATERIAL_BROWN_SUGAR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            material[Cat.ProductMaterial.PRODUCT_MATERIAL_SOBA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            material[Cat.ProductMaterial.PRODUCT_MATERIAL_SESAME.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            material[Cat.ProductMaterial.UNRECOGNIZED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Cat$ProductMaterial = material;
        // Sort: SORT_UNSPECIFIED is 1, best selling 2, loose price ascending and descending 3 and
        // 4, case price ascending and descending 5 and 6, newest sales 7, UNRECOGNIZED 8; a sort
        // constant with ordinal k reads sort[k].
        int[] sort = new int[Cat.SearchInput.Sort.values().length];
        try {
            sort[Cat.SearchInput.Sort.SORT_UNSPECIFIED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sort[Cat.SearchInput.Sort.SORT_BEST_SELLING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sort[Cat.SearchInput.Sort.SORT_LOOSE_PRICE_ASC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sort[Cat.SearchInput.Sort.SORT_LOOSE_PRICE_DESC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sort[Cat.SearchInput.Sort.SORT_CASE_PRICE_ASC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sort[Cat.SearchInput.Sort.SORT_CASE_PRICE_DESC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            sort[Cat.SearchInput.Sort.SORT_NEWEST_SALES.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            sort[Cat.SearchInput.Sort.UNRECOGNIZED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jp$co$evtalix$app$model$proto$Cat$SearchInput$Sort = sort;
    }
}
