/*
 * Inflates the cart item layout and gathers its views into one holder of final fields, so callers
 * read fields instead of searching the tree each time. inflate builds the view tree without
 * attaching it, then looks up each required id in alphabetical order of id name, nesting each null
 * check inside the previous one. Only when every lookup succeeds does control reach the
 * constructor; any miss drops out of the nesting to a single throw that names the id held in i at
 * that moment. The constructor only copies references, and getRoot returns the ConstraintLayout at
 * the top of the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.InputLayout;

public final class CartItemBinding implements ViewBinding {
    /**
     * Top of the inflated tree; inflate casts the inflated root to ConstraintLayout, so item_cart
     * must have one at its root or inflate throws ClassCastException.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView addToFavorite;
    public final View bottomLine;
    public final TextView chilledDeliveryColon;
    public final InputLayout chilledProductCount;
    /**
     * A constraint-layout Group: changing its visibility changes that of every view it references,
     * so the chilled product rows can be shown or hidden together.
     */
    public final Group chilledProductGroup;
    public final TextView chilledProductTitle;
    public final InputLayout datePicker;
    public final TextView discount;
    public final View divider;
    public final TextView errorMessage;
    public final TextView hasCoupon;
    /**
     * A LinearLayout rather than a constraint Group, so the views it controls are its real
     * children.
     */
    public final LinearLayout hintsGroup;
    public final TextView limitedTimeOffer;
    public final ImageView newIcon;
    public final TextView oneShotOrderLimitTag;
    public final TextView originalPrice;
    public final TextView originalPriceUnit;
    public final ImageView plpImage;
    public final TextView price;
    public final TextView priceUnit;
    public final View productItemClickArea;
    public final TextView productName;
    public final InputLayout quantity;
    public final TextView quantityColon;
    /**
     * Group over the quantity views, toggled as one unit in the same way as chilledProductGroup.
     */
    public final Group quantityGroup;
    public final TextView quantityTitle;
    public final TextView slotDiffError;
    public final TextView slotEmptyError;
    /**
     * Group over the slot section, so the list and its labels can be hidden together.
     */
    public final Group slotsGroup;
    /**
     * Its adapter and layout manager are not set by this binding; a RecyclerView shows no rows
     * until both are attached.
     */
    public final RecyclerView slotsRv;
    public final TextView stockStatus;
    public final TextView title;
    public final TextView underStockMessage;
    public final TextView unit;

    /**
     * Copies each argument into the field of the same name with no checks; inflate calls it only
     * after every lookup returned non-null. Many neighbouring parameters share a type, such as
     * originalPrice and originalPriceUnit or price and priceUnit, so swapping two of them still
     * compiles and binds the wrong views.
     */
    public CartItemBinding(
            ConstraintLayout rootLayout,
            ImageView addToFavorite,
            View bottomLine,
            TextView chilledDeliveryColon,
            InputLayout chilledProductCount,
            Group chilledProductGroup,
            TextView chilledProductTitle,
            InputLayout datePicker,
            TextView discount,
            View divider,
            TextView errorMessage,
            TextView hasCoupon,
            LinearLayout hintsGroup,
            TextView limitedTimeOffer,
            ImageView newIcon,
            TextView oneShotOrderLimitTag,
            TextView originalPrice,
            TextView originalPriceUnit,
            ImageView plpImage,
            TextView price,
            TextView priceUnit,
            View productItemClickArea,
            TextView productName,
            InputLayout quantity,
            TextView quantityColon,
            Group quantityGroup,
            TextView quantityTitle,
            TextView slotDiffError,
            TextView slotEmptyError,
            Group slotsGroup,
            RecyclerView slotsRv,
            TextView stockStatus,
            TextView title,
            TextView underStockMessage,
            TextView unit) {
        this.rootLayout = rootLayout;
        this.addToFavorite = addToFavorite;
        this.bottomLine = bottomLine;
        this.chilledDeliveryColon = chilledDeliveryColon;
        this.chilledProductCount = chilledProductCount;
        this.chilledProductGroup = chilledProductGroup;
        this.chilledProductTitle = chilledProductTitle;
        this.datePicker = datePicker;
        this.discount = discount;
        this.divider = divider;
        this.errorMessage = errorMessage;
        this.hasCoupon = hasCoupon;
        this.hintsGroup = hintsGroup;
        this.limitedTimeOffer = limitedTimeOffer;
        this.newIcon = newIcon;
        this.oneShotOrderLimitTag = oneShotOrderLimitTag;
        this.originalPrice = originalPrice;
        this.originalPriceUnit = originalPriceUnit;
        this.plpImage = plpImage;
        this.price = price;
        this.priceUnit = priceUnit;
        this.productItemClickArea = productItemClickArea;
        this.productName = productName;
        this.quantity = quantity;
        this.quantityColon = quantityColon;
        this.quantityGroup = quantityGroup;
        this.quantityTitle = quantityTitle;
        this.slotDiffError = slotDiffError;
        this.slotEmptyError = slotEmptyError;
        this.slotsGroup = slotsGroup;
        this.slotsRv = slotsRv;
        this.stockStatus = stockStatus;
        this.title = title;
        this.underStockMessage = underStockMessage;
        this.unit = unit;
    }

    /**
     * Returns the same ConstraintLayout that inflate cast from the inflated root.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null; because attachToRoot is false the inflater only takes layout parameters
     * from parent and never adds the row to it, which is the form a RecyclerView adapter needs
     * since the list attaches its rows itself.
     */
    @NonNull
    public static CartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Inflate first: every lookup below searches under rootView, and the resource name for the
        // error message also comes from its Resources.
        View rootView = inflater.inflate(R.layout.item_cart, parent, false);
        // i always holds the id currently being looked up, so at the throw it names the view that
        // was missing; it starts at addToFavorite, the first id in alphabetical order.
        int i = R.id.addToFavorite;
        // findChildViewById searches the views below rootView for the id and returns null on a
        // miss; if the id exists but belongs to another class, the cast throws ClassCastException
        // instead of reaching the missing-view message.
        ImageView addToFavorite = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (addToFavorite != null) {
            // Kept as a plain View with no cast, so any view class is accepted under this id; only
            // its presence is checked.
            i = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(rootView, i);
            if (bottomLine != null) {
                // Each step repeats the same pattern: set i, look the view up, and test for null
                // before going one level deeper, so one null skips every later lookup.
                i = R.id.chilledDeliveryColon;
                TextView chilledDeliveryColon = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (chilledDeliveryColon != null) {
                    // chilledProductCount must be an InputLayout or a subclass; a different class
                    // under this id fails at this cast.
                    i = R.id.chilledProductCount;
                    InputLayout chilledProductCount = (InputLayout) ViewBindings.findChildViewById(rootView, i);
                    if (chilledProductCount != null) {
                        // A Group is itself a child view of the ConstraintLayout, so
                        // findChildViewById finds it like any other view.
                        i = R.id.chilledProductGroup;
                        Group chilledProductGroup = (Group) ViewBindings.findChildViewById(rootView, i);
                        if (chilledProductGroup != null) {
                            // The chilled product title must be a TextView under this id.
                            i = R.id.chilledProductTitle;
                            TextView chilledProductTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (chilledProductTitle != null) {
                                // datePicker reuses the InputLayout type of chilledProductCount,
                                // so the same cast rule applies.
                                i = R.id.datePicker;
                                InputLayout datePicker = (InputLayout) ViewBindings.findChildViewById(rootView, i);
                                if (datePicker != null) {
                                    // Ninth lookup; reaching it means the eight before it all
                                    // succeeded.
                                    i = R.id.discount;
                                    TextView discount = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (discount != null) {
                                        // Like bottomLine, divider is accepted as any View.
                                        i = R.id.divider;
                                        View divider = ViewBindings.findChildViewById(rootView, i);
                                        if (divider != null) {
                                            i = R.id.dividerBelowSlots;
                                            View dividerBelowSlots = ViewBindings.findChildViewById(rootView, i);
                                            if (dividerBelowSlots != null) {
                                                // errorMessage must be found even if the caller
                                                // later keeps it hidden; its absence from the layout
                                                // stops inflation here.
                                                i = R.id.errorMessage;
                                                TextView errorMessage = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (errorMessage != null) {
                                                    // hasCoupon is checked next in alphabetical order,
                                                    // after errorMessage.
                                                    i = R.id.hasCoupon;
                                                    TextView hasCoupon = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (hasCoupon != null) {
                                                        // Cast to LinearLayout, so hintsGroup must be a
                                                        // LinearLayout or a subclass in item_cart.
                                                        i = R.id.hintsGroup;
                                                        LinearLayout hintsGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                        if (hintsGroup != null) {
                                                            // limitedTimeOffer must be a TextView; the order
                                                            // continues alphabetically after hintsGroup.
                                                            i = R.id.limitedTimeOffer;
                                                            TextView limitedTimeOffer = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (limitedTimeOffer != null) {
                                                                // newIcon is the second ImageView after
                                                                // addToFavorite, with the same cast rule.
                                                                i = R.id.newIcon;
                                                                ImageView newIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                if (newIcon != null) {
                                                                    // oneShotOrderLimitTag must be a TextView under this
                                                                    // id.
                                                                    i = R.id.oneShotOrderLimitTag;
                                                                    TextView oneShotOrderLimitTag = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (oneShotOrderLimitTag != null) {
                                                                        // Worked case: if originalPrice is missing, i is
                                                                        // R.id.originalPrice when this check fails, none of
                                                                        // the deeper lookups run, and the throw reports that
                                                                        // id even if later views such as price are also
                                                                        // missing.
                                                                        i = R.id.originalPrice;
                                                                        TextView originalPrice = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                        if (originalPrice != null) {
                                                                            // originalPriceUnit sorts right after originalPrice
                                                                            // because the shorter name comes first.
                                                                            i = R.id.originalPriceUnit;
                                                                            TextView originalPriceUnit = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                            if (originalPriceUnit != null) {
                                                                                // plpImage precedes price because the letter l sorts
                                                                                // before r.
                                                                                i = R.id.plpImage;
                                                                                ImageView plpImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                                                if (plpImage != null) {
                                                                                    // price must be a TextView; it is paired with
                                                                                    // priceUnit below, both of the same type.
                                                                                    i = R.id.price;
                                                                                    TextView price = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (price != null) {
                                                                                        // priceUnit sorts after price and before
                                                                                        // productItemClickArea because priceU precedes prod.
                                                                                        i = R.id.priceUnit;
                                                                                        TextView priceUnit = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (priceUnit != null) {
                                                                                            // A plain View like bottomLine and divider, so any
                                                                                            // view class may serve as the click area.
                                                                                            i = R.id.productItemClickArea;
                                                                                            View productItemClickArea = ViewBindings.findChildViewById(rootView, i);
                                                                                            if (productItemClickArea != null) {
                                                                                                i = R.id.productName;
                                                                                                TextView productName = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                if (productName != null) {
                                                                                                    // quantity is the third InputLayout; the same cast
                                                                                                    // rule as chilledProductCount applies.
                                                                                                    i = R.id.quantity;
                                                                                                    InputLayout quantity = (InputLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                    if (quantity != null) {
                                                                                                        // quantityColon must be a TextView under this id.
                                                                                                        i = R.id.quantityColon;
                                                                                                        TextView quantityColon = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                        if (quantityColon != null) {
                                                                                                            // quantityGroup is looked up as a Group and must be
                                                                                                            // one in item_cart.
                                                                                                            i = R.id.quantityGroup;
                                                                                                            Group quantityGroup = (Group) ViewBindings.findChildViewById(rootView, i);
                                                                                                            if (quantityGroup != null) {
                                                                                                                // quantityTitle closes the quantity ids, which sort
                                                                                                                // as quantity, quantityColon, quantityGroup,
                                                                                                                // quantityTitle.
                                                                                                                i = R.id.quantityTitle;
                                                                                                                TextView quantityTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                if (quantityTitle != null) {
                                                                                                                    i = R.id.remove;
                                                                                                                    TextView remove = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                    if (remove != null) {
                                                                                                                        // slotDiffError and slotEmptyError come before
                                                                                                                        // slotsGroup because the comparison ignores case.
                                                                                                                        i = R.id.slotDiffError;
                                                                                                                        TextView slotDiffError = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                        if (slotDiffError != null) {
                                                                                                                            // slotEmptyError must be a TextView under this id.
                                                                                                                            i = R.id.slotEmptyError;
                                                                                                                            TextView slotEmptyError = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                            if (slotEmptyError != null) {
                                                                                                                                // slotsGroup is checked before slotsRv because G
                                                                                                                                // sorts before R.
                                                                                                                                i = R.id.slotsGroup;
                                                                                                                                Group slotsGroup = (Group) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                if (slotsGroup != null) {
                                                                                                                                    // Cast to RecyclerView, so slotsRv must be a
                                                                                                                                    // RecyclerView or a subclass.
                                                                                                                                    i = R.id.slotsRv;
                                                                                                                                    RecyclerView slotsRv = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                    if (slotsRv != null) {
                                                                                                                                        // stockStatus follows the slot ids because sl sorts
                                                                                                                                        // before st.
                                                                                                                                        i = R.id.stockStatus;
                                                                                                                                        TextView stockStatus = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                        if (stockStatus != null) {
                                                                                                                                            i = R.id.tagsGroup;
                                                                                                                                            LinearLayout tagsGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                            if (tagsGroup != null) {
                                                                                                                                                // title follows stockStatus because ta and ti come
                                                                                                                                                // after st.
                                                                                                                                                i = R.id.title;
                                                                                                                                                TextView title = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                if (title != null) {
                                                                                                                                                    // underStockMessage precedes unit because und sorts
                                                                                                                                                    // before uni.
                                                                                                                                                    i = R.id.underStockMessage;
                                                                                                                                                    TextView underStockMessage = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                    if (underStockMessage != null) {
                                                                                                                                                        // unit is the last id; a miss here means every other
                                                                                                                                                        // lookup succeeded.
                                                                                                                                                        i = R.id.unit;
                                                                                                                                                        TextView unit = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                        if (unit != null) {
                                                                                                                                                            // Reached only when every lookup above returned
                                                                                                                                                            // non-null; rootView is cast only here, so a root of
                                                                                                                                                            // the wrong class is reported as a
                                                                                                                                                            // ClassCastException after all the children were
                                                                                                                                                            // found.
                                                                                                                                                            return new CartItemBinding(
                                                                                                                                                                    (ConstraintLayout) rootView,
                                                                                                                                                                    addToFavorite,
                                                                                                                                                                    bottomLine,
                                                                                                                                                                    chilledDeliveryColon,
                                                                                                                                                                    chilledProductCount,
                                                                                                                                                                    chilledProductGroup,
                                                                                                                                                                    chilledProductTitle,
                                                                                                                                                                    datePicker,
                                                                                                                                                                    discount,
                                                                                                                                                                    divider,
                                                                                                                                                                    errorMessage,
                                                                                                                                                                    hasCoupon,
                                                                                                                                                                    hintsGroup,
                                                                                                                                                                    limitedTimeOffer,
                                                                                                                                                                    newIcon,
                                                                                                                                                                    oneShotOrderLimitTag,
                                                                                                                                                                    originalPrice,
                                                                                                                                                                    originalPriceUnit,
                                                                                                                                                                    plpImage,
                                                                                                                                                                    price,
                                                                                                                                                                    priceUnit,
                                                                                                                                                                    productItemClickArea,
                                                                                                                                                                    productName,
                                                                                                                                                                    quantity,
                                                                                                                                                                    quantityColon,
                                                                                                                                                                    quantityGroup,
                                                                                                                                                                    quantityTitle,
                                                                                                                                                                    slotDiffError,
                                                                                                                                                                    slotEmptyError,
                                                                                                                                                                    slotsGroup,
                                                                                                                                                                    slotsRv,
                                                                                                                                                                    stockStatus,
                                                                                                                                                                    title,
                                                                                                                                                                    underStockMessage,
                                                                                                                                                                    unit
                                                                                                                                                            );
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any null check fails; getResourceName gives the full name of i in the form
        // package:id/name, and the NullPointerException makes a layout that lacks a view fail
        // during inflate rather than later, when a field would be read.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
