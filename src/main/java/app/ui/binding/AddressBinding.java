/*
 * Holds the views of four row layouts in a single ViewBinding type. Which group of fields is
 * filled depends on which of the four constructors a caller uses, and every field outside that
 * group is set to null. The views arrive already found, passed in through the constructors
 * together with the variant number. Code that uses a binding must read variant first and touch
 * only that variant's fields, because the others are null. getRoot returns the shared
 * ConstraintLayout root in every case.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * One binding type for four row layouts, each with a ConstraintLayout root. The variant records
 * which constructor ran; only the fields of that variant are set, the others stay null.
 * Variant 1 is the address row (item_address_list), 2 the cart header (item_cart_header), 3 the
 * credit card row (item_credit_card_list) and 4 the yoridori detail head
 * (layout_yoridori_detail_head).
 */
public final class AddressBinding implements ViewBinding {
    // Layout variant this binding was built for; set by the constructor used
    public final int variant;

    /**
     * Every constructor assigns this field from its first argument, so the root is the one view
     * field that no constructor sets to null.
     */
    public final ConstraintLayout rootLayout;

    // Variant 1: the address row. deliveryContainer is addressNameGroup, the row holding the name
    // and the store line.
    public final TextView addressDisplayName;
    public final TextView addressName;
    public final LinearLayout addressNameGroup;
    public final LinearLayout deliveryContainer;
    public final TextView deliveryFromStore;

    // Variants 1 and 3: the line under the row.
    public final View divider;

    // Variant 2: the cart header.
    public final LinearLayout corporateDatesHint;
    public final TextView corporateDatesText;
    public final LinearLayout frozenAllGroup;
    public final LinearLayout noFrozenHintGroup;
    public final TextView productQuantityInCart;

    // Variant 3: the credit card row.
    public final ImageView cardBrand;
    public final TextView cardExpiration;
    public final TextView cardNumber;
    public final TextView expired;

    // Variant 4: the yoridori detail head.
    public final TextView desc;
    public final LinearLayout discountPrice;
    public final TextView discountTitle;
    public final ImageView image;
    public final RecyclerView recyclerView;

    /**
     * Address row constructor. The variant argument is stored exactly as given and nothing checks
     * it against the layout, so callers must pass the number that matches this constructor.
     */
    public AddressBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView addressDisplayName,
            @NonNull TextView addressName, @NonNull LinearLayout addressNameGroup,
            @NonNull TextView deliveryFromStore, @NonNull View divider, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.addressDisplayName = addressDisplayName;
        this.addressName = addressName;
        this.addressNameGroup = addressNameGroup;
        this.deliveryContainer = addressNameGroup;
        this.deliveryFromStore = deliveryFromStore;
        this.divider = divider;
        // Every field is final, so each constructor has to assign all of them, including the nulls
        // for other variants. A new field therefore needs an assignment in all four constructors,
        // or compilation fails.
        this.corporateDatesHint = null;
        this.corporateDatesText = null;
        this.frozenAllGroup = null;
        this.noFrozenHintGroup = null;
        this.productQuantityInCart = null;
        this.cardBrand = null;
        this.cardExpiration = null;
        this.cardNumber = null;
        this.expired = null;
        this.desc = null;
        this.discountPrice = null;
        this.discountTitle = null;
        this.image = null;
        this.recyclerView = null;
    }

    /**
     * Cart header constructor: it keeps the root and the five header views, and leaves divider
     * null, unlike the address and card rows.
     */
    public AddressBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout corporateDatesHint, @NonNull TextView corporateDatesText,
            @NonNull LinearLayout frozenAllGroup, @NonNull LinearLayout noFrozenHintGroup,
            @NonNull TextView productQuantityInCart, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.corporateDatesHint = corporateDatesHint;
        this.corporateDatesText = corporateDatesText;
        this.frozenAllGroup = frozenAllGroup;
        this.noFrozenHintGroup = noFrozenHintGroup;
        this.productQuantityInCart = productQuantityInCart;
        this.addressDisplayName = null;
        this.addressName = null;
        this.addressNameGroup = null;
        this.deliveryContainer = null;
        this.deliveryFromStore = null;
        this.divider = null;
        this.cardBrand = null;
        this.cardExpiration = null;
        this.cardNumber = null;
        this.expired = null;
        this.desc = null;
        this.discountPrice = null;
        this.discountTitle = null;
        this.image = null;
        this.recyclerView = null;
    }

    /**
     * Credit card row constructor. It is the only constructor besides the address row that fills
     * divider, so code touching divider must first confirm that variant is 1 or 3.
     */
    public AddressBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView cardBrand,
            @NonNull TextView cardExpiration, @NonNull TextView cardNumber, @NonNull View divider,
            @NonNull TextView expired, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.cardBrand = cardBrand;
        this.cardExpiration = cardExpiration;
        this.cardNumber = cardNumber;
        this.divider = divider;
        this.expired = expired;
        this.addressDisplayName = null;
        this.addressName = null;
        this.addressNameGroup = null;
        this.deliveryContainer = null;
        this.deliveryFromStore = null;
        this.corporateDatesHint = null;
        this.corporateDatesText = null;
        this.frozenAllGroup = null;
        this.noFrozenHintGroup = null;
        this.productQuantityInCart = null;
        this.desc = null;
        this.discountPrice = null;
        this.discountTitle = null;
        this.image = null;
        this.recyclerView = null;
    }

    /**
     * Yoridori detail head constructor: it keeps the description, discount views, image and list
     * view, and leaves divider and every row field null.
     */
    public AddressBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView desc,
            @NonNull LinearLayout discountPrice, @NonNull TextView discountTitle,
            @NonNull ImageView image, @NonNull RecyclerView recyclerView, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.desc = desc;
        this.discountPrice = discountPrice;
        this.discountTitle = discountTitle;
        this.image = image;
        this.recyclerView = recyclerView;
        this.addressDisplayName = null;
        this.addressName = null;
        this.addressNameGroup = null;
        this.deliveryContainer = null;
        this.deliveryFromStore = null;
        this.divider = null;
        this.corporateDatesHint = null;
        this.corporateDatesText = null;
        this.frozenAllGroup = null;
        this.noFrozenHintGroup = null;
        this.productQuantityInCart = null;
        this.cardBrand = null;
        this.cardExpiration = null;
        this.cardNumber = null;
        this.expired = null;
    }

    /**
     * Returns the ConstraintLayout root, whatever the variant.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
