/*
 * Holds the postal-code search screen's views under a ConstraintLayout root. inflate builds the
 * layout, optionally attaches it, looks up six children and passes them to the constructor, which
 * finds the re-enter button itself. getRoot returns the root as a View. No lookup is checked, so
 * an id missing from the layout leaves its field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.evtalix.app.R;
import jp.co.evtalix.app.ui.view.TitleBar;

/**
 * Binds fragment_register_address_postcode: the postal code field with its clear button, the
 * location and re-enter actions, the matching addresses and the no-result message.
 */
public final class FragmentRegisterAddressPostcodeBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView clearSearch;

  @NonNull public final EditText editText;

  /**
   * A ConstraintLayout Group: its visibility is applied to every view it references, so those
   * views show or hide together.
   */
  @NonNull public final Group errorGroup;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final TextView searchFromPosition;

  @NonNull public final TitleBar headerBar;

  @NonNull public final TextView reenterButton;

  /**
   * Arguments follow RegisterAddressPostcodeBindingInflater; headerBar is the titleBar view.
   */
  public FragmentRegisterAddressPostcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearSearch, @NonNull EditText editText, @NonNull Group errorGroup,
      @NonNull RecyclerView recyclerView, @NonNull TextView searchFromPosition,
      @NonNull TitleBar headerBar) {
    this.rootView = rootView;
    this.clearSearch = clearSearch;
    this.editText = editText;
    this.errorGroup = errorGroup;
    this.recyclerView = recyclerView;
    this.searchFromPosition = searchFromPosition;
    this.headerBar = headerBar;
    // The re-enter button is not among the inflater's lookups; it is found under the root.
    this.reenterButton = rootView.findViewById(R.id.reenterButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterAddressPostcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own ConstraintLayout, not parent, is cast and
    // searched. With attachToParent true, parent must be non-null.
    View rootView = inflater.inflate(R.layout.fragment_register_address_postcode, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    // Each findViewById result is cast to its parameter's type at this call, so a view of another
    // type under one of these ids throws ClassCastException here.
    return new FragmentRegisterAddressPostcodeBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.clearSearch), rootView.findViewById(R.id.editText),
        rootView.findViewById(R.id.errorGroup), rootView.findViewById(R.id.recyclerView),
        rootView.findViewById(R.id.searchFromPosition), rootView.findViewById(R.id.titleBar));
  }
}
