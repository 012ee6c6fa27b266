package itembindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds item_date_picker_day: the day number over its background. variant is the kind the
 * caller passes along with the views.
 */
public final class ItemDatePickerDayBinding implements ViewBinding {
  @NonNull public final FrameLayout root;

  @NonNull public final TextView tvDay;

  @NonNull public final View viewBg;

  public final int variant;

  public ItemDatePickerDayBinding(@NonNull FrameLayout root, @NonNull TextView tvDay,
      @NonNull View viewBg, int variant) {
    this.root = root;
    this.tvDay = tvDay;
    this.viewBg = viewBg;
    this.variant = variant;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
