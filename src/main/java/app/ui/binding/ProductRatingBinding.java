package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binds one of several rating layouts. The variant is fixed by the constructor used, and
 * productRating and dataGroup hold different widget types per variant.
 */
public final class ProductRatingBinding implements ViewBinding {
    // Layout variant this binding was built for; set by the constructor used
    public final int variant;
    public final ConstraintLayout sensoryRatingBlock;
    public final View dataGroup;
    public final TextView ratingTip;
    /**
     * Typed as View because the bound widget is a TextView, ImageView or RatingBar depending on
     * the variant. Check variant before casting.
     */
    public final View productRating;

    /**
     * Takes the variant explicitly. The caller must pass a value that matches the widget types
     * given here.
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
     * This overload always marks the binding as variant 1, with an ImageView rating and a plain
     * View data group.
     */
    public ProductRatingBinding(@NonNull ConstraintLayout sensoryRatingBlock, @NonNull TextView ratingTip,
            @NonNull View dataGroup, @NonNull ImageView productRating) {
        variant = 1;
        this.sensoryRatingBlock = sensoryRatingBlock;
        this.ratingTip = ratingTip;
        this.dataGroup = dataGroup;
        this.productRating = productRating;
    }

    /**
     * This overload always marks the binding as variant 0, with a RatingBar rating and a Group for
     * dataGroup.
     */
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
        // Every variant, including unknown values, returns sensoryRatingBlock.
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
}
