/*
 * Gathers the views of five related card layouts behind one shared set of fields, with a variant
 * number recording which layout the views came from. Each constructor fixes the variant and takes
 * its own mix of view types in its own order, storing them under the shared names. getRoot then
 * returns rootLayout cast to the root type of that variant. Nothing here inflates a layout or
 * looks up a view.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.ui.view.InputLayout;
import jp.co.evtalix.app.ui.view.PriceDecoratedEditText;

public final class CardLayoutBinding implements ViewBinding {
    // Layout variant this binding was built for; decides the root's type
    public final int variant;
    /**
     * Typed ViewGroup because variants 2 and 3 pass a LinearLayout while variants 0, 1 and 4 pass
     * a ConstraintLayout.
     */
    public final ViewGroup rootLayout;
    /**
     * iconView, contentView and actionView are plain View because each variant binds a different
     * class to them; for example contentView is an ImageView in variant 0, a TextView in 1, a
     * PriceDecoratedEditText in 2, a RecyclerView in 3 and a LinearLayout in 4, so callers cast by
     * variant.
     */
    public final View iconView;
    public final View contentView;
    /**
     * A TextView in every variant, so it can be used without a cast.
     */
    public final TextView titleText;
    /**
     * separatorView and footerView receive TextViews in every variant except 3, which takes both
     * as plain View.
     */
    public final View separatorView;
    public final View footerView;
    public final View actionView;

    /**
     * Variant 3. Java picks among these overloads by the static types of the arguments, so a
     * LinearLayout root followed by an ImageView and a RecyclerView selects this one; titleText
     * comes after separatorView and footerView here, unlike the field order.
     */
    public CardLayoutBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView iconView,
            @NonNull RecyclerView contentView,
            @NonNull View separatorView,
            @NonNull View footerView,
            @NonNull TextView titleText,
            @NonNull LinearLayout actionView
    ) {
        variant = 3;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.contentView = contentView;
        this.separatorView = separatorView;
        this.footerView = footerView;
        this.titleText = titleText;
        this.actionView = actionView;
    }

    /**
     * Variant 0: a ConstraintLayout root, two ImageViews first and an InputLayout as actionView.
     */
    public CardLayoutBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconView,
            @NonNull ImageView contentView,
            @NonNull TextView titleText,
            @NonNull TextView separatorView,
            @NonNull TextView footerView,
            @NonNull InputLayout actionView) {
        variant = 0;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.contentView = contentView;
        this.titleText = titleText;
        this.separatorView = separatorView;
        this.footerView = footerView;
        this.actionView = actionView;
    }

    /**
     * Variant 1: contentView, a TextView, follows the three other text views and actionView is a
     * RecyclerView; its fifth parameter is a TextView, which keeps it apart from variant 4, whose
     * fifth is a LinearLayout.
     */
    public CardLayoutBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconView,
            @NonNull TextView titleText,
            @NonNull TextView separatorView,
            @NonNull TextView footerView,
            @NonNull TextView contentView,
            @NonNull RecyclerView actionView) {
        variant = 1;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.separatorView = separatorView;
        this.footerView = footerView;
        this.contentView = contentView;
        this.actionView = actionView;
    }

    /**
     * Variant 2, the only one with no ImageView: iconView and contentView both receive
     * PriceDecoratedEditText views and actionView is a TextView.
     */
    public CardLayoutBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull TextView separatorView,
            @NonNull TextView footerView,
            @NonNull PriceDecoratedEditText iconView,
            @NonNull PriceDecoratedEditText contentView,
            @NonNull TextView actionView) {
        variant = 2;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.separatorView = separatorView;
        this.footerView = footerView;
        this.iconView = iconView;
        this.contentView = contentView;
        this.actionView = actionView;
    }

    /**
     * Variant 4: actionView accepts any View, and getRoot reaches this variant through its default
     * branch.
     */
    public CardLayoutBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView iconView,
            @NonNull TextView titleText,
            @NonNull TextView separatorView,
            @NonNull LinearLayout contentView,
            @NonNull TextView footerView,
            @NonNull View actionView) {
        variant = 4;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.separatorView = separatorView;
        this.contentView = contentView;
        this.footerView = footerView;
        this.actionView = actionView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Every branch returns the same rootLayout reference; each cast matches the root type that
        // the constructor for that variant accepted, since variant is final and set together with
        // the root.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootLayout;
            case 1:
                return (ConstraintLayout) rootLayout;
            case 2:
                return (LinearLayout) rootLayout;
            case 3:
                return (LinearLayout) rootLayout;
            default:
                return (ConstraintLayout) rootLayout;
        }
    }
}
