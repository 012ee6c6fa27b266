package jp.co.evtalix.app.ui.recycleview.adapter;

import listitem.BaseItem;

/**
 * 文字列項目とタグ配列を保持する。
 */
public final class OptionItem extends BaseItem {
    /**
     * Public and mutable. All four fields stay null until assigned.
     */
    public String title;
    public String subtitle;
    public String code;
    public String[] tags;
}
