/*
 * Binds the review summary block: a ConstraintLayout root, a data group, a rating tip text and a
 * rating view. inflate creates item_review_summary and hands it to bind, which looks up three ids
 * inside a labeled block and builds variant 0, or throws naming the first id it could not find.
 * The other two constructors accept other view types for the same fields and record variant 1 or a
 * number the caller chooses.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.evtalix.app.R;

public final class ProductRatingBinding implements ViewBinding {
    // Layout variant this binding was built for; set by the constructor used
    public final int variant;
    public final ConstraintLayout sensoryRatingBlock;
    /**
     * View rather than Group because only the variant 0 constructor passes a Group here.
     */
    public final View dataGroup;
    public final TextView ratingTip;
    /**
     * A RatingBar in variant 0, an ImageView in variant 1, and a TextView from the constructor
     * that takes an explicit variant; callers cast by variant.
     */
    public final View productRating;

    /**
     * variant is taken from the caller unchecked, so it may equal 0 or 1 even though those numbers
     * are also set by the other constructors.
     */
    public ProductRatingBinding(@NonNull ConstraintLayout sensoryRatingBlock, @NonNull View dataGroup,
            @NonNull TextView ratingTip, @NonNull TextView productRating, int variant) {
        this.variant = variant;
        this.sensoryRatingBlock = sensoryRatingBlock;
        this.dataGroup = dataGroup;
        this.ratingTip = ratingTip;
        this.productRating = productRating;
    }

    /**
     * ratingTip comes before dataGroup in this parameter list, unlike the field order.
     */
    public ProductRatingBinding(@NonNull ConstraintLayout sensoryRatingBlock, @NonNull TextView ratingTip,
            @NonNull View dataGroup, @NonNull ImageView productRating) {
        variant = 1;
        this.sensoryRatingBlock = sensoryRatingBlock;
        this.ratingTip = ratingTip;
        this.dataGroup = dataGroup;
        this.productRating = productRating;
    }

    public ProductRatingBinding(@NonNull ConstraintLayout sensoryRatingBlock, @NonNull Group dataGroup,
            @NonNull RatingBar productRating, @NonNull TextView ratingTip) {
        variant = 0;
        this.sensoryRatingBlock = sensoryRatingBlock;
        this.dataGroup = dataGroup;
        this.productRating = productRating;
        this.ratingTip = ratingTip;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Every branch returns sensoryRatingBlock, so the root is the same whatever the variant.
        switch (variant) {
            case 0:
                return sensoryRatingBlock;
            case 1:
                return sensoryRatingBlock;
            case 2:
                return sensoryRatingBlock;
            default:
                return sensoryRatingBlock;
        }
    }

    /**
     * Inflates item_review_summary as variant 0.
     */
    @NonNull
    public static ProductRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, then added by hand when attachToParent is true, so bind sees the same
        // tree either way.
        View root = inflater.inflate(R.layout.item_review_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductRatingBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // A labeled block: break missingId jumps past the return straight to the throw below, in
        // place of nested ifs; the label may share its name with the local String declared after
        // the block because Java keeps labels and variables in separate namespaces.
        missingId: {
            id = R.id.dataGroup;
            // The target type is inferred from the variable, so a view of another class under this
            // id throws ClassCastException at this assignment instead of reaching the missing-view
            // message.
            Group dataGroup = ViewBindings.findChildViewById(rootView, id);
            if (dataGroup == null) {
                break missingId;
            }

            id = R.id.productRating;
            RatingBar productRating = ViewBindings.findChildViewById(rootView, id);
            if (productRating == null) {
                break missingId;
            }

            id = R.id.ratingTip;
            TextView ratingTip = ViewBindings.findChildViewById(rootView, id);
            if (ratingTip == null) {
                break missingId;
            }

            // These argument types, ConstraintLayout, Group, RatingBar and TextView, match only
            // the constructor that sets variant to 0.
            return new ProductRatingBinding((ConstraintLayout) rootView, dataGroup, productRating, ratingTip);
        }
        // Example: if dataGroup and productRating are found but ratingTip is not, id holds
        // R.id.ratingTip here and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
